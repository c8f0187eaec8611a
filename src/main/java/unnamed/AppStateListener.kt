package unnamed

/**
 * Told when the whole app goes to the background or comes back.
 */
interface AppStateListener {
    fun onForeground()

    fun onBackground()
}
