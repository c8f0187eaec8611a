package com.pelviza.live.blinddate.base.activity

import android.view.LayoutInflater
import androidx.viewbinding.ViewBinding

/**
 * A [BaseActivity] whose page is a ViewBinding made by [inflate] (`XxxBinding::inflate`),
 * available as [mBinding] from [initData] on.
 */
abstract class BaseViewBindingActivity<VB : ViewBinding>(private val inflate: (LayoutInflater) -> VB) : BaseActivity() {
    lateinit var mBinding: VB

    /** The name most screens use for [mBinding]. */
    val binding: VB get() = mBinding

    override fun getLayoutRes(): Any? {
        mBinding = inflate(layoutInflater)
        return mBinding.root
    }
}
