package unnamed

/**
 * Placeholder task the network check screen creates; callers use no member of it.
 */
class DelayedTask
