/*
 * Shows the seat gift ranking as a sheet at the bottom of the screen. The view model is obtained
 * from ViewModelProvider for this activity. initParams reshapes the window before handing back to
 * the base class: full width, a height derived from 450, bottom gravity and a rounded-top
 * background drawable. The listener, observer and view hooks are empty.
 */
package com.pelviza.live.blinddate.page.live

import android.view.Gravity
import android.view.WindowManager
import androidx.lifecycle.ViewModelProvider
import com.pelviza.live.blinddate.base.activity.CommonActivity
import com.pelviza.live.blinddate.databinding.ActivitySeatGiftRankBinding
import com.pelviza.live.blinddate.page.live.viewModel.ViewModelLiveBase
import com.mengda.meihao.R
import unnamed.ScreenUtils

/**
 * 座位礼物排行
 */
class SeatGiftRankActivity :
    CommonActivity<ActivitySeatGiftRankBinding, ViewModelLiveBase>(SeatGiftRankInflater) {

    override fun createViewModel(): ViewModelLiveBase {
        return ViewModelProvider(this).get(ViewModelLiveBase::class.java)
    }

    override fun initParams(): Boolean {
        val windowAttr: WindowManager.LayoutParams = window.attributes

        // 背景渐变色 或 背景矩形圆角框，通过 Drawable 设置
        window.setBackgroundDrawable(
            resources.getDrawable(
                R.drawable.shape_solid_white_top_round_15
            )
        )
        // 窗口宽度
        windowAttr.width = WindowManager.LayoutParams.MATCH_PARENT
        // The value from dp2pxFloat is truncated by toInt, so any fractional pixel is dropped.
        windowAttr.height = ScreenUtils.dp2pxFloat(450).toInt()
        windowAttr.gravity = Gravity.BOTTOM
        // Reassigning window.attributes is what pushes the edited width, height and gravity to the
        // window; changing the fields alone does not.
        window.attributes = windowAttr
        return super.initParams()
    }

    override fun initListener() {
    }

    override fun observeViewModel() {
    }

    override fun initViews() {
    }
}
