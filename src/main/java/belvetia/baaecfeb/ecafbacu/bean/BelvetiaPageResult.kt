package belvetia.baaecfeb.ecafbacu.bean

/**
 * One page of a paged query and whether more pages follow.
 */
data class BelvetiaPageResult<T>(
    val list: List<T>,
    val hasMore: Boolean,
)
