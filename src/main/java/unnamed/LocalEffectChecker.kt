package unnamed

/**
 * Tells PAG effects from the other animation formats (SVGA, MP4) by the file extension, so the
 * caller can pick the PAG player.
 */
object LocalEffectChecker {

    /**
     * True when the path or URL names a ".pag" file (case ignored, query string ignored).
     */
    @JvmStatic
    fun isPag(path: String?): Boolean {
        if (path.isNullOrEmpty()) return false
        return StringUtils.getExtension(path).equals("pag", ignoreCase = true)
    }

    // Other names callers use for the same test.
    @JvmStatic
    fun isLocal(path: String?): Boolean = isPag(path)

    @JvmStatic
    fun isValid(path: String?): Boolean = isPag(path)

    @JvmStatic
    fun isPagFile(path: String?): Boolean = isPag(path)
}

/**
 * Another name of [LocalEffectChecker].
 */
typealias PagUtil = LocalEffectChecker
