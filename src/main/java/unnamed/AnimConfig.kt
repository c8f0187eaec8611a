/*
 * Mutable animation settings, all defaulted: type, local file, effect key, replacement map.
 */
package unnamed

data class AnimConfig(
    var animType: Int = 1, //动画类型，1：文件，2：链接
    var giftLocalEffect: String = "", //本地文件用这个
    var effectKey: String = "", //请求接口变量存储
    var dynamicReplaceMap: Map<String?, String>? = null
)
