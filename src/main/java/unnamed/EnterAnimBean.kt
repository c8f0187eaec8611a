package unnamed

/**
 * One room-entry animation waiting in the room's queue.
 *
 * @property localEffect local file of the effect
 * @property avatarUrl avatar drawn into the effect
 * @property scaleMode the effect config's scaleModeFull
 * @property replaceMap texts put into the effect's named slots
 * @property avatarForKey the effect slot that takes the avatar
 */
data class EnterAnimBean(
    var localEffect: String = "",
    var avatarUrl: String = "",
    var scaleMode: String = "",
    var replaceMap: Map<String, String> = emptyMap(),
    var avatarForKey: String = ""
) {
    /**
     * "1" for the big entry animation, anything else for the normal one.
     */
    var enterType: String = ""

    /**
     * The animation's level, the same flag as [enterType]: "1" plays on the first (big) view.
     */
    fun getLevel(): String = enterType
}

/**
 * Another name of [EnterAnimBean].
 */
typealias LiveAnimBean = EnterAnimBean
