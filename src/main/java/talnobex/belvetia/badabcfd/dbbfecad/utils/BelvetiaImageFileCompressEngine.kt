package talnobex.belvetia.badabcfd.dbbfecad.utils

/**
 * The image-compress engine handed to the picture selector (setCompressEngine). The selector here keeps the engine
 * without calling it, so it has no members of its own.
 */
class BelvetiaImageFileCompressEngine
