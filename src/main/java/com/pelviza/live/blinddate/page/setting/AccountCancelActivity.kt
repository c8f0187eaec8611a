/*
 * Runs account cancellation. The cancel button starts disabled while a 15-second countdown in
 * initData rewrites its label, and it becomes usable when the countdown completes. A tap shows two
 * confirmation dialogs in sequence and logs an analytics event. Only confirming both calls
 * userCancel on ViewModelUser, and its cancelSuccess signal shows a toast and logs the user out to
 * the login screen. The countdown's Disposable is kept in a field so onDestroy can stop it.
 */
package com.pelviza.live.blinddate.page.setting

import android.annotation.SuppressLint
import androidx.lifecycle.ViewModelProvider
import com.pelviza.live.blinddate.base.activity.CommonActivity
import com.pelviza.live.blinddate.base.toolbar.BarView
import com.pelviza.live.blinddate.databinding.ActivityAccountCancelBinding
import com.pelviza.live.blinddate.page.mine.viewmodel.ViewModelUser
import com.mengda.meihao.R
import com.umeng.analytics.MobclickAgent
import io.reactivex.android.schedulers.AndroidSchedulers
import unnamed.DialogHelper
import io.reactivex.disposables.Disposable
import unnamed.LogoutHelper
import io.reactivex.Observable
import unnamed.ResourceFormatter
import io.reactivex.schedulers.Schedulers
import unnamed.TimeUtils
import unnamed.ToastUtils
import unnamed.UserSession
import unnamed.disable
import unnamed.enable
import unnamed.setOnClick
import java.util.concurrent.TimeUnit

class AccountCancelActivity : CommonActivity<ActivityAccountCancelBinding, ViewModelUser>(ActivityAccountCancelBinding::inflate){
    override fun createViewModel(): ViewModelUser = ViewModelProvider(this).get(ViewModelUser::class.java)
    /**
     * Captured in doOnSubscribe; disposing it in onDestroy stops the countdown from writing to the
     * views of a destroyed activity.
     */
    private var disposable : Disposable? = null

    override fun configureToolbar(builder: BarView.Builder): BarView.Builder {
        return builder.apply {
            setTitle(getString(  R.string.page_title_account_cancel))
        }
    }

    override fun initListener() {
        mBinding.tvLogout.setOnClick {
            DialogHelper.showDialog(
                this,
                "第一次注销要一个月以后手机号码、身份证、微信才能重新注册使用；第二次注销需要三个月才能使用",
                "提示", onConfirm = {
                    DialogHelper.showDialog(
                        this,
                        "您确认要注销吗？注销所有资料全部销毁不能再找回，包括剩余的玫瑰和现金都会销毁",
                        "注销提示", onConfirm = {
                            viewModel.userCancel()
                        })
                })

            // The event is sent on every tap, independent of the dialog callbacks, so it also
            // counts taps the user later backs out of.
            val logoutTime = TimeUtils.getFjStaticTime()
            val map: MutableMap<String, Any> = HashMap()
            map["fjTime"] = logoutTime
            map["uid"] = UserSession.getUserId()
            map["sex"] = UserSession.getUserSex()
            MobclickAgent.onEventObject(this, "event_accountCancel", map)
        }
    }

    override fun observeViewModel() {
        viewModel.cancelSuccess.observe(this){
            ToastUtils.show("注销成功")
            LogoutHelper.create().logoutAndOpenLogin()
        }
    }

    @SuppressLint("CheckResult")
    override fun initData() {
        mBinding.tvLogout.disable()
        // The selected state is kept false while the button is disabled and set true on
        // completion, so it tracks whether the button can be used.
        mBinding.tvLogout.isSelected = false
        // Emits 0 through 14, the first at once and then one per second, so the label counts down
        // from 15 to 1 before completion.
        Observable.intervalRange(0, 15, 0, 1, TimeUnit.SECONDS)
            .observeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .doOnSubscribe {
                disposable = it
            }
            .subscribe({ time ->
                mBinding.tvLogout.text = ResourceFormatter.format("申请注销（%ss）", 15 - time)
            }, {

            }, {
                mBinding.tvLogout.enable()
                mBinding.tvLogout.isSelected = true
                mBinding.tvLogout.text = "申请注销"
            })
    }

    override fun onDestroy() {
        super.onDestroy()
        disposable?.dispose()
    }
}
