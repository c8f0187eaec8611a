package unnamed

import com.google.gson.Gson

/**
 * JSON through one shared Gson.
 */
object GsonUtil {

    private val gson = Gson()

    @JvmStatic
    fun toJson(any: Any?): String = gson.toJson(any)
}

// Other names callers use for the same helper.
typealias JsonUtil = GsonUtil

typealias JsonUtils = GsonUtil
