package unnamed

/**
 * String.format with this string as the pattern.
 */
fun String.formatArgs(vararg args: Any?): String = String.format(this, *args)

/**
 * Top-level String.format.
 */
fun format(format: String, vararg args: Any?): String = String.format(format, *args)

/**
 * Nicknames longer than [NICKNAME_MAX_LENGTH] characters are cut and end in "...", so the
 * enter-room effect text fits.
 */
fun String?.formatNickname(): String {
    val name = this ?: ""
    return if (name.length > NICKNAME_MAX_LENGTH) name.take(NICKNAME_MAX_LENGTH) + "..." else name
}

const val NICKNAME_MAX_LENGTH = 6
