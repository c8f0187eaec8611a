package unnamed

/**
 * Range and default intensity of one beauty parameter.
 */
data class BeautyItem(
    val defaultValue: Double,
    val min: Double,
    val max: Double
)
