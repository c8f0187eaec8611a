/*
 * Shows the signed-in user's own profile page: avatar, name, age, city, sex, level, ID, banners,
 * decorations, patrol switch and an editable photo album, plus shortcut rows that open other
 * pages. Data comes in through ViewModelUser.myPage, which refreshUserData triggers on start, on
 * pull-to-refresh and on two LiveEventBus keys. Album photos and the avatar go through one chain:
 * showPhotoPicker asks for permissions, then the picker returns to onActivityResult. There the
 * images are compressed and encoded and handed to the view model for upload, and the returned URLs
 * are saved through UploadManager. photoItems is the list the album grid is built over; it keeps
 * at most one trailing "holder" entry as the add slot while fewer than 12 items are present.
 */
package com.pelviza.live.blinddate.page.mine

import android.Manifest
import android.annotation.SuppressLint
import android.app.Activity
import android.content.ClipData
import android.content.ClipboardManager
import android.content.ContentResolver
import android.content.Context
import android.content.Intent
import android.content.pm.ActivityInfo
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Color
import android.net.Uri
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import androidx.core.view.ViewCompat
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.DefaultItemAnimator
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.RecyclerView
import com.pelviza.live.blinddate.base.fragment.CommonFragment
import com.pelviza.live.blinddate.databinding.FragmentMineBinding
import com.pelviza.live.blinddate.entity.AppBannerItem
import com.pelviza.live.blinddate.entity.mine.DecorateItem
import com.pelviza.live.blinddate.entity.mine.MineData
import com.pelviza.live.blinddate.entity.upload.UploadFileBean
import com.pelviza.live.blinddate.page.dynamic.UserDynamicListActivity
import com.pelviza.live.blinddate.page.invite.InviteFriendsActivity
import com.pelviza.live.blinddate.page.live.PreviewBeautyActivity
import com.pelviza.live.blinddate.page.live.relation.GuardListActivity
import com.pelviza.live.blinddate.page.live.relation.LoverInfoActivity
import com.pelviza.live.blinddate.page.mine.adapter.AlbumPhotoAdapter
import com.pelviza.live.blinddate.page.mine.adapter.MineBannerAdapter
import com.pelviza.live.blinddate.page.mine.auth.AuthCenterActivity
import com.pelviza.live.blinddate.page.mine.decorate.DecorateListActivity
import com.pelviza.live.blinddate.page.mine.viewmodel.ViewModelUser
import com.pelviza.live.blinddate.page.other.ReportActivity
import com.pelviza.live.blinddate.page.setting.SettingActivity
import com.pelviza.live.blinddate.page.wallet.RechargeActivity
import com.pelviza.live.blinddate.page.webview.WebViewActivity
import com.pelviza.live.blinddate.tools.drag.DefaultItemTouchHelper
import com.pelviza.live.blinddate.widget.RecyclerGridDivider
import com.pelviza.live.blinddate.widget.view.HeadView
import com.pelviza.live.lib.common.widget.dialog.AlertDialog
import com.mengda.meihao.R
import com.umeng.analytics.MobclickAgent
import io.reactivex.disposables.Disposable
import java.io.File
import java.io.FileNotFoundException
import java.io.IOException
import java.io.InputStream
import java.util.Collections
import unnamed.AlbumItem
import unnamed.ApiException
import unnamed.AppConfig
import unnamed.CacheSp
import com.zhihu.matisse.internal.entity.CaptureStrategy
import unnamed.DateUtil
import unnamed.DefaultAvatar
import unnamed.FileHelper
import unnamed.FileUtils
import unnamed.FriendActions
import unnamed.GlideEngine
import unnamed.H5Urls
import unnamed.ImageCompressor
import com.yalantis.ucrop.UCrop
import com.bumptech.glide.Glide
import unnamed.ImagePreviewHelper
import unnamed.Base64Utils as ImageUtils
import com.gyf.immersionbar.ImmersionBar
import unnamed.ItemTouchCallback
import com.jeremyliao.liveeventbus.LiveEventBus
import unnamed.LogUtils as Logger
import com.zhihu.matisse.MimeType
import com.permissionx.guolindev.PermissionX
import com.zhihu.matisse.Matisse
import unnamed.ScreenUtils
import unnamed.StringUtil
import unnamed.TaskHandle
import unnamed.ToastUtil
import unnamed.UserInfoEditor as UploadManager
import com.pelviza.live.blinddate.page.setting.CheckNetActivity
import unnamed.gone
import unnamed.navigateTo
import unnamed.onClick
import unnamed.openPage
import unnamed.visible

/**
 * Layout work runs in initView, click handling in initListeners and LiveData and event bus
 * subscriptions in observeData; CommonFragment decides when each of these runs.
 */
class MineFragment : CommonFragment<FragmentMineBinding, ViewModelUser>(FragmentMineBinding::inflate) {
    /**
     * Built in initView, so any method that touches it needs initView to have run first.
     */
    private lateinit var mPhotoAdapter: AlbumPhotoAdapter
    /**
     * Set by onMove during a drag and cleared in onClearView, so the new order is saved once per
     * finished drag, not once per swap.
     */
    private var dragChanged = false
    /**
     * Holds the server's isPatrol value from the last myPage result; only "1" enables the patrol
     * switch.
     */
    var patrolStatus = ""
    /**
     * Last myPage result; tvCopy reads its IDs and does nothing while it is still null.
     */
    private var mineData: MineData? = null
    /**
     * Backing list for the album grid: one AlbumItem per photo URL, plus an optional "holder" item
     * kept as the last entry.
     */
    private val photoItems = ArrayList<AlbumItem>()
    private val previewHelper by lazy { ImagePreviewHelper(mActivity) }
    /**
     * Album URLs the profile holds right now; albumUpload appends newly uploaded URLs after these
     * before saving.
     */
    private val albumUrls = ArrayList<String>()
    /**
     * Kept equal to albumUrls by every path that changes them; the delete path saves this list
     * after removing the chosen URL.
     */
    private val albumUrlsOrigin = ArrayList<String>()
    /**
     * Empty until myPage or an avatar save supplies a URL; while empty, tapping the head opens the
     * avatar picker instead of the preview.
     */
    private var avatarUrl = ""
    /**
     * Turned off the first time the upload-real-avatar dialog is shown, so the dialog appears at
     * most once per fragment instance.
     */
    private var showRealHeadTip = true
    private var anchorIncomeUrl = ""
    private var anchorIncomeSwitch = ""
    private val bannerList = ArrayList<AppBannerItem>()
    /**
     * Only the newest UploadManager subscription is kept here, since each save overwrites it;
     * onDestroy disposes whichever one is stored.
     */
    private var disposable: Disposable? = null

    override fun createViewModel(): ViewModelUser {
        return ViewModelProvider(this).get(ViewModelUser::class.java)
    }

    /**
     * Saves albumList as the whole album and shows a toast on either outcome. The list is copied
     * first, so the caller can go on changing its own list. An empty album is sent as a list
     * holding one empty string rather than as an empty list. onSuccess and onError run after the
     * loading view is hidden. On error, a throwable with no message that is not an ApiException
     * gets a fixed failure text; any other error shows its own message.
     */
    @SuppressLint("CheckResult")
    private fun saveUserData(
        albumList: ArrayList<String>,
        onSuccess: (() -> Unit)? = null,
        onError: (() -> Unit)? = null
    ) {
        val saveList = ArrayList<String>()
        saveList.addAll(albumList)
        if (saveList.isEmpty()) {
            saveList.add("")
        }
        showLoading()
        // The subscription is stored through doOnSubscribe, so onDestroy can dispose it if the
        // fragment goes away mid-save.
        UploadManager.newInstance().apply {
            setAlbum(saveList)
        }.submit().doOnSubscribe {
            disposable = it
        }.subscribe({
            ToastUtil.show("资料已修改")
            hideLoading()
            onSuccess?.invoke()
        }, {
            hideLoading()
            if (it.message == null && it !is ApiException) {
                ToastUtil.show("资料修改失败!")
            } else {
                ToastUtil.show(it.message)
            }
            onError?.invoke()
        })
    }

    /**
     * Asks for storage and camera permissions before opening the picker, because the picker allows
     * taking a photo as well as choosing one. On full grant it passes requestCode and count
     * straight to openPhotoPicker. Any denial ends with a toast and no picker. This file uses 999
     * with count 1 for the avatar and 998 with count 2 for the album.
     */
    @Suppress("SameParameterValue")
    private fun showPhotoPicker(requestCode: Int, count: Int) {
        PermissionX.init(mActivity)
            .permissions(
                Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.CAMERA
            )
            .explainReasonBeforeRequest()
            .onExplainRequestReason { scope, deniedList, beforeRequest ->
                if (beforeRequest) {
                    // beforeRequest is true for the first explanation and false once the user has
                    // already denied, so the two dialogs carry different texts.
                    scope.showRequestReasonDialog(
                        deniedList,
                        "为了能够从相册选择照片或拍照并保存到相册,需要获取相机和存储权限",
                        "确定",
                        "取消"
                    )
                } else {
                    scope.showRequestReasonDialog(deniedList, "请在设置中开启以下权限", "确定", "取消")
                }
            }
            .onForwardToSettings { scope, deniedList ->
                scope.showForwardToSettingsDialog(deniedList, "你需要去设置中开启权限", "确定", "取消")
            }
            .request { allGranted, grantedList, deniedList ->
                if (allGranted) {
                    // Runs only when every requested permission was granted; a partial grant goes
                    // to the toast branch.
                    openPhotoPicker(requestCode, count)
                } else {
                    ToastUtil.showTip("缺少必要权限!")
                }
            }
    }

    /**
     * Opens the picker limited to JPEG and PNG. Photos taken with the camera are stored through
     * the app's FileProvider authority, built from the package name. The result comes back to this
     * fragment's onActivityResult under requestCode.
     */
    @Suppress("SameParameterValue")
    private fun openPhotoPicker(requestCode: Int, count: Int) {
        // In album mode the limit fills the grid up to 12 photos. The holder does not count as a
        // photo, so one is added back for it. Example: 5 photos plus the holder make 6 items, so
        // 12 - 6 + 1 = 7 can be picked, reaching 12. Any other count allows a single image.
        var maxSelectable = if (count == 2) {
            if (hasHolder()) 12 - photoItems.size + 1 else 12 - photoItems.size
        } else {
            1
        }
        // Portrait is enforced and single-tap hides the toolbar; GlideEngine loads the thumbnails.
        Matisse.from(this)
            .choose(setOf(MimeType.JPEG, MimeType.PNG))
            .showSingleMediaType(true)
            .maxSelectable(maxSelectable)
            .thumbnailScale(0.85f)
            .countable(true)
            .captureStrategy(
                CaptureStrategy(true, mActivity.packageName + ".FileProvider")
            )
            .autoHideToolbarOnSingleTap(true)
            .imageEngine(GlideEngine())
            .theme(R.style.Matisse_Dracula)
            .restrictOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT)
            .forResult(requestCode)
    }

    /**
     * Drops the first "holder" entry if there is one, and leaves the list alone otherwise. It does
     * not notify the adapter; callers do that themselves.
     */
    private fun removeHolder() {
        var holder: AlbumItem? = null
        for (it in photoItems) {
            if (it.path == "holder") {
                holder = it
                break
            }
        }
        if (holder != null) {
            photoItems.removeAt(photoItems.indexOf(holder))
        }
    }

    /**
     * The only trigger for loading the page data; the result arrives through viewModel.myPage in
     * observeData.
     */
    fun refreshUserData() {
        viewModel.getMyPageData()
    }

    /**
     * Appends one AlbumItem per URL to photoItems and never clears it, so callers clear first when
     * they want a full rebuild (myPage) and pass only new URLs when they add to the album
     * (albumUpload). The empty container and the grid switch visibility based only on imageList. A
     * null or empty list leaves photoItems untouched and adds no holder.
     */
    private fun setAlbumPhotos(imageList: List<String>?) {
        if (imageList.isNullOrEmpty()) {
            mBinding.albumEmptyContainer.visible()
            mBinding.recyclerView.gone()
        } else {
            mBinding.albumEmptyContainer.gone()
            mBinding.recyclerView.visible()
        }
        // Removing the holder before appending keeps it as the last entry; addHolder then puts it
        // back unless the grid has reached 12.
        if (!imageList.isNullOrEmpty()) {
            removeHolder()
            imageList.forEach { albumItem ->
                photoItems.add(
                    AlbumItem(albumItem, true, false)
                )
            }
            addHolder()
            mPhotoAdapter.notifyDataSetChanged()
        }
    }

    /**
     * Rebuilds the decoration preview row from scratch on each call, so repeated refreshes do not
     * stack icons.
     */
    private fun setDecorateList(decorateList: List<DecorateItem>) {
        if (decorateList.isEmpty()) {
            mBinding.llDecoratePreView.gone()
        } else {
            mBinding.llDecoratePreView.visible()
            mBinding.llDecoratePreView.removeAllViews()
            val margin = ScreenUtils.dp2px(2f).toInt()
            // Only indexes 0 to 3 get a view; later items hit the early return. Each icon gets an
            // equal share of the row width (weight 1, width 0) and 2dp of margin on each side.
            decorateList.forEachIndexed { index, item ->
                // 最多展示前 4 个装扮
                if (index > 3) {
                    return@forEachIndexed
                }
                val circleIv = ImageView(mActivity)
                val layoutParamsIv = LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT)
                layoutParamsIv.weight = 1F
                layoutParamsIv.leftMargin = margin
                layoutParamsIv.rightMargin = margin
                mBinding.llDecoratePreView.addView(circleIv, layoutParamsIv)
                Glide.with(mActivity).load(item.iconUrl).into(circleIv)
            }
        }
    }

    /**
     * Restores the patrol switch and label from the cached flag under "key_administrator_patrol";
     * false is the default when nothing is cached.
     */
    @SuppressLint("SetTextI18n")
    private fun updatePatrolView() {
        val patrolAdmin = CacheSp.get("key_administrator_patrol", false)
        if (patrolAdmin) {
            mBinding.tvPatrolStatus.text = "已开启"
            mBinding.switchPatrol.isChecked = true
        } else {
            mBinding.switchPatrol.isChecked = false
            mBinding.tvPatrolStatus.text = "已关闭"
        }
    }

    /**
     * Lets album photos be reordered by long-press drag; swiping is turned off. photoItems is
     * reordered live while the finger moves, and the new order is saved only when the finger is
     * lifted.
     */
    private fun setupDragHelper() {
        val callback = object : ItemTouchCallback {
            override fun onSwiped(viewHolder: RecyclerView.ViewHolder, i: Int) {
            }

            // Greys the dragged item's background for any non-idle state; onClearView sets it back
            // to 0 (transparent).
            override fun onSelectedChanged(viewHolder: RecyclerView.ViewHolder?, actionState: Int) {
                //item选中状态改变时
                if (actionState != ItemTouchHelper.ACTION_STATE_IDLE) {
                    //在这里我们将选中的item的状态设置为选中
                    if (viewHolder != null) {
                        val itemView = viewHolder.itemView ?: return
                        itemView.setBackgroundColor(Color.GRAY)
                    }
                }
            }

            // Runs when a drag ends. It resets the background and horizontal translation, then, if
            // at least one move happened, saves the current order without the holder. albumUrls
            // and albumUrlsOrigin are replaced with that order only if the save succeeds.
            override fun onClearView(recyclerView: RecyclerView, holder: RecyclerView.ViewHolder) {
                //当手指松开时
                holder.itemView.setBackgroundColor(0)
                ViewCompat.setTranslationX(holder.itemView, 0f)
                if (dragChanged) {
                    //data changed
                    dragChanged = false
                    val copyItems = photoItems.map { album -> album.path }
                    val finalItems = ArrayList<String>()
                    finalItems.addAll(copyItems.filter { it != "holder" })
                    // Only a success callback is passed, so a failed save leaves the URL lists as
                    // they were.
                    saveUserData(finalItems, {
                        albumUrls.clear()
                        albumUrls.addAll(finalItems)
                        albumUrlsOrigin.clear()
                        albumUrlsOrigin.addAll(finalItems)
                    })
                }
            }

            // Moves the source item to the target index by swapping neighbours one step at a time,
            // so the items in between shift by one instead of trading places with the source.
            // Example: from 1 to 3 swaps (1,2) then (2,3). Item 1 ends at index 3 and the old
            // items 2 and 3 move to 1 and 2. From 3 to 1 swaps (3,2) then (2,1).
            override fun onMove(
                recyclerView: RecyclerView,
                source: RecyclerView.ViewHolder,
                target: RecyclerView.ViewHolder
            ): Boolean {
                // Returning false when the target is the holder stops a photo from being dropped
                // into the add slot, so the holder stays last.
                val fromAdapterPosition = source.adapterPosition
                //得到当拖拽的viewHolder的Position
                val toAdapterPosition = target.adapterPosition
                //拿到当前拖拽到的item的Position
                if (toAdapterPosition < photoItems.size && photoItems[toAdapterPosition].path == "holder") {
                    return false
                }
                if (fromAdapterPosition < toAdapterPosition) {
                    for (i in fromAdapterPosition until toAdapterPosition) {
                        //直接交换位置数据
                        Collections.swap(photoItems, i, i + 1)
                    }
                } else {
                    for (i in fromAdapterPosition downTo toAdapterPosition + 1) {
                        Collections.swap(photoItems, i, i - 1)
                    }
                }
                // Only sets the flag; the save happens in onClearView.
                dragChanged = true
                mPhotoAdapter.notifyItemMoved(fromAdapterPosition, toAdapterPosition)
                return true
            }
        }
        //实例化 ItemTouchHelper  并且将 CallBack 实例 作为参数传入
        val mItemTouchHelper = DefaultItemTouchHelper(callback)
        //设置是否可以长按拖拽
        mItemTouchHelper.setDragEnabled(true)
        // Swiping is off, so the empty onSwiped above is never used to remove items.
        mItemTouchHelper.setSwipeEnabled(false)
        //使用 ItemTouchHelper 将 RecyclerView 于 进行绑定。
        mItemTouchHelper.attachToRecyclerView(mBinding.recyclerView)
    }

    /**
     * Collects the real photo URLs in grid order, skipping the holder, and opens the viewer at
     * position. The holder is kept last, so a photo's grid position is still its index in the
     * filtered list.
     */
    private fun previewPhotos(position: Int) {
        val imageList = ArrayList<String>()
        // Loops over the adapter's item count while indexing photoItems, which relies on the
        // adapter being built over that same list.
        for (index in 0 until mPhotoAdapter.itemCount) {
            val url = photoItems[index].path
            if (url != "holder") {
                imageList.add(url)
            }
        }
        getPreviewHelper().show(imageList, position)
    }

    @JvmName("obtainPreviewHelper")
    private fun getPreviewHelper(): ImagePreviewHelper {
        return previewHelper
    }

    /**
     * Crops the picked image to a square of at most 720x720 and writes it as JPEG at quality 100
     * to a fixed file in the cache directory, overwriting earlier crops. Starting with the
     * fragment as the second argument sends UCrop's result to this fragment's onActivityResult.
     */
    private fun startCrop(sourceUri: Uri) {
        val destinationUri = Uri.fromFile(File(FileUtils.cacheDir(), "SampleCropImage.jpg"))
        val options = UCrop.Options().apply {
            setCompressionFormat(Bitmap.CompressFormat.JPEG)
            setCompressionQuality(100)
            setToolbarCancelDrawable(R.drawable.bar_arrow_back_black)
        }
        UCrop.of(sourceUri, destinationUri)
            .withAspectRatio(1f, 1f)
            .withMaxResultSize(720, 720)
            .withOptions(options)
            .start(mActivity, this)
    }

    /**
     * Appends the add slot at the end unless the grid already has 12 items or its last item is
     * already a holder. Example: 12 photos means no holder, so the grid cannot grow; after one is
     * deleted, 11 items get a holder back. With an empty list a holder is added.
     */
    private fun addHolder() {
        //add last one
        val count = mPhotoAdapter.itemCount
        // The count comes from the adapter, which is built over photoItems in initView.
        if (count >= 12) {
            return
        }
        if (count != 0) {
            //如果最后一个已经是占位图,则不need再add
            if (photoItems[count - 1].path == "holder") {
                return
            }
        }
        // AlbumItem is built here with two arguments, while setAlbumPhotos passes three for real
        // photos.
        photoItems.add(AlbumItem("holder", false))
        mPhotoAdapter.notifyDataSetChanged()
    }

    /**
     * Any holder in the list counts, not just the last entry.
     */
    private fun hasHolder(): Boolean {
        return photoItems.any { it.path == "holder" }
    }

    /**
     * Handles three picker and cropper results, and only when the result is RESULT_OK and data is
     * non-null. The crop result is compressed, encoded and sent to uploadAvatar. The 998 album
     * result is compressed as a batch and sent to uploadAlbum. The 999 avatar pick is passed on to
     * startCrop.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (resultCode == Activity.RESULT_OK) {
            data?.let {
                when (requestCode) {
                    // UCrop returns its result under its own request code; this branch handles the
                    // crop started in startCrop.
                    69 -> {
                        val resultUri: Uri? = UCrop.getOutput(data)
                        if (resultUri != null) {
                            // inJustDecodeBounds makes BitmapFactory read only the image size into
                            // options without creating a bitmap.
                            val options = BitmapFactory.Options()
                            options.inJustDecodeBounds = true
                            if (resultUri.scheme == ContentResolver.SCHEME_CONTENT) {
                                var inputStream: InputStream? = null
                                try {
                                    inputStream = mActivity.contentResolver.openInputStream(resultUri)
                                    BitmapFactory.decodeStream(inputStream, null, options)
                                } catch (e: FileNotFoundException) {
                                    Logger.error(logTag, e.message, e)
                                } finally {
                                    if (inputStream != null) {
                                        try {
                                            inputStream.close()
                                        } catch (e: IOException) {
                                            Logger.error(logTag, e.message, e)
                                        }
                                    }
                                }
                            } else {
                                val file = File(resultUri.path)
                                BitmapFactory.decodeFile(file.absolutePath, options)
                            }
                            // resultUri.path is asserted non-null; the compressed file is then
                            // encoded and sent to viewModel.uploadAvatar. The returned URL reaches
                            // avatarUpload in observeData, which saves it as the avatar.
                            ImageCompressor.compress(
                                mActivity, resultUri.path!!,
                                object : ImageCompressor.CompressCallback() {
                                    override fun onError(throwable: Throwable) {
                                        ToastUtil.show("图片压缩出错 ${throwable.message}")
                                    }

                                    override fun onSuccess(outFile: File) {
                                        val basedPhoto = ImageUtils.encodeFile(outFile.absolutePath)
                                        viewModel.uploadAvatar(
                                            UploadFileBean.Image(
                                                basedPhoto,
                                                FileHelper.getFileExtension(outFile)
                                            )
                                        )
                                    }
                                })
                        }
                    }
                    // Album picks: the holder is taken out first so the add slot is hidden while
                    // the batch is processed. It comes back through addHolder on a compression
                    // error, an upload error or when setAlbumPhotos finishes.
                    998 -> {
                        removeHolder()
                        mPhotoAdapter.notifyDataSetChanged()
                        // Matisse returns file paths here, unlike the 999 branch, which reads URIs
                        // for cropping.
                        val outputUriList = Matisse.obtainPathResult(data)
                        // Keyed by encoded content, so two picks that encode the same way are
                        // uploaded once. LinkedHashMap keeps the order the compressions finished
                        // in.
                        val compressMap = LinkedHashMap<String, String>()
                        val albumList = ArrayList<UploadFileBean.Image>()
                        // Counts successful compressions; the upload starts only when it equals
                        // the number of picked paths.
                        var compressed = 0
                        ImageCompressor.compressList(mActivity, outputUriList,
                            object : ImageCompressor.CompressCallback() {
                                // A failed image only restores the holder. The counter then never
                                // reaches the total, so the images from this batch that did
                                // compress are not uploaded.
                                override fun onError(throwable: Throwable) {
                                    ToastUtil.show("图片压缩出错 ${throwable.message}")
                                    addHolder()
                                }

                                // Each picked image produces its own onSuccess call, and the
                                // upload waits for all of them.
                                override fun onSuccess(outFile: File) {
                                    val compressPath = ImageUtils.encodeFile(outFile.absolutePath)
                                    compressed++
                                    if (!compressMap.containsKey(compressPath)) {
                                        val compressType = FileHelper.getFileExtension(outFile)
                                        compressMap[compressPath] = compressType
                                    }
                                    // 全部图片压缩完成后再一起上传
                                    if (compressed == outputUriList.size) {
                                        // mapKeys is used only to loop over the entries; the map
                                        // it returns is dropped.
                                        compressMap.mapKeys {
                                            albumList.add(
                                                UploadFileBean.Image(
                                                    it.key,
                                                    it.value
                                                )
                                            )
                                        }
                                        // The array of encoded images goes to uploadAlbum; the
                                        // returned URLs are saved in the albumUpload observer.
                                        if (albumList.size == compressMap.size) {
                                            viewModel.uploadAlbum(albumList.toTypedArray())
                                        }
                                    }
                                }
                            })
                    }
                    // Avatar pick: only the first returned URI is cropped, since the picker
                    // allowed just one.
                    999 -> {
                        val outputUriList = Matisse.obtainResult(data)
                        if (!outputUriList.isNullOrEmpty()) {
                            startCrop(outputUriList[0])
                        }
                    }
                }
            }
        }
    }

    /**
     * Disposes only the subscription saved last.
     */
    override fun onDestroy() {
        disposable?.dispose()
        super.onDestroy()
    }

    override fun configImmersionBar(immersionBar: ImmersionBar): ImmersionBar {
        immersionBar.statusBarColor(R.color.color_FAFAFA)
        immersionBar.statusBarDarkFont(true, 0.2f)
        immersionBar.navigationBarColor(R.color.white)
        return immersionBar
    }

    /**
     * Wires every clickable row and the album grid. Several web pages get the session token added
     * as a "?userToken=" query, and some rows also log a MobclickAgent event with a time value
     * under "fjTime".
     */
    override fun initListeners() {
        mBinding.llStatement.onClick {
            // The income statement opens only when anchorIncomeSwitch is "1" and a URL was
            // supplied; each other case gets its own toast. Both values come from myPage.
            if (anchorIncomeSwitch == "1") {
                if (anchorIncomeUrl.isNotEmpty()) {
                    WebViewActivity.startWithUrl(
                        mActivity,
                        anchorIncomeUrl + "?userToken=${AppConfig.userSession.token()}",
                        ""
                    )
                } else ToastUtil.show("暂未开放")
            } else ToastUtil.show("无查看权限")
        }
        mBinding.lllover.onClick {
            LoverInfoActivity.start(mActivity, AppConfig.userId())
        }
        mBinding.llGuard.onClick {
            GuardListActivity.start(mActivity, AppConfig.userId())
        }
        mBinding.containerSetting.onClick {
            openPage(SettingActivity::class.java)
        }
        mBinding.containerFeedback.onClick {
            ReportActivity.start(mActivity, "")
            val map = HashMap<String, Any>()
            map["fjTime"] = DateUtil.getFjStaticTime()
            MobclickAgent.onEventObject(context, "event_feedbackClick", map)
        }
        mBinding.llRoseExchange.onClick {
            val map = HashMap<String, Any>()
            map["fjTime"] = DateUtil.getFjStaticTime()
            MobclickAgent.onEventObject(context, "event_roseExchangeClick", map)
            WebViewActivity.startWithUrl(
                mActivity,
                H5Urls.getMoneyUrl() + "?userToken=${AppConfig.userSession.token()}&exchange=exchange",
                "玫瑰兑换"
            )
        }
        mBinding.decorateCenter.onClick {
            DecorateListActivity.start(mActivity)
        }
        mBinding.llExchange.onClick {
            WebViewActivity.startWithUrl(
                mActivity,
                H5Urls.getHomeUrl() + "?userToken=${AppConfig.userSession.token()}",
                "美好"
            )
        }
        mBinding.checkProblem.onClick {
            navigateTo(mActivity, CheckNetActivity::class.java)
            val map = HashMap<String, Any>()
            map["fjTime"] = DateUtil.getFjStaticTime()
            MobclickAgent.onEventObject(context, "event_issueFixClick", map)
        }
        mBinding.llCustomerService.onClick {
            FriendActions.openChat(mActivity, "10000", "客服")
        }
        mBinding.llQuestion.onClick {
            WebViewActivity.startWithUrl(mActivity, H5Urls.getCommonProblemUrl(), "常见问题")
            val map = HashMap<String, Any>()
            map["fjTime"] = DateUtil.getFjStaticTime()
            MobclickAgent.onEventObject(context, "event_FAQ", map)
        }
        mBinding.llBlindEdu.onClick {
            WebViewActivity.startWithUrl(
                mActivity,
                H5Urls.getBlindEduUrl() + "?userToken=${AppConfig.userSession.token()}",
                ""
            )
        }
        mBinding.swipeRefreshLayout.setOnRefreshListener {
            refreshUserData()
        }
        mBinding.clUserData.onClick {
            val map = Bundle()
            map.putString("key_user_id", AppConfig.userId())
            openPage(UserHomeActivity::class.java, map)
        }
        mBinding.llBasicData.onClick {
            openPage(EditUserDataActivity::class.java)
        }
        mBinding.llAuthContainer.onClick {
            openPage(AuthCenterActivity::class.java)
        }
        mBinding.containerReport.onClick {
        }
        // Tapping the head previews the current avatar if there is one, otherwise it opens the
        // avatar picker. The small corner view always opens the picker.
        mBinding.headView.setOnClickListener {
            if (avatarUrl.isNotEmpty()) {
                getPreviewHelper().show(arrayListOf(avatarUrl), 0)
            } else {
                showPhotoPicker(999, 1)
            }
        }
        mBinding.headView.setBottomRightViewClickListener {
            showPhotoPicker(999, 1)
        }
        // A single child-click handler serves the album grid. Out-of-range positions are ignored.
        // The holder opens the multi-photo picker. Tapping a photo's image view opens a dialog
        // with three actions: cancel, preview all photos from this one, or delete after a second
        // confirmation.
        mPhotoAdapter.setOnItemChildClickListener { adapter, view, position ->
            if (photoItems.isEmpty() || photoItems.size <= position) {
                return@setOnItemChildClickListener
            }
            // album is captured now, so the delete path uses this item's URL even if the dialog
            // stays open for a while.
            val album = photoItems[position]
            if (album.path == "holder") {
                showPhotoPicker(998, 2)
                return@setOnItemChildClickListener
            }
            if (view.id == R.id.ivPhoto) {
                AlertDialog.Builder(mActivity)
                    .setContentView(R.layout.dialog_big_photo_or_del)
                    .setCancelable(true)
                    .setOnClickListener(R.id.tvCancel) { _, dialog ->
                        dialog.dismiss()
                    }
                    .setOnClickListener(R.id.tvPhoto) { _, dialog ->
                        previewPhotos(position)
                        dialog.dismiss()
                    }
                    .setOnClickListener(R.id.tvDel) { _, dialog ->
                        dialog.dismiss()
                        TaskHandle.showConfirmDialog(
                            mActivity,
                            "删除后异性的关注可能会降低哦,确定删除?", "删除"
                        ) {
                            // The URL is removed from both lists before the save. Only
                            // albumUrlsOrigin is sent. On success the item is removed at the
                            // position captured at click time, and addHolder brings the add slot
                            // back if the grid had been full.
                            val url = album.path
                            albumUrlsOrigin.remove(url)
                            albumUrls.remove(url)
                            saveUserData(albumUrlsOrigin, {
                                photoItems.removeAt(position)
                                mPhotoAdapter.notifyItemRemoved(position)
                                addHolder()
                            })
                        }
                    }.show()
            }
        }
        // Same album picker as the holder; this button sits in the empty-album container shown
        // when there are no photos.
        mBinding.ivAddPhoto.onClick {
            showPhotoPicker(998, 2)
        }
        mBinding.llRoseTotal.onClick {
            openPage(RechargeActivity::class.java)
            val map = HashMap<String, Any>()
            map["fjTime"] = DateUtil.getFjStaticTime()
            MobclickAgent.onEventObject(context, "event_mine_myRoseClick", map)
        }
        mBinding.llInvite.onClick {
            val map = HashMap<String, Any>()
            map["fjTime"] = DateUtil.getFjStaticTime()
            map["source"] = "mine"
            MobclickAgent.onEventObject(context, "event_inviteFriendClick", map)
            navigateTo(mActivity, InviteFriendsActivity::class.java)
        }
        mBinding.llBeauty.onClick {
            // Only the camera permission is needed before opening the beauty preview; the flow
            // matches showPhotoPicker but uses a string resource for the first explanation.
            PermissionX.init(this)
                .permissions(Manifest.permission.CAMERA)
                .explainReasonBeforeRequest()
                .onExplainRequestReason { scope, deniedList, beforeRequest ->
                    if (beforeRequest) {
                        scope.showRequestReasonDialog(
                            deniedList,
                            getString(R.string.permission_explain_reason_8),
                            "确定", "取消"
                        )
                    } else {
                        scope.showRequestReasonDialog(deniedList, "请在设置中开启以下权限", "确定", "取消")
                    }
                }
                .onForwardToSettings { scope, deniedList ->
                    scope.showForwardToSettingsDialog(deniedList, "你需要去设置中开启权限", "确定", "取消")
                }
                .request { allGranted, grantedList, deniedList ->
                    if (allGranted) {
                        openPage(PreviewBeautyActivity::class.java)
                    } else {
                        ToastUtil.showTip("缺少必要权限!")
                    }
                }
        }
        // Copies goodUserId when it is non-empty and userId otherwise, using that value as both
        // the clip label and the text. Nothing happens before the first myPage result arrives.
        mBinding.tvCopy.onClick {
            val myClipboard = mActivity.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
            if (mineData != null) {
                var userId = mineData!!.goodUserId
                if (userId.isEmpty()) {
                    userId = mineData!!.userId
                }
                val clip: ClipData = ClipData.newPlainText(userId, userId)
                myClipboard.setPrimaryClip(clip)
                ToastUtil.show("复制成功!")
                Logger.log(logTag, "==>> $userId")
            }
        }
        // Each toggle writes the new state to the cache, which updatePatrolView reads back later.
        // Setting isChecked from code also fires this listener and writes the same value back.
        mBinding.switchPatrol.setOnCheckedChangeListener { buttonView, isChecked ->
            if (isChecked) {
                mBinding.tvPatrolStatus.text = "已开启"
                CacheSp.put("key_administrator_patrol", true)
            } else {
                mBinding.tvPatrolStatus.text = "已关闭"
                CacheSp.put("key_administrator_patrol", false)
            }
        }
        mBinding.llDynamic.onClick {
            UserDynamicListActivity.start(mActivity, AppConfig.userId())
        }
    }

    /**
     * Subscribes to the view model and the event bus. myPage rebuilds the whole page. avatarUpload
     * and albumUpload turn uploaded file URLs into saved profile data. requestError restores the
     * add slot and stops the refresh spinner.
     */
    @SuppressLint("CheckResult")
    override fun observeData() {
        // The holder may have been removed for a pending album upload, so a request error puts it
        // back along with ending the refresh.
        viewModel.requestError().observe(this) {
            addHolder()
            if (mBinding.swipeRefreshLayout.isRefreshing) {
                mBinding.swipeRefreshLayout.isRefreshing = false
            }
        }
        // The payload must equal the key itself, so other values posted on this key do not reload
        // the page; any post on the update key below reloads it.
        LiveEventBus.get<String>("key_refresh_decorate_list").observe(this) {
            if (it == "key_refresh_decorate_list") {
                refreshUserData()
            }
        }
        LiveEventBus.get<String>("key_bus_update_mine_page").observe(this) {
            refreshUserData()
        }
        // Only the first returned URL is saved as the avatar. The head view and avatarUrl are
        // updated from the avatar URL in the save result, and only when it is non-empty.
        viewModel.avatarUpload.observe(this) {
            val avatarList = it.fileUrl
            if (avatarList.isNotEmpty()) {
                showLoading()
                UploadManager.newInstance().apply {
                    setAvatarUrl(avatarList[0])
                }.submit().doOnSubscribe {
                    disposable = it
                }.subscribe({
                    ToastUtil.show("资料已修改")
                    hideLoading()
                    if (it.avatarUrl.isNotEmpty()) {
                        mBinding.headView.setHeadUrl(it.avatarUrl)
                        avatarUrl = it.avatarUrl
                    }
                }, {
                    hideLoading()
                    if (it.message == null && it !is ApiException) {
                        ToastUtil.show("资料修改失败!")
                    } else {
                        ToastUtil.show(it.message)
                    }
                })
            }
        }
        // Saves the album as the current URLs followed by the new ones. Only after a successful
        // save are the new URLs added to both lists and to the grid. setAlbumPhotos gets just the
        // new URLs because it appends after the existing photos.
        viewModel.albumUpload.observe(this) {
            val fileUrls = it.fileUrl
            val needSaveData = ArrayList<String>()
            if (fileUrls.isNotEmpty()) {
                needSaveData.clear()
                needSaveData.addAll(albumUrls)
                needSaveData.addAll(fileUrls)
                showLoading()
                UploadManager.newInstance().apply {
                    setAlbum(needSaveData)
                }.submit().doOnSubscribe {
                    disposable = it
                }.subscribe({
                    albumUrls.addAll(fileUrls)
                    albumUrlsOrigin.addAll(fileUrls)
                    ToastUtil.show("资料已修改")
                    hideLoading()
                    setAlbumPhotos(fileUrls)
                }, {
                    hideLoading()
                    // The holder was removed when the album pick came back, so a failed save has
                    // to restore it.
                    addHolder()
                    if (it.message == null && it !is ApiException) {
                        ToastUtil.show("资料修改失败!")
                    } else {
                        ToastUtil.show(it.message)
                    }
                })
            }
        }
        // Rebuilds the page from a fresh MineData. Avatar, nickname, age, sex and level are also
        // written into AppConfig.userSession when present. The album state is reset from it.album,
        // so any drag order or upload the server did not store is replaced here.
        viewModel.myPage.observe(this) {
            mineData = it
            patrolStatus = it.isPatrol
            if (mBinding.swipeRefreshLayout.isRefreshing) {
                mBinding.swipeRefreshLayout.isRefreshing = false
            }
            // The switch is usable only when the server sends isPatrol "1". Otherwise the cached
            // flag is forced to false, so a later "1" starts switched off.
            if (patrolStatus == "1") {
                mBinding.llPatrol.visible()
                mBinding.switchPatrol.isEnabled = true
                updatePatrolView()
            } else {
                mBinding.llPatrol.gone()
                mBinding.switchPatrol.isEnabled = false
                CacheSp.put("key_administrator_patrol", false)
                mBinding.tvPatrolStatus.text = "已关闭"
            }

            // With no avatar, the head shows DefaultAvatar for the user's sex, and avatarUrl stays
            // as it was.
            if (it.avatarUrl.isNotEmpty()) {
                mBinding.headView.setHeadUrls(it.avatarUrl, it.avatarStrokeUrl)
                avatarUrl = it.avatarUrl
                AppConfig.userSession.setAvatar(it.avatarUrl)
            } else {
                mBinding.headView.setHeadUrl(DefaultAvatar.forSex(it.sex), it.avatarStrokeUrl)
            }
            if (it.nickName.isNotEmpty()) {
                AppConfig.userSession.setNickName(it.nickName)
            }
            bannerList.clear()
            bannerList.addAll(it.bannerList)
            if (bannerList.isNotEmpty()) {
                mBinding.bannerViewPager.refreshData(bannerList)
                mBinding.bannerViewPager.visible()
            } else {
                mBinding.bannerViewPager.gone()
            }
            anchorIncomeSwitch = it.anchorIncomeSwitch
            anchorIncomeUrl = it.anchorIncomeUrl
            if (anchorIncomeSwitch == "1") {
                mBinding.llStatement.visible()
            } else {
                mBinding.llStatement.gone()
            }
            // 使用默认头像或没有头像时，提示上传真实头像
            if (showRealHeadTip && (it.avatarUrl.contains("avatar_female.png")
                    || it.avatarUrl.contains("avatar_male.png") || it.avatarUrl.isNullOrEmpty())
            ) {
                // Cleared before the dialog is built, so later refreshes do not show it again. It
                // triggers for an empty avatar or for a URL containing either default avatar file
                // name.
                showRealHeadTip = false
                val dialog = AlertDialog.Builder(mActivity)
                    .setContentView(R.layout.dialog_upload_real_head_tip)
                    .setCanceledOnTouchOutside(false)
                    .setOnClickListener(R.id.ivClose) { _, dialog -> dialog.dismiss() }
                    .setOnClickListener(R.id.tvUploadHead) { _, dialog ->
                        dialog.dismiss()
                        showPhotoPicker(999, 1)
                    }.create()
                val leftView = dialog.getView(R.id.leftHeadView) as HeadView
                val rightView = dialog.getView(R.id.rightHeadView) as HeadView
                // Sex "2" gets the female example image; any other value, including empty, gets
                // the male one.
                if (it.sex == "2") {
                    rightView.setHeadUrl(R.drawable.icon_example_female)
                } else {
                    rightView.setHeadUrl(R.drawable.icon_example_male)
                }
                if (it.avatarUrl.isNotEmpty()) {
                    // The OSS query parameters ask for a copy of the image scaled to fit within
                    // 300x300.
                    leftView.setHeadUrl(it.avatarUrl + "?x-oss-process=image/resize,m_lfit,h_300,w_300")
                } else {
                    leftView.setHeadUrl(DefaultAvatar.forSex(it.sex))
                }
                dialog.show()
            }
            mBinding.headView.setTipRightBottomUrl(R.drawable.mine_head_camera)
            mBinding.tvUserName.text = it.nickName
            // Age is shown as a number followed by "岁"; the separator between age and city is
            // shown only when both are present.
            if (it.age.isNullOrEmpty()) {
                mBinding.tvAge.gone()
            } else {
                mBinding.tvAge.visible()
                mBinding.tvAge.text = StringUtil.format("%s岁", it.age)
                AppConfig.userSession.setAge(it.age)
            }
            if (it.age.isNullOrEmpty() || it.city.isNullOrEmpty()) {
                mBinding.tvAgeCityLine.gone()
            } else {
                mBinding.tvAgeCityLine.visible()
            }
            mBinding.tvCity.text = it.city
            // Empty or "0" sex falls back to the value already in the session; any other value
            // replaces the session value. Example: a response with "0" keeps a cached "2".
            val lastSex = if (it.sex.isEmpty() || it.sex == "0") {
                AppConfig.userSession.sex()
            } else {
                AppConfig.userSession.setSex(it.sex)
                it.sex
            }
            mBinding.tvSex.text = ScreenUtils.sexName(lastSex)
            // A level of "5" is shown as " Lv 5"; an empty level hides the whole level group.
            if (it.level.isNotEmpty()) {
                mBinding.groupLevel.visibility = View.VISIBLE
                mBinding.tvLevel.text = " Lv " + it.level
                AppConfig.userSession.setLevel(it.level)
            } else {
                mBinding.groupLevel.visibility = View.GONE
            }
            // A non-empty goodUserId takes the place of the plain numeric ID view.
            if (it.goodUserId.isNotEmpty()) {
                mBinding.goodUserView.setupDataBigSize(it.goodUserId)
                mBinding.goodUserView.visible()
                mBinding.tvUserId.gone()
            } else {
                mBinding.tvUserId.text = StringUtil.format("ID：%s", it.userId)
                mBinding.goodUserView.gone()
                mBinding.tvUserId.visible()
            }
            // Both URL lists and photoItems are reset before setAlbumPhotos, which only appends.
            // With an empty album photoItems stays empty with no holder, and the add button in the
            // empty container takes over.
            albumUrls.clear()
            albumUrls.addAll(it.album)
            albumUrlsOrigin.clear()
            albumUrlsOrigin.addAll(it.album)
            photoItems.clear()
            setAlbumPhotos(it.album)
            setDecorateList(it.decorateImageList)
        }
    }

    /**
     * Loads the page once; refreshes later come from swipe, the event bus and saved changes.
     */
    override fun initData() {
        refreshUserData()
    }

    /**
     * Sets up the 4-column album grid over photoItems, seeds the holder, enables dragging,
     * restores the patrol switch and configures the banner pager.
     */
    override fun initView() {
        // The adapter gets the same photoItems list that the rest of this class changes before
        // calling notify.
        mPhotoAdapter = AlbumPhotoAdapter(mActivity, photoItems)
        mBinding.recyclerView.apply {
            layoutManager = GridLayoutManager(mActivity, 4)
            adapter = mPhotoAdapter
            addItemDecoration(
                RecyclerGridDivider(
                    context,
                    ScreenUtils.dp2pxInt(5),
                    R.color.white
                )
            )
            itemAnimator = DefaultItemAnimator()
        }

        // Called before any data arrives, so an empty grid starts with just the add slot.
        addHolder()
        setupDragHelper()
        updatePatrolView()

        // header banner view
        val layoutParams = mBinding.bannerViewPager.layoutParams
        // The banner is 28dp narrower than the screen and keeps a 347:60 shape. Example: a 1080px
        // screen at density 3 gives 1080 - 84 = 996px wide and 996 * 60 / 347 = 172px high.
        val recWidth = (ScreenUtils.screenWidth() - ScreenUtils.dp2px(28f)).toInt()
        if (recWidth > 0) {
            layoutParams.width = recWidth
            layoutParams.height = (recWidth * 60f / 347).toInt()
        } else {
            // Used when the computed width is not positive; fixed 347x60 dp.
            layoutParams.width = ScreenUtils.dp2px(347f).toInt()
            layoutParams.height = ScreenUtils.dp2px(60f).toInt()
        }
        mBinding.bannerViewPager.layoutParams = layoutParams
        // Auto-plays and loops every 7000 ms, with a 250 ms scroll, 2dp corner radius and a slider
        // indicator 6dp wide with a gap of 3.
        mBinding.bannerViewPager.apply {
            setLifecycleRegistry(lifecycle)
            isAutoPlay(true)
            setCanLoop(true)
            setInterval(7000)
            setScrollDuration(250)
            setPageMargin(0)
            setRoundCorner(ScreenUtils.dp2px(2f).toInt())
            setIndicatorWidth(ScreenUtils.dp2px(6f).toInt())
            setIndicatorStyle(0)
            setIndicatorSliderColor(
                this@MineFragment.resources.getColor(R.color.alpha40_white),
                this@MineFragment.resources.getColor(R.color.white)
            )
            setIndicatorSliderGap(3)
            setIndicatorSliderMargin(
                0, 0, 0, ScreenUtils.dp2px(3f).toInt()
            )
            adapter = MineBannerAdapter(mActivity)
            setAutoPlay(true)
            setScrollable(true)
            // 设置item点击事件
            setOnPageClickListener { view, position ->
                val map = HashMap<String, Any>()
                map["fjTime"] = DateUtil.getFjStaticTime()
                MobclickAgent.onEventObject(this@MineFragment.context, "event_clickMineAd", map)
                // Logs the click, then acts only for a position inside bannerList. Type 1 opens
                // hrefUrl with the token; type 2 opens a native page chosen by appGotoUrl. Other
                // types, or an empty hrefUrl for type 1, do nothing after the log.
                if (bannerList.isNotEmpty() && position < bannerList.size) {
                    val currentItem = bannerList[position]
                    if (currentItem.type == 1 && currentItem.hrefUrl.isNotEmpty()) {
                        WebViewActivity.startWithUrl(
                            mActivity,
                            currentItem.hrefUrl + "?userToken=${AppConfig.userSession.token()}",
                            currentItem.title
                        )
                    } else if (currentItem.type == 2) {
                        // Only "inviteSharePage" and "rechargePage" are mapped; other appGotoUrl
                        // values are ignored.
                        if (currentItem.appGotoUrl == "inviteSharePage") {
                            navigateTo(mActivity, InviteFriendsActivity::class.java)
                        } else if (currentItem.appGotoUrl == "rechargePage") {
                            navigateTo(mActivity, RechargeActivity::class.java)
                        }
                    }
                }
            }
        }
        // Called after every option and the adapter are set on the banner.
        mBinding.bannerViewPager.create()
    }

}
