/*
 * Buffer helpers for matching buffered bytes against a set of options and for pulling one text
 * line out of the buffer. select walks the buffer's segments, a circular list whose end is reached
 * when the walk returns to head, in step with options.trie, an int array of nodes. Each node holds
 * a step count and a prefix index. After these come either step bytes with one child per byte, or
 * a run of -step bytes with a single child. A child of zero or more is the matched option index; a
 * negative child is the negated trie offset of the next node.
 */
package unnamed

import java.io.EOFException

fun Buffer.select(options: Options, selectTruncated: Boolean = false): Int {
    // An empty buffer matches nothing, or it counts as a possible prefix when truncation is
    // requested.
    val head = head ?: return if (selectTruncated) -2 else -1

    var buffer = head.data
    var pos = head.pos
    var limit = head.limit

    val trie = options.trie
    var prefixNode: Segment? = head
    var trieIndex = 0
    var result = -1

    loop@ while (true) {

        val nextStep = trie[trieIndex++]
        val prefixIndex = trie[trieIndex++]
        // A prefix index records an option that ends at this node, kept as the fallback in case a
        // longer match fails.
        if (prefixIndex != -1) {
            result = prefixIndex
        }

        val node = prefixNode ?: break@loop
        if (nextStep >= 0) {
            // Search for a single byte. This is the most common case.
            val b = buffer[pos++].toInt() and 0xff
            for (i in trieIndex until trieIndex + nextStep) {
                if (b == trie[i]) {
                    val nextStep = trie[i + nextStep]
                    // Reaching this segment's limit moves on to the next segment. Wrapping back to
                    // head means no bytes remain, which ends the walk at the top of the loop.
                    if (pos == limit) {
                        prefixNode = node.next
                        pos = prefixNode!!.pos
                        limit = prefixNode.limit
                        buffer = prefixNode.data
                        if (prefixNode === head) {
                            prefixNode = null
                        }
                    }
                    if (nextStep >= 0) {
                        return nextStep
                    }
                    trieIndex = -nextStep
                    continue@loop
                }
            }
            // No child matches this byte, so the best shorter match, or -1, is returned.
            return result

        } else {
            // Search for a range of bytes.
            val scanByteCount = -1 * nextStep

            for (i in trieIndex until trieIndex + scanByteCount) {
                val b = buffer[pos++].toInt() and 0xff
                if (b != trie[i]) return result
                val scanComplete = i + 1 == trieIndex + scanByteCount
                if (pos == limit) {
                    prefixNode = prefixNode!!.next
                    pos = prefixNode!!.pos
                    limit = prefixNode.limit
                    buffer = prefixNode.data
                    if (prefixNode === head) {
                        // The buffer ended before the scan was complete.
                        if (!scanComplete) break@loop

                        prefixNode = null
                    }
                }
                if (scanComplete) {
                    val nextStep = trie[trieIndex + scanByteCount]
                    if (nextStep >= 0) {
                        return nextStep
                    }
                    trieIndex = -nextStep
                    continue@loop
                }
            }
        }
    }

    // The buffer is a prefix of at least one option.
    if (selectTruncated) return -2
    // A truncating caller has already received -2, meaning more bytes could still complete a
    // match; otherwise the last full prefix match is returned.
    return result
}

/**
 * Lowercase hex digit bytes indexed by nibble value, so index 10 yields 'a'.
 */
val HEX_DIGITS = "0123456789abcdef".asUtf8ToByteArray()

@Throws(EOFException::class)
fun Buffer.readUtf8Line(bytesFound: Long): String = when {
    // bytesFound is the newline's offset. For "ab\r\n" it is 3, and byte 2 is '\r', so 2 bytes are
    // read and 2 skipped, returning "ab".
    bytesFound > 0 && getByte(bytesFound - 1) == '\r'.toByte() -> {
        // Read everything until '\r\n', then skip the '\r\n'.
        val result = readUtf8(bytesFound - 1L)
        skip(2L)
        result
    }
    else -> {
        // Read everything until '\n', which may be the last byte of the buffer.
        val result = readUtf8(bytesFound)
        skip(1L) // Skip the '\n'.
        result
    }
}
