package unnamed

/**
 * Cleans a live-room chat message before it is sent: the text trimmed. An empty result means
 * nothing is sent.
 */
object TextFilter {

    @JvmStatic
    fun filter(text: String?): String = StringTrimUtils.trim(text)
}
