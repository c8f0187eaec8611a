package unnamed

import io.rong.imlib.model.Message

/**
 * Hears the IM messages of drift bottles, as routed by IMManager.
 */
interface DriftListener {
    fun onDriftMessage(message: Message)
}
