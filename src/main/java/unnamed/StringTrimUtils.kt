package unnamed

/**
 * Trimming of user input before it is sent.
 */
class StringTrimUtils private constructor() {

    /**
     * Whether chat input is restricted (quick phrases shown instead of free text). Nothing in the
     * app turns it on, so it is false.
     */
    fun isRestricted(): Boolean = restricted

    @Volatile
    private var restricted = false

    companion object {
        @JvmStatic
        val instance: StringTrimUtils by lazy { StringTrimUtils() }

        /**
         * [text] without leading and trailing whitespace; null gives "".
         */
        @JvmStatic
        fun trim(text: String?): String = text?.trim() ?: ""

        /**
         * The private-chat text to send to [targetId]: the input trimmed. An empty result means
         * nothing is sent.
         */
        @JvmStatic
        fun filter(targetId: String?, text: String?): String = trim(text)
    }
}
