// Stand-in for Anko's view extension properties (anko-commons not served here): setters over the plain View/TextView/ImageView calls; like Anko, they have no getter.
@file:JvmName("Sdk27PropertiesKt")
package org.jetbrains.anko

import android.view.View
import android.widget.ImageView
import android.widget.TextView

private fun noGetter(): Nothing = throw UnsupportedOperationException("Property does not have a getter")

var View.backgroundColor: Int
    get() = noGetter()
    set(v) = setBackgroundColor(v)

var View.backgroundResource: Int
    get() = noGetter()
    set(v) = setBackgroundResource(v)

var ImageView.imageResource: Int
    get() = noGetter()
    set(v) = setImageResource(v)

var TextView.textColor: Int
    get() = noGetter()
    set(v) = setTextColor(v)
