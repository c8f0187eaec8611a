package unnamed

import com.blankj.utilcode.util.ScreenUtils
import com.pelviza.live.blinddate.entity.LiveAnchorItem
import com.pelviza.live.blinddate.entity.ktv.LiveMemberMusicEntity
import com.pelviza.live.blinddate.entity.live.ShortUserInfo

/**
 * State of the live room the user is in: whether a room is active, its owner, the song being
 * sung and its singer, the user's own seat, and the size of the seat tiles.
 */
class GiftMusicManager private constructor() {

    private var active = false
    private var ownerUid = ""
    private var currentMusic: LiveMemberMusicEntity? = null
    private var mySeatInfo: ShortUserInfo? = null

    // The user who asked for a room password; nothing in the app sets it yet.
    private var requestUserId = ""

    val screenWidth: Int
        get() = ScreenUtils.getScreenWidth()

    val screenHeight: Int
        get() = ScreenUtils.getScreenHeight()

    fun isActive(): Boolean = active

    fun setActive(active: Boolean) {
        this.active = active
    }

    fun getOwnerUid(): String = ownerUid

    fun setOwnerAnchor(anchor: LiveAnchorItem) {
        ownerUid = anchor.userId
    }

    fun getRequestUserId(): String = requestUserId

    fun getLiveMemberMusic(): LiveMemberMusicEntity? = currentMusic

    fun setCurrentMusic(music: LiveMemberMusicEntity?) {
        currentMusic = music
    }

    fun getSingerUserId(): String = currentMusic?.customSingerUserId ?: ""

    fun setMySeatInfo(info: ShortUserInfo?) {
        mySeatInfo = info
    }

    /**
     * Only a user on a seat chooses songs for themselves; the audience sends a song gift instead.
     */
    fun hasSongPermission(): Boolean {
        val seat = mySeatInfo ?: return false
        return seat.userId.isNotEmpty() && seat.userId == UserSession.getUserId()
    }

    /**
     * Seat tiles are square, three to a row across the screen.
     */
    fun getSeatItemWidth(): Int = screenWidth / 3

    fun getSeatItemHeight(): Int = getSeatItemWidth()

    /**
     * Forgets the room when its screen closes.
     */
    fun stop() {
        active = false
        ownerUid = ""
        currentMusic = null
        mySeatInfo = null
        requestUserId = ""
    }

    companion object {
        private val INSTANCE by lazy { GiftMusicManager() }

        @JvmStatic
        fun getInstance(): GiftMusicManager = INSTANCE
    }
}
