package com.pelviza.live.blinddate.widget.view

import android.content.Context
import android.util.AttributeSet
import com.pelviza.live.blinddate.entity.live.LiveRedPackResult

/**
 * The draggable float of the platform red packet in a live room. It keeps the red packet it
 * stands for (id and status) and the room it belongs to, for the screen's click handling.
 */
class RedFloatingView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : MoveFloatingView(context, attrs, defStyleAttr) {

    var redPackId: String = ""
        private set
    var redPackStatus: String = ""
        private set
    var roomName: String = ""
        private set

    fun setData(result: LiveRedPackResult, roomName: String) {
        redPackId = result.redPackId
        redPackStatus = result.status
        this.roomName = roomName
    }

    fun bindData(result: LiveRedPackResult, roomName: String) = setData(result, roomName)
}
