package belvetia.module.fate.pins.bean

import belvetia.app.data.bean.banner
import com.chad.library.adapter.base.entity.MultiItemEntity

/**
 * A hot family of the fate page (item type 0), or the banner row (item type 2).
 */
data class BelvetiaFateFamilyBean(
    var id: String? = null,
    var cover: String? = null,
    var familyName: String? = null,
    var hotIcon: String? = null,
    var level: String? = null,
    var levelKey: String? = null,
    var number: String? = null,
    var honorPoints: String? = null,
    var valuesList: List<String>? = null,
    var declaration: String? = null,
    var banner: MutableList<banner>? = null,
    var type: Int = 0
) : MultiItemEntity {
    override val itemType: Int get() = type
}
