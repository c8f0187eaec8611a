package unnamed

/**
 * Exposes a value as read-only
 */
interface ValueProvider<T> {

    /**
     * Only a getter is required, so reads may still return different values over time.
     */
    val value: T
}
