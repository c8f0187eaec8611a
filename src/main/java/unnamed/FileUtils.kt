package unnamed

import com.blankj.utilcode.util.Utils
import java.io.File

/**
 * File names, extensions and the cache folder.
 */
object FileUtils {

    /**
     * The last path segment of a path or URL, query and fragment dropped.
     */
    @JvmStatic
    fun getFileName(path: String?): String {
        if (path.isNullOrEmpty()) return ""
        return path.substringBefore('?').substringBefore('#').substringAfterLast('/')
    }

    /**
     * The extension without the dot ("jpg"), "" when the name has none.
     */
    @JvmStatic
    fun getFileExtension(file: File?): String = StringUtils.getExtension(file?.name)

    /**
     * The app's cache folder.
     */
    @JvmStatic
    fun cacheDir(): File = Utils.getApp().cacheDir
}

// Other names callers use for the same helper.
typealias FileHelper = FileUtils

typealias FileExtensions = FileUtils
