/*
 * Kinds of initialization task; the only constant is HTML.
 */
package talnobex.belvetia.app.common.em

enum class BelvetiaInitTaskType {

    /**
     * 初始化Html
     */
    HTML,
}
