package unnamed

import android.content.Context
import io.agora.rtc2.IRtcEngineEventHandler
import io.agora.rtc2.RtcEngine

/**
 * The live rooms' RTC engine (Agora) and the users on the seats. load() creates the engine once
 * per process, ahead of the first room.
 */
object SeatUserCache {

    private const val AGORA_APP_ID = "agora-app-id"

    private var rtcEngine: RtcEngine? = null

    private val eventHandler = object : IRtcEngineEventHandler() {}

    fun load(context: Context) {
        if (rtcEngine == null) {
            rtcEngine = RtcEngine.create(context.applicationContext, AGORA_APP_ID, eventHandler)
        }
    }

    fun getRtcEngine(): RtcEngine? = rtcEngine
}
