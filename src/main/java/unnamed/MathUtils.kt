package unnamed

import kotlin.math.abs

object MathUtils {

    private const val EPSILON = 1e-6

    /**
     * True when the two values differ by less than a millionth.
     */
    @JvmStatic
    fun isEqual(a: Double, b: Double): Boolean = abs(a - b) < EPSILON
}
