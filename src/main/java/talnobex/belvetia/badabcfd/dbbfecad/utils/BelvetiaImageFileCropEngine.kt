package talnobex.belvetia.badabcfd.dbbfecad.utils

/**
 * The image-crop engine handed to the picture selector (setCropEngine). The selector here keeps the engine
 * without calling it, so it has no members of its own.
 */
class BelvetiaImageFileCropEngine
