/*
 * Keeps the binding inflated in onCreateView and the Context from onAttach, then calls the setup
 * hooks from onViewCreated. The hooks therefore run again each time the fragment's view is
 * recreated, and each time they work on a fresh mBinding. Subclasses override only the hooks they
 * need, and each hook does nothing by default.
 */
package com.pelviza.live.blinddate.base.fragment

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.viewbinding.ViewBinding

/**
 * A Fragment whose view is a ViewBinding made by [inflate] (`XxxBinding::inflate`). Once the view
 * exists it runs [initParams], [initData], [initView], [initListeners] and [observeData].
 */
abstract class BaseFragment<VB : ViewBinding>(
    private val inflate: (LayoutInflater, ViewGroup?, Boolean) -> VB
) : Fragment() {
    /**
     * Set in onCreateView; reading it earlier throws UninitializedPropertyAccessException.
     */
    lateinit var mBinding: VB
    lateinit var mContext: Context

    open val logTag: String
        get() = javaClass.simpleName

    override fun onAttach(context: Context) {
        super.onAttach(context)
        mContext = context
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // false because the fragment manager adds the returned root to container itself; passing
        // container still gives the root layout params that match it.
        mBinding = inflate(inflater, container, false)
        return mBinding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initParams()
        onBeforeInit()
        initData()
        initView()
        initListeners()
        observeData()
    }

    /**
     * Runs after [initParams], before [initData].
     */
    protected open fun onBeforeInit() {
    }

    open fun initParams() {
    }

    open fun initData() {
    }

    open fun initView() {
    }

    open fun initListeners() {
    }

    open fun observeData() {
    }
}
