package unnamed

import com.pelviza.live.blinddate.entity.LiveAnchorItem

/**
 * Remembers the anchor of the current live room (the anchorList item on position "0").
 */
class AnchorManager private constructor() {

    companion object {
        @JvmStatic
        val instance: AnchorManager by lazy { AnchorManager() }
    }

    @Volatile
    private var anchor: LiveAnchorItem? = null

    fun setAnchor(anchor: LiveAnchorItem) {
        this.anchor = anchor
    }
}
