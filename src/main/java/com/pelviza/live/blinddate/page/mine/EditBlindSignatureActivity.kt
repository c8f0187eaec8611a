/*
 * Lets the user edit their signature and save it to the profile. initData fills the field and the
 * counter from the intent value, the text watcher keeps the counter current while typing, and the
 * toolbar's right button calls save. save submits a changed, non-empty value through
 * ProfileRepository, posts it on LiveEventBus and closes the screen. The subscription is stored so
 * onDestroy can dispose a request that is still running.
 */
package com.pelviza.live.blinddate.page.mine

import android.annotation.SuppressLint
import android.text.Editable
import com.pelviza.live.blinddate.base.activity.BaseViewBindingActivity
import com.pelviza.live.blinddate.base.toolbar.BarView
import com.pelviza.live.blinddate.databinding.ActivityBlindSignatureBinding
import com.mengda.meihao.R
import unnamed.BusinessException
import io.reactivex.disposables.Disposable
import unnamed.EditTextUtils
import unnamed.InputUtils
import com.jeremyliao.liveeventbus.LiveEventBus
import unnamed.UserInfoEditor as ProfileRepository
import unnamed.ResourceFormatter
import unnamed.StringTrimUtils
import unnamed.ToastUtils

/**
 * 编辑个性签名
 */
class EditBlindSignatureActivity : BaseViewBindingActivity<ActivityBlindSignatureBinding>(ActivityBlindSignatureBinding::inflate) {

    /**
     * Starting value, which save compares with the trimmed input. It is not trimmed itself, so an
     * original with surrounding spaces never matches.
     */
    var originalSignature:String = ""
    private var disposable: Disposable? = null
    override fun initData() {
        originalSignature = intent.getStringExtra("key_user_blind_signature")?:""
        if (originalSignature.isNotEmpty()) {
            binding.contentEdit.setText(originalSignature)
            updateCounter(originalSignature)
        }
    }

    override fun observeViewModel() {

    }

    override fun initListeners() {
        binding.contentEdit.addTextChangedListener(object : ResourceFormatter.SimpleTextWatcher() {
            override fun afterTextChanged(s: Editable?) {
                s?.let {
                    // The counter counts trimmed text, so typing "ab " shows 2/140.
                    updateCounter(it.toString().trim())
                }
            }
        })
    }

    override fun configureToolbar(builder: BarView.Builder): BarView.Builder = builder.apply {
        setTitle2(getString(R.string.page_title_binddata_expect))
        setRightText2("保存")
        setRightClickListener {
            save()
        }
    }


    @SuppressLint("CheckResult")
    fun save() {
        InputUtils.hideKeyboard(this)
        val content = StringTrimUtils.trim(EditTextUtils.getText(binding.contentEdit))
        // Blank input trims to empty, and then save does nothing and the screen stays open.
        if (content.isNotEmpty()) {
            // Trimmed input equal to the original, e.g. "hi " against "hi", closes the screen
            // without a request.
            if (originalSignature == content) {
                finish()
            } else {
                showLoading()
                val repository = ProfileRepository
                    .newInstance()
                repository.setSignature(content)
                val observable = repository.submit()

                observable
                    .doOnSubscribe {
                        // Kept so onDestroy can cancel the request if the screen closes first.
                        disposable = it
                    }
                    .subscribe(
                        {
                            hideLoading()
                            ToastUtils.show("资料已修改")
                            // Listeners on this key receive the new signature before the screen
                            // closes.
                            LiveEventBus.get<String>("key_bus_modify_blind_signature").post(content)
                            finish()
                        },
                        {
                            hideLoading()
                            // The generic text is used only for an error with no message that is
                            // not a BusinessException; any other error shows its own message.
                            if (it.message == null && it !is BusinessException) {
                                ToastUtils.show("资料修改失败!")
                            } else {
                                ToastUtils.show(it.message)
                            }

                        }
                    )
            }
        }
    }


    override fun onDestroy() {
        disposable?.dispose()
        super.onDestroy()
    }

    private fun updateCounter(content:String) {
        binding.countText.text = ResourceFormatter.format("%s/140", content.length)
    }

}
