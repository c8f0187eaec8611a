/*
 * Runs the ID-card verification screen: it loads the user's stored name, ID number and card images
 * from the wallet view model, lets the user fill in what is blank, and submits the result. Each
 * image follows a fixed chain: a container tap asks for permissions, the picker returns under 114
 * or 411, the image is cropped under 115 or 412, then compressed, Base64-encoded and uploaded with
 * that crop code so the upload observer knows which side to fill. The original* fields keep the
 * loaded values, and both submit and back compare the form against them. updateCommitButton is
 * re-run after every change so the submit button's selected state stays current.
 */
package com.pelviza.live.blinddate.page.mine.auth

import android.Manifest
import android.content.ContentResolver
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.net.Uri
import android.text.Editable
import android.view.KeyEvent
import android.view.View
import androidx.lifecycle.ViewModelProvider
import com.blankj.utilcode.util.KeyboardUtils
import com.pelviza.live.blinddate.base.activity.CommonActivity
import com.pelviza.live.blinddate.base.toolbar.BarView
import com.pelviza.live.blinddate.databinding.ActivityAuthIdCardBinding
import com.pelviza.live.blinddate.entity.upload.UploadFileBean
import com.pelviza.live.blinddate.entity.upload.UploadFileResult
import com.pelviza.live.blinddate.entity.wallet.UserIDCardData
import com.pelviza.live.blinddate.page.wallet.viewmodel.ViewModelWallet
import com.mengda.meihao.R
import java.io.File
import java.io.FileNotFoundException
import java.io.IOException
import java.io.InputStream
import unnamed.Base64Utils as Base64Encoder
import com.zhihu.matisse.internal.entity.CaptureStrategy
import unnamed.EditTextUtils
import com.permissionx.guolindev.request.ExplainScope
import unnamed.FileUtils as FileHelper
import com.permissionx.guolindev.request.ForwardScope
import unnamed.ImageCompressor
import com.yalantis.ucrop.UCrop
import com.bumptech.glide.Glide
import com.zhihu.matisse.MimeType
import com.zhihu.matisse.Matisse
import unnamed.ImagePreviewHelper as ImagePreviewDialog
import unnamed.LogUtils
import com.permissionx.guolindev.PermissionX
import com.permissionx.guolindev.request.PermissionBuilder
import com.zhihu.matisse.engine.impl.GlideEngine
import unnamed.ResourceFormatter
import com.zhihu.matisse.SelectionCreator
import unnamed.CacheUtils as StoragePaths
import unnamed.TaskHandle
import unnamed.ToastUtils
import unnamed.ViewExtensions

class AuthIDCardActivity : CommonActivity<ActivityAuthIdCardBinding, ViewModelWallet>(ActivityAuthIdCardBinding::inflate) {

    /**
     * True only when the loaded ID number was empty; the ID watcher reads it to decide whether the
     * clear icon may appear, so a locked number never offers it.
     */
    private var idCardEditable: Boolean = false
    private val imagePreviewDialog: ImagePreviewDialog by lazy { ImagePreviewDialog(this) }
    private var exitDialog: TaskHandle? = null
    /**
     * Current image URLs for each side; an empty string means no image, which drives the submit
     * check, the preview-or-pick choice and the button state.
     */
    private var frontImageUrl: String = ""
    private var backImageUrl: String = ""

    /**
     * Snapshot of the loaded values, set only in the userIdCardData observer; edits never change
     * them, so submit and back can compare against them.
     */
    private var originalFrontUrl: String = ""
    private var originalBackUrl: String = ""
    private var originalName: String = ""
    private var originalIdCard: String = ""
    /**
     * Images are required only when this equals "1"; any other value, including the initial empty
     * string before data arrives, makes them optional.
     */
    private var needImage: String = ""

    override fun initData() {
        // Starts the load; the userIdCardData observer fills the form when the data comes back.
        mViewModel.loadUserIdCard()
    }

    override fun observeViewModel() {
        // Only a true result closes the screen; false is ignored here.
        mViewModel.submitIdCardResult.observe(this) { success: Boolean ->
            if (success) {
                //提交成功
                ToastUtils.show("身份证信息提交成功!")
                finish()
            }
        }
        mViewModel.userIdCardData.observe(this) { data: UserIDCardData ->
            needImage = data.needImage

            //更新界面

            if (data.needImage == "1") {
                // The image area and its description are shown or removed together, following the
                // same needImage flag that submit and updateCommitButton check.
                ViewExtensions.visible(mBinding.llIDImageContainer)
                ViewExtensions.visible(mBinding.llIDImageDesc)
            } else {
                ViewExtensions.gone(mBinding.llIDImageContainer)
                ViewExtensions.gone(mBinding.llIDImageDesc)
            }
            originalFrontUrl = data.frontUrl
            originalBackUrl = data.backUrl
            originalName = data.name
            originalIdCard = data.idCard

            // Working URLs start equal to the originals, so an untouched image never counts as an
            // edit.
            frontImageUrl = data.frontUrl
            backImageUrl = data.backUrl
            if (frontImageUrl.isNotEmpty()) {
                // The delete icon and overlay appear only when a stored image exists.
                Glide.with(this).load(frontImageUrl).into(mBinding.ivFront)
                ViewExtensions.visible(mBinding.ivFrontDel)
                ViewExtensions.visible(mBinding.tvFrontLayer)
            } else {
                ViewExtensions.gone(mBinding.tvFrontLayer)
            }
            if (backImageUrl.isNotEmpty()) {
                Glide.with(this).load(backImageUrl).into(mBinding.ivBack)
                ViewExtensions.visible(mBinding.ivBackDel)
                ViewExtensions.visible(mBinding.tvBackLayer)
            } else {
                ViewExtensions.gone(mBinding.tvBackLayer)
            }
            //姓名
            if (data.name.isNotEmpty()) {
                mBinding.etName.setText(data.name)
                // A stored name locks the field; an empty one leaves it open for input.
                mBinding.etName.isEnabled = false
            } else {
                mBinding.etName.isEnabled = true
            }
            //身份证号
            if (data.idCard.isNotEmpty()) {
                mBinding.etIDCard.setText(data.idCard)
                // A stored ID number is locked and its clear icon hidden.
                mBinding.etIDCard.isEnabled = false
                ViewExtensions.gone(mBinding.ivDelIdNo)
                idCardEditable = false
            } else {
                mBinding.etIDCard.isEnabled = true
                idCardEditable = true
            }
            // Runs after all fields and flags are set so the button reflects the loaded state.
            updateCommitButton()
        }
        mViewModel.uploadFileResult.observe(this) { result: UploadFileResult ->
            val urls = result.fileUrl
            // An empty URL list leaves both sides unchanged.
            if (urls.isNotEmpty()) {
                // 115: cropped front image, 412: cropped back image
                if (result.requestCode == 115) {
                    frontImageUrl = urls[0]
                    Glide.with(this).load(frontImageUrl).into(mBinding.ivFront)
                    ViewExtensions.visible(mBinding.ivFrontDel)
                    ViewExtensions.visible(mBinding.tvFrontLayer)
                    updateCommitButton()
                } else if (result.requestCode == 412) {
                    backImageUrl = urls[0]
                    Glide.with(this).load(backImageUrl).into(mBinding.ivBack)
                    ViewExtensions.visible(mBinding.ivBackDel)
                    ViewExtensions.visible(mBinding.tvBackLayer)
                    updateCommitButton()
                }
            }
        }
    }

    override fun configureToolbar(builder: BarView.Builder): BarView.Builder {
        builder.setTitle2(getString(R.string.page_title_idcard_bind))
        // The toolbar arrow goes through onBackPressed so the unsaved-change dialog applies to it
        // too.
        builder.setLeftClickListener { v: View? -> onBackPressed() }
        return builder
    }

    override fun createViewModel(): ViewModelWallet {
        // The view model is scoped to this activity through ViewModelProvider.
        return ViewModelProvider(this).get(ViewModelWallet::class.java)
    }

    override fun initViews() {
        //身份证号码可编辑
        mBinding.etIDCard.addTextChangedListener(object : ResourceFormatter.SimpleTextWatcher() {
            override fun afterTextChanged(editable: Editable?) {
                // A null editable skips the update entirely.
                if (editable != null) {
                    val value: String = editable.toString().trim()
                    if (value.isNotEmpty()) {
                        // For example, typing into an open field shows the clear icon, while a
                        // locked field keeps it invisible (still taking layout space).
                        if (idCardEditable) {
                            ViewExtensions.visible(mBinding.ivDelIdNo)
                        } else {
                            ViewExtensions.invisible(mBinding.ivDelIdNo)
                        }
                    } else {
                        ViewExtensions.invisible(mBinding.ivDelIdNo)
                    }
                    updateCommitButton()
                }
            }
        })
        //姓名可编辑
        mBinding.etName.addTextChangedListener(object : ResourceFormatter.SimpleTextWatcher() {

            override fun afterTextChanged(editable: Editable?) {
                if (editable != null) {
                    val value: String = editable.toString().trim()
                    updateCommitButton()
                }
            }
        })

        //清空身份证号
        ViewExtensions.onClick(mBinding.ivDelIdNo) {
            // Clearing fires the ID watcher, which also refreshes the button state.
            EditTextUtils.clear(mBinding.etIDCard)
            mBinding.etIDCard.requestFocus()
            ViewExtensions.invisible(mBinding.ivDelIdNo)
        }

        //提交
        ViewExtensions.onClick(mBinding.tvCommit) {
            // Checks run in order: both images (only when needed), name, then ID number; the first
            // failure shows a toast and stops the submit.
            KeyboardUtils.hideSoftInput(this)
            //检测身份证
            val needCard: Boolean = needImage == "1"
            if (needCard) {
                if (frontImageUrl.isEmpty()) {
                    ToastUtils.show("必须上传人像面身份证照片")
                    return@onClick
                }
                if (backImageUrl.isEmpty()) {
                    ToastUtils.show("必须上传国徽面身份证照片")
                    return@onClick
                }
            }
            //校验姓名
            val name: String = EditTextUtils.getText(mBinding.etName)
            if (name.isEmpty()) {
                ToastUtils.show("身份证上的真实名字必须填写!")
                return@onClick
            }
            //校验身份证id
            val idcard: String = EditTextUtils.getText(mBinding.etIDCard)
            if (idcard.isEmpty()) {
                ToastUtils.show("身份证号码必须填写!")
                return@onClick
            }
            //检测要提交的数据和服务器是否相同
            if (needCard) {
                // With images needed, all four values must match to block the submit; for example,
                // replacing only the back image lets it through. Without images, only name and ID
                // are compared.
                if (originalFrontUrl == frontImageUrl && originalBackUrl == backImageUrl
                    && originalName == name && originalIdCard == idcard
                ) {
                    ToastUtils.show("信息并未修改,无需提交")
                    return@onClick
                }
            } else {
                if (originalName == name && originalIdCard == idcard) {
                    ToastUtils.show("信息并未修改,无需提交")
                    return@onClick
                }
            }
            //提交
            mViewModel.submitIdCard(frontImageUrl, backImageUrl, idcard, name)
        }
        //选择身份证正面图片
        ViewExtensions.onClick(mBinding.containerFront) {
            // An existing image opens a preview instead of the picker, so the user must delete it
            // before choosing a new one.
            if (frontImageUrl.isNotEmpty()) {
                imagePreviewDialog.show(arrayListOf(frontImageUrl), 0)
            } else {
                // 114 picks the front image; onActivityResult turns it into crop code 115.
                requestPermissions(114)
            }
        }
        //选择身份证国徽
        ViewExtensions.onClick(mBinding.containerBack) {
            if (backImageUrl.isNotEmpty()) {
                imagePreviewDialog.show(arrayListOf(backImageUrl), 0)
            } else {
                // 411 picks the back image; onActivityResult turns it into crop code 412.
                requestPermissions(411)
            }

        }
        //删除身份证正面图片
        ViewExtensions.onClick(mBinding.ivFrontDel) {
            // Emptying the URL makes the side count as missing for submit and the button;
            // setImageResource(0) clears the shown picture.
            frontImageUrl = ""
            mBinding.ivFront.setImageResource(0)
            ViewExtensions.invisible(mBinding.ivFrontDel)
            ViewExtensions.gone(mBinding.tvFrontLayer)
            updateCommitButton()
        }
        //删除身份证国徽图片
        ViewExtensions.onClick(mBinding.ivBackDel) {
            // Same as the front delete, for the back image.
            backImageUrl = ""
            mBinding.ivBack.setImageResource(0)
            ViewExtensions.invisible(mBinding.ivBackDel)
            ViewExtensions.gone(mBinding.tvBackLayer)
            updateCommitButton()
        }
    }

    private fun updateCommitButton() {
        // Computed from the live field text and current URLs, so it can be called from any handler
        // in any order.
        val name: String = EditTextUtils.getText(mBinding.etName)
        val idcard: String = EditTextUtils.getText(mBinding.etIDCard)
        // The button is marked selected only when the name and ID number are non-empty and, when
        // images are needed, both image URLs are non-empty too.
        mBinding.tvCommit.isSelected =
            name.isNotEmpty() && idcard.isNotEmpty() && (needImage != "1" || (frontImageUrl.isNotEmpty() && backImageUrl.isNotEmpty()))
    }

    private fun requestPermissions(requestCode: Int) {
        // Storage and camera permissions are requested together because the picker can also
        // capture a photo.
        val permissionRequest: PermissionBuilder = PermissionX.init(this)
            .permissions(
                Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.CAMERA
            )
        // An explanation dialog is shown before the system prompt.
        permissionRequest.explainReasonBeforeRequest()
        permissionRequest.onExplainRequestReason { scope: ExplainScope, deniedList: List<String>, isTimeLimited: Boolean ->
            if (isTimeLimited) {
                scope.showRequestReasonDialog(
                    deniedList,
                    getString(R.string.permission_explain_reason_1),
                    "确定",
                    "取消"
                )
            } else {
                scope.showRequestReasonDialog(deniedList, "请在设置中开启以下权限", "确定", "取消")
            }
        }
        // Permissions that can no longer be asked for in-app lead to a dialog pointing the user to
        // system settings.
        permissionRequest.onForwardToSettings { scope: ForwardScope, deniedList: List<String> ->
            scope.showForwardToSettingsDialog(
                deniedList,
                "你需要去设置中开启权限",
                "确定",
                "取消"
            )
        }
        // The picker opens only when every requested permission is granted; otherwise an error
        // toast is shown.
        permissionRequest.request { isAllGranted: Boolean, grantedList: List<String>, deniedList: List<String> ->
            if (isAllGranted) {
                //打开图片选择器
                val picker: SelectionCreator =
                    Matisse.from(this).choose(setOf(MimeType.JPEG, MimeType.PNG))
                picker.countable(true)
                // The picker allows one JPEG or PNG image and camera capture, with captures
                // written through the packageName.FileProvider authority.
                picker.maxSelectable(1)
                picker.thumbnailScale(0.85f)
                picker.showSingleMediaType(true)
                picker.captureStrategy(CaptureStrategy(true, "$packageName.FileProvider"))
                picker.capture(true)
                picker.imageEngine(GlideEngine())
                picker.theme(R.style.Matisse_Dracula)
                picker.restrictOrientation(1)
                // The result arrives in onActivityResult under the same code, 114 or 411.
                picker.forResult(requestCode)
            } else {
                ToastUtils.showError("缺少必要权限!")
            }
        }

    }

    private fun startImageCrop(uri: Uri, requestCode: Int) {
        // The file name carries the crop code, so front (CardCropImage_115.jpg) and back
        // (CardCropImage_412.jpg) never overwrite each other; re-cropping one side replaces its
        // own file.
        val file = File(StoragePaths.getImageDir(), "CardCropImage_$requestCode.jpg")
        val destination = Uri.fromFile(file)
        //裁剪UI
        val cropOptions: UCrop.Options = UCrop.Options()
        cropOptions.setCompressionFormat(Bitmap.CompressFormat.JPEG)
        cropOptions.setCompressionQuality(100)
        cropOptions.setToolbarCancelDrawable(R.drawable.bar_arrow_back_black)
        //开始裁剪
        val crop: UCrop = UCrop.of(uri, destination)
        // Crops are square and at most 720 by 720, saved as JPEG at quality 100; size reduction
        // happens later in handleCropResult.
        crop.withAspectRatio(1.0f, 1.0f)
        crop.withMaxResultSize(720, 720)
        crop.withOptions(cropOptions)
        // The cropped result comes back under the crop code, 115 or 412.
        crop.start(this, requestCode)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Cancelled results or null data leave the form unchanged.
        if (resultCode == RESULT_OK && data != null) {
            // 114/411: picked front/back image, 115/412: cropped front/back image
            if (requestCode == 114) {
                //裁剪
                val imageUrls: List<Uri>? = Matisse.obtainResult(data)
                // Only the first picked URI is cropped; an empty result does nothing.
                if (imageUrls != null && imageUrls.isNotEmpty()) {
                    val imageUrl: Uri = imageUrls[0]
                    startImageCrop(imageUrl, 115)
                }
            } else if (requestCode == 115) {
                // The crop code is passed on so the upload can be tied to the right side.
                handleCropResult(data, requestCode)
            } else if (requestCode == 411) {
                //裁剪
                val imageUrls: List<Uri>? = Matisse.obtainResult(data)
                if (imageUrls != null && imageUrls.isNotEmpty()) {
                    val imageUrl: Uri = imageUrls[0]
                    startImageCrop(imageUrl, 412)
                }
            } else if (requestCode == 412) {
                handleCropResult(data, requestCode)
            }
        }
    }

    private fun handleCropResult(data: Intent, requestCode: Int) {
        // A missing crop output skips compression and upload.
        val resultUri: Uri? = UCrop.getOutput(data)
        if (resultUri != null) {
            //检测图片大小
            val options: BitmapFactory.Options = BitmapFactory.Options()
            // Only the dimensions are read, not the pixels; content URIs are opened through the
            // resolver and others are read by file path.
            options.inJustDecodeBounds = true
            if (resultUri.scheme == ContentResolver.SCHEME_CONTENT) {
                var input: InputStream? = null
                try {
                    input = contentResolver.openInputStream(resultUri)
                    BitmapFactory.decodeStream(input, null, options)
                } catch (e: FileNotFoundException) {
                    // A missing file is only logged; the method goes on to compression.
                    LogUtils.e(logTag, e.message, e)
                } finally {
                    try {
                        input?.close()
                    } catch (e: IOException) {
                        LogUtils.e(logTag, e.message, e)
                    }
                }
            } else {
                val realPathFromURI = File(resultUri.path).absolutePath
                BitmapFactory.decodeFile(realPathFromURI, options)
            }
            //开始压缩
            val path: String = resultUri.path!!
            ImageCompressor.compress(
                this,
                path,
                object : ImageCompressor.Callback() {
                    // On a compression error a toast is shown and nothing is uploaded.
                    override fun onError(e: Throwable) {
                        ToastUtils.show("图片压缩出错 ${e.message}")
                    }

                    override fun onSuccess(file: File) {
                        // The compressed file is sent as Base64 with its extension, tagged with
                        // the crop code that the uploadFileResult observer checks.
                        val base64Str: String = Base64Encoder.encodeFile(file.absolutePath)
                        //上传
                        mViewModel.uploadFile(
                            UploadFileBean.Image(
                                base64Str,
                                FileHelper.getFileExtension(file)
                            ),
                            requestCode
                        )
                    }
                }
            )
        }


    }

    override fun onBackPressed() {
        //检测是否优点改变
        KeyboardUtils.hideSoftInput(this)
        // A field counts as changed only if it is non-empty and differs from the loaded value; for
        // example, typing a name when none was loaded counts, but deleting a stored image or
        // clearing a field does not.
        val name: String = EditTextUtils.getText(mBinding.etName)
        val idcard: String = EditTextUtils.getText(mBinding.etIDCard)
        //那一项提交了修改?
        val anyChange: Boolean =
            (frontImageUrl.isNotEmpty() && originalFrontUrl != frontImageUrl) ||
                    (backImageUrl.isNotEmpty() && originalBackUrl != backImageUrl) ||
                    (name.isNotEmpty() && originalName != name) ||
                    (idcard.isNotEmpty() && originalIdCard != idcard)
        if (anyChange) {
            //询问
            exitDialog = TaskHandle
            // Confirming finishes the activity; the other button leaves the user on the form.
            exitDialog?.showConfirmDialog(
                this,
                "编辑的信息还未提交,是否取消提交?",
                title = "",
                cancelText = "继续编辑",
                confirmText = "放弃提交"
            ) {
                finish()
            }
        } else {
            //退出
            super.onBackPressed()
        }
    }

    override fun onDestroy() {
        // The dialog is dismissed so it does not outlive the activity.
        exitDialog?.dismiss()
        super.onDestroy()
    }

    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        // The hardware back key goes through the same unsaved-change check and is consumed by
        // returning true.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            onBackPressed()
            return true
        }
        return super.onKeyDown(keyCode, event)
    }

}
