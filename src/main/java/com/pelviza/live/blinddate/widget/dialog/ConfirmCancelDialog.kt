/*
 * Builds a centred question dialog with a cancel and a confirm button from its arguments bundle.
 * The factories put the content, and optionally both button texts, into the arguments. initData
 * reads them back once the view exists, so the texts survive when the fragment is re-created. The
 * layout has no generated binding, so views are found by id on the root. Each click goes to the
 * base class's quick-dialog listener, or just dismisses the dialog.
 */
package com.pelviza.live.blinddate.widget.dialog

import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.TextView
import androidx.viewbinding.ViewBinding
import com.mengda.meihao.R
import com.pelviza.live.lib.common.widget.dialog.BaseDialogFragment
import unnamed.ScreenUtils

/**
 * Question with cancel and confirm: cancel reports onQuickDialogOpened, confirm onQuickDialogClosed
 * to the listener set with setOnQuickDialogClickListener (the caller dismisses).
 */
class ConfirmCancelDialog : BaseDialogFragment<ViewBinding>() {

    companion object {
        private const val KEY_CONTENT = "key_confirm_cancel_content"

        private const val KEY_CANCEL = "key_confirm_cancel_cancel"
        private const val KEY_CONFIRM = "key_confirm_cancel_confirm"

        fun newInstance(content: String) = ConfirmCancelDialog().apply {
            arguments = Bundle().also { it.putString(KEY_CONTENT, content) }
        }

        /** With the buttons' own texts. */
        fun create(content: String, cancelText: String, confirmText: String) = newInstance(content).apply {
            // newInstance always sets arguments, so the non-null assertion holds here.
            arguments!!.putString(KEY_CANCEL, cancelText)
            arguments!!.putString(KEY_CONFIRM, confirmText)
        }
    }

    override fun createBinding(inflater: LayoutInflater, container: ViewGroup?): ViewBinding {
        val root = inflater.inflate(R.layout.dialog_confirm_cancel, container, false)
        // A plain ViewBinding whose root is the inflated layout; it exposes no view fields.
        return ViewBinding { root }
    }

    override fun initView(bundle: Bundle?) = Unit

    @Suppress("UNCHECKED_CAST")
    override fun initData() {
        setWindowLayout(Gravity.CENTER, ScreenUtils.getScreenWidth(), wrapHeight)
        val root = binding.root
        root.findViewById<TextView>(R.id.tvContent).text = arguments?.getString(KEY_CONTENT)
        // Only texts passed to create replace the layout's own button texts; newInstance leaves
        // them as they are.
        arguments?.getString(KEY_CANCEL)?.let { root.findViewById<TextView>(R.id.tvCancel).text = it }
        arguments?.getString(KEY_CONFIRM)?.let { root.findViewById<TextView>(R.id.tvConfirm).text = it }
        // With no listener set, the safe call yields null and the click dismisses the dialog
        // itself.
        root.findViewById<TextView>(R.id.tvCancel).setOnClickListener {
            (quickDialogClickListener as? QuickDialogClickListener<ConfirmCancelDialog>)?.onQuickDialogOpened(this) ?: dismiss()
        }
        root.findViewById<TextView>(R.id.tvConfirm).setOnClickListener {
            (quickDialogClickListener as? QuickDialogClickListener<ConfirmCancelDialog>)?.onQuickDialogClosed(this) ?: dismiss()
        }
    }
}
