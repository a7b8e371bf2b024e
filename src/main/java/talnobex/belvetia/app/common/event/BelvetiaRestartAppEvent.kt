package talnobex.belvetia.app.common.event

/**
 * 重启主界面
 */
class BelvetiaRestartAppEvent
