// Replacement for zhpan BannerViewPager (com.zhpan.bannerview): a ViewPager2 banner that loops and auto-plays its pages, reports page clicks and drives a slider indicator.
package com.zhpan.bannerview

import android.content.Context
import android.graphics.Outline
import android.os.Handler
import android.os.Looper
import android.util.AttributeSet
import android.view.View
import android.view.ViewOutlineProvider
import android.widget.RelativeLayout
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.MarginPageTransformer
import androidx.viewpager2.widget.ViewPager2
import com.zhpan.indicator.IndicatorView

/**
 * Unlike the library's create(), which starts auto-play, create() here only builds the pages; the
 * loop first runs when startLoop is called, the set lifecycle resumes or refreshData runs.
 */
class BannerViewPager<T> @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : RelativeLayout(context, attrs, defStyleAttr), LifecycleEventObserver {

    fun interface OnPageClickListener {
        fun onPageClick(clickedView: View, position: Int)
    }

    private val viewPager = ViewPager2(context)
    private val handler = Handler(Looper.getMainLooper())
    private var bannerAdapter: BaseBannerAdapter<T>? = null
    private var pageClickListener: OnPageClickListener? = null
    private var indicatorView: IndicatorView? = null
    private var ownIndicator = false
    private var lifecycle: Lifecycle? = null

    private var canLoop = true
    private var autoPlay = true
    private var interval = 3000
    private var scrollDuration = 500
    private var pageMargin = 0
    private var indicatorVisibility = View.VISIBLE
    private var indicatorMargin = IntArray(4)
    private var indicatorSliderWidth = -1
    private var indicatorHeight = -1
    private var indicatorSliderGap = -1
    private var indicatorStyle = 0
    private var indicatorNormalColor: Int? = null
    private var indicatorCheckedColor: Int? = null
    private var isLooping = false
    private var created = false

    private val loopRunnable = object : Runnable {
        override fun run() {
            val adapter = bannerAdapter ?: return
            if (adapter.getListSize() > 1 && autoPlay) {
                val next = viewPager.currentItem + 1
                if (next < adapter.itemCount) {
                    viewPager.currentItem = next
                } else {
                    viewPager.setCurrentItem(0, false)
                }
                handler.postDelayed(this, interval.toLong())
            }
        }
    }

    init {
        addView(viewPager, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT))
        viewPager.registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
            override fun onPageSelected(position: Int) {
                val adapter = bannerAdapter ?: return
                indicatorView?.onPageSelected(adapter.getRealPosition(position))
            }
        })
    }

    /** The adapter; Kotlin `adapter = x` sets it like [setAdapter]. */
    var adapter: BaseBannerAdapter<T>?
        get() = bannerAdapter
        @JvmName("assignAdapter")
        set(value) {
            if (value != null) setAdapter(value)
        }

    /** The pages' data. */
    val data: List<T>
        get() = bannerAdapter?.data ?: emptyList()

    fun setAdapter(adapter: BaseBannerAdapter<T>): BannerViewPager<T> {
        bannerAdapter = adapter
        return this
    }

    fun setLifecycleRegistry(lifecycle: Lifecycle): BannerViewPager<T> {
        this.lifecycle?.removeObserver(this)
        this.lifecycle = lifecycle
        lifecycle.addObserver(this)
        return this
    }

    override fun onStateChanged(source: LifecycleOwner, event: Lifecycle.Event) {
        when (event) {
            Lifecycle.Event.ON_RESUME -> startLoop()
            Lifecycle.Event.ON_PAUSE -> stopLoop()
            Lifecycle.Event.ON_DESTROY -> {
                stopLoop()
                source.lifecycle.removeObserver(this)
            }
            else -> {}
        }
    }

    fun setOnPageClickListener(listener: OnPageClickListener?): BannerViewPager<T> {
        pageClickListener = listener
        bannerAdapter?.pageClickListener = listener
        return this
    }

    fun setIndicatorView(indicator: IndicatorView): BannerViewPager<T> {
        if (ownIndicator) {
            indicatorView?.let { removeView(it) }
            ownIndicator = false
        }
        indicatorView = indicator
        return this
    }

    fun setInterval(interval: Int): BannerViewPager<T> {
        this.interval = interval
        return this
    }

    /**
     * Only stored: page changes keep ViewPager2's own scroll speed, whereas the library applies
     * this duration to the pager's scroll.
     */
    fun setScrollDuration(scrollDuration: Int): BannerViewPager<T> {
        this.scrollDuration = scrollDuration
        return this
    }

    fun setCanLoop(canLoop: Boolean): BannerViewPager<T> {
        this.canLoop = canLoop
        return this
    }

    fun setAutoPlay(autoPlay: Boolean): BannerViewPager<T> {
        this.autoPlay = autoPlay
        if (!autoPlay) stopLoop()
        return this
    }

    /** Called as a setter: same as [setAutoPlay]. */
    fun isAutoPlay(autoPlay: Boolean): BannerViewPager<T> = setAutoPlay(autoPlay)

    fun setPageMargin(pageMargin: Int): BannerViewPager<T> {
        this.pageMargin = pageMargin
        return this
    }

    fun setRoundCorner(radius: Int): BannerViewPager<T> {
        clipToOutline = radius > 0
        outlineProvider = object : ViewOutlineProvider() {
            override fun getOutline(view: View, outline: Outline) {
                outline.setRoundRect(0, 0, view.width, view.height, radius.toFloat())
            }
        }
        return this
    }

    fun setIndicatorWidth(width: Int): BannerViewPager<T> = setIndicatorSliderWidth(width)

    fun setIndicatorSliderWidth(width: Int): BannerViewPager<T> {
        indicatorSliderWidth = width
        return this
    }

    fun setIndicatorHeight(height: Int): BannerViewPager<T> {
        indicatorHeight = height
        return this
    }

    fun setIndicatorStyle(style: Int): BannerViewPager<T> {
        indicatorStyle = style
        return this
    }

    fun setIndicatorSliderColor(normalColor: Int, checkedColor: Int): BannerViewPager<T> {
        indicatorNormalColor = normalColor
        indicatorCheckedColor = checkedColor
        return this
    }

    fun setIndicatorSliderGap(gap: Int): BannerViewPager<T> {
        indicatorSliderGap = gap
        return this
    }

    fun setIndicatorSliderMargin(left: Int, top: Int, right: Int, bottom: Int): BannerViewPager<T> {
        indicatorMargin = intArrayOf(left, top, right, bottom)
        return this
    }

    fun setIndicatorMargin(left: Int, top: Int, right: Int, bottom: Int): BannerViewPager<T> =
        setIndicatorSliderMargin(left, top, right, bottom)

    fun setIndicatorVisibility(visibility: Int): BannerViewPager<T> {
        indicatorVisibility = visibility
        indicatorView?.visibility = visibility
        return this
    }

    fun setScrollable(scrollable: Boolean): BannerViewPager<T> {
        viewPager.isUserInputEnabled = scrollable
        return this
    }

    /** Builds the pager with the adapter and the settings given so far. */
    fun create(): BannerViewPager<T> = create(null)

    fun create(data: List<T>?): BannerViewPager<T> {
        val adapter = bannerAdapter ?: throw NullPointerException("You must set adapter for BannerViewPager")
        adapter.isCanLoop = canLoop
        adapter.pageClickListener = pageClickListener
        if (data != null) adapter.setData(data)
        if (pageMargin > 0) viewPager.setPageTransformer(MarginPageTransformer(pageMargin))
        viewPager.adapter = adapter
        created = true
        setupIndicator()
        resetCurrentItem()
        return this
    }

    /** Replaces the pages' data and starts over from the first page. */
    fun refreshData(list: List<T>?) {
        val adapter = bannerAdapter ?: return
        if (!created) create()
        stopLoop()
        adapter.setData(list)
        adapter.notifyDataSetChanged()
        setupIndicator()
        resetCurrentItem()
        startLoop()
    }

    private fun resetCurrentItem() {
        val adapter = bannerAdapter ?: return
        val size = adapter.getListSize()
        val start = if (adapter.itemCount > size && size > 0) {
            val half = adapter.itemCount / 2
            half - half % size
        } else 0
        viewPager.setCurrentItem(start, false)
        indicatorView?.onPageSelected(0)
    }

    private fun setupIndicator() {
        val adapter = bannerAdapter ?: return
        var indicator = indicatorView
        if (indicator == null) {
            indicator = IndicatorView(context)
            val lp = LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT)
            lp.addRule(ALIGN_PARENT_BOTTOM)
            lp.addRule(CENTER_HORIZONTAL)
            addView(indicator, lp)
            indicatorView = indicator
            ownIndicator = true
        }
        if (ownIndicator) {
            val lp = indicator.layoutParams as? MarginLayoutParams
            lp?.setMargins(indicatorMargin[0], indicatorMargin[1], indicatorMargin[2], indicatorMargin[3])
            indicator.layoutParams = lp
        }
        if (indicatorSliderWidth >= 0) indicator.sliderWidth = indicatorSliderWidth
        if (indicatorHeight >= 0) indicator.sliderHeight = indicatorHeight
        if (indicatorSliderGap >= 0) indicator.sliderGap = indicatorSliderGap
        indicatorNormalColor?.let { indicator.normalColor = it }
        indicatorCheckedColor?.let { indicator.checkedColor = it }
        indicator.indicatorStyle = indicatorStyle
        indicator.visibility = if (adapter.getListSize() > 1) indicatorVisibility else View.GONE
        indicator.setPageSize(adapter.getListSize())
    }

    fun startLoop() {
        val adapter = bannerAdapter ?: return
        if (!isLooping && autoPlay && adapter.getListSize() > 1) {
            isLooping = true
            handler.postDelayed(loopRunnable, interval.toLong())
        }
    }

    fun stopLoop() {
        if (isLooping) {
            handler.removeCallbacks(loopRunnable)
            isLooping = false
        }
    }

    fun getCurrentItem(): Int = bannerAdapter?.getRealPosition(viewPager.currentItem) ?: 0

    /**
     * Nothing restarts the loop on reattach, unlike the library, which calls startLoop again in
     * onAttachedToWindow; a banner scrolled out of a list and back stays still until something
     * else starts it.
     */
    override fun onDetachedFromWindow() {
        stopLoop()
        super.onDetachedFromWindow()
    }
}
