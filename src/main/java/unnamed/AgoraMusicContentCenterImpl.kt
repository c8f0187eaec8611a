package unnamed

import android.content.Context
import io.agora.musiccontentcenter.IAgoraMusicContentCenter

/**
 * Holds the Agora music content center of the KTV rooms, created once from the app's RTC engine
 * (which is created first when it is not yet).
 */
class AgoraMusicContentCenterImpl private constructor(context: Context) {

    companion object {
        @Volatile
        private var instance: AgoraMusicContentCenterImpl? = null

        @JvmStatic
        fun getInstance(context: Context): AgoraMusicContentCenterImpl =
            instance ?: synchronized(this) {
                instance ?: AgoraMusicContentCenterImpl(context.applicationContext).also { instance = it }
            }
    }

    var musicContentCenter: IAgoraMusicContentCenter? = null
        private set

    init {
        SeatUserCache.load(context)
        musicContentCenter = SeatUserCache.getRtcEngine()?.let { IAgoraMusicContentCenter.create(it) }
    }
}
