package unnamed

import java.util.Arrays
import java.util.Collections

// Returns the array itself only when reuse is allowed and it is already an Object[]; copies otherwise.
internal inline fun <T> Array<out T>.toObjectArray(reuseIfObjectArray: Boolean): Array<out Any?> =
    if (reuseIfObjectArray && this.javaClass == Array<Any?>::class.java) {
        this
    } else {
        // The copy is a true Object[]. For example, a String[] becomes Object[], so later stores
        // of other types don't throw ArrayStoreException.
        Arrays.copyOf(this, size, Array<Any?>::class.java)
    }

/**
 * Collections.singletonList is immutable and accepts null.
 */
internal fun <T: Any?> T.toSingletonList(): List<T> = Collections.singletonList(this)
