package unnamed

/**
 * String helpers for paths and URLs.
 */
object StringUtils {

    /**
     * The file extension without the dot ("pag" for ".../a.pag?x=1"), empty when the last path
     * segment has none.
     */
    @JvmStatic
    fun getExtension(url: String?): String {
        if (url.isNullOrEmpty()) return ""
        val path = url.substringBefore('?').substringBefore('#')
        val name = path.substringAfterLast('/')
        val dot = name.lastIndexOf('.')
        return if (dot < 0) "" else name.substring(dot + 1)
    }
}
