/*
 * Shows the user's photo album in a three-column grid of at most 12 slots and lets the user add
 * and delete photos. mDatas backs the adapter and ends with a placeholder item that opens the
 * picker. A pick goes through the permission request, the Matisse picker, compression, Base64
 * encoding and the view model's upload, and the returned URLs are then saved to the profile
 * through UserInfoUpdater. Deletions only change local state until back is pressed, when photoUrls
 * is submitted and the activity finishes once the save succeeds.
 */
package com.pelviza.live.blinddate.page.mine

import android.Manifest.permission.CAMERA
import android.Manifest.permission.READ_EXTERNAL_STORAGE
import android.Manifest.permission.WRITE_EXTERNAL_STORAGE
import android.annotation.SuppressLint
import android.content.Intent
import android.view.KeyEvent
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.GridLayoutManager
import com.pelviza.live.blinddate.base.activity.CommonActivity
import com.pelviza.live.blinddate.base.toolbar.BarView
import com.pelviza.live.blinddate.databinding.ActivityUserPhotoWallBinding
import com.pelviza.live.blinddate.entity.upload.UploadFileBean
import com.pelviza.live.blinddate.page.mine.adapter.WallPhotoAdapter
import com.pelviza.live.blinddate.page.mine.viewmodel.ViewModelUser
import com.pelviza.live.blinddate.widget.RecyclerGridDivider
import com.mengda.meihao.R
import unnamed.AlbumItem
import unnamed.ApiException
import io.reactivex.disposables.Disposable
import unnamed.FileUtils
import unnamed.ImageCompressor
import com.jeremyliao.liveeventbus.LiveEventBus
import com.permissionx.guolindev.PermissionX
import unnamed.Base64Utils as PhotoEncoder
import com.zhihu.matisse.Matisse
import unnamed.ImagePreviewHelper as PhotoPreviewer
import com.zhihu.matisse.internal.entity.CaptureStrategy
import com.zhihu.matisse.engine.impl.GlideEngine
import com.zhihu.matisse.MimeType
import unnamed.ScreenUtils
import unnamed.ToastUtils
import unnamed.UserInfoEditor as UserInfoUpdater
import java.io.File
import java.util.ArrayList
import java.util.LinkedHashMap

class UserPhotoWallActivity : CommonActivity<ActivityUserPhotoWallBinding, ViewModelUser>(ActivityUserPhotoWallBinding::inflate) {

    private lateinit var mPhotoAdapter: WallPhotoAdapter
    /**
     * Set when a photo is deleted. While true, a back press saves photoUrls instead of leaving at
     * once.
     */
    private var editing: Boolean = false
    /**
     * Set after an upload has been saved, so a plain back press still posts the page-update event.
     */
    private var changed: Boolean = false
    /**
     * Rows for the adapter; if the placeholder is present, it is always the last entry.
     */
    private val mDatas = ArrayList<AlbumItem>()
    private val presenter by lazy { PhotoPreviewer(this) }
    /**
     * Both URL lists start as the incoming album, lose each deleted URL and gain each uploaded
     * URL, so they hold the same contents.
     */
    private val originalUrls = ArrayList<String>()
    private val photoUrls = ArrayList<String>()
    /**
     * Both subscriptions are kept only so onDestroy can dispose them.
     */
    private var uploadDisposable: Disposable? = null
    private var saveDisposable: Disposable? = null

    override fun configureToolbar(builder: BarView.Builder): BarView.Builder {
        builder.setTitle("我的照片墙")
        builder.setLeftClickListener { onBackPressed() }
        return builder
    }

    override fun initViews() {
        ScreenUtils.getScreenWidth()
        ScreenUtils.dp2px(44)
        mPhotoAdapter = WallPhotoAdapter(this, mDatas)
        binding.recyclerView.apply {
            layoutManager = GridLayoutManager(this@UserPhotoWallActivity, 3)
            adapter = mPhotoAdapter
            addItemDecoration(RecyclerGridDivider(context, ScreenUtils.dp2px(2), R.color.white))
        }
        // With no album extra, the grid starts with just the placeholder.
        val album = intent.getStringArrayListExtra(KEY_USER_ALBUM)
        photoUrls.clear()
        originalUrls.clear()
        if (!album.isNullOrEmpty()) {
            photoUrls.addAll(album)
            originalUrls.addAll(album)
            refreshPhotos(album)
        } else {
            ensureAddButton()
        }
    }

    override fun initListeners() {
        mPhotoAdapter.setOnItemChildClickListener { _, view, position ->
            if (mDatas[position].path == CONST_ALBUM_HOLDER) {
                requestPermissions(RC_PHOTO_SELECT)
                return@setOnItemChildClickListener
            }
            when (view.id) {
                R.id.ivPhoto -> showPreview(position)
                R.id.ivMore -> {
                    // Deleting one of 12 photos leaves 11 items, so ensureAddButton appends the
                    // placeholder again.
                    editing = true
                    mDatas[position].path.also {
                        photoUrls.remove(it)
                        originalUrls.remove(it)
                    }
                    mDatas.removeAt(position)
                    mPhotoAdapter.notifyItemRemoved(position)
                    ensureAddButton()
                }
            }
        }
    }

    override fun observeViewModel() {
        viewModel.albumUpload.observe(this) { result ->
            result.fileUrl.let { fileUrls ->
                val updateUrls = ArrayList<String>()
                // The full album is submitted as the kept URLs followed by the new ones. Because
                // originalUrls already lacks deleted photos, this save also records deletions,
                // which is why editing is reset on success.
                if (fileUrls.isNotEmpty()) {
                    updateUrls.addAll(originalUrls)
                    updateUrls.addAll(fileUrls)
                    showLoading()
                    val updater = UserInfoUpdater.newInstance()
                    updater.setAlbum(updateUrls)
                    updater.submit()
                            .doOnSubscribe { uploadDisposable = it }
                            .subscribe({ _ ->
                                editing = false
                                changed = true
                                photoUrls.addAll(fileUrls)
                                originalUrls.addAll(fileUrls)
                                ToastUtils.showToast("资料已修改")
                                hideLoading()
                                // refreshPhotos appends the new URLs and moves the placeholder
                                // back to the end.
                                refreshPhotos(fileUrls)
                            }, { t ->
                                hideLoading()
                                // The placeholder was removed before compression, so it is
                                // restored when saving fails.
                                ensureAddButton()
                                when {
                                    t.message != null -> ToastUtils.showToast(t.message)
                                    t is ApiException -> ToastUtils.showToast(t.message)
                                    else -> ToastUtils.showToast("资料修改失败!")
                                }
                            })
                }
            }
        }
        // A failed upload request also restores the placeholder removed in onActivityResult.
        viewModel.requestError().observe(this) { ensureAddButton() }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // A cancelled picker returns here and leaves the list unchanged.
        if (resultCode != RESULT_OK || data == null) return
        if (requestCode == RC_PHOTO_SELECT) {
            // The placeholder is dropped before compressing. refreshPhotos appends it again after
            // a successful upload, and it is put back when compression or the update fails.
            removeAddButton()
            mPhotoAdapter.notifyDataSetChanged()
            val list = Matisse.obtainPathResult(data)
            val map = LinkedHashMap<String, String>()
            val images = ArrayList<UploadFileBean.Image>()
            ImageCompressor.compress(this, list, object : ImageCompressor.CompressCallback() {
                // Counts both compressed and failed files, so finishOne can tell when every pick
                // has been handled.
                private var done = 0

                override fun onCompressed(file: File) {
                    val basedPhoto = PhotoEncoder.encodeFile(file.absolutePath)
                    if (!map.containsKey(basedPhoto)) {
                        // The map value is the file extension, which becomes the second field of
                        // UploadFileBean.Image.
                        val value = FileUtils.getFileExtension(file)
                        map[basedPhoto] = value
                    }
                    finishOne()
                }

                // The upload fires only once, after every picked file has been compressed or has
                // failed. Keying by the encoded photo drops repeats, and LinkedHashMap keeps
                // the order of the picks.
                private fun finishOne() {
                    done++
                    if (done == list.size && map.isNotEmpty()) {
                        val resultMap = map.mapValues { UploadFileBean.Image(it.key, it.value) }
                        images.addAll(resultMap.values)
                        viewModel.uploadAlbum(images.toTypedArray())
                    }
                }

                // A failed file still counts toward done, so the other files can be uploaded.
                override fun onError(e: Throwable) {
                    ToastUtils.showToast("图片压缩出错 ${e.message}")
                    ensureAddButton()
                    finishOne()
                }

            })
        }
    }

    @SuppressLint("CheckResult")
    override fun onBackPressed() {
        if (editing) {
            // When every photo was deleted, one empty-string entry is sent instead of an empty
            // list.
            if (photoUrls.isEmpty()) {
                photoUrls.add("")
            }
            showLoading()
            val updater = UserInfoUpdater.newInstance()
            updater.setAlbum(photoUrls)
            updater.submit()
                    .doOnSubscribe { saveDisposable = it }
                    .subscribe({ _ ->
                        ToastUtils.showToast("资料已修改")
                        hideLoading()
                        editing = false
                        notifyProfileUpdated()
                        // The activity finishes only after the save succeeds. On failure editing
                        // stays true, so the next back press tries the save again.
                        finish()
                    }, { t ->
                        hideLoading()
                        when {
                            t.message != null -> ToastUtils.showToast(t.message)
                            t is ApiException -> ToastUtils.showToast(t.message)
                            else -> ToastUtils.showToast("资料修改失败!")
                        }
                    })
            // Skips super.onBackPressed, because finish happens in the success callback.
            return
        }
        // Without pending edits, the update event is posted only if an upload was saved earlier.
        if (changed) notifyProfileUpdated()
        super.onBackPressed()
    }

    override fun onDestroy() {
        // Disposing stops the callbacks from touching views or calling finish after the activity
        // is gone.
        uploadDisposable?.dispose()
        saveDisposable?.dispose()
        super.onDestroy()
    }

    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        // The hardware back key is consumed and routed through onBackPressed so the save path
        // runs.
        return if (keyCode == KeyEvent.KEYCODE_BACK) {
            onBackPressed()
            true
        } else super.onKeyDown(keyCode, event)
    }

    override fun createViewModel(): ViewModelUser = ViewModelProvider(this)[ViewModelUser::class.java]

    /**
     * The parameter is passed on to openPicker as the picker's request code; the picker opens only
     * if all three permissions are granted.
     */
    fun requestPermissions(resultCode: Int) {
        PermissionX.init(this)
                .permissions(WRITE_EXTERNAL_STORAGE, READ_EXTERNAL_STORAGE, CAMERA)
                .explainReasonBeforeRequest()
                .onExplainRequestReason { scope, deniedList, containsPermanentlyDenied ->
                    if (containsPermanentlyDenied) {
                        scope.showRequestReasonDialog(deniedList, "为了能让顺利拍照或从相册选择照片," +
                                "我们需要获取摄像头和相册存储访问权限", "确定", "取消")
                    } else {
                        scope.showRequestReasonDialog(deniedList, "请在设置中开启以下权限", "确定", "取消")
                    }
                }
                .onForwardToSettings { scope, deniedList ->
                    scope.showForwardToSettingsDialog(deniedList,
                            "你需要去设置中开启权限", "确定", "取消")
                }
                .request { granted, grantedList, deniedList ->
                    if (granted) {
                        openPicker(resultCode)
                    } else ToastUtils.showWarn("缺少必要权限!")
                }
    }

    fun openPicker(resultCode: Int) {
        // The add-button placeholder takes a slot in the list but is not a photo
        val index = if (hasAddButton()) 12 - mDatas.size + 1 else 12 - mDatas.size
        Matisse.from(this)
                .choose(setOf(MimeType.JPEG, MimeType.PNG))
                .countable(true)
                .maxSelectable(index)
                .thumbnailScale(0.85f)
                .capture(true)
                .captureStrategy(CaptureStrategy(true, "$packageName.FileProvider"))
                .originalEnable(true)
                .imageEngine(GlideEngine())
                .forResult(resultCode)
    }

    /**
     * Appends the placeholder only when the adapter reports fewer than 12 items and the last item
     * is not already the placeholder. Only the last item is checked, which relies on the
     * placeholder always being kept at the end.
     */
    fun ensureAddButton() {
        val count = mPhotoAdapter.itemCount
        if (count < 12) {
            if (count == 0 || mDatas[count - 1].path != CONST_ALBUM_HOLDER) {
                mDatas.add(AlbumItem(CONST_ALBUM_HOLDER, false))
                mPhotoAdapter.notifyDataSetChanged()
            }
        }
    }

    /**
     * True when any row carries the placeholder path.
     */
    fun hasAddButton(): Boolean = mDatas.filter { it.path == CONST_ALBUM_HOLDER }.isNotEmpty()

    /**
     * Removes only the first placeholder found and does not notify the adapter; callers do that.
     */
    fun removeAddButton() {
        var index = -1
        for (item in mDatas) {
            if (item.path == CONST_ALBUM_HOLDER) {
                index = mDatas.indexOf(item)
                break
            }
        }
        if (index != -1) {
            mDatas.removeAt(index)
        }
    }

    /**
     * Null or empty input returns before the placeholder is touched. For example, [a, holder] with
     * [b, c] becomes [a, b, c, holder].
     */
    fun refreshPhotos(photos: List<String>?) {
        if (photos.isNullOrEmpty()) return
        removeAddButton()
        photos.forEach {
            // The extra AlbumItem flags are passed as given and are not read anywhere else in this
            // class.
            mDatas.add(AlbumItem(it, true, false))
        }
        ensureAddButton()
        mPhotoAdapter.notifyDataSetChanged()
    }

    fun showPreview(position: Int) {
        // The placeholder is left out of the preview list. Because it sits last, the adapter
        // position of a photo is also its index in this list.
        val urlList = mutableListOf<String>().apply {
            for (i in 0 until mPhotoAdapter.itemCount) {
                val url = mDatas[i].path
                if (url != CONST_ALBUM_HOLDER) {
                    add(url)
                }
            }
        }
        presenter.show(urlList, position)
    }

    fun notifyProfileUpdated() {
        // The key is posted as both the channel name and the payload; the payload carries no extra
        // data.
        LiveEventBus.get<String>(KEY_BUS_UPDATE_MINE_PAGE).post(KEY_BUS_UPDATE_MINE_PAGE)
    }

    companion object {
        /**
         * This sentinel path marks the placeholder row in mDatas, and every placeholder check
         * compares against it.
         */
        private const val CONST_ALBUM_HOLDER = "holder_const_album_item"
        /**
         * Request code shared by requestPermissions, openPicker and onActivityResult.
         */
        private const val RC_PHOTO_SELECT = 996
        private const val KEY_USER_ALBUM = "key_user_album"
        private const val KEY_BUS_UPDATE_MINE_PAGE = "key_bus_update_mine_page"
    }
}
