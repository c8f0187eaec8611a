/*
 * Lets the user view and change a room's price through ViewModelGift, in a bottom dialog 400dp
 * high. newInstance stores the room name, and initData dismisses at once when it is missing or
 * empty; otherwise it starts a refresh that calls loadOvertakePrice. The overTakePrice LiveData
 * fills the edit field and a coloured label showing one more than that value. Confirm sends the
 * typed value to setOverTakePrice, and the dialog closes when overTakeDone emits true.
 */
package com.pelviza.live.blinddate.page.live.dialog

import android.os.Bundle
import android.text.Editable
import android.text.Spannable
import android.text.style.ForegroundColorSpan
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.lifecycle.ViewModelProvider
import com.pelviza.live.blinddate.base.dialog.CommonDialogFragment
import com.pelviza.live.blinddate.databinding.KtvDialogSingRoomOvertakeSettingBinding
import com.pelviza.live.blinddate.helper.gift.ViewModelGift
import com.mengda.meihao.R
import unnamed.ResourceFormatter
import unnamed.ScreenUtils
import unnamed.ToastUtils
import unnamed.click
import unnamed.textString

/**
 *  插队价格设置
 */
class SongOverTakePriceSettingDialog : CommonDialogFragment<KtvDialogSingRoomOvertakeSettingBinding, ViewModelGift>() {
    /**
     * Set only from the arguments in initData; every load and save call passes it to the view
     * model.
     */
    var roomName: String = ""

    override fun initView() {
        setBottomAnimation()
    }

    override fun initData() {
        setDialogHeight(ScreenUtils.dpToPx(400f).toInt())
        val bundle = arguments
        if (bundle == null) {
            dismiss()
            return
        }
        roomName = bundle.getString("key_room_name", "")
        if (roomName.isEmpty()) {
            dismiss()
            return
        }
        // Posting delays the spinner and the first load until the refresh container is attached;
        // pull-to-refresh later calls loadPrice again.
        binding?.refreshContainer?.post {
            binding?.refreshContainer?.isRefreshing = true
            loadPrice()
        }
    }

    fun loadPrice() {
        viewModel?.loadOvertakePrice(roomName)
    }

    override fun onRestoreState(savedInstanceState: Bundle?) {
    }

    override fun observeData() {
        viewModel?.run {
            loadingState().observe(this@SongOverTakePriceSettingDialog) {
                if (it) {
                    showLoading()
                } else {
                    dismissLoading()
                }
            }
            overTakePrice.observe(this@SongOverTakePriceSettingDialog) {
                try {
                    if (binding != null) {
                        // Stops the spinner from initData or pull-to-refresh once a price arrives.
                        if (binding?.refreshContainer?.isRefreshing == true) {
                            binding?.refreshContainer?.isRefreshing = false
                        }
                        // setText also fires the text watcher below, which computes the same
                        // label. Example: price 10 puts 10 in the field and 11玫瑰 in the label.
                        binding?.etPrice?.setText(it.price.toString())
                        showCurrentPrice("${it.price + 1}玫瑰")
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
            // Only true closes the dialog; false leaves it open.
            overTakeDone.observe(this@SongOverTakePriceSettingDialog) {
                if (it) {
                    dismiss()
                }
            }
        }
    }

    override fun initListeners() {
        binding?.barView?.leftBackImage?.click {
            dismissLoading()
            dismiss()
        }
        binding?.ivConfirm?.click {
            val priceStr = binding!!.etPrice.textString()
            if (priceStr.isNotEmpty()) {
                val realPrice = priceStr.toInt()
                // Zero is refused with a toast and nothing is sent; any other parsed value goes to
                // setOverTakePrice with the room name.
                if (realPrice == 0) {
                    ToastUtils.show("底价不能为0")
                    return@click
                }
                viewModel?.setOverTakePrice(realPrice, roomName)
            } else {
                ToastUtils.show("底价不能为空")
            }
        }

        binding?.refreshContainer?.setOnRefreshListener {
            loadPrice()
        }

        binding?.etPrice?.addTextChangedListener(object : ResourceFormatter.SimpleTextWatcher() {
            // Shows the typed value plus one, so typing 25 gives 26玫瑰. When the text does not
            // parse as an Int, such as an empty field, the raw text is shown with no plus-one and
            // no colour.
            override fun afterTextChanged(s: Editable?) {
                if (s != null) {
                    try {
                        val current = s.toString().toInt()
                        val price = "${current + 1}玫瑰"
                        showCurrentPrice(price)
                    } catch (e: Exception) {
                        binding?.option3?.text = "当前插队价格：" + s.toString() + "玫瑰"
                        e.printStackTrace()
                    }
                }
            }
        })
    }

    override fun createViewModel(): ViewModelGift {
        return ViewModelProvider(this).get(ViewModelGift::class.java)
    }

    override fun createBinding(inflater: LayoutInflater, parent: ViewGroup?): KtvDialogSingRoomOvertakeSettingBinding {
        return KtvDialogSingRoomOvertakeSettingBinding.inflate(inflater)
    }

    /**
     * Colours only the trailing price, whose start is str.length - price.length. For 11玫瑰 the
     * string has 11 characters and the colour covers indices 7 to 11. If colouring throws, the
     * same text is shown plain.
     */
    fun showCurrentPrice(price: String) {
        try {
            val str = "当前插队价格：$price"
            val spannableString = android.text.SpannableString.valueOf(str)
            spannableString.setSpan(
                ForegroundColorSpan(
                    ContextCompat.getColor(
                        mContext,
                        R.color.color_FD52F2
                    )
                ), str.length - price.length, str.length, Spannable.SPAN_INCLUSIVE_EXCLUSIVE
            )
            binding?.option3?.text = spannableString
        } catch (e: Exception) {
            binding?.option3?.text = "当前插队价格：$price"
            e.printStackTrace()
        }
    }

    companion object {
        /**
         * Stores the room name under key_room_name, the key that initData reads.
         */
        fun newInstance(roomName: String): SongOverTakePriceSettingDialog {
            val bundle = Bundle()
            bundle.putString("key_room_name", roomName)
            val dialog = SongOverTakePriceSettingDialog()
            dialog.arguments = bundle
            return dialog
        }
    }
}
