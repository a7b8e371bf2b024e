package talnobex.belvetia.library.core.event

import talnobex.belvetia.page.nav.utils.BelvetiaFragTag

/**
 * Fragment tags to switch to, first one first; each page takes its tag off and re-posts the rest.
 */
data class FragmentChangeEvent(val fraTagList: MutableList<BelvetiaFragTag>)
