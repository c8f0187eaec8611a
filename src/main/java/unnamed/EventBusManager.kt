package unnamed

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.EventBusException

/**
 * Registers screens on the global greenrobot EventBus. A screen without any @Subscribe method
 * is only remembered, not handed to EventBus (which would throw for it), so register and
 * unregister are safe for every caller; registering twice is ignored.
 */
class EventBusManager private constructor() {

    private val subscribers = LinkedHashSet<Any>()

    private val bus: EventBus
        get() = EventBus.getDefault()

    @Synchronized
    fun register(subscriber: Any) {
        if (!subscribers.add(subscriber)) return
        if (bus.isRegistered(subscriber)) return
        try {
            bus.register(subscriber)
        } catch (e: EventBusException) {
            // The subscriber has no @Subscribe methods: nothing to deliver to it.
        }
    }

    @Synchronized
    fun unregister(subscriber: Any) {
        subscribers.remove(subscriber)
        if (bus.isRegistered(subscriber)) bus.unregister(subscriber)
    }

    /**
     * Unregisters every subscriber registered through this manager.
     */
    @Synchronized
    fun clear() {
        subscribers.toList().forEach { unregister(it) }
    }

    fun post(event: Any) {
        bus.post(event)
    }

    companion object {
        private val INSTANCE by lazy { EventBusManager() }

        @JvmStatic
        fun getInstance(): EventBusManager = INSTANCE

        @JvmStatic
        fun getDefault(): EventBusManager = INSTANCE

        fun instance(): EventBusManager = INSTANCE

        val instance: EventBusManager
            @JvmName("instanceValue") get() = INSTANCE
    }
}
