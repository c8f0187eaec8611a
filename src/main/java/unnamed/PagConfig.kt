package unnamed

import android.graphics.Bitmap

/**
 * One PAG animation for PagHelper to play: the local file, the view queue it goes to (type 1, 2
 * or 3), its music, the avatar or bitmaps and texts put into the file's slots. Built with [Builder],
 * which also carries the avatar URLs and the show mode ("1" = full screen) of an entrance effect.
 */
class PagConfig private constructor(builder: Builder) {
    private val type = builder.type
    private val pagPath = builder.pagPath
    private val music = builder.music
    private val avatar = builder.avatar
    private val bitmaps: List<Bitmap> = ArrayList(builder.bitmaps)
    private val texts: List<String> = ArrayList(builder.texts)

    fun getType(): Int = type

    fun getPagPath(): String = pagPath

    fun getMusic(): String = music

    fun getAvatar(): Bitmap? = avatar

    fun getBitmaps(): List<Bitmap> = bitmaps

    fun getTexts(): List<String> = texts

    class Builder {
        internal var type = 1
        internal var pagPath = ""
        internal var music = ""
        internal var avatar: Bitmap? = null
        internal var bitmaps: List<Bitmap> = emptyList()
        internal var texts: List<String> = emptyList()
        internal var giftScaleMode = GiftScaleMode.SCALE
        private var showMode = ""
        private var avatarUrls: List<String> = emptyList()

        fun setType(type: Int) = apply { this.type = type }

        fun setPagPath(path: String) = apply { pagPath = path }

        fun setMusic(music: String) = apply { this.music = music }

        fun setAvatar(bitmap: Bitmap?) = apply { avatar = bitmap }

        fun setBitmaps(list: List<Bitmap>) = apply { bitmaps = list }

        fun setGiftScaleMode(mode: GiftScaleMode) = apply { giftScaleMode = mode }

        fun setTexts(list: List<String>) = apply { texts = list }

        fun texts(list: List<String>) = setTexts(list)

        fun setScaleMode(mode: String) = apply { showMode = mode }

        fun scaleMode(mode: String) = setScaleMode(mode)

        fun setImages(urls: List<String>) = apply { avatarUrls = urls }

        fun images(urls: List<String>) = setImages(urls)

        fun getShowMode(): String = showMode

        fun getAvatarUrls(): List<String> = avatarUrls

        fun build() = PagConfig(this)
    }
}
