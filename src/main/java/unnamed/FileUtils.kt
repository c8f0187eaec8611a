package unnamed

import com.blankj.utilcode.util.Utils
import java.io.File
import java.io.FileInputStream
import java.security.MessageDigest

/**
 * File names, extensions, the cache folder and file digests.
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

    /**
     * MD5 of the file's bytes as lower-case hex; "" when it cannot be read.
     */
    @JvmStatic
    fun toFileMD5(path: String?): String {
        if (path.isNullOrEmpty()) return ""
        val file = File(path)
        if (!file.isFile) return ""
        return try {
            val digest = MessageDigest.getInstance("MD5")
            FileInputStream(file).use { input ->
                val buffer = ByteArray(8192)
                while (true) {
                    val n = input.read(buffer)
                    if (n < 0) break
                    digest.update(buffer, 0, n)
                }
            }
            digest.digest().joinToString("") { "%02x".format(it) }
        } catch (e: Exception) {
            ""
        }
    }
}

// Other names callers use for the same helper.
typealias FileHelper = FileUtils

typealias FileExtensions = FileUtils
