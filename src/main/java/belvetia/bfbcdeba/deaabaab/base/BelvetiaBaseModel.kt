package belvetia.bfbcdeba.deaabaab.base

/**
 * Base of the MVP models; each model holds its own api service.
 */
open class BelvetiaBaseModel
