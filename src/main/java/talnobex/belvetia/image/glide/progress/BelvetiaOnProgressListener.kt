package talnobex.belvetia.image.glide.progress

/**
 * 针对Glide的进度监听器
 */
interface BelvetiaOnProgressListener
