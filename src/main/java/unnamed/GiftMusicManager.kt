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
    private var onMic = false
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

    /** Whether the user is on a seat of the room (speaking, on camera). */
    fun setOnMic(onMic: Boolean) {
        this.onMic = onMic
    }

    /** The room type as the gift requests name the scene they are sent in. */
    fun getRoomTypeParam(roomType: String): String = roomType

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

    // The KTV room's names for the same state (KtvManager / LiveMusicManager).
    val currentEntity: LiveMemberMusicEntity?
        get() = currentMusic

    fun getCurrentMusic(): LiveMemberMusicEntity? = currentMusic

    fun getMySeatInfo(): ShortUserInfo? = mySeatInfo

    fun setSeatUserInfo(info: ShortUserInfo?) = setMySeatInfo(info)

    fun seatWidth(): Int = getSeatItemWidth()

    fun seatHeight(): Int = getSeatItemHeight()

    /** The bottom of the seat area (three rows of tiles) in px. */
    fun getSeatAreaBottom(): Int = getSeatItemHeight() * 3

    fun release() = stop()

    /**
     * Forgets the room when its screen closes.
     */
    fun stop() {
        active = false
        onMic = false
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
