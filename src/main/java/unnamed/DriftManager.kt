package unnamed

import io.rong.imlib.model.Message
import java.util.concurrent.CopyOnWriteArrayList

/**
 * Hands the drift-bottle IM messages IMManager routes here to every registered DriftListener.
 */
class DriftManager {

    private val listeners = CopyOnWriteArrayList<DriftListener>()

    fun registerOnDriftListener(listener: DriftListener) {
        listeners.addIfAbsent(listener)
    }

    fun unRegisterOnDriftListener(listener: DriftListener) {
        listeners.remove(listener)
    }

    fun handleMessage(message: Message) {
        for (listener in listeners) {
            listener.onDriftMessage(message)
        }
    }
}
