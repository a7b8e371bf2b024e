package talnobex.belvetia.caabcffc.fddaabdd.statusview

/**
 * value is a constructor parameter, not a property, so it can't be read.
 */
enum class BelvetiaPageStatusEnum(value: Int) {
    INIT(-1),           //初始状态
    LOADING(0),         //正在加载
    ERROR(1),           //请求异常
    SUCCESS(2),         //请求成功
    EMPTY(4)            //请求成功，但是是空的数据
}
