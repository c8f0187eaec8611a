/*
 * Pairs a cause with a handled flag kept as an Int so HANDLED_UPDATER can set it atomically.
 */
package unnamed

import java.util.concurrent.atomic.AtomicIntegerFieldUpdater

open class HandledException(val cause: Throwable?, handled: Boolean = false) {
    @Volatile
    private var _handled: Int = if (handled) 1 else 0


    val isHandled: Boolean get() = _handled != 0

    /**
     * Returns true only for the caller that flips 0 to 1; later calls return false.
     */
    fun markHandled()= HANDLED_UPDATER.compareAndSet(this, 0, 1)

    override fun toString(): String = "${DebugStrings.getClassSimpleName(this)}[$cause]"

    companion object {
        @JvmField
        val HANDLED_UPDATER = AtomicIntegerFieldUpdater.newUpdater(HandledException::class.java, "_handled")
    }
}
