package com.pelviza.live.blinddate.page.live.viewModel

import androidx.lifecycle.MutableLiveData
import com.pelviza.live.blinddate.base.viewmodel.BaseViewModel
import com.pelviza.live.blinddate.entity.live.JoinRoomMemberItem
import unnamed.LiveRoomApi
import unnamed.ServiceLocator

/**
 * The room's online members (LiveRoomOnlineMemberActivity): pages of the members in the room, and
 * the owner's actions on one of them (action "1" kicks out, "5" mutes or unmutes the chat).
 */
class ViewModelOnlineMember : BaseViewModel() {
    private val liveApi = ServiceLocator.Companion.getInstance().create(LiveRoomApi::class.java)

    val members = MutableLiveData<List<JoinRoomMemberItem>?>()

    /** Posted after every load, whether it succeeded or failed. */
    val loadingFinished = MutableLiveData<Boolean>()

    /** The action of a member operation that succeeded. */
    val refreshSignal = MutableLiveData<String>()

    fun loadMembers(roomName: String, page: Int) {
        launchRequestHandleError({
            liveApi.joinRoomMemberList(mutableMapOf("page" to page, "roomName" to roomName, "type" to "INROOM", "sex" to "0"))
        }, {
            members.postValue(it)
            loadingFinished.postValue(true)
        }, false, {
            loadingFinished.postValue(false)
        })
    }

    fun operateMember(roomId: String, roomName: String, userId: String, action: String) {
        launchRequest({
            liveApi.seatMoreAction(
                mutableMapOf("roomId" to roomId, "roomName" to roomName, "userId" to userId, "action" to action, "position" to "")
            )
        }, {
            refreshSignal.postValue(action)
        })
    }
}
