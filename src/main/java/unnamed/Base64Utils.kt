package unnamed

import android.util.Base64
import java.io.File

/**
 * Base64 text of files, for image uploads.
 */
object Base64Utils {

    /**
     * The file's bytes as Base64 without line breaks; "" when it cannot be read.
     */
    @JvmStatic
    fun encodeFile(file: File?): String {
        if (file == null || !file.isFile) return ""
        return try {
            Base64.encodeToString(file.readBytes(), Base64.NO_WRAP)
        } catch (e: Exception) {
            ""
        }
    }

    /** The text that Base64 text stands for (UTF-8). */
    @JvmStatic
    fun decode(text: String): String = String(Base64.decode(text, Base64.DEFAULT), Charsets.UTF_8)

    @JvmStatic
    fun encodeFile(path: String?): String = if (path.isNullOrEmpty()) "" else encodeFile(File(path))
}

// Other names callers use for the same helper.
typealias Base64Encoder = Base64Utils
