package com.pelviza.live.blinddate.base.fragment

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.fragment.app.FragmentActivity
import androidx.viewbinding.ViewBinding
import com.gyf.immersionbar.ImmersionBar
import com.pelviza.live.blinddate.base.activity.BaseActivity
import com.pelviza.live.blinddate.base.viewmodel.BaseViewModel
import unnamed.ToastUtils

/**
 * A [BaseFragment] with a view model from [createViewModel] (set before [initData]). [loadData]
 * runs the first time the page is shown (resumed), or right after [observeData] when
 * [isLazyLoad] is false. [onPageShow]/[onPageHide] follow resume and pause. The view model's toast messages
 * and loading state are shown, unless the page (or another observer) observes them already.
 */
abstract class CommonFragment<VB : ViewBinding, VM : BaseViewModel>(
    inflate: (LayoutInflater, ViewGroup?, Boolean) -> VB
) : BaseFragment<VB>(inflate) {
    lateinit var viewModel: VM
    lateinit var mActivity: FragmentActivity
    private var dataLoaded = false

    abstract fun createViewModel(): VM

    override fun onAttach(context: Context) {
        super.onAttach(context)
        mActivity = requireActivity()
    }

    override fun onBeforeInit() {
        viewModel = createViewModel()
        dataLoaded = false
    }

    override fun onViewCreated(view: android.view.View, savedInstanceState: android.os.Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        if (!viewModel.toastMessage().hasObservers()) viewModel.toastMessage().observe(this) { ToastUtils.show(it) }
        if (!viewModel.loadingState().hasObservers()) viewModel.loadingState().observe(this) { if (it) showLoading() else hideLoading() }
        if (!isLazyLoad()) {
            dataLoaded = true
            loadData()
        }
    }

    override fun onResume() {
        super.onResume()
        if (!dataLoaded) {
            dataLoaded = true
            loadData()
        }
        // ImmersionBar.with(fragment) attaches a helper fragment, so only pages that style the
        // status bar make one.
        if (javaClass.getMethod("configImmersionBar", ImmersionBar::class.java).declaringClass != CommonFragment::class.java) {
            configImmersionBar(ImmersionBar.with(this))?.init()
        }
        onPageShow()
    }

    override fun onPause() {
        super.onPause()
        onPageHide()
    }

    /**
     * True: [loadData] waits until the page is first shown.
     */
    open fun isLazyLoad(): Boolean = true

    open fun loadData() {
    }

    open fun onPageShow() {
    }

    open fun onPageHide() {
    }

    /**
     * Status bar for this page while it is shown; null (the default) leaves the activity's.
     */
    open fun configImmersionBar(immersionBar: ImmersionBar): ImmersionBar? = null

    fun showLoading() {
        (activity as? BaseActivity)?.showLoading()
    }

    fun hideLoading() {
        (activity as? BaseActivity)?.hideLoading()
    }
}
