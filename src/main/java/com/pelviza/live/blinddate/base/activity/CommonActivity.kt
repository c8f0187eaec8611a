package com.pelviza.live.blinddate.base.activity

import android.os.Bundle
import android.view.LayoutInflater
import androidx.viewbinding.ViewBinding
import com.pelviza.live.blinddate.base.viewmodel.BaseViewModel
import unnamed.ToastUtils

/**
 * A [BaseActivity] whose page is a ViewBinding made by [inflate] (`XxxBinding::inflate`) and
 * which has a view model from [createViewModel]; both are set before [initData] runs. The view model's toast
 * messages and loading state are shown, unless the screen observes them itself in [observeViewModel].
 */
abstract class CommonActivity<VB : ViewBinding, VM : BaseViewModel>(private val inflate: (LayoutInflater) -> VB) : BaseActivity() {
    lateinit var binding: VB

    /** The name other screens use for [binding]. */
    val mBinding: VB get() = binding
    lateinit var viewModel: VM

    /** The name most screens use for [viewModel]. */
    val mViewModel: VM get() = viewModel

    abstract fun createViewModel(): VM

    override fun getLayoutRes(): Any? {
        binding = inflate(layoutInflater)
        return binding.root
    }

    override fun onContentViewCreated() {
        viewModel = createViewModel()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        if (!::viewModel.isInitialized) return
        if (!viewModel.toastMessage().hasObservers()) viewModel.toastMessage().observe(this) { ToastUtils.show(it) }
        if (!viewModel.loadingState().hasObservers()) viewModel.loadingState().observe(this) { if (it) showLoading() else hideLoading() }
    }
}
