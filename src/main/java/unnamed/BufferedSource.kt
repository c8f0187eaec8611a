/*
 * Declares the reading surface of a buffered byte source. It extends Source and NIO's
 * ReadableByteChannel, exposes its Buffer, and offers typed reads of bytes, integers, decimal and
 * hex numbers, byte strings, arrays, and text in UTF-8 or a given charset. Every method other than
 * buffer() and inputStream() declares IOException via @Throws, so Java callers must catch or
 * rethrow it.
 */
package unnamed

import java.io.IOException
import java.io.InputStream
import java.nio.channels.ReadableByteChannel
import java.nio.charset.Charset

interface BufferedSource : Source, ReadableByteChannel {

    /**
     * Returns this source's internal buffer.
     */
    val buffer: Buffer

    fun buffer(): Buffer

    fun inputStream(): InputStream

    @Throws(IOException::class)
    fun exhausted(): Boolean

    @Throws(IOException::class)
    fun request(byteCount: Long): Boolean

    @Throws(IOException::class)
    fun require(byteCount: Long)

    @Throws(IOException::class)
    fun readByte(): Byte

    @Throws(IOException::class)
    fun readShort(): Short

    @Throws(IOException::class)
    fun readInt(): Int

    @Throws(IOException::class)
    fun readIntLe(): Int

    @Throws(IOException::class)
    fun readDecimalLong(): Long

    @Throws(IOException::class)
    fun readHexadecimalUnsignedLong(): Long

    @Throws(IOException::class)
    fun skip(byteCount: Long)

    @Throws(IOException::class)
    fun readByteString(): ByteString

    @Throws(IOException::class)
    fun readByteString(byteCount: Long): ByteString

    @Throws(IOException::class)
    fun readByteArray(): ByteArray

    @Throws(IOException::class)
    fun readByteArray(byteCount: Long): ByteArray

    @Throws(IOException::class)
    fun readAll(sink: Sink): Long

    @Throws(IOException::class)
    fun readUtf8(byteCount: Long): String

    @Throws(IOException::class)
    fun readUtf8LineStrict(): String

    @Throws(IOException::class)
    fun readUtf8LineStrict(limit: Long): String

    @Throws(IOException::class)
    fun readString(charset: Charset): String

    /**
     * Buffer.select in this package shows the index contract: it returns the matched option's
     * index, or -1 when no option matches.
     */
    @Throws(IOException::class)
    fun select(options: Options): Int
}
