package talnobex.belvetia.cacdbada.bcfbbcda.network

/**
 * netName is a plain constructor parameter, not a property, so it cannot be read back.
 */
enum class BelvetiaNetType(netName: String) {
    // 未知
    NET_UNKNOW("unknown"),

    // 2G网络
    NET_2G("2G"),

    // 3G网络
    NET_3G("3G"),

    // 4G网络
    NET_4G("4G"),

    // 5G网络
    NET_5G("5G"),

    // wifi网络
    NET_WIFI("WIFI"),

    // 断网
    NET_NONE("NONE")
}
