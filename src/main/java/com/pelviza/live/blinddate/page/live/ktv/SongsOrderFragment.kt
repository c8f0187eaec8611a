/*
 * Declares a dialog fragment that inflates the same song-list layout as SongsFragment but leaves
 * initView and initData empty, so it shows that layout with no data or listeners.
 */
package com.pelviza.live.blinddate.page.live.ktv

import android.os.Bundle
import android.view.LayoutInflater
import android.view.ViewGroup
import com.pelviza.live.blinddate.databinding.FragmentSongsBinding
import com.pelviza.live.lib.common.widget.dialog.BaseDialogFragment

class SongsOrderFragment : BaseDialogFragment<FragmentSongsBinding>() {
    override fun getViewBinding(inflater: LayoutInflater, viewGroup: ViewGroup?): FragmentSongsBinding {
        return FragmentSongsBinding.inflate(inflater)
    }

    override fun initView(bundle: Bundle?) {
    }

    override fun initData() {
    }
}
