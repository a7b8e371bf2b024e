package belvetia.app.data.bean

import com.chad.library.adapter.base.entity.MultiItemEntity

/**
 * A row of the family plaza: a family (type 0) or the banner row (type 1).
 */
data class FamilyPlazaInfo(
    var tab: FamilyTabInfo?,
    var banners: MutableList<Any>?,
    override val itemType: Int
) : MultiItemEntity
