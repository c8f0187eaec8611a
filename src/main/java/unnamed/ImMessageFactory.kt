package unnamed

import com.google.gson.Gson
import com.google.gson.JsonObject

/**
 * Builds the JSON text of a room IM message: the envelope IMManager's receive listener reads
 * (eventId, conversationType) around the message's payload bean.
 */
class ImMessageFactory {

    companion object {
        private val gson = Gson()

        /**
         * For example create(201, 1, "CHATROOM", bean) gives
         * {"eventId":201,"version":1,"conversationType":"CHATROOM","payload":{...bean...}}.
         */
        @JvmStatic
        fun create(eventId: Int, version: Int, conversationType: String, payload: Any): String {
            val json = JsonObject()
            json.addProperty("eventId", eventId)
            json.addProperty("version", version)
            json.addProperty("conversationType", conversationType)
            json.add("payload", gson.toJsonTree(payload))
            return json.toString()
        }
    }
}
