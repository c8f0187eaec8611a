/*
 * Pages through a list of image URLs with a ViewPager, one ImageView per page, and keeps an "i/n"
 * counter in step with the page shown. initParams fills urls and finishes the activity when that
 * list is empty. initViews then builds the adapter, the page listener and the starting counter
 * from the same list.
 */
package com.pelviza.live.blinddate.helper.photo

import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.viewpager.widget.PagerAdapter
import androidx.viewpager.widget.ViewPager
import com.pelviza.live.blinddate.base.activity.BaseViewBindingActivity
import com.pelviza.live.blinddate.databinding.ActivityPhotoPageBinding
import unnamed.ImageUtil

/**
 * The full-screen pager of a dynamic's photos (PhotoPageHelper opens it): "key_photo_list" the URLs,
 * "key_photo_index" the one shown first, "key_photo_show_number" shows the "i/n" counter.
 */
class PhotoPageActivity : BaseViewBindingActivity<ActivityPhotoPageBinding>(ActivityPhotoPageBinding::inflate) {

    /**
     * The URLs shown, filled once in initParams and read by the adapter and by the counter text.
     */
    private var urls: List<String> = emptyList()

    override fun shouldShowToolbar(): Boolean = false

    /**
     * A missing extra becomes an empty list through orEmpty. Returning false after finish()
     * reports that the screen cannot be set up without photos.
     */
    override fun initParams(): Boolean {
        urls = intent.getStringArrayListExtra("key_photo_list").orEmpty()
        if (urls.isEmpty()) {
            finish()
            return false
        }
        return true
    }

    override fun initViews() {
        // The counter is hidden unless the extra is true, but its text is still kept up to date
        // either way.
        mBinding.number.visibility = if (intent.getBooleanExtra("key_photo_show_number", false)) View.VISIBLE else View.GONE
        mBinding.pager.adapter = object : PagerAdapter() {
            override fun getCount(): Int = urls.size

            // instantiateItem returns the ImageView itself as the page key, so an identity check
            // is enough here.
            override fun isViewFromObject(view: View, item: Any): Boolean = view === item

            // Creates a fresh ImageView for each page the pager asks for and loads that position's
            // URL into it.
            override fun instantiateItem(container: ViewGroup, position: Int): Any {
                val image = ImageView(container.context)
                ImageUtil.loadUrl(container.context, urls[position], image, 0)
                container.addView(image)
                return image
            }

            // Removes the same ImageView that instantiateItem added and returned as the key.
            override fun destroyItem(container: ViewGroup, position: Int, item: Any) {
                container.removeView(item as View)
            }
        }
        mBinding.pager.addOnPageChangeListener(object : ViewPager.SimpleOnPageChangeListener() {
            override fun onPageSelected(position: Int) {
                // Positions are 0-based, so the second of five pages shows "2/5".
                mBinding.number.text = "${position + 1}/${urls.size}"
            }
        })
        // The counter is set directly here because onPageSelected fires only when the page
        // changes. With index 0, the first page is already current, so the listener would never
        // run.
        val index = intent.getIntExtra("key_photo_index", 0)
        mBinding.number.text = "${index + 1}/${urls.size}"
        mBinding.pager.currentItem = index
        mBinding.back.setOnClickListener { finish() }
    }
}
