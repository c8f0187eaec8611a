package unnamed

import java.security.MessageDigest

/**
 * MD5 digests as lower-case hex, used to name saved files.
 */
object HashUtils {

    @JvmStatic
    fun md5Hex(data: ByteArray): String =
        MessageDigest.getInstance("MD5").digest(data).joinToString("") { "%02x".format(it) }

    @JvmStatic
    fun hash(data: ByteArray): String = md5Hex(data)

    /**
     * MD5 of the text's UTF-8 bytes.
     */
    @JvmStatic
    fun md5(text: String): String = md5Hex(text.toByteArray(Charsets.UTF_8))
}

/**
 * MD5 hex of these bytes.
 */
fun ByteArray.encode(): String = HashUtils.md5Hex(this)
