/*
 * Lets the user pick a per-minute price for one-to-one calls on a scale view bounded by a minimum
 * and maximum. The bounds and starting value come in through the start extras; the chosen value is
 * echoed in tvPrice, confirmed in a dialog, and sent via setUserOneToOnePrice. The activity
 * finishes when oneToOnePrice emits.
 */
package com.pelviza.live.blinddate.page.setting

import android.app.Activity
import android.os.Bundle
import androidx.lifecycle.ViewModelProvider
import com.pelviza.live.blinddate.base.activity.CommonActivity
import com.pelviza.live.blinddate.base.toolbar.BarView
import com.pelviza.live.blinddate.databinding.ActivityLiveCallPriceConfigBinding
import com.pelviza.live.blinddate.page.mine.viewmodel.ViewModelUser
import com.pelviza.live.lib.common.widget.dialog.AlertDialog
import com.mengda.meihao.R
import unnamed.ActivityNavigator
import unnamed.ToastUtils
import unnamed.ViewExtensions

class LiveCallPriceConfigActivity: CommonActivity<ActivityLiveCallPriceConfigBinding, ViewModelUser>(ActivityLiveCallPriceConfigBinding::inflate) {
    /**
     * start writes the three ints under the private keys that initParams reads back, so both sides
     * must use the same key constants.
     */
    companion object Launcher{
        private const val KEY_MIN_VALUE = "key_min_value"
        private const val KEY_MAX_VALUE = "key_max_value"
        private const val KEY_CURRENT_VALUE = "key_current_value"

        fun start(activity: Activity,min:Int,max:Int,  current:Int){
            val bundle = Bundle()

            bundle.putInt(KEY_MIN_VALUE,min)
            bundle.putInt(KEY_MAX_VALUE,max)
            bundle.putInt(KEY_CURRENT_VALUE,current)
            ActivityNavigator.startActivity(activity, LiveCallPriceConfigActivity::class.java, bundle)
        }
    }

    /**
     * Fallbacks used when an extra is absent: min 20, max 80, current 20.
     */
    private var minValue = 20
    private var maxValue = 80
    private var currentValue = 20

    override fun initParams(): Boolean {
        // Each getIntExtra falls back to the field's own value, so a missing extra keeps the
        // default above.
        minValue = intent.getIntExtra(KEY_MIN_VALUE,minValue)
        maxValue = intent.getIntExtra(KEY_MAX_VALUE,maxValue)
        currentValue = intent.getIntExtra(KEY_CURRENT_VALUE,currentValue)
        return super.initParams()
    }

    override fun createViewModel(): ViewModelUser {
        return ViewModelProvider(this).get(ViewModelUser::class.java)
    }

    override fun configureToolbar(builder: BarView.Builder): BarView.Builder {
        builder.setTitle(getString(R.string.page_title_1v1_price))
        builder.setDividerVisible(false)
        return builder
    }

    override fun initViews() {
        // The scale gets its range and starting position from the fields filled by initParams, and
        // tvPrice starts at the same value.
        mBinding.ruleView.run {
            setMaxScale(maxValue)
            setMinScale(minValue)
            setCurrentScale(currentValue)
            refresh()
        }
        mBinding.tvPrice.text = currentValue.toString()
    }

    override fun initListener() {

        mBinding.ruleView.run {
            setCallback { value ->
                currentValue = value.toInt()
                mBinding.tvPrice.text = currentValue.toString()
            }
        }

        mBinding.tvCommit.run {
            ViewExtensions.setOnClick(this){
                // A zero or negative price only shows a toast and never opens the confirm dialog.
                if(currentValue <= 0){
                    ToastUtils.show("该视频价格不合理,请检查")
                }else{

                    val builder: AlertDialog.Builder = AlertDialog.Builder(this@LiveCallPriceConfigActivity)
                    builder.setContentView(R.layout.dialog_onetoone_price_config_confirm)
                    // The dialog shows the chosen number followed by the unit text.
                    builder.setText(R.id.tvPrice, "$currentValue"+"玫瑰/分钟")
                    builder.setOnClickListener(
                            R.id.tvCancel
                        ) { _, dialog -> dialog.dismiss() }
                    // Only OK sends the price; Cancel just dismisses the dialog.
                    builder.setOnClickListener(
                            R.id.tvOk
                        ) { _, dialog ->
                            mViewModel.setUserOneToOnePrice(currentValue)
                            dialog.dismiss()
                        }
                    builder.show()
                }


            }
        }
    }

    override fun observeViewModel() {
        // Any emission closes the screen and its value is ignored. The observer is tied to this
        // activity's lifecycle.
        mViewModel.oneToOnePrice.observe(this){
           finish()
        }
    }
}
