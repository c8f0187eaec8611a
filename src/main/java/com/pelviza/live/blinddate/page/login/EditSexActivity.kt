/*
 * Collects a nickname and a sex choice on one screen, submits both as a user-info edit, and opens
 * the main screen on success. Several sources write the shared nickname field: the text field, the
 * generated-name observer and the session prefill in initData. The sex containers write the sex
 * field. Each of these writes is followed by updateConfirmState, so the confirm button tracks
 * whether both values are non-empty. Tapping the nickname container spins the refresh icon, and
 * the animation start asks the view model for a generated name, which arrives through
 * observeViewModel.
 */
package com.pelviza.live.blinddate.page.login

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.ObjectAnimator
import android.annotation.SuppressLint
import android.text.Editable
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import com.pelviza.live.blinddate.base.activity.CommonActivity
import com.pelviza.live.blinddate.databinding.ActivityEditSexBinding
import com.pelviza.live.blinddate.page.MainActivity
import com.mengda.meihao.R
import com.umeng.analytics.MobclickAgent
import unnamed.ActivityNavigator
import unnamed.ApiException
import unnamed.StringTrimUtils
import unnamed.ResourceFormatter as TextWatcherHelper
import io.reactivex.disposables.Disposable
import unnamed.TimeUtils
import unnamed.ToastUtils
import unnamed.UserInfoEditor
import unnamed.UserSession
import unnamed.clickScale
import unnamed.disable
import unnamed.enable
import unnamed.setInputText

class EditSexActivity :
    CommonActivity<ActivityEditSexBinding, ViewModelLogin>(ActivityEditSexBinding::inflate) {
    override fun createViewModel(): ViewModelLogin {
        return ViewModelProvider(this)[ViewModelLogin::class.java]
    }

    /**
     * Holds the submit request's subscription, captured in doOnSubscribe, so onDestroy can dispose
     * it if the screen closes before the server answers.
     */
    private var disposable: Disposable? = null
    private var animator: ObjectAnimator? = null
    /**
     * Sex code sent on submit. It stays empty until a container is tapped, then becomes "1" from
     * the male container or "2" from the female one; while it is empty, confirm stays disabled and
     * submission is refused.
     */
    private var sex: String = ""
    /**
     * Nickname as last written by the field, the generator or the session; confirm requires it to
     * be non-empty.
     */
    private var nickname: String = ""

    @SuppressLint("CheckResult")
    override fun initViews() {
        mBinding.etNickName.addTextChangedListener(object : TextWatcherHelper.Adapter() {
            override fun afterTextChanged(edit: Editable?) {
                edit?.let {
                    // An empty field is stored as empty without calling the trimmer; any other
                    // text is stored trimmed, so the confirm check and the submitted name use the
                    // trimmed value.
                    nickname = if (it.toString().isNotEmpty()) {
                        StringTrimUtils.trim(it.toString())
                    } else {
                        ""
                    }
                    updateConfirmState()
                }
            }

        })
        mBinding.nickContainer.clickScale {
            // The animator is built lazily on the first tap and reused afterwards, so its
            // listener, and with it the generate call, is attached only once.
            if (animator == null) {
                // Spinning the icon requests a newly generated nickname
                animator = ObjectAnimator.ofFloat(mBinding.ivRefresh, "rotation", 0f, 360f).apply {
                    duration = 300L
                    addListener(object : AnimatorListenerAdapter() {
                        override fun onAnimationStart(animation: Animator) {
                            mViewModel.generateNickName()
                        }

                        override fun onAnimationEnd(animation: Animator) {
                        }
                    })
                }
            }
            animator?.let {
                // Taps during the 300 ms spin are ignored, so each spin starts at most one
                // generate request.
                if (!it.isRunning) {
                    it.start()
                }
            }
        }
        mBinding.sexMaleContainer.clickScale {
            sex = "1"
            // Both the icon and its container are marked, and the other pair cleared, so only one
            // sex appears selected at a time.
            mBinding.ivMale.isSelected = true
            mBinding.sexMaleContainer.isSelected = true
            mBinding.ivFemale.isSelected = false
            mBinding.sexFemaleContainer.isSelected = false
            updateConfirmState()
        }
        mBinding.sexFemaleContainer.clickScale {
            sex = "2"
            mBinding.ivFemale.isSelected = true
            mBinding.sexFemaleContainer.isSelected = true
            mBinding.ivMale.isSelected = false
            mBinding.sexMaleContainer.isSelected = false
            updateConfirmState()
        }
        mBinding.tvConfirm.clickScale {
            // The nickname check runs before the analytics event, so an empty nickname is rejected
            // without logging; a missing sex is only caught after the event has been sent.
            if (nickname.isEmpty()) {
                ToastUtils.show(getString(R.string.text_nick_empty))
                return@clickScale
            }
            val mapInfo = HashMap<String, Any>()
            mapInfo["fjTime"] = TimeUtils.getFjStaticTime()
            MobclickAgent.onEventObject(this, "event_selectSex", mapInfo)
            if (sex.isEmpty()) {
                ToastUtils.show(getString(R.string.text_sex_empty))
                return@clickScale
            }
            showLoading()
            val editor = UserInfoEditor.newInstance()
            editor.setNickName(nickname)
            editor.setSex(sex)
            val form = editor.submit()
            // doOnSubscribe stores the Disposable as soon as the request is subscribed, which is
            // what lets onDestroy cancel it.
            form.doOnSubscribe {
                disposable = it
            }.subscribe({
                ToastUtils.show(getString(R.string.text_user_data_changed))
                hideLoading()
                // Opens the main screen and finishes this one, so back navigation does not return
                // to the form.
                ActivityNavigator.openActivity(this, MainActivity::class.java)
                finish()
            }, {
                hideLoading()
                if (it.message == null && it !is ApiException) {
                    ToastUtils.show(getString(R.string.text_user_data_change_fail))
                } else {
                    ToastUtils.show(it.message)
                }
            })
        }
    }

    /**
     * Enables and highlights confirm only when both values are non-empty; for example, sex "2"
     * with an empty nickname leaves the button disabled.
     */
    private fun updateConfirmState() {
        if (sex.isNotEmpty() && nickname.isNotEmpty()) {
            mBinding.tvConfirm.isSelected = true
            mBinding.tvConfirm.enable()
        } else {
            mBinding.tvConfirm.isSelected = false
            mBinding.tvConfirm.disable()
        }
    }

    override fun observeViewModel() {
        mViewModel.nicknameData.observe(this, Observer {
            // Empty generated names are ignored, leaving the current field text and nickname
            // unchanged.
            if (it.nickName.isNotEmpty()) {
                mBinding.etNickName.setInputText(it.nickName)
                nickname = it.nickName
                updateConfirmState()
            }
        })
    }

    override fun onDestroy() {
        // Disposing stops the submit callbacks from touching views or opening MainActivity after
        // destruction; cancelling stops a spin still in progress.
        disposable?.dispose()
        animator?.cancel()
        super.onDestroy()
    }

    override fun initData() {
        // Prefills the nickname from the stored session user, if there is one, so that user only
        // has to choose a sex before confirming.
        val userInfo = UserSession.instance.getUserInfo()
        userInfo?.let {
            mBinding.etNickName.setInputText(it.nickName)
            nickname = it.nickName
            updateConfirmState()
        }
        mBinding.tvConfirm.isSelected = false
        val mapInfo = HashMap<String, Any>()
        mapInfo["fjTime"] = TimeUtils.getFjStaticTime()
        // Logs the page-view event with the same timestamp field used by the confirm event.
        MobclickAgent.onEventObject(this, "event_pageSelectSex", mapInfo)
    }
}
