// Replacement for zhpan BannerViewPager (com.zhpan.bannerview): the page adapter; pages come from getLayoutId, are bound with their real position and, when looping, repeat without end.
package com.zhpan.bannerview

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView

abstract class BaseBannerAdapter<T> : RecyclerView.Adapter<BaseViewHolder<T>>() {

    internal val mList: MutableList<T> = ArrayList()
    internal var isCanLoop = true
    internal var pageClickListener: BannerViewPager.OnPageClickListener? = null

    val data: List<T>
        get() = mList

    internal fun setData(list: List<T>?) {
        mList.clear()
        if (list != null) mList.addAll(list)
    }

    fun getListSize(): Int = mList.size

    internal fun getRealPosition(position: Int): Int {
        val size = mList.size
        return if (size == 0) 0 else position % size
    }

    override fun getItemCount(): Int {
        return if (isCanLoop && mList.size > 1) MAX_VALUE else mList.size
    }

    override fun getItemViewType(position: Int): Int = getViewType(getRealPosition(position))

    protected open fun getViewType(position: Int): Int = 0

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolder<T> {
        val itemView = LayoutInflater.from(parent.context).inflate(getLayoutId(viewType), parent, false)
        // ViewPager2 pages must fill the pager.
        itemView.layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
        return createViewHolder(parent, itemView, viewType)
    }

    override fun onBindViewHolder(holder: BaseViewHolder<T>, position: Int) {
        val realPosition = getRealPosition(position)
        holder.itemView.setOnClickListener { v ->
            pageClickListener?.onPageClick(v, realPosition)
        }
        bindData(holder, mList[realPosition], realPosition, mList.size)
    }

    open fun createViewHolder(parent: ViewGroup, itemView: View, viewType: Int): BaseViewHolder<T> {
        return BaseViewHolder(itemView)
    }

    protected abstract fun bindData(holder: BaseViewHolder<T>, data: T, position: Int, pageSize: Int)

    abstract fun getLayoutId(viewType: Int): Int

    companion object {
        const val MAX_VALUE = 500
    }
}
