/*
 * A bottom dialog where a live room host configures and launches a PK round: a single PK, a
 * red-versus-blue group PK, or a guest auction. initData reads the room name and type from
 * arguments, requests setup data and builds three tabs; each tab sets pkType and switches which
 * page is shown. The setup data rebuilds the duration button rows and the group avatar piles. The
 * member and relation pickers send their choices back through LiveEventBus into the shared
 * selection fields. The start buttons check those fields, build a StartPkRequestBean and call
 * startPk, and the dialog closes when pkStarted emits.
 */
package com.pelviza.live.blinddate.page.dialog.pk

import android.content.Context
import android.os.Bundle
import android.text.Editable
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.ViewGroup
import android.view.animation.AccelerateInterpolator
import android.view.animation.DecelerateInterpolator
import android.widget.EditText
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.lifecycle.ViewModelProvider
import com.pelviza.live.blinddate.base.dialog.CommonDialogFragment
import com.pelviza.live.blinddate.databinding.DialogTeamPkSettingBinding
import com.pelviza.live.blinddate.entity.AvatarPileBean
import com.pelviza.live.blinddate.entity.StartPkRequestBean
import com.pelviza.live.blinddate.entity.live.PKMemberItem
import com.pelviza.live.blinddate.entity.live.PKSetDataBean
import com.pelviza.live.blinddate.page.live.viewModel.ViewModelLiveBase
import com.pelviza.live.lib.common.widget.magicindicator.buildins.commonnavigator.CommonNavigator
import com.pelviza.live.lib.common.widget.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator
import com.pelviza.live.lib.common.widget.magicindicator.buildins.commonnavigator.titles.CustomPagerTitleView
import com.mengda.meihao.R
import com.pelviza.live.lib.common.widget.magicindicator.buildins.UIUtil as DensityUtils
import unnamed.EditTextUtils
import com.pelviza.live.lib.common.widget.magicindicator.buildins.commonnavigator.abs.IPagerIndicator
import com.pelviza.live.lib.common.widget.magicindicator.buildins.commonnavigator.abs.IPagerTitleView
import com.pelviza.live.lib.common.widget.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter as IndicatorAdapter
import com.blankj.utilcode.util.KeyboardUtils
import com.jeremyliao.liveeventbus.LiveEventBus
import unnamed.LogUtils as Logger
import unnamed.ResourceFormatter
import unnamed.ScreenUtils
import unnamed.ToastUtils as ToastUtil
import unnamed.click
import unnamed.hide
import unnamed.invisible
import unnamed.show

/**
 * Holds the host's picks in mutable fields. The picker dialogs and setup data write them, and the
 * start handlers read them, so nothing is sent until one of the start buttons is pressed.
 */
class TeamPKSettingDialog :
    CommonDialogFragment<DialogTeamPkSettingBinding, ViewModelLiveBase>() {

    /**
     * Auction length in days; 0 means none chosen, and the auction start button refuses to send
     * while it is 0.
     */
    private var selectedAuctionDuration = 0
    /**
     * PK length in minutes; 0 blocks both PK start paths, so a row with no preset times needs a
     * typed value first.
     */
    private var selectedPkTime = 0

    /**
     * Relation names from the setup data, passed to SelectAuctionRelationDialog; it is refilled in
     * place on each pkSetData emission.
     */
    private var relationList = ArrayList<String>()

    /**
     * Tab titles and the rule texts below them are filled in the same order in initData, so tab
     * index i shows pkRules[i].
     */
    private val pkTitles = arrayListOf<String>()
    private val pkRules = arrayListOf<String>()
    private var roomName = ""
    private var roomType = ""
    private val pkTimeOptions = arrayListOf<Int>()

    /**
     * Current member picks across the red, blue or auction picker, handed to
     * SelectAngelMultiPKMemberDialog so it opens with them; callers clear it before refilling
     * through updateGroupAvatars.
     */
    private var selectedMembers = arrayListOf<PKMemberItem>()

    /**
     * Pile entries behind the red and blue avatar views; the group start path reads user ids only
     * from entries whose item is non-null.
     */
    private var redMembers = arrayListOf<AvatarPileBean>()
    private var blueMembers = arrayListOf<AvatarPileBean>()

    /**
     * Sent as the request's type and used to pick the start path; the tab click handler sets it to
     * "SINGLE", "GROUP" or "AUCTION".
     */
    private var pkType = "SINGLE"

    /**
     * Set by the auction guest event; empty means no guest, and the auction start button refuses
     * to send.
     */
    private var selectedUserId = ""
    private var auctionRelation = ""

    private val auctionTimeOptions = arrayListOf<Int>()

    /**
     * Starting rose price, kept within minPrice..maxPrice by the price field's watcher and written
     * into that field when setup data arrives.
     */
    private var auctionPrice: Int = 10
    private val maxPrice: Int = 99999
    private val minPrice: Int = 1

    override fun initListeners() {
        binding?.apply {
            containerAuctionRelation.click {
                SelectAuctionRelationDialog.create(relationList).show(childFragmentManager)
            }
            // Keeps the typed price within 1..99999. Empty text leaves auctionPrice unchanged, and
            // text with non-digits is ignored. For example, "100000" is replaced by 99999 with a
            // toast, "0" by 1, and "12345678901" overflows Int, parses as null, falls back to
            // Int.MAX_VALUE and is clamped to 99999.
            etAuctionPrice.addTextChangedListener(object : ResourceFormatter.TextWatcherAdapter() {
                override fun afterTextChanged(s: Editable?) {
                    if (!s.isNullOrEmpty() && s.length > 0) {
                        val value = s.toString()
                        if (TextUtils.isDigitsOnly(value)) {
                            val intValue = value.toIntOrNull() ?: Int.MAX_VALUE
                            if (intValue > maxPrice) {
                                auctionPrice = maxPrice
                                EditTextUtils.setText(etAuctionPrice, maxPrice.toString())
                                ToastUtil.show("玫瑰底价超过最大阈值，已自动调整为最大值")
                            } else if(intValue < minPrice){
                                auctionPrice = minPrice
                                EditTextUtils.setText(etAuctionPrice, minPrice.toString())
                                ToastUtil.show("玫瑰底价最少为1玫瑰")
                            } else {
                                auctionPrice = intValue
                            }
                        }
                    }
                }
            })
            // Group mode needs a duration and at least one real member on each side. Single mode
            // sends only the duration, type and room name. No request is sent in auction mode
            // here.
            ivStartPk.click {
                if (pkType == "GROUP") {
                    if (selectedPkTime == 0) return@click
                    // Placeholder pile entries carry a null item and are dropped here. A blue pile
                    // holding only the placeholder yields an empty id list and triggers the
                    // warning below.
                    val blueSelectedItems = blueMembers
                        .filter { it.item != null && it.item!!.pkUserGroup == "BLUEGROUP" }
                    val blueUserIds = blueSelectedItems.map { it.item!!.userId }
                    val redSelectedItems = redMembers
                        .filter { it.item != null && it.item!!.pkUserGroup == "REDGROUP" }
                    val redUserIds = redSelectedItems.map { it.item!!.userId }
                    if (blueUserIds.isEmpty() || redUserIds.isEmpty()) {
                        ToastUtil.showWarning("红方和蓝方都至少包含一个成员")
                        return@click
                    }

                    val params = StartPkRequestBean(
                        blueUserIds,
                        selectedPkTime.toString(),
                        pkType,
                        redUserIds,
                        roomName
                    )
                    viewModel!!.startPk(params)
                } else if (pkType == "SINGLE") {
                    if (selectedPkTime == 0) return@click
                    val params =
                        StartPkRequestBean(null, selectedPkTime.toString(), pkType, null, roomName)
                    viewModel!!.startPk(params)
                }
            }

            // Checks relation, then duration, then guest, in that order, and shows a toast for the
            // first one missing. The auction request carries the guest id as a one-element list,
            // plus the relation and price, with the duration in days as its time.
            tvStartAuction.click {
                Logger.d(
                    tag,
                    "relation=$auctionRelation mAuctionPrice=$auctionPrice duration=$selectedAuctionDuration member=$selectedUserId  mPKType=$pkType"
                )
                // Hides the keyboard first so a price still being edited is committed by the
                // watcher before the values are read.
                KeyboardUtils.hideSoftInput(requireActivity())
                if (auctionRelation.isEmpty()) {
                    ToastUtil.show("请选择拍卖关系")
                    return@click
                }
                if (selectedAuctionDuration == 0) {
                    ToastUtil.show("请选择拍卖时效")
                    return@click
                }
                if (selectedUserId.isEmpty()) {
                    ToastUtil.show("请选择拍卖嘉宾")
                    return@click
                }
                val params = StartPkRequestBean(
                    null,
                    selectedAuctionDuration.toString(),
                    pkType,
                    null,
                    roomName,
                    arrayListOf(selectedUserId),
                    auctionRelation,
                    auctionPrice.toString()
                )
                viewModel!!.startPk(params)
            }

            // Red, blue and auction pickers share one dialog type and differ only in the group
            // tag, which the member-list event later uses to split the results.
            pileViewRed.click {
                SelectAngelMultiPKMemberDialog.create(
                    roomName,
                    "REDGROUP",
                    selectedMembers,
                    roomType
                ).show(childFragmentManager)
            }
            pileViewBlue.click {
                SelectAngelMultiPKMemberDialog.create(
                    roomName,
                    "BLUEGROUP",
                    selectedMembers,
                    roomType
                ).show(childFragmentManager)
            }

            containerAuctionUser.click {
                SelectAngelMultiPKMemberDialog.create(
                    roomName,
                    "AUCTION",
                    selectedMembers,
                    roomType
                ).show(childFragmentManager)
            }
        }
    }


    override fun observeData() {
        viewModel?.apply {
            // Relation picked in SelectAuctionRelationDialog; an empty string clears the choice
            // and hides the label, which makes the auction start fail its first check.
            LiveEventBus.get<Any>("key_bus_select_auction_relation_member")
                .observe(this@TeamPKSettingDialog) { relation ->
                    relation as String
                    auctionRelation = relation
                    binding.apply {
                        tvAuctionRelation.text = relation
                        if (relation.isNotEmpty()) {
                            tvAuctionRelation.show()
                        } else {
                            tvAuctionRelation.hide()
                        }
                    }
                }
            // A successful start closes the dialog; the emitted bean is not used.
            pkStarted.observe(this@TeamPKSettingDialog) { bean ->
                dismiss()
            }

            // Setup data rebuilds everything from scratch: relation list, both duration rows, the
            // price field (rewritten with the current auctionPrice, 10 by default) and the group
            // piles.
            pkSetData.observe(this@TeamPKSettingDialog) { data ->
                relationList.clear()
                relationList.addAll(data.relationList)
                setupPkTimes(data)
                setupAuctionTimes(data)

                EditTextUtils.setText(
                    binding.etAuctionPrice,
                    auctionPrice.toString()
                )
                val redGroup = data.redGroup
                val blueGroup = data.blueGroup

                // Cleared before both groups are re-added, because updateGroupAvatars only appends
                // to selectedMembers.
                selectedMembers.clear()
                // An empty red group leaves the red pile as it was. An empty blue group gets one
                // placeholder entry with a null item, which the group start path ignores.
                if (redGroup.isNotEmpty()) {
                    updateGroupAvatars(redGroup, "REDGROUP")
                }

                if (blueGroup.isEmpty()) {
                    binding.pileViewBlue.setEditAvatars(arrayListOf(AvatarPileBean("BLUEGROUP",null,1))   )
                } else {
                    updateGroupAvatars(blueGroup, "BLUEGROUP")
                }
            }
            // Members chosen in the group picker come back as one list and are split by
            // pkUserGroup. Both piles are always rewritten, so a side with no picks ends with an
            // empty pile.
            LiveEventBus.get<Any>("key_bus_select_pk_member_list")
                .observe(this@TeamPKSettingDialog) { data ->
                    data as ArrayList<PKMemberItem>
                    val redSelectList = data.filter { it.pkUserGroup == "REDGROUP" }
                    val blueSelectList = data.filter { it.pkUserGroup == "BLUEGROUP" }

                    selectedMembers.clear()
                    Logger.d(
                        tag,
                        "redSelectList:${redSelectList.size} blueSelectList:${blueSelectList.size}"
                    )
                    updateGroupAvatars(redSelectList, "REDGROUP")

                    updateGroupAvatars(blueSelectList, "BLUEGROUP")
                }
        }
        // Guest picked for the auction. A null item or an empty userId clears selectedUserId,
        // which blocks the auction start. A guest without an avatar URL gets the default image set
        // on a hidden head view.
        LiveEventBus.get<Any>("KEY_BUS_select_auction_guest")
            .observe(this@TeamPKSettingDialog) { item ->
                item as PKMemberItem?
                selectedMembers.clear()
                if (item != null && item.userId.isNotEmpty()) {
                    selectedMembers.add(item)
                    selectedUserId = item.userId
                    binding.apply {
                        tvNickName.text = item.nickName
                        if (item.avatarUrl.isNotEmpty()) {
                            headView.setHeadUrl(item.avatarUrl)
                            headView.show()
                        }else{
                            headView.setHeadUrl(R.drawable.avatar_default)
                            headView.hide()
                        }
                    }
                } else {
                    selectedUserId = ""
                    binding.apply {
                        tvNickName.text = ""
                        headView.setHeadUrl(R.drawable.avatar_circle_translate)
                    }
                }
            }
    }

    /**
     * Fills the PK duration row with one button per preset value in minutes, then the custom
     * input. The first preset is preselected and becomes selectedPkTime. For times [5, 10, 100]
     * the buttons read 5分钟, 10分钟 and 无限时间 (any value above 99), with 5 selected.
     */
    private fun setupPkTimes(data: PKSetDataBean) {
        val times = data.times
        binding.containerPkTime.apply {
            removeAllViews()
        }
        pkTimeOptions.clear()
        if (times.isNotEmpty()) {
            pkTimeOptions.addAll(times)
        }
        // -1 marks the custom input entry
        pkTimeOptions.add(-1)
        pkTimeOptions.forEachIndexed { index, item ->
            val timeValue = item
            if (timeValue == -1) {
                val inputView = layoutInflater.inflate(
                    R.layout.item_select_pk_time_input,
                    binding.containerPkTime,
                    false
                )
                val  etInput: EditText = inputView.findViewById(R.id.etInput)
                etInput.hint = "自定义"
                binding.containerPkTime.addView(inputView)
                etInput.addTextChangedListener(object : ResourceFormatter.TextWatcherAdapter() {
                    override fun afterTextChanged(s: Editable?) {
                        // Typing a value clears every button's selection and selects the input.
                        // Erasing the text changes nothing, so the last typed value stays
                        // selected.
                        if (!s.isNullOrEmpty() && s.length > 0) {
                            val childCount = binding.containerPkTime.childCount
                            for (i in 0 until childCount) {
                                val btn = binding.containerPkTime.getChildAt(i)
                                btn.isSelected = false
                            }
                            // Text that does not parse (too long or not numeric) falls back to
                            // Int.MAX_VALUE and is clamped like any large value. For example,
                            // "150" becomes 99 and "0" becomes 1. setText re-runs this watcher,
                            // but the clamped value is in range, so the second pass only confirms
                            // it.
                            val parseInt = s.toString().toIntOrNull() ?: Int.MAX_VALUE
                            if (parseInt <= 0) {
                                ToastUtil.show("时间必须大于0")
                                val limit: String = 1.toString()
                                etInput.setText(limit)
                                etInput.setSelection(limit.length)
                                selectedPkTime = 1
                            } else if (parseInt > 99) {
                                ToastUtil.show("时间必须小于99分钟")
                                val limit: String = 99.toString()
                                etInput.setText(limit)
                                etInput.setSelection(limit.length)
                                selectedPkTime = 99
                            } else {
                                selectedPkTime = parseInt
                            }
                            inputView.isSelected = true
                        }
                    }
                })
            } else {
                val btn = layoutInflater.inflate(
                    R.layout.item_select_pk_time,
                    binding.containerPkTime,
                    false
                )
                val textView = btn.findViewById<TextView>(R.id.tvTime)
                // Values above 99 are still sent as is; only the label differs.
                if(timeValue>99){
                    textView.text  = "无限时间"
                }else{
                    textView.text  = String.format("%s分钟", timeValue)
                }
                binding.containerPkTime.addView(btn)
                if (index == 0) {
                    btn.isSelected = true
                    selectedPkTime = timeValue
                } else {
                    btn.isSelected = false
                }
                // A preset click deselects every child, drops focus from any direct child that is
                // itself an EditText, and selects this button. The text left in the custom input
                // stays but no longer counts.
                btn.click {
                    KeyboardUtils.hideSoftInput(requireActivity())
                    val childCount = binding.containerPkTime.childCount
                    for (i in 0 until childCount) {
                        val btn = binding.containerPkTime.getChildAt(i)
                        if (btn is EditText) {
                            btn.clearFocus()
                        }
                        btn.isSelected = false
                    }
                    btn.isSelected = true
                    selectedPkTime = timeValue
                }
            }


        }
    }

    /**
     * Same structure as setupPkTimes for the auction row, with values in days. The custom input is
     * clamped to 1..30, and the first preset is preselected as selectedAuctionDuration.
     */
    private fun setupAuctionTimes(data: PKSetDataBean) {
        val times = data.auctionTimes
        binding.containerAuctionDuration.apply {
            removeAllViews()
        }
        auctionTimeOptions.clear()
        if (times.isNotEmpty()) {
            auctionTimeOptions.addAll(times)
        }

        // -1 marks the custom input entry
        auctionTimeOptions.add(-1)
        auctionTimeOptions.forEachIndexed { index, item ->
            val timeValue = item.toInt()
            if (timeValue == -1) {
                val inputView = layoutInflater.inflate(
                    R.layout.item_select_pk_auction_time_input,
                    binding.containerAuctionDuration,
                    false
                )
                val etInput: EditText = inputView.findViewById(R.id.etInput)
                etInput.hint = "自定义"
                binding.containerAuctionDuration.addView(inputView)
                etInput.addTextChangedListener(object : ResourceFormatter.TextWatcherAdapter() {
                    override fun afterTextChanged(s: Editable?) {
                        val value = s.toString()
                        if (!s.isNullOrEmpty() && s.length > 0) {
                            val childCount = binding.containerAuctionDuration.childCount
                            for (i in 0 until childCount) {
                                val btn = binding.containerAuctionDuration.getChildAt(i)
                                btn.isSelected = false
                            }
                            // Unparseable text becomes Int.MAX_VALUE and lands in the upper clamp.
                            // For example, "45" becomes 30 with a toast, and "0" becomes 1.
                            val parseInt = value.toIntOrNull() ?: Int.MAX_VALUE
                            if (parseInt <= 0) {
                                ToastUtil.show("时间必须大于0")
                                value.apply {
                                    val limit: String = 1.toString()
                                    etInput.setText(limit)
                                    etInput.setSelection(limit.length)
                                    selectedAuctionDuration =1
                                }
                            } else if (parseInt > 30) {
                                ToastUtil.show("时间最长为30天")
                                value.apply {
                                    val limit: String = 30.toString()
                                    etInput.setText(limit)
                                    etInput.setSelection(limit.length)
                                    selectedAuctionDuration =30
                                }
                            }else{
                                selectedAuctionDuration = parseInt
                            }
                            inputView.isSelected = true
                        }
                    }
                })
            } else {
                val btn = layoutInflater.inflate(
                    R.layout.item_select_pk_auction_time,
                    binding.containerAuctionDuration,
                    false
                )
                val textView = btn.findViewById<TextView>(R.id.tvTime)
                // Every preset is labelled in days, with no special label for large values.
                textView.text = String.format("%s天", timeValue)
                binding.containerAuctionDuration.addView(btn)
                if (index == 0) {
                    btn.isSelected = true
                    selectedAuctionDuration = timeValue
                } else {
                    btn.isSelected = false
                }
                btn.click {
                    KeyboardUtils.hideSoftInput(requireActivity())
                    val childCount = binding.containerAuctionDuration.childCount
                    for (i in 0 until childCount) {
                        val btn = binding.containerAuctionDuration.getChildAt(i)
                        if (btn is EditText) {
                            btn.clearFocus()
                        }
                        btn.isSelected = false
                    }
                    btn.isSelected = true
                    selectedAuctionDuration = timeValue
                }
            }
        }
    }

    /**
     * Replaces one side's pile with the given members. Each member is marked customSelect and
     * wrapped with flag 0, and is also appended to selectedMembers without clearing it first, so
     * callers clear selectedMembers before updating both sides. An empty list leaves that pile
     * empty. A group tag other than BLUEGROUP or REDGROUP does nothing.
     */
    private fun updateGroupAvatars(selectList: List<PKMemberItem>, group: String) {
        if (group == "BLUEGROUP") {
            blueMembers.clear()
            if (selectList.isNotEmpty()) {
                for ((index, item) in selectList.withIndex()) {
                    item.customSelect = true
                    blueMembers.add(AvatarPileBean("BLUEGROUP", item, 0))
                    selectedMembers.add(item)
                }
            }
            binding.pileViewBlue.setEditAvatars(blueMembers)
        } else if (group == "REDGROUP") {
            redMembers.clear()
            if (selectList.isNotEmpty()) {
                for ((index, item) in selectList.withIndex()) {
                    item.customSelect = true
                    selectedMembers.add(item)
                    redMembers.add(AvatarPileBean("REDGROUP", item, 0))
                }
            }
            binding.pileViewRed.setEditAvatars(redMembers)
        }
    }


    override fun createBinding(inflater: LayoutInflater, parent: ViewGroup?): DialogTeamPkSettingBinding {
        return DialogTeamPkSettingBinding.inflate(inflater)
    }

    override fun createViewModel(): ViewModelLiveBase? {
        return ViewModelProvider(this).get(ViewModelLiveBase::class.java)
    }

    override fun onRestoreState(savedInstanceState: Bundle?) {}
    override fun isCanceledOnOutsideTouch(): Boolean  = false

    override fun initView() {
        setBottomAnimation()
    }



    override fun initData() {
        // Fixes the dialog height at 500dp. The titles and rules are added in the same order as
        // the tab indexes handled in initTabNavigator.
        setDialogHeight(ScreenUtils.dp(500f).toInt())
        pkTitles.add(getString(R.string.text_title_sing_pk))
        pkTitles.add(getString(R.string.text_title_multi_pk))
        pkTitles.add(getString(R.string.text_title_auction_pk))
        pkRules.add(getString(R.string.pk_setting_rule_single))
        pkRules.add(getString(R.string.pk_setting_rule_multi))
        pkRules.add(getString(R.string.pk_setting_rule_auction))
        // Missing arguments, or an empty room name or type, close the dialog before any request or
        // tab setup. This is why newInstance must be used to create it.
        val bundle = arguments ?: run {
            dismiss()
            return
        }
        roomName = bundle.getString("key_live_Room_name", "")
        roomType = bundle.getString("key_live_room_type", "")
        if (roomName.isEmpty() || roomType.isEmpty()) {
            dismiss()
            return
        }
        // Setup data is requested only after the room name is known, and tabs are built once per
        // initData call.
        binding?.apply {
            viewModel?.getPKSetData(roomName)
            initTabNavigator()
        }
    }

    companion object Factory {
        /**
         * Stores the room name and type under the same keys initData reads. The keys must match
         * exactly, including the capital R in the name key.
         */
        fun newInstance(
            roomName: String,
            liveRoomType: String
        ): TeamPKSettingDialog {
            val dialog = TeamPKSettingDialog()
            dialog.arguments = Bundle().apply {
                putString("key_live_Room_name", roomName)
                putString("key_live_room_type", liveRoomType)
            }
            return dialog
        }
    }

    /**
     * Builds a three-tab strip with equal-width titles from pkTitles and a white 27dp by 2dp
     * underline with rounded ends. Switching tabs updates pkType and the visible page.
     */
    private fun initTabNavigator() {
        val navigator = CommonNavigator(mContext)
        navigator.setAdapter(object : IndicatorAdapter() {

            override fun getCount(): Int {
                return pkTitles.size
            }

            override fun getTitleWeight(context: Context?, index: Int): Float {
                return 1.0f
            }

            override fun getIndicator(context: Context): IPagerIndicator? {
                val indicator = LinePagerIndicator(context)
                indicator.mode = 2
                indicator.lineHeight = DensityUtils.dip2px(context, 2.0).toFloat()
                indicator.lineWidth = DensityUtils.dip2px(context, 27.0).toFloat()
                indicator.roundRadius = DensityUtils.dip2px(context, 2.0).toFloat()
                indicator.startInterpolator = AccelerateInterpolator()
                indicator.endInterpolator = DecelerateInterpolator(2.0f)
                indicator.setColors(ContextCompat.getColor(mContext, R.color.white))
                return indicator
            }

            override fun getTitleView(context: Context?, index: Int): IPagerTitleView {
                val titleView = CustomPagerTitleView(context)
                titleView.text = pkTitles[index]
                titleView.normalColor = ContextCompat.getColor(mContext, R.color.alpha60_white)
                titleView.selectedColor = ContextCompat.getColor(mContext, R.color.white)
                titleView.setSelectedTextSize(15f)
                titleView.setNormalTextSize(14f)
                titleView.setSelectedBold(true)
                titleView.setNormalBold(false)
                // Tab clicks drive the navigator by hand: they mark the index selected, redraw it,
                // and swap in the matching rule text when one exists.
                titleView.click{
                    navigator.onPageSelected(index)
                    navigator.notifyDataSetChanged()
                    if (index < pkRules.size) {
                        binding.tvPkDesc.text = pkRules[index]
                    }

                    // Index 1 is the group PK, 0 the single PK and 2 the auction, matching the
                    // order of pkTitles. The single tab keeps the member area's space but makes it
                    // invisible. The group and auction tabs clear selectedMembers so the next
                    // picker opens empty.
                    if (index == 1) {
                        selectedMembers.clear()
                        binding.containerPKPage.show()
                        binding.containerAuctionPage.hide()
                        pkType = "GROUP"
                        binding.textPkMemberTitle.show()
                        binding.containerMembers.show()
                    } else if (index == 0) {
                        binding.containerPKPage.show()
                        binding.containerAuctionPage.hide()
                        pkType = "SINGLE"
                        binding.textPkMemberTitle.invisible()
                        binding.containerMembers.invisible()
                    } else if (index == 2) {
                        selectedMembers.clear()
                        pkType = "AUCTION"
                        binding.containerPKPage.hide()
                        binding.containerAuctionPage.show()
                    }
                }
                return titleView
            }

        })
        binding.indicatorView.setNavigator(navigator)
    }



}
