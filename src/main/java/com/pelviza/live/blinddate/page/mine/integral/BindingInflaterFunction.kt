/*
 * Wraps LayoutCommonRecyclerBinding's static inflate as a one-argument function object, so code
 * expecting a LayoutInflater-to-binding function can create the shared recycler layout.
 */
package com.pelviza.live.blinddate.page.mine.integral

import android.view.LayoutInflater
import com.pelviza.live.blinddate.databinding.LayoutCommonRecyclerBinding
import unnamed.FunctionReference

object BindingInflaterFunction : FunctionReference(1, LayoutCommonRecyclerBinding::class.java, "inflate", "inflate(Landroid/view/LayoutInflater;)Lcom/pelviza/live/blinddate/databinding/LayoutCommonRecyclerBinding;", 0), Function1<LayoutInflater, LayoutCommonRecyclerBinding> {
    override fun invoke(p1: LayoutInflater): LayoutCommonRecyclerBinding = LayoutCommonRecyclerBinding.inflate(p1)

}
