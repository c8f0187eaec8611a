/*
 * Collects text, picked images and an optional city, then publishes a dynamic through
 * ViewModelUser in one or two steps. Without images, publish calls dynamicPublish directly. With
 * images, it reads each picked content URI into Base64 and sends them with uploadAlbum, and the
 * albumUpload observer then calls dynamicPublish with the returned file URL, the current text and
 * the city. The photos list doubles as the grid's data: picked images plus one trailing HOLDER
 * entry, kept while there are fewer than MAX_PHOTOS, that acts as the add tile.
 */
package com.pelviza.live.blinddate.page.near

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.util.Base64
import android.view.View
import android.webkit.MimeTypeMap
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.GridLayoutManager
import com.jeremyliao.liveeventbus.LiveEventBus
import com.pelviza.live.blinddate.base.activity.CommonActivity
import com.pelviza.live.blinddate.base.toolbar.BarView
import com.pelviza.live.blinddate.databinding.ActivityDynamicPublishBinding
import com.pelviza.live.blinddate.entity.upload.UploadFileBean
import com.pelviza.live.blinddate.page.mine.viewmodel.ViewModelUser
import com.pelviza.live.blinddate.page.near.adapter.DynamicPublishPhotoAdapter
import unnamed.ActivityNavigator
import unnamed.CacheSp
import unnamed.PublishPhoto
import unnamed.ToastUtils
import unnamed.setOnClick

/**
 * Publishes a dynamic: text, up to 9 photos (uploaded first, api/storage/upload) and the city the
 * user is in (from the IP location, tap to leave it out). On success the lists hear
 * "key_refresh_list_after_publish_dynamic" and reload.
 */
class DynamicPublishActivity : CommonActivity<ActivityDynamicPublishBinding, ViewModelUser>(
    ActivityDynamicPublishBinding::inflate
) {

    /**
     * Picked URIs as strings, plus at most one HOLDER entry, which is always kept last.
     */
    private val photos = ArrayList<PublishPhoto>()
    private lateinit var photoAdapter: DynamicPublishPhotoAdapter

    /**
     * Cached IP location; when it is empty, tapping the location does nothing and nothing is sent.
     */
    private var city = ""
    /**
     * Whether city is sent with the dynamic; it is flipped by tapping tvLocation.
     */
    private var showCity = true
    /**
     * Set when publishing starts and cleared on a request error; on success the activity finishes
     * instead.
     */
    private var publishing = false

    override fun createViewModel(): ViewModelUser = ViewModelProvider(this)[ViewModelUser::class.java]

    override fun configureToolbar(builder: BarView.Builder): BarView.Builder {
        builder.setTitle("发布动态")
        builder.setRightText("发布")
        builder.setRightClickListener { publish() }
        return builder
    }

    override fun initViews() {
        photos.add(PublishPhoto(HOLDER, false))
        photoAdapter = DynamicPublishPhotoAdapter(this, photos)
        mBinding.photoRecyclerView.layoutManager = GridLayoutManager(this, 3)
        mBinding.photoRecyclerView.adapter = photoAdapter
        // The stored value is cast to String, so a non-String under this key throws here.
        city = CacheSp.get("KEY_USER_IP_LOCATION", "") as String
        showCity()
    }

    override fun initListener() {
        photoAdapter.setOnItemChildClickListener { _, view, position ->
            val photo = photos[position]
            // Deleting removes the photo and brings the add tile back if it was missing, which
            // happens only when nine photos filled the grid.
            if (view.id == com.mengda.meihao.R.id.ivDel) {
                photos.removeAt(position)
                if (photos.none { it.url == HOLDER }) photos.add(PublishPhoto(HOLDER, false))
                photoAdapter.notifyDataSetChanged()
            } else if (photo.url == HOLDER) {
                pickPhotos()
            }
        }
        mBinding.tvLocation setOnClick {
            if (city.isNotEmpty()) {
                showCity = !showCity
                showCity()
            }
        }
    }

    override fun observeViewModel() {
        // Second step of an image publish: the upload's fileUrl goes out with the text and city as
        // they are read now, not as they were when publish was tapped.
        viewModel.albumUpload.observe(this) { result ->
            viewModel.dynamicPublish(content(), result.fileUrl, publishCity())
        }
        viewModel.publishSuccess.observe(this) {
            ToastUtils.show("发布成功")
            LiveEventBus.get<String>("key_refresh_list_after_publish_dynamic").post("key_refresh_list_after_publish_dynamic")
            finish()
        }
        // Any failed request, whether the upload or the publish, re-enables the publish button.
        viewModel.requestError().observe(this) { publishing = false }
    }

    private fun showCity() {
        mBinding.tvLocation.text = when {
            city.isEmpty() -> "未获取到位置"
            showCity -> city
            else -> "不显示位置"
        }
    }

    private fun content(): String = mBinding.etContent.text.toString().trim()

    /**
     * A hidden city and an unknown city both send an empty string.
     */
    private fun publishCity(): String = if (showCity) city else ""

    private fun pickedPaths(): List<String> = photos.filter { it.url != HOLDER }.map { it.url }

    private fun pickPhotos() {
        val intent = Intent(Intent.ACTION_GET_CONTENT)
        intent.type = "image/*"
        intent.putExtra(Intent.EXTRA_ALLOW_MULTIPLE, true)
        startActivityForResult(Intent.createChooser(intent, "选择图片"), REQUEST_PICK_PHOTO)
    }

    @Deprecated("Deprecated in Java")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Ignores other request codes, a cancelled picker and a missing result.
        if (requestCode != REQUEST_PICK_PHOTO || resultCode != Activity.RESULT_OK || data == null) return
        val picked = ArrayList<Uri>()
        val clip = data.clipData
        // Multi-select results arrive in clipData; a single pick may arrive only in data.
        if (clip != null) {
            for (i in 0 until clip.itemCount) picked.add(clip.getItemAt(i).uri)
        } else {
            data.data?.let { picked.add(it) }
        }
        // The holder is taken out so new picks append after the kept photos and the cap counts
        // only real photos.
        photos.removeAll { it.url == HOLDER }
        for (uri in picked) {
            // Picks past nine are dropped; for example, with 7 photos kept and 4 picked, only 2
            // are added.
            if (photos.size >= MAX_PHOTOS) break
            photos.add(PublishPhoto(uri.toString(), true))
        }
        // The add tile comes back only while there is room; at nine photos it stays gone.
        if (photos.size < MAX_PHOTOS) photos.add(PublishPhoto(HOLDER, false))
        photoAdapter.notifyDataSetChanged()
    }

    private fun publish() {
        // Blocks repeat taps while an upload or publish is under way.
        if (publishing) return
        val content = content()
        val paths = pickedPaths()
        // Text may be empty when there is at least one photo, and the reverse.
        if (content.isEmpty() && paths.isEmpty()) {
            ToastUtils.show("说点什么或者选几张照片吧")
            return
        }
        publishing = true
        // Text-only dynamics skip the upload step.
        if (paths.isEmpty()) {
            viewModel.dynamicPublish(content, emptyList(), publishCity())
            return
        }
        val images = paths.mapNotNull { path ->
            val uri = Uri.parse(path)
            // A URI that cannot be opened is skipped, so fewer images than picked may be uploaded.
            val bytes = contentResolver.openInputStream(uri)?.use { it.readBytes() } ?: return@mapNotNull null
            // The extension comes from the MIME type when the resolver knows it; otherwise it is
            // the text after the last dot of the last path segment, with jpg as the default. For
            // example, image/png gives png.
            val extension = contentResolver.getType(uri)?.let { MimeTypeMap.getSingleton().getExtensionFromMimeType(it) }
                ?: (uri.lastPathSegment ?: "").substringAfterLast('.', "jpg").lowercase()
            // NO_WRAP keeps each image's Base64 text on a single line.
            UploadFileBean.Image(Base64.encodeToString(bytes, Base64.NO_WRAP), extension)
        }
        viewModel.uploadAlbum(images.toTypedArray())
    }

    companion object {
        private const val HOLDER = "holder"
        private const val MAX_PHOTOS = 9
        private const val REQUEST_PICK_PHOTO = 0x31

        fun start(activity: Activity) {
            ActivityNavigator.start(activity, DynamicPublishActivity::class.java)
        }
    }
}
