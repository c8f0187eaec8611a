package com.pelviza.live.blinddate.base.dialog

import android.content.Context
import android.os.Bundle
import androidx.viewbinding.ViewBinding
import com.pelviza.live.blinddate.base.viewmodel.BaseViewModel
import com.pelviza.live.lib.common.widget.dialog.BaseDialogFragment
import unnamed.ToastUtils

/**
 * A [BaseDialogFragment] (binding from createBinding, [initData] before the view is attached)
 * with a view model from [createViewModel], made in onCreate. Once the view exists it runs
 * [onRestoreState], [initView], [initListeners] and [observeData]; the view model's toast
 * messages are shown unless [observeData] observes them itself.
 */
abstract class CommonDialogFragment<VB : ViewBinding, VM : BaseViewModel> : BaseDialogFragment<VB>() {
    var viewModel: VM? = null
    lateinit var mContext: Context

    abstract fun createViewModel(): VM?

    override fun onAttach(context: Context) {
        super.onAttach(context)
        mContext = context
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        viewModel = createViewModel()
    }

    override fun initView(savedInstanceState: Bundle?) {
        onRestoreState(savedInstanceState)
        initView()
        initListeners()
        observeData()
        viewModel?.let { vm -> if (!vm.toastMessage().hasObservers()) vm.toastMessage().observe(this) { ToastUtils.show(it) } }
    }

    override fun initData() {
    }

    open fun onRestoreState(savedInstanceState: Bundle?) {
    }

    open fun initView() {
    }

    open fun initListeners() {
    }

    open fun observeData() {
    }

    /**
     * Full width at the bottom of the screen, height in pixels.
     */
    fun setDialogHeight(height: Int) {
        setBottomHeight(height)
    }
}
