package unnamed

/**
 * Values of the attributes sent with analytics (Umeng) events.
 */
class StatisticHelper private constructor() {

    fun getSex(): String = UserSession.getSex()

    /**
     * The room type as the other room events send it.
     */
    fun getRoomType(roomType: String): String = roomType

    companion object {
        private val INSTANCE by lazy { StatisticHelper() }

        @JvmStatic
        fun get(): StatisticHelper = INSTANCE
    }
}
