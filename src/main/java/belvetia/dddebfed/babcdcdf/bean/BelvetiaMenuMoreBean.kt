package belvetia.dddebfed.babcdcdf.bean

data class BelvetiaMenuMoreBean(
    val id: MenuId,
    val iconId: Int,
    val title: String,
    val desc: String
){
    /**
     * The inline wrapper keeps menu ids from being swapped with the Int icon; the five ids must
     * stay distinct because they compare by value.
     */
    @JvmInline
    value class MenuId(val value: Int) {
        companion object {
            val ON_READ_ALL = MenuId(1)
            val CLEAN_MESSAGE = MenuId(2)
            val DISTURB_MODE = MenuId(3)
            val MESSAGE_NOTIFICATION = MenuId(4)
            val MESSAGE_SETTING = MenuId(5)
        }
    }
}
