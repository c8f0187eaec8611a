/*
 * Job that prepares its block as an unintercepted continuation, with itself as receiver and
 * completion, and starts it through CancellableStarter.
 */
package unnamed

import kotlin.coroutines.Continuation
import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.intrinsics.createCoroutineUnintercepted

/**
 * Coroutine whose block only starts when [onStart] is called.
 */
class LazyCoroutine(parentContext: CoroutineContext, block: suspend JobScope.() -> Unit) : StandaloneJob(parentContext, false) {

    val deferred: Continuation<Unit> = block.createCoroutineUnintercepted(receiver = this, completion = this)

    override fun onStart() {
        CancellableStarter.start(deferred, this)
    }

}
