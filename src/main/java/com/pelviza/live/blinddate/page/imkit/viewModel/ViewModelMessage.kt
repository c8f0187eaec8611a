package com.pelviza.live.blinddate.page.imkit.viewModel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.pelviza.live.blinddate.base.viewmodel.BaseViewModel
import com.pelviza.live.blinddate.entity.message.EditGroupBean
import com.pelviza.live.blinddate.entity.message.FriendListItem
import com.pelviza.live.blinddate.entity.message.GroupDetailBean
import com.pelviza.live.blinddate.entity.message.GroupMemberItem
import unnamed.ApiService
import unnamed.GroupApi
import unnamed.MessageApi
import unnamed.ServiceLocator

/**
 * Group members (list, removal) for the group screens; the visitors list of the message tab.
 * Also the group detail, join and edit, leaving a group, and the friends list.
 */
class ViewModelMessage : BaseViewModel() {
    private val groupApi = ServiceLocator.getInstance().create(GroupApi::class.java)
    private val api = ServiceLocator.getInstance().create(ApiService::class.java)
    private val messageApi = ServiceLocator.getInstance().create(MessageApi::class.java)

    private val visitList = MutableLiveData<List<FriendListItem>?>()

    val memberList = MutableLiveData<List<GroupMemberItem>?>()

    /** The list positions of the members removed by the last [deleteMembers]. */
    val removedMembers = MutableLiveData<ArrayList<Int>>()

    fun fetchMembers(groupId: String, page: Int, loading: Boolean) {
        launchRequest(
            { groupApi.fetchGroupMembers(mapOf("groupId" to groupId, "page" to page)) },
            { memberList.value = it },
            loading
        )
    }

    /** Removes the members ids from the group; positions are their rows, handed back on success. */
    fun deleteMembers(groupId: String, ids: Array<String>, positions: ArrayList<Int>) {
        launchRequest(
            { api.quitGroup(mapOf("groupId" to groupId, "userIds" to ids.toList())) },
            { removedMembers.value = positions }
        )
    }

    fun visitListData(): LiveData<List<FriendListItem>?> = visitList

    /** Set after each request, true on success. */
    fun loadFinishedData(): LiveData<Boolean> = refreshFinished

    fun getVisitList(page: Int) {
        launchRequest(
            { messageApi.visitList(mapOf("page" to page)) },
            { visitList.value = it },
            false
        )
    }

    private val friendList = MutableLiveData<List<FriendListItem>?>()
    private val exitData = MutableLiveData<Boolean>()

    val groupDetailResult = MutableLiveData<GroupDetailBean>()
    val editGroupResult = MutableLiveData<EditGroupBean>()
    val groupListResult = MutableLiveData<ArrayList<*>>()
    val joinGroupResult = MutableLiveData<Boolean?>()

    /** Set after each request, true on success. */
    val requestFinished: LiveData<Boolean> get() = refreshFinished

    fun getGroupDetail(groupId: String) {
        launchRequest({ messageApi.groupDetail(mapOf("groupId" to groupId)) }, { groupDetailResult.value = it }, false)
    }

    fun joinGroup(groupId: String) {
        launchRequest({ messageApi.joinGroup(mapOf("groupId" to groupId)) }, { joinGroupResult.value = true })
    }

    fun editGroup(bean: EditGroupBean) {
        launchRequest({ groupApi.editGroup(bean) }, { editGroupResult.value = it })
    }

    /** fetchOnline: the first load, shown with the loading dialog. */
    fun queryMembers(groupId: String, page: Int, fetchOnline: Boolean) = fetchMembers(groupId, page, fetchOnline)

    fun memberList(): LiveData<List<GroupMemberItem>?> = memberList

    /** ids leave the group (the caller himself: he exits); positions are their rows. */
    fun exitGroup(groupId: String, ids: Array<String>, positions: ArrayList<Int>) {
        launchRequest(
            { api.quitGroup(mapOf("groupId" to groupId, "userIds" to ids.toList())) },
            { exitData.value = true; removedMembers.value = positions }
        )
    }

    fun exitResult(): LiveData<Boolean> = exitData

    fun refreshState(): LiveData<Boolean> = refreshFinished

    fun getFriendList(page: Int) {
        launchRequest({ messageApi.friendList(mapOf("page" to page)) }, { friendList.value = it }, false)
    }

    fun friendListData(): LiveData<List<FriendListItem>?> = friendList
}
