package talnobex.belvetia.app.common.event

/**
 * 美白要求
 */
class Beauty
