/*
 * Image load priorities, ranked privately from 1 (LOW) to 4 (IMMEDIATE).
 */
package talnobex.belvetia.image.loader.config.enum_

enum class BelvetiaImageLoadPriority(private val priority: Int) {

    LOW(1),

    NORMAL(2),

    HIGH(3),

    IMMEDIATE(4),


}
