package unnamed

import android.content.res.Resources

/**
 * Screen sizes and dp→px conversions from the display metrics. Every dp form returns px as a
 * Float; callers round with toInt() where they need whole pixels.
 */
object ScreenUtils {

    /**
     * Some callers reach the helper through an instance.
     */
    @JvmStatic
    val instance: ScreenUtils
        get() = this

    private val density: Float
        get() = Resources.getSystem().displayMetrics.density

    @JvmStatic
    fun dp2px(dp: Float): Float = dp * density

    @JvmStatic
    fun dp2px(dp: Int): Float = dp2px(dp.toFloat())

    @JvmStatic
    fun dpToPx(dp: Float): Float = dp2px(dp)

    @JvmStatic
    fun dpToPx(dp: Int): Float = dp2px(dp.toFloat())

    @JvmStatic
    fun dp(dp: Float): Float = dp2px(dp)

    @JvmStatic
    fun dp(dp: Int): Float = dp2px(dp.toFloat())

    @JvmStatic
    fun dip2px(dp: Float): Float = dp2px(dp)

    @JvmStatic
    fun dp2pxF(dp: Float): Float = dp2px(dp)

    @JvmStatic
    fun dpToPxFloat(dp: Float): Float = dp2px(dp)

    @JvmStatic
    fun dp2pxFloat(dp: Int): Float = dp2px(dp.toFloat())

    @JvmStatic
    fun dp2pxInt(dp: Int): Float = dp2px(dp.toFloat())

    @JvmStatic
    fun dpInt(dp: Int): Float = dp2px(dp.toFloat())

    @JvmStatic
    fun dpIntToPx(dp: Int): Float = dp2px(dp.toFloat())

    @JvmStatic
    fun getScreenWidth(): Int = Resources.getSystem().displayMetrics.widthPixels

    @JvmStatic
    fun getScreenHeight(): Int = Resources.getSystem().displayMetrics.heightPixels

    @JvmStatic
    fun screenWidth(): Int = getScreenWidth()

    @JvmStatic
    fun screenHeight(): Int = getScreenHeight()

    /**
     * Height of the system status bar in px, 0 when the system has no such dimension.
     */
    val statusBarHeight: Int
        get() {
            val res = Resources.getSystem()
            val id = res.getIdentifier("status_bar_height", "dimen", "android")
            return if (id > 0) res.getDimensionPixelSize(id) else 0
        }

    /**
     * The sex code as text: "1" male, "2" female, anything else unknown.
     */
    @JvmStatic
    fun getSexText(sex: String?): String = when (sex) {
        "1" -> "男"
        "2" -> "女"
        else -> "未知"
    }

    @JvmStatic
    fun sexName(sex: String?): String = getSexText(sex)

    /** Runs block only when condition holds. */
    @JvmStatic
    fun runOnCondition(condition: Boolean, block: () -> Unit) {
        if (condition) block()
    }
}

// Other names callers use for the same helper.
typealias DensityHelper = ScreenUtils

typealias DensityUtil = ScreenUtils

typealias DimenUtils = ScreenUtils

typealias DisplayUtil = ScreenUtils
