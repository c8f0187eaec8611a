/*
 * Context key for a derived element type that resolves its chain of base keys to the topmost one,
 * so lookups by either key match; elements are narrowed through the supplied safeCast.
 */
package unnamed

import kotlin.coroutines.CoroutineContext

/**
 * Key of the base class [B]; element of the derived class [E]
 */
abstract class AbstractContextKey<B: CoroutineContext.Element, out E: B>(
    baseKey: CoroutineContext.Key<B>,
    public val safeCast: (CoroutineContext.Element) -> E?
): CoroutineContext.Key<E> {

    public val topKey: CoroutineContext.Key<*> = if (baseKey is AbstractContextKey<*, *>) baseKey.topKey else baseKey

    internal fun matchesKey(key: CoroutineContext.Key<*>): Boolean = key === this || topKey === key

    @Suppress("UNCHECKED_CAST")
    internal fun tryCast(element: CoroutineContext.Element): E? = safeCast(element) as? E
}
