/*
 * Shows one group's detail page: it loads the group by id through the view model and renders name,
 * id, description and cover. For owners and admins it also shows a short member grid and a manage
 * button; other users who are not members get a join button. initData reads the group id and
 * starts the first load, and observeViewModel sends view-model results and an event-bus key to
 * handlers that mostly reload the detail. Editing the cover runs a permission request, the Matisse
 * picker (request code 997), compression, Base64 upload and then a save through editGroup. The
 * edit dialog, its headView and avatarUrl are shared between the manage click and that upload
 * callback.
 */
package com.pelviza.live.blinddate.page.imkit

import android.content.Intent
import android.widget.EditText
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.GridLayoutManager
import com.pelviza.live.blinddate.base.activity.CommonActivity
import com.pelviza.live.blinddate.databinding.ActivityGroupDetailBinding
import com.pelviza.live.blinddate.entity.message.EditGroupBean
import com.pelviza.live.blinddate.entity.message.GroupDetailBean
import com.pelviza.live.blinddate.entity.message.GroupMemberItem
import com.pelviza.live.blinddate.entity.upload.UploadFileBean
import com.pelviza.live.blinddate.page.imkit.adapter.GroupPartMemberAdapter
import com.pelviza.live.blinddate.page.imkit.viewModel.ViewModelMessage
import com.pelviza.live.blinddate.page.mine.UserHomeActivity
import com.pelviza.live.blinddate.widget.view.HeadView
import com.pelviza.live.lib.common.widget.dialog.AlertDialog
import com.mengda.meihao.R
import com.yqritc.recyclerviewflexibledivider.VerticalDividerItemDecoration
import unnamed.Base64Utils
import com.zhihu.matisse.internal.entity.CaptureStrategy
import unnamed.EditTextUtils
import unnamed.FileUploader
import unnamed.FileUtils
import unnamed.ImageCompressor
import com.zhihu.matisse.engine.impl.GlideEngine
import unnamed.ImageLoader
import com.jeremyliao.liveeventbus.LiveEventBus
import unnamed.LogUtils as Logger
import com.zhihu.matisse.Matisse
import com.zhihu.matisse.MimeType
import com.permissionx.guolindev.PermissionX
import unnamed.ScreenUtils
import com.gyf.immersionbar.ImmersionBar
import unnamed.ResourceFormatter as StringFormatter
import unnamed.ToastUtils
import unnamed.UserManager
import unnamed.clicks
import unnamed.hideView
import unnamed.showView
import java.io.File

class GroupDetailActivity :
    CommonActivity<ActivityGroupDetailBinding, ViewModelMessage>(ActivityGroupDetailBinding::inflate) {

    /**
     * Last loaded detail, null until the first load completes; the join handler reloads only when
     * it is set, and the invite tile and edit dialog read from it.
     */
    private var groupDetail: GroupDetailBean? = null

    /**
     * Backing list shared with mPartAdapter: at most three real members followed by the invite and
     * remove tiles, rebuilt only for owners and admins.
     */
    private val mDatas = ArrayList<GroupMemberItem>()

    /**
     * Created in initData; both initViews and onGroupDetailLoaded touch it, so it must be assigned
     * before either runs or the lateinit access throws.
     */
    private lateinit var mPartAdapter: GroupPartMemberAdapter

    /**
     * Filled from the "key_group_id" extra; an empty value makes initData finish the page before
     * anything loads.
     */
    private var groupId: String = ""

    /**
     * Cover URL sent on save: seeded from a loaded detail when non-empty, replaced by each
     * successful upload, and required to be non-empty by the save check.
     */
    private var avatarUrl: String = ""

    private var role: String = ""

    /**
     * HeadView of the currently open edit dialog, kept so the upload callback can show the new
     * cover in it.
     */
    private var headView: HeadView? = null

    private var dialog: AlertDialog? = null

    override fun createViewModel(): ViewModelMessage {
        return ViewModelProvider(this@GroupDetailActivity)[ViewModelMessage::class.java]
    }

    /**
     * Stops the spinner whenever a request finishes, whatever the flag value is.
     */
    private fun onRefreshFinished(isFinished: Boolean?) {
        if (mBinding.swipeRefresh.isRefreshing) {
            mBinding.swipeRefresh.isRefreshing = false
        }
    }

    /**
     * Any emission of the group list result closes the page; the list itself is ignored.
     */
    private fun onListChanged(responseBean: ArrayList<*>) {
        closePage()
    }

    /**
     * After a join result, reloads so the join button can hide, but only once a detail has already
     * been loaded.
     */
    private fun onGroupDetailChanged(responseBean: Boolean?) {
        if (null != groupDetail) {
            loadGroupDetail()
        }
    }

    /**
     * Renders a loaded detail: it stops the spinner, caches the bean and role, then decides
     * member-grid and button visibility from the role.
     */
    private fun onGroupDetailLoaded(responseBean: GroupDetailBean) {
        if (mBinding.swipeRefresh.isRefreshing) {
            mBinding.swipeRefresh.isRefreshing = false
        }
        this.groupDetail = responseBean
        this.role = responseBean.role
        // avatarUrl is only overwritten by a non-empty URL, so an empty cover keeps whatever value
        // was there before.
        if (responseBean.avatarUrl.isNotEmpty()) {
            ImageLoader.with(this@GroupDetailActivity)
                .load(responseBean.avatarUrl)
                .centerCrop()
                .into(mBinding.ivGroupCover)
            avatarUrl = responseBean.avatarUrl
        }
        mBinding.tvGroupName.text = responseBean.groupName
        mBinding.tvGroupId.text = StringFormatter.format("ID：%s", responseBean.groupId)
        mBinding.tvGroupDes.text = responseBean.description

        // Only owners and admins see the member section; everyone else gets it hidden and mDatas
        // left as is.
        if (role == "OWNER" || role == "ADMIN") {
            mBinding.containerMembers.showView()
            // Example: number "12" with femaleNumber "5" gives "（共12人，女生5人）"; an empty
            // femaleNumber gives "（共12人）".
            val tagPeople = if (responseBean.femaleNumber.isNotEmpty()) {
                StringFormatter.format("（共%s人，女生%s人）", responseBean.number, responseBean.femaleNumber)
            } else {
                StringFormatter.format("（共%s人）", responseBean.number)
            }
            mBinding.tvGroupMemberCount.text = tagPeople
            mPartAdapter.setGroupOwnerUserId(responseBean.groupLeaderUserId)
            // Cleared first so repeated loads do not pile up duplicate members or tiles.
            mDatas.clear()
            if (responseBean.members.isNotEmpty()) {
                // index <= 2 keeps indices 0, 1 and 2, so with eight members the list becomes
                // three members plus two tiles, filling exactly one row of the five-column grid.
                responseBean.members.forEachIndexed { index, item ->
                    if (index <= 2) {
                        mDatas.add(item)
                    }
                }
            }
            // Trailing tiles for inviting and removing members
            mDatas += GroupMemberItem(nickName = "邀请", customType = 1)
            mDatas += GroupMemberItem(nickName = "删除成员", customType = 2)
            mPartAdapter.notifyDataSetChanged()
        } else {
            mBinding.containerMembers.hideView()
        }

        // Owners and admins see manage instead of join; others see join only when isGroupMember is
        // not "1".
        if (responseBean.role == "OWNER" || responseBean.role == "ADMIN") {
            mBinding.tvJoin.hideView()
            mBinding.tvManage.showView()
        } else {
            mBinding.tvManage.hideView()
            if (responseBean.isGroupMember == "1") {
                mBinding.tvJoin.hideView()
            } else {
                mBinding.tvJoin.showView()
            }
        }
    }

    /**
     * Applies the edit result straight to the header, circle-cropping the cover, then reloads so
     * the displayed data comes from the server again.
     */
    private fun onGroupEdited(responseBean: EditGroupBean) {
        dialog?.dismiss()
        mBinding.tvGroupName.text = responseBean.groupName
        mBinding.tvGroupDes.text = responseBean.groupDescription
        ImageLoader.with(this@GroupDetailActivity)
            .load(responseBean.groupCoverUrl)
            .circleCrop()
            .into(mBinding.ivGroupCover)
        // Broadcasts the edited data on "key_edit_group_data" for any other observer of that key.
        LiveEventBus.get<EditGroupBean>("key_edit_group_data").post(responseBean)
        loadGroupDetail()
    }

    /**
     * The event carries a string, and only the value equal to the key itself triggers a reload.
     */
    private fun onGroupUpdateEvent(value: String) {
        if (value == "key_update_group_detail") {
            loadGroupDetail()
        }
    }

    private fun onRefresh() {
        loadGroupDetail()
    }

    /**
     * Dispatches on customType: 1 is the invite tile, 2 the remove tile, anything else a real
     * member.
     */
    private fun onMemberItemClick(position: Int) {
        mDatas[position].let {
            when (it.customType) {
                1 -> {
                    // Does nothing when no detail has been loaded yet, since the invite screen
                    // needs the group's name and avatar.
                    groupDetail?.let { group ->
                        InviteJoinGroupListActivity.launch(
                            this,
                            group.groupId, group.groupName,
                            group.avatarUrl
                        )
                    }
                }
                2 -> {
                    // Opens the member list with mode 2, unlike tvMore, which uses the default
                    // mode.
                    GroupMemberActivity.start(groupId, this@GroupDetailActivity, 2)
                }
                else -> {
                    // Tapping your own tile shows a toast instead of opening your profile.
                    if (it.userId == UserManager.getUserId()) {
                        ToastUtils.show("去看看别人吧")
                    } else {
                        UserHomeActivity.start(it.userId, this)
                    }
                }

            }
        }
    }

    /**
     * Setting isRefreshing does not fire the refresh listener, so the load has to be started
     * explicitly here.
     */
    private fun startRefreshing() {
        mBinding.swipeRefresh.isRefreshing = true
        loadGroupDetail()
    }

    override fun configImmersionBar(immersionBar: ImmersionBar): ImmersionBar {
        immersionBar.transparentStatusBar()
        immersionBar.statusBarColor(R.color.white)
        return immersionBar
    }

    fun shouldUseImmersive() = true

    /**
     * Each result stream feeds one handler; groupListResult closes the page and joinGroupResult
     * triggers a reload.
     */
    override fun observeViewModel() {
        viewModel.apply {
            requestFinished.observe(this@GroupDetailActivity, ::onRefreshFinished)
            groupDetailResult.observe(this@GroupDetailActivity, ::onGroupDetailLoaded)
            editGroupResult.observe(this@GroupDetailActivity, ::onGroupEdited)
            groupListResult.observe(this@GroupDetailActivity, ::onListChanged)
            joinGroupResult.observe(this@GroupDetailActivity, ::onGroupDetailChanged)
        }
        // Bound to this activity's lifecycle, so other screens can request a reload by posting
        // "key_update_group_detail".
        LiveEventBus.get<String>("key_update_group_detail").observe(this@GroupDetailActivity, ::onGroupUpdateEvent)
    }

    override fun initViews() {
        mBinding.swipeRefresh.setOnRefreshListener(::onRefresh)
        mBinding.tvMore.clicks {
            GroupMemberActivity.start(groupId, this@GroupDetailActivity)
        }
        // The join result comes back through joinGroupResult and leads to a reload.
        mBinding.tvJoin.clicks {
            viewModel.joinGroup(groupId)
        }
        mBinding.tvManage.clicks {
            // A new dialog is built on every click, and the field then points to the newest one.
            dialog = AlertDialog.Builder(this@GroupDetailActivity)
                .setContentView(R.layout.dialog_create_group)
                .setCancelable(false)
                .setFromBottom(true)
                .setFullWidth()
                .setText(R.id.textTitle, "编辑群资料")
                .setText(R.id.tvConfirm, "保存")
                .setOnClickListener(R.id.ivCancel) { _, dialog ->
                    dialog.dismiss()
                }
                .create()

            dialog!!.apply {
                val etGroupName = getView(R.id.etGroupName) as EditText
                val etGroupDes = getView(R.id.etGroupDes) as EditText
                // Stored in the field because the upload callback in onActivityResult updates it
                // after the picker returns.
                headView = getView(R.id.headCover) as HeadView
                headView!!.setOnClickListener {
                    requestMediaPermissions()
                }
                // Prefills from the loaded detail; if none is loaded yet, the fields stay empty.
                groupDetail?.apply {
                    EditTextUtils.setContent(etGroupName, groupName)
                    EditTextUtils.setContent(etGroupDes, description)
                    // Inside this apply, avatarUrl resolves to the bean's property, not the
                    // activity field.
                    if (avatarUrl.isNotEmpty()) {
                        headView!!.setHeadUrl(avatarUrl)
                    }
                }
                // Validates name, then description, then cover; the first missing value shows a
                // toast and stops the save.
                getView<android.view.View>(R.id.tvConfirm).clicks {
                    val groupNameValue = EditTextUtils.getContent(etGroupName)
                    val groupDesValue = EditTextUtils.getContent(etGroupDes)
                    if (groupNameValue.isEmpty()) {
                        ToastUtils.show("群组名称不能为空!")
                        return@clicks
                    }
                    if (groupDesValue.isEmpty()) {
                        ToastUtils.show("群介绍不能为空!")
                        return@clicks
                    }
                    if (avatarUrl.isEmpty()) {
                        ToastUtils.show("请上传群组头像")
                        return@clicks
                    }
                    // Sends the group id with the new values; the result arrives in onGroupEdited,
                    // which dismisses the dialog.
                    EditGroupBean(
                        groupId, groupNameValue,
                        avatarUrl, groupDesValue
                    ).let { bean ->
                        viewModel.editGroup(bean)
                    }
                }
                show()
            }
        }
        mPartAdapter.setOnItemClickListener(::onMemberItemClick)
    }

    /**
     * Requests storage and camera access, then opens the picker; if any permission is denied, only
     * a warning toast is shown.
     */
    private fun requestMediaPermissions() {
        PermissionX.init(this)
            .permissions(
                android.Manifest.permission.WRITE_EXTERNAL_STORAGE,
                android.Manifest.permission.READ_EXTERNAL_STORAGE,
                android.Manifest.permission.CAMERA
            )
            .explainReasonBeforeRequest()
            .onExplainRequestReason { scope, deniedList, beforeRequest ->
                if (beforeRequest) {
                    // Shown before the system prompt; the else branch explains after a denial.
                    scope.showRequestReasonDialog(deniedList, getString(R.string.permission_explain_reason_4), "确定", "取消")
                } else {
                    scope.showRequestReasonDialog(deniedList, "请在设置中开启以下权限", "确定", "取消")
                }
            }
            .onForwardToSettings { scope, deniedList ->
                scope.showForwardToSettingsDialog(deniedList, "你需要去设置中开启权限", "确定", "取消")
            }
            .request { allGranted, _, deniedList ->
                if (allGranted) {
                    // Allows one JPEG or PNG, or a camera capture through the
                    // "$packageName.FileProvider" authority; the result returns to
                    // onActivityResult with code 997.
                    Matisse.from(this@GroupDetailActivity)
                        .choose(setOf(MimeType.JPEG, MimeType.PNG))
                        .countable(true)
                        .maxSelectable(1)
                        .thumbnailScale(0.85f)
                        .showSingleMediaType(true)
                        .captureStrategy(CaptureStrategy(true, "$packageName.FileProvider"))
                        .capture(true)
                        .imageEngine(GlideEngine())
                        .theme(R.style.Matisse_Dracula)
                        .restrictOrientation(1)
                        .forResult(997)
                } else {
                    ToastUtils.showWarning("缺少必要权限!")
                }
            }
    }

    /**
     * Runs the first load and builds the member grid; the adapter is created here over mDatas.
     */
    override fun initData() {
        groupId = intent.getStringExtra("key_group_id").orEmpty()
        if (groupId.isEmpty()) {
            ToastUtils.show("参数异常!")
            finish()
            return
        }
        // Posted so the spinner and first load start after the layout is attached.
        mBinding.swipeRefresh.post(::startRefreshing)
        mBinding.recyclerView.apply {
            // Five columns match the three member tiles plus the two action tiles.
            layoutManager = GridLayoutManager(this.context, 5)
            mPartAdapter = GroupPartMemberAdapter(this.context, mDatas)
            adapter = mPartAdapter
            // A transparent 10dp divider only adds spacing between the tiles.
            addItemDecoration(
                VerticalDividerItemDecoration.Builder(this.context)
                    .color(
                        resources.getColor(
                            R.color.transparent
                        )
                    )
                    .size(ScreenUtils.dp2px(10).toInt()).build()
            )
        }
    }

    private fun loadGroupDetail() {
        viewModel.getGroupDetail(groupId)
    }

    /**
     * Handles only a successful picker result with code 997 and data; every other result is
     * ignored here.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (resultCode == RESULT_OK && data != null) {
            if (requestCode == 997) {
                val selected = Matisse.obtainPathResult(data)

                if (selected.isNotEmpty()) {
                    // Compresses the picked image, Base64-encodes it and uploads it; the new URL
                    // only changes avatarUrl, and the group is updated only when the dialog's save
                    // is tapped.
                    ImageCompressor.compress(this, selected, object : ImageCompressor.Callback() {
                        override fun onSuccess(file: File) {
                            Logger.debug(logTag, "图盘压缩成功 ${file.absolutePath}")
                            val basedPhoto = Base64Utils.encodeFile(file.absolutePath)
                            val images = arrayOf(UploadFileBean.Image(basedPhoto, FileUtils.getFileExtension(file)))
                            FileUploader.instance.uploadImages(
                                images,
                                success = { uploadFileResult ->
                                    Logger.debug(
                                        logTag,
                                        "图盘上传成功成功"
                                    )
                                    if (uploadFileResult.fileUrl.isNotEmpty()) {
                                        // Only the first returned URL is used; it also refreshes
                                        // the open dialog's cover if one exists.
                                        avatarUrl = uploadFileResult.fileUrl[0]
                                        headView?.setHeadUrl(avatarUrl)
                                    }
                                }
                            )
                        }

                        override fun onError(e: Throwable) {
                            // Compression failures surface only as a toast with the exception
                            // message.
                            ToastUtils.show("图片压缩出错 ${e.message}")
                        }
                    })
                }
            }
        }
    }
}
