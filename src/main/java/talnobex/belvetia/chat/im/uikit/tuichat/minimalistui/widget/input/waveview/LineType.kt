/*
 * Two chart styles for waveview drawing: a line graph or a bar chart.
 */
package talnobex.belvetia.chat.im.uikit.tuichat.minimalistui.widget.input.waveview

enum class LineType{
    LINE_GRAPH,
    BAR_CHART
}
