/*
 * Pager adapter whose pages are full-size, center-cropped images loaded from each item's imageUrl.
 */
package unnamed

import android.content.Context
import android.view.ViewGroup
import android.widget.ImageView
import com.pelviza.live.blinddate.entity.AppBannerItem
import com.pelviza.live.lib.common.widget.adapter.BasePagerAdapter
import com.mengda.meihao.R

/**
 * Banner pages of the room list: one image per AppBannerItem. Clicks are handled by the
 * BannerView the adapter is set on.
 */
class AppBannerAdapter(context: Context, list: List<AppBannerItem>) : BasePagerAdapter<AppBannerItem>(context) {

    init {
        setData(list)
    }

    /**
     * Builds a fresh ImageView for each page, adds it to the container and returns it as the
     * page's key object. An item with an empty imageUrl gets an empty view with no placeholder.
     */
    override fun instantiateItem(container: ViewGroup, position: Int): Any {
        val imageView = ImageView(context)
        imageView.scaleType = ImageView.ScaleType.CENTER_CROP
        val url = dataList[position].imageUrl
        if (url.isNotEmpty()) {
            ImageLoader.with(context)
                .load(url)
                .placeholder(R.drawable.place_holder_big)
                .centerCrop()
                .into(imageView)
        }
        container.addView(imageView, ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT))
        return imageView
    }
}
