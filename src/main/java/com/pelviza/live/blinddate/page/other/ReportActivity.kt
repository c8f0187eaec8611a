/*
 * Screen for filing a complaint against a user: the user picks one category, writes a description,
 * attaches up to three screenshots, then submits through ViewModelUser. Picked images pass through
 * a permission check, the Matisse picker, compression and encoding, then uploadAlbum; the returned
 * URLs go into fileUrls and become grid items in mDatas. mDatas is shared with the photo adapter
 * and may end with one "holder" item that serves as the add tile, so most list edits remove or
 * restore it around each change. LiveData observed in observeViewModel drives the category grid,
 * the photo grid and closing the page.
 */
package com.pelviza.live.blinddate.page.other

import android.Manifest
import android.annotation.SuppressLint
import android.app.Activity
import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.Editable
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.GridLayoutManager
import com.pelviza.live.blinddate.base.activity.CommonActivity
import com.pelviza.live.blinddate.base.toolbar.BarView
import com.pelviza.live.blinddate.databinding.ActivityReportBinding
import com.pelviza.live.blinddate.entity.other.ReportCateItem
import com.pelviza.live.blinddate.entity.upload.UploadFileBean
import com.pelviza.live.blinddate.page.mine.viewmodel.ViewModelUser
import com.pelviza.live.blinddate.widget.RecyclerGridDivider
import com.mengda.meihao.R
import java.io.File
import unnamed.ActivityNavigator
import io.reactivex.disposables.Disposable
import unnamed.EventBusManager
import unnamed.FileUtils as FileExtensions
import com.zhihu.matisse.internal.entity.CaptureStrategy
import unnamed.Base64Utils as PhotoEncoder
import unnamed.ImageCompressor
import com.zhihu.matisse.engine.impl.GlideEngine
import com.zhihu.matisse.MimeType
import com.permissionx.guolindev.PermissionX
import unnamed.PhotoItem
import unnamed.ImagePreviewHelper as PhotoPreviewHelper
import com.zhihu.matisse.Matisse
import unnamed.ResourceFormatter
import unnamed.ScreenUtils
import unnamed.ToastUtils
import unnamed.UserSession
import unnamed.click
import unnamed.text

class ReportActivity :
    CommonActivity<ActivityReportBinding, ViewModelUser>(ActivityReportBinding::inflate) {

    companion object {
        /**
         * Puts uid and timelineId into the bundle under the keys that initData reads back;
         * timelineId defaults to 0, which is also initData's fallback.
         */
        fun start(activity: Activity, uid: String, timelineId: Int = 0) {
            val params = Bundle()
            params.putString("key_user_id", uid)
            params.putInt("key_dynamic_report_timeline_id", timelineId)
            ActivityNavigator.start(activity, ReportActivity::class.java, params, 2)
        }
    }

    /**
     * Assigned in initPhotoList; mCateAdapter is assigned in initData, and initViews registers
     * listeners on both, so both must be set before initViews runs.
     */
    private lateinit var mPhotoAdapter: ReportPhotoAdapter
    private lateinit var mCateAdapter: ReportCateAdapter
    override fun createViewModel(): ViewModelUser =
        ViewModelProvider(this)[ViewModelUser::class.java]

    /**
     * Starts as the intent's user id and is overwritten with the target field's text on submit.
     */
    private var userId: String = ""
    /**
     * Empty means no category is selected yet, and submit refuses to go on.
     */
    private var cateId: String = ""
    /**
     * Backing list of the photo grid, passed by reference to ReportPhotoAdapter; a "holder" path
     * marks the add tile, kept last by ensureAddButton.
     */
    private val mDatas = ArrayList<PhotoItem>()
    private val mCateListData = ArrayList<ReportCateItem>()
    private var timelineId: Int = 0
    private var uploadDisposable: Disposable? = null
    private var reportDisposable: Disposable? = null
    /**
     * Server URLs of uploaded screenshots, sent to doReport; deleting a photo removes its path
     * from here.
     */
    private var fileUrls = ArrayList<String>()
    private val helper by lazy { PhotoPreviewHelper(this) }
    override fun configureToolbar(builder: BarView.Builder): BarView.Builder {
        builder.setTitle2(getString(R.string.page_title_report_feedback))
        return builder
    }

    override fun initViews() {
        mBinding.llWx.click {
            val clipboardManager = getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
            val helperWeChatNumber = UserSession.helperWeChatNumber
            val clipData: ClipData = ClipData.newPlainText(helperWeChatNumber, helperWeChatNumber)
            clipboardManager.setPrimaryClip(clipData)
            ToastUtils.show("客服微信已复制!")
        }
        // Single choice: every flag is cleared before the tapped one is set, so at most one
        // category is highlighted.
        mCateAdapter.setOnItemClickListener { index ->
            mCateListData.forEach {
                it.customSelect = false
            }
            mCateListData[index].customSelect = true
            cateId = mCateListData[index].cateId
            mCateAdapter.notifyDataSetChanged()
        }
        mBinding.etInput.addTextChangedListener(object : ResourceFormatter.TextWatcherAdapter() {
            override fun afterTextChanged(s: Editable?) {
                if (s != null) {
                    val text = s.toString().trim()
                    // Counts the trimmed text, so "  ab " shows "2/200".
                    mBinding.tvInputCount.text = ResourceFormatter.format("%s/200", text.length)
                }
            }
        })
        mPhotoAdapter.setOnItemChildClickListener { _, view, pos ->
            if (mDatas.isNotEmpty() && mDatas.size > pos) {
                val photoItem = mDatas[pos]
                val path = photoItem.path
                if (path == "holder") {
                    // 996 is the request code that onActivityResult matches to handle the picked
                    // images.
                    checkPermissionsAndPick(996)
                } else {
                    when (view.id) {
                        R.id.ivDel -> {
                            fileUrls.remove(photoItem.path)
                            mDatas.removeAt(pos)
                            mPhotoAdapter.notifyItemRemoved(pos)
                            // After a delete the grid holds fewer than three items, so the add
                            // tile comes back if it was missing.
                            ensureAddButton()
                        }

                        R.id.ivPhoto -> {
                            previewPhoto(pos)
                        }
                    }
                }
            }
        }
        mBinding.tvCommit.click {
            // Checks run in order: category, description, screenshots; only the first failing one
            // shows a toast.
            if (cateId.isEmpty()) {
                ToastUtils.show("请选择投诉类型")
                return@click
            }

            val content = mBinding.etInput.text()
            if (content.isEmpty()) {
                ToastUtils.show("投诉描述不能为空!")
                return@click
            }
            if (fileUrls.isEmpty()) {
                ToastUtils.show("请上传截图")
                return@click
            }
            // The id is read from the field at submit time, so an id typed by the user replaces an
            // empty intent id.
            userId = mBinding.etTarget.text()
            mViewModel.doReport(userId, cateId, content, fileUrls, timelineId)
        }
    }

    /**
     * Collects the real photo paths and passes the tapped position unchanged; this works because
     * the holder always sits last, e.g. [a, b, holder] tapped at 1 previews b at index 1 of [a,
     * b].
     */
    private fun previewPhoto(position: Int) {
        val photoList = mutableListOf<String>()
        // Loops to the adapter's item count while indexing mDatas, relying on the adapter being
        // built on that same list.
        for (i in 0..<mPhotoAdapter.itemCount) {
            val path = mDatas[i].path
            if (path != "holder") {
                photoList.add(path)
            }
        }
        helper.show(photoList, position)
    }

    override fun observeViewModel() {
        mViewModel.reportCateData.observe(this) {
            // The list is cleared first; the adapter is notified only when new items arrive.
            mCateListData.clear()
            val isNotEmpty = !it.isNullOrEmpty()
            if (isNotEmpty) {
                mCateListData.addAll(it)
                mCateAdapter.notifyDataSetChanged()
            }
        }
        mViewModel.albumUpload.observe(this) {
            // An upload that returns no URLs puts back the add tile that onActivityResult removed.
            if (it.fileUrl.isNotEmpty()) {
                fileUrls.addAll(it.fileUrl)
                appendUploadedPhotos(it.fileUrl)
            } else {
                ensureAddButton()
            }
        }
        mViewModel.reportSuccess.observe(this) {
            // Only a true value closes the page.
            if (it) {
                ToastUtils.show("举报成功")
                finishWithSuccess()
            }
        }
        // Any request error restores the add tile, so the user can pick again.
        mViewModel.requestError().observe(this) { ensureAddButton() }
    }

    private fun finishWithSuccess() {
        closePage(4)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // A cancelled picker or missing data returns before the holder is removed, leaving the
        // grid as it was.
        if (resultCode != Activity.RESULT_OK || data == null) return
        if (requestCode == 996) {
            // The holder is taken out before the new photos arrive. appendUploadedPhotos puts it
            // back after appending them; a failed compression or upload puts it back too.
            removeAddButton()
            val photos = Matisse.obtainPathResult(data)
            val fileMap = mutableMapOf<String, String>()
            val images = arrayListOf<UploadFileBean.Image>()
            // Counts every successful compression, duplicates included, so it can reach
            // photos.size even when fileMap holds fewer entries: picking 3 images of which 2 are
            // identical uploads 2.
            var compressedCount = 0
            // Each compressed file calls back separately. Files are keyed by their encoded
            // content, so identical images count once. The upload fires once every picked path
            // has been compressed.
            ImageCompressor.compress(this, photos, object : ImageCompressor.Callback() {
                override fun onSuccess(file: File) {
                    val basedPhoto = PhotoEncoder.encodeFile(file.absolutePath)
                    compressedCount++
                    if (!fileMap.containsKey(basedPhoto)) {
                        val fileExtension = FileExtensions.getFileExtension(file)
                        fileMap[basedPhoto] = fileExtension
                    }
                    if (compressedCount == photos.size) {
                        // mapValues is used only for its side effect of filling images, one entry
                        // per distinct encoded file.
                        fileMap.mapValues {
                            images.add(
                                UploadFileBean.Image(
                                    it.key,
                                    it.value
                                )
                            )
                        }
                        if (images.size == fileMap.size) {
                            mViewModel.uploadAlbum(images.toTypedArray())
                        }
                    }
                }

                override fun onError(e: Throwable) {
                    ToastUtils.show("图片压缩出错 ${e.message}")
                    ensureAddButton()
                }
            })
        }
    }

    /**
     * The holder is taken out before appending so new photos land ahead of it: [a, holder] plus
     * [b] becomes [a, b, holder], and with three photos no holder is re-added.
     */
    private fun appendUploadedPhotos(uploadedUrls: List<String>?) {
        if (uploadedUrls.isNullOrEmpty()) return
        removeAddButton()
        uploadedUrls.forEach {
            mDatas.add(PhotoItem(it, true, true))
        }
        ensureAddButton()
        mPhotoAdapter.notifyDataSetChanged()
    }

    private fun hasAddButton(): Boolean = mDatas.any { it.path == "holder" }

    /**
     * Removes only the first holder and does nothing when none is present.
     */
    private fun removeAddButton() {
        val index = mDatas.indexOfFirst { it.path == "holder" }
        if (index != -1) {
            mDatas.removeAt(index)
        }
    }

    /**
     * Three-column grid; the ensureAddButton call gives an empty list its first add tile.
     */
    private fun initPhotoList() {
        mBinding.rvPhoto.run {
            layoutManager = GridLayoutManager(this@ReportActivity, 3)
            mPhotoAdapter = ReportPhotoAdapter(this@ReportActivity, mDatas)
            adapter = mPhotoAdapter
            val divider = RecyclerGridDivider(context, ScreenUtils.dpToPx(5), R.color.transparent)
            addItemDecoration(divider)
        }
        ensureAddButton()
    }

    private fun openImagePicker(requestCode: Int) {
        // Slots left out of three, not counting the holder: [a, holder] gives 3 - 2 + 1 = 2, and
        // [a, b] without a holder gives 1.
        val needCount = if (hasAddButton()) {
            3 - mDatas.size + 1
        } else {
            3 - mDatas.size
        }
        val selectionCreator = Matisse.from(this@ReportActivity)
            .choose(setOf(MimeType.JPEG, MimeType.PNG))
        selectionCreator.capture(true)
        selectionCreator.maxSelectable(needCount)
        selectionCreator.thumbnailScale(0.85f)
        selectionCreator.countable(true)
        // The authority must match a FileProvider declared for the app, or camera capture cannot
        // hand out a file URI.
        selectionCreator.captureStrategy(CaptureStrategy(true, "$packageName.FileProvider"))
        selectionCreator.showSingleMediaType(true)
        selectionCreator.imageEngine(GlideEngine())
        selectionCreator.forResult(requestCode)
    }

    /**
     * Asks for storage and camera access; a reason dialog appears before the first request and
     * again after a denial, a settings dialog handles permanent denials, and the picker opens only
     * when all three are granted.
     */
    private fun checkPermissionsAndPick(requestCode: Int) {
        val permissionBuilder = PermissionX.init(this)
            .permissions(
                Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.CAMERA
            )
        permissionBuilder.explainReasonBeforeRequest()
        permissionBuilder.onExplainRequestReason { scope, deniedList, beforeRequest ->
            if (beforeRequest) {
                val string = getString(R.string.permission_explain_reason_10)
                scope.showRequestReasonDialog(
                    deniedList,
                    string,
                    "确定",
                    "取消"
                )
            } else {
                scope.showRequestReasonDialog(
                    deniedList,
                    "请在设置中开启以下权限",
                    "确定",
                    "取消"
                )
            }
        }
        permissionBuilder.onForwardToSettings { scope, deniedList ->
            scope.showForwardToSettingsDialog(
                deniedList,
                "你需要去设置中开启权限",
                "确定",
                "取消"
            )
        }
        permissionBuilder.request { allGranted, _, _ ->
            if (allGranted) {
                openImagePicker(requestCode)
            } else ToastUtils.showWarning("缺少必要权限!")
        }
    }

    /**
     * Balances the EventBus registration made in initData and disposes any pending subscriptions
     * before the base teardown.
     */
    override fun onDestroy() {
        EventBusManager.getInstance().unregister(this)
        uploadDisposable?.dispose()
        reportDisposable?.dispose()
        super.onDestroy()
    }

    @SuppressLint("SetTextI18n")
    override fun initData() {
        mBinding.tvWxContact.text = "联系微信客服(${UserSession.helperWeChatNumber})"
        EventBusManager.getInstance().register(this)
        userId = intent.getStringExtra("key_user_id") ?: ""
        timelineId = intent.getIntExtra("key_dynamic_report_timeline_id", 0)
        mBinding.etTarget.run {
            // The target field can be edited only when no user id was passed in; otherwise it is
            // locked to that id.
            isEnabled = userId.isEmpty()
            setText(userId)
        }

        mBinding.rvCate.run {
            layoutManager = GridLayoutManager(this@ReportActivity, 3)
            mCateAdapter = ReportCateAdapter(this@ReportActivity, mCateListData)
            adapter = mCateAdapter
            val divider = RecyclerGridDivider(
                this@ReportActivity,
                ScreenUtils.dp(6f),
                R.color.transparent
            )
            addItemDecoration(divider)
        }
        mViewModel.getReportCateList()
        initPhotoList()
    }

    /**
     * Caps the grid at three cells and appends a holder only when the last item is not already
     * one: [] becomes [holder], [a, b] becomes [a, b, holder], while [a, holder] and [a, b, c]
     * stay unchanged.
     */
    private fun ensureAddButton() {
        val count = mPhotoAdapter.itemCount
        if (count >= 3) return
        if (count == 0 || mDatas[count - 1].path != "holder") {
            mDatas.add(PhotoItem("holder", checked = false, downLoad = false))
            mPhotoAdapter.notifyDataSetChanged()
        }
    }
}
