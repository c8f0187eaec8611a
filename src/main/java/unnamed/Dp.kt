package unnamed

/**
 * Top-level and extension forms of the dp→px conversion in [ScreenUtils].
 */
fun dp2px(dp: Float): Float = ScreenUtils.dp2px(dp)

fun dp(dp: Float): Float = ScreenUtils.dp2px(dp)

fun dpInt(dp: Int): Float = ScreenUtils.dp2px(dp)

val Number.dp2: Float
    get() = ScreenUtils.dp2px(toFloat())

val Float.dpf: Float
    get() = ScreenUtils.dp2px(this)

fun Float.dpToPx(): Float = ScreenUtils.dp2px(this)

fun Int.dpToPxF(): Float = ScreenUtils.dp2px(this)
