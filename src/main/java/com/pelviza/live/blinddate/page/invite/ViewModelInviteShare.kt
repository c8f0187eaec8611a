package com.pelviza.live.blinddate.page.invite

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.pelviza.live.blinddate.base.viewmodel.BaseViewModel
import com.pelviza.live.blinddate.entity.invite.InviteFriendBean
import com.pelviza.live.blinddate.entity.invite.InviteIncomeListItem
import com.pelviza.live.blinddate.entity.invite.InvitePosterBean
import com.pelviza.live.blinddate.entity.invite.MyInviteBean
import com.pelviza.live.blinddate.entity.invite.MyInviterBean
import com.pelviza.live.blinddate.entity.invite.ShareMiniInfo
import unnamed.InviteApi
import unnamed.ServiceLocator

/**
 * Invites: my invite code and posters, the mini-program card to share, the "invite to earn cash"
 * poster, the people I invited (paged), who invited me, and the share reports. Each load publishes
 * its result to one LiveData; [refreshFinished] follows every request.
 */
class ViewModelInviteShare : BaseViewModel() {

    private val api = ServiceLocator.getInstance().create(InviteApi::class.java)

    private val inviteInfo = MutableLiveData<InviteFriendBean>()
    private val shareMiniInfo = MutableLiveData<ShareMiniInfo>()
    private val inviter = MutableLiveData<MyInviterBean>()

    val eventRefreshEntity = MutableLiveData<InvitePosterBean>()

    val eventMyInviteList = MutableLiveData<MyInviteBean>()

    val eventInviteIncomeList = MutableLiveData<MutableList<InviteIncomeListItem>>()

    fun inviteData(): LiveData<InviteFriendBean> = inviteInfo

    fun shareMiniData(): LiveData<ShareMiniInfo> = shareMiniInfo

    fun inviterData(): LiveData<MyInviterBean> = inviter

    fun fetchInviteInfo() {
        launchRequest({ api.inviteInfo() }, { inviteInfo.value = it })
    }

    fun fetchShareMiniInfo() {
        launchRequest({ api.getShareMiniInfo() }, { shareMiniInfo.value = it }, autoLoading = false)
    }

    fun loadInvitePoster() {
        launchRequest({ api.invitePoster() }, { eventRefreshEntity.value = it }, autoLoading = false)
    }

    fun loadMyInviteList(page: Int) {
        launchRequest({ api.myInviteList(mapOf("page" to page.toString())) }, { eventMyInviteList.value = it }, autoLoading = false)
    }

    fun loadInviteIncomeList() {
        launchRequest({ api.inviteIncomeList() }, { eventInviteIncomeList.value = it })
    }

    fun fetchInviter() {
        launchRequest({ api.myInviter() }, { inviter.value = it }, autoLoading = false)
    }

    /**
     * Reports a share (type says which share, e.g. "1" for the invite mini program or poster). A
     * failed report is dropped without telling the user.
     */
    fun reportShare(type: String) {
        launchRequest({ api.shareRecord(mapOf("type" to type)) }, {}, autoLoading = false, errorCall = {})
    }

    // Daily invite tasks (DayTaskActivity): the list, and the inviteId whose reward was received.
    private val dayTaskList = MutableLiveData<MutableList<com.pelviza.live.blinddate.entity.invite.DayTaskItem>?>()
    private val rewardReceived = MutableLiveData<Int?>()

    fun dayTaskList(): LiveData<MutableList<com.pelviza.live.blinddate.entity.invite.DayTaskItem>?> = dayTaskList

    fun rewardReceived(): LiveData<Int?> = rewardReceived

    fun loadFinished(): LiveData<Boolean> = refreshFinished

    fun requestDayTasks() {
        launchRequest({ api.getDayTaskList(emptyMap()) }, { dayTaskList.value = it }, autoLoading = false)
    }

    fun receiveReward(inviteId: Int) {
        launchRequest({ api.receiveDayTaskReward(mapOf("inviteId" to inviteId.toString())) }, { rewardReceived.value = it })
    }
}
