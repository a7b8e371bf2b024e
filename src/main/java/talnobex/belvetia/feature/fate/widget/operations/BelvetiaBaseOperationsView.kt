package talnobex.belvetia.feature.fate.widget.operations

import belvetia.main.fate.widget.operations.OperationsLayout

/**
 * 运营入口视图的基类，持有承载各入口视图的 OperationsLayout
 */
abstract class BelvetiaBaseOperationsView(
    protected val viewGroup: OperationsLayout,
)
