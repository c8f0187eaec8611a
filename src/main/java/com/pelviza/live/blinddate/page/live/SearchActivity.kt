/*
 * Runs a search-by-ID screen for users and routes the tapped result to a live room or a profile. A
 * typed ID goes to the view model's searchUser, and the result fills a card and is kept in
 * listedUser. Tapping the card asks for room details when the user is live. That reply sets
 * selectedRoom and picks an audience screen by room type. Exclusive and training rooms may need a
 * confirm dialog first. That dialog leads to requestEnterRoom, either directly or after a
 * rose-balance check, and that path needs selectedRoom to be set first.
 */
package com.pelviza.live.blinddate.page.live

import android.text.Editable
import android.view.inputmethod.EditorInfo
import android.widget.TextView
import androidx.lifecycle.ViewModelProvider
import com.pelviza.live.blinddate.base.activity.CommonActivity
import com.pelviza.live.blinddate.databinding.ActivitySearchBinding
import com.pelviza.live.blinddate.entity.LiveRoomInfoBean
import com.pelviza.live.blinddate.entity.RoomListDataBean
import com.pelviza.live.blinddate.page.live.viewModel.ViewModelBlindList
import com.pelviza.live.blinddate.page.mine.UserHomeActivity
import com.pelviza.live.blinddate.page.wallet.RechargeActivity
import com.pelviza.live.lib.common.widget.dialog.AlertDialog
import com.mengda.meihao.R
import unnamed.ActivityNavigator
import unnamed.DefaultAvatar
import com.bumptech.glide.Glide
import unnamed.KeyboardUtil
import unnamed.RoomEntryManager as RoomStateChecker
import unnamed.TaskHandle
import unnamed.ResourceFormatter
import unnamed.ToastUtils
import unnamed.UserSession
import unnamed.asString
import unnamed.gone
import unnamed.invisible
import unnamed.safeClick
import unnamed.visible

class SearchActivity : CommonActivity<ActivitySearchBinding, ViewModelBlindList>(
    ActivitySearchBinding::inflate
) {
    /**
     * Room from the latest room-detail reply; set before any entry dialog is shown, so
     * requestEnterRoom and the balance lookup can read it.
     */
    private var selectedRoom: LiveRoomInfoBean? = null
    /**
     * User currently shown on the result card; read by the avatar and card click handlers and by
     * the room-detail fallback.
     */
    private var listedUser: RoomListDataBean? = null

    override fun createViewModel(): ViewModelBlindList {
        // The activity is the provider's owner, so the view model is scoped to this screen and its
        // LiveData observers below share one instance.
        return ViewModelProvider(this).get(ViewModelBlindList::class.java)
    }

    override fun initViews() {
        // Returning true consumes the keyboard's search action; any other action returns false and
        // keeps its default handling.
        mBinding.etSearch.setOnEditorActionListener { _, actionId, _ ->
            if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                searchById()
                true
            } else {
                false
            }
        }

        mBinding.etSearch.addTextChangedListener(object : ResourceFormatter.SimpleTextWatcher() {
            override fun afterTextChanged(editable: Editable?) {
                // Non-blank text hides the old result card so a stale result isn't shown while a
                // new ID is typed. Blank text only hides the clear icon and leaves the card as it
                // is.
                if (editable != null) {
                    if (editable.toString().trim().isNotEmpty()) {
                        mBinding.ivClear.visible()
                        mBinding.llContent.gone()
                    } else {
                        // invisible rather than gone keeps the icon's space, so the input field
                        // doesn't shift width as text comes and goes.
                        mBinding.ivClear.invisible()
                    }
                }
            }
        })

        mBinding.ivClear.safeClick {
            // Clearing the text also fires the watcher above, which hides this icon again.
            mBinding.etSearch.setText("")
            mBinding.etSearch.requestFocus()
            mBinding.llContent.gone()
        }

        mBinding.ivBack.safeClick {
            KeyboardUtil.hideKeyboard(this)
            finish()
        }

        mBinding.tvSearch.safeClick {
            searchById()
        }

        mBinding.layoutSearch.headViewLayer.safeClick {
            // Does nothing until a search has filled listedUser.
            listedUser?.let {
                UserHomeActivity.start(it.userId, this)
            }
        }

        mBinding.itemView.safeClick {
            listedUser?.let {
                // A live user opens the room, anyone else opens the user's home page
                if (it.livingStatus == "LIVING" && it.roomId.isNotEmpty() && it.roomType.isNotEmpty()) {
                    // The reply arrives in roomDetailLiveData, which picks the screen to open.
                    mViewModel.roomDetail(it.roomId, it.roomType)
                } else {
                    UserHomeActivity.start(it.userId, this)
                }
            }
        }
    }

    override fun observeViewModel() {
        mViewModel.roseBalanceLiveData.observe(this) {
            // At least 20 roses are needed to enter
            if (it.balance.isNotEmpty() && it.balance.toInt() >= 20) {
                requestEnterRoom("1")
            } else {
                ToastUtils.show("余额不足")
                TaskHandle.showConfirmDialog(
                    this,
                    "专属相亲上麦后将消耗 20玫瑰/分钟，您的余额不足，是否前去充值？",
                    "玫瑰不足提醒",
                    "取消",
                    "去充值"
                ) {
                    // Runs only from the dialog's confirm button; cancelling leaves the user on
                    // this screen.
                    ActivityNavigator.launch(this@SearchActivity, RechargeActivity::class.java)
                }
            }
        }
        mViewModel.roomDetailLiveData.observe(this) {
            val currentRoomName: String = it.currentRoomType
            // The source tag is set on the bean before it is stored and handed to any room screen,
            // so every route below carries it.
            val liveRoomInfoBean: LiveRoomInfoBean = it.liveRoomInfoBean!!
            liveRoomInfoBean.customSource = "搜索"
            this@SearchActivity.selectedRoom = liveRoomInfoBean

            // Routing needs both the current room type and the bean's room type. If either is
            // empty, the result falls back to the user's profile page.
            if (currentRoomName.isNotEmpty() && liveRoomInfoBean
                    .roomType.isNotEmpty()
            ) {
                val roomType = liveRoomInfoBean.roomType
                // When the types differ, routing keys on the bean's roomType, and an unrecognised
                // type opens nothing. When they match, the when below keys on currentRoomName, and
                // an unrecognised type shows a toast.
                if (currentRoomName != roomType) {
                    if (roomType == "EXCLUSIVE") {
                        // A false return means the room wasn't entered directly, so the confirm
                        // dialog leads into the entry request.
                        if (!RoomStateChecker.getInstance()
                                .enterExclusiveRoom(liveRoomInfoBean)
                        ) {
                            showExclusiveRoomDialog()
                        }
                    } else if (roomType == "HALL") {
                        LiveThreeForAudienceActivity.start(
                            this,
                            liveRoomInfoBean
                        )
                    } else if (roomType == "TRAIN") {
                        // As with exclusive rooms, a false return leads to the training-room apply
                        // dialog.
                        if (!RoomStateChecker.getInstance()
                                .enterTrainRoom(liveRoomInfoBean)
                        ) {
                            showTrainApplyDialog()
                        }
                    } else if (roomType == "NINESING" || roomType == "SING") {
                        LiveSingForAudienceActivity.start(
                            this,
                            liveRoomInfoBean
                        )
                    } else if (roomType == "SEVENFRIEND" || roomType == "SEVENANGEL" || roomType == "NINEANGEL") {
                        LiveSevenForAudienceActivity.start(
                            this,
                            liveRoomInfoBean
                        )
                    } else if (roomType == "GLODSEVENANGEL") {
                        LiveAngelForAudienceActivity.start(
                            this,
                            liveRoomInfoBean
                        )
                    }
                } else {
                    when (currentRoomName) {
                        "HALL" -> {
                            LiveThreeForAudienceActivity.start(
                                this,
                                liveRoomInfoBean
                            )
                        }

                        "GLODSEVENANGEL" -> {
                            LiveAngelForAudienceActivity.start(
                                this,
                                liveRoomInfoBean
                            )
                        }

                        "SEVENFRIEND", "SEVENANGEL", "NINEANGEL" -> {
                            LiveSevenForAudienceActivity.start(
                                this,
                                liveRoomInfoBean
                            )
                        }

                        "SING", "NINESING" -> {
                            LiveSingForAudienceActivity.start(
                                this,
                                liveRoomInfoBean
                            )
                        }

                        "TRAIN" -> {
                            if (!RoomStateChecker.getInstance()
                                    .enterTrainRoom(liveRoomInfoBean)
                            ) {
                                showTrainApplyDialog()
                            }
                        }

                        "EXCLUSIVE" -> {
                            if (!RoomStateChecker.getInstance()
                                    .enterExclusiveRoom(liveRoomInfoBean)
                            ) {
                                showExclusiveRoomDialog()
                            }
                        }

                        else -> {
                            ToastUtils.show("该房间不存在!")
                        }
                    }
                }
            } else {
                listedUser?.let {
                    UserHomeActivity.start(it.userId, this@SearchActivity)
                }
            }
        }
        mViewModel.searchUserLiveData.observe(this) {
            // Results for user 10001 or without a sex are not shown
            if (it.userId.isNullOrEmpty() == true || it.userId == "10001" || it.sex.isNullOrEmpty() == true || it.sex == "0") {
                mBinding.llContent.gone()
                return@observe
            }
            listedUser = it
            mBinding.llContent.visible()
            mBinding.layoutSearch.tvNickName.text = it.nickName
            mBinding.layoutSearch.sexAgeView.setSexAndAge(it.sex, it.age)
            mBinding.layoutSearch.cityView.setCity(it.city)
            // A non-empty goodUserId shows the dedicated ID view in place of the plain ID text;
            // exactly one of the two is visible.
            if (it.goodUserId.isNotEmpty() == true) {
                mBinding.layoutSearch.goodUserView.setupDataBigSize(it.goodUserId)
                mBinding.layoutSearch.tvUid.gone()
                mBinding.layoutSearch.goodUserView.visible()
            } else {
                mBinding.layoutSearch.tvUid.visible()
                mBinding.layoutSearch.goodUserView.gone()
                mBinding.layoutSearch.tvUid.text = "ID：" + it.userId
            }
            if (it.avatarUrl?.isNotEmpty() == true) {
                mBinding.layoutSearch.headViewLayer.loadAvatar(
                    it.avatarUrl,
                    it.avatarStrokeIconUrl
                )
            } else {
                // With no avatar URL, a default image is picked from the user's sex; the stroke
                // icon is applied in both branches.
                var res = DefaultAvatar.forSex(
                    it.sex
                )
                mBinding.layoutSearch.headViewLayer.loadAvatarRes(res, it.avatarStrokeIconUrl)
            }
            val roomType = it.roomType
            // Each known room type sets its own badge background and yields a label. Any other
            // type, including "GLODSEVENANGEL", yields "" and leaves the background as it was.
            val liveIcon = when (roomType) {
                "SING", "NINESING" -> {
                    mBinding.layoutSearch.containerRoomType.setBackgroundResource(R.drawable.shape_gradient_4bb3ff_316edc_round_9)
                    "k歌中"
                }
                "HALL" -> {
                    mBinding.layoutSearch.containerRoomType.setBackgroundResource(R.drawable.shape_gradient_fc6ef4_c74dfa_round_9)
                    "相亲中"
                }
                "SEVENFRIEND" -> {
                    mBinding.layoutSearch.containerRoomType.setBackgroundResource(R.drawable.shape_gradient_fd6ecb_f94681_round_9)
                    "交友中"
                }
                "EXCLUSIVE" -> {
                    mBinding.layoutSearch.containerRoomType.setBackgroundResource(R.drawable.shape_gradient_feda62_fc50ad_round_9)
                    "专属中"
                }
                "TRAIN" -> {
                    mBinding.layoutSearch.containerRoomType.setBackgroundResource(R.drawable.shape_gradient_38a3fc_2cd3fd_round_9)
                    "培训中"
                }
                "SEVENANGEL", "NINEANGEL" -> {
                    mBinding.layoutSearch.containerRoomType.setBackgroundResource(R.drawable.shape_gradient_fece8e_fd8328_round_9)
                    "天使中"
                }
                else ->  ""
            }
            mBinding.layoutSearch.tvRoomType.text = liveIcon
            // The badge shows only when the user is LIVING and the type produced a label. For
            // example, a LIVING user in "GLODSEVENANGEL" gets "", so the badge is hidden and the
            // living icon cleared.
            if (it.livingStatus == "LIVING") {
                if (liveIcon.isEmpty()) {
                    mBinding.layoutSearch.containerRoomType.gone()
                    // Resource 0 clears the image, so a living animation from an earlier result
                    // isn't left behind.
                    mBinding.layoutSearch.ivLiving.setImageResource(0)
                } else {
                    mBinding.layoutSearch.containerRoomType.visible()
                    // Glide loads the drawable so it can play as an animation, which a plain
                    // setImageResource would not.
                    Glide.with(this).load(R.drawable.living_white).into(mBinding.layoutSearch.ivLiving)
                }
            } else {
                mBinding.layoutSearch.containerRoomType.gone()
                mBinding.layoutSearch.ivLiving.setImageResource(0)
            }
        }
    }

    /**
     * Searches for the id typed into the search box.
     */
    private fun searchById() {
        val searchId = mBinding.etSearch.asString()
        // An empty ID shows a hint toast and skips the request, leaving the keyboard open.
        if (searchId.isNullOrEmpty()) {
            ToastUtils.show(getString(R.string.text_input_search_id))
            return
        }
        // The reply arrives in searchUserLiveData, which fills or hides the result card.
        KeyboardUtil.hideKeyboard(this)
        mViewModel.searchUser(searchId)
    }

    /**
     * Requests entering the selected room, if there is one.
     */
    private fun requestEnterRoom(price: String) {
        // A no-op while no room detail has arrived. Otherwise it sends the current user's ID, the
        // given price string and the selected room's name.
        selectedRoom?.let {
            mViewModel.guestApplyJoinRoomRequest(
                UserSession.getUserId(),
                price, it.roomName
            )
        }
    }

    private fun showExclusiveRoomDialog() {
        val dialogBuilder = AlertDialog.Builder(this)
        dialogBuilder.setContentView(R.layout.dialog_exclusive_room_enter_tip)
        dialogBuilder.setOnClickListener(R.id.tvOk) { view, alertDialog ->
            alertDialog.dismiss()
            // Mode "2" sends the entry request at once with price "2". Any other mode first
            // fetches the rose balance, and the roseBalanceLiveData observer then decides.
            if (UserSession.getExclusiveRoomMode() == "2") {
                requestEnterRoom("2")
            } else {
                // selectedRoom is set in the room-detail observer before this dialog is opened, so
                // it is present when the button is pressed.
                mViewModel.getRoseBalance(selectedRoom!!.roomId)
            }
        }
        val dialog = dialogBuilder.create()
        val tips = dialog.getView(R.id.tvPayContent) as TextView
        // The tip text and colour follow the same mode check as the button handler, so the shown
        // text matches what pressing OK will do.
        if (UserSession.getExclusiveRoomMode() == "2") {
            tips.text = "免费相亲"
            tips.setTextColor(resources.getColor(R.color.color_333333))
        } else {
            tips.text = "上麦后消耗20玫瑰/分钟"
            tips.setTextColor(resources.getColor(R.color.color_999999))
        }
        dialog.show()
    }

    private fun showTrainApplyDialog() {
        val dialogBuilder = AlertDialog.Builder(this)
        dialogBuilder.setContentView(R.layout.dialog_train_apply_enter_room)
        dialogBuilder.setOnClickListener(R.id.tvOk) { v, dialog ->
            requestEnterRoom("404")
            dialog.dismiss()
        }
        val dialog = dialogBuilder.create()
        dialog.show()
    }

    fun setupExtra() {}
}
