/*
 * Lets the user change their nickname and save it to the profile. The value passed in the intent
 * seeds the field and the length counter, and a text watcher updates the counter as the user
 * types. The toolbar's save button runs save, which sends a changed, non-empty name through
 * ProfileRepository. On success it shows a toast, broadcasts the name on LiveEventBus and
 * finishes; on failure it shows an error toast. The disposable captured on subscribe is released
 * in onDestroy.
 */
package com.pelviza.live.blinddate.page.mine

import android.annotation.SuppressLint
import android.text.Editable
import com.pelviza.live.blinddate.base.activity.BaseViewBindingActivity
import com.pelviza.live.blinddate.base.toolbar.BarView
import com.pelviza.live.blinddate.databinding.ActivityEditNicknameBinding
import com.mengda.meihao.R
import unnamed.BusinessException
import io.reactivex.disposables.Disposable
import unnamed.EditTextUtils
import com.jeremyliao.liveeventbus.LiveEventBus
import unnamed.UserInfoEditor as ProfileRepository
import unnamed.ResourceFormatter
import unnamed.StringTrimUtils
import unnamed.ToastUtils

/**
 * 修改昵称
 */
class EditNicknameActivity : BaseViewBindingActivity<ActivityEditNicknameBinding>(ActivityEditNicknameBinding::inflate) {

    /**
     * Name the screen opened with. save compares the trimmed input against it to skip requests
     * that would change nothing.
     */
    private var originalNickname:String = ""
    private var disposable : Disposable? = null

    override fun initData() {
        originalNickname = intent.getStringExtra("key_user_edit_nick_name")?:""
        if (originalNickname.isNotEmpty()) {
            binding.etNickname.setText(originalNickname)
            updateCounter(originalNickname)
        }
    }

    override fun observeViewModel() {

    }

    override fun initListeners() {
        binding.etNickname.addTextChangedListener(object : ResourceFormatter.SimpleTextWatcher() {
            override fun afterTextChanged(s: Editable?) {
                s?.let {
                    // Counts trimmed characters, so leading or trailing spaces do not raise the
                    // shown count.
                    updateCounter(it.toString().trim())
                }
            }
        })
    }

    override fun configureToolbar(builder: BarView.Builder): BarView.Builder = builder.apply {
        setTitle2(getString(R.string.page_title_edit_nickname))
        setRightText2("保存")
        setRightClickListener {
            save()
        }
    }


    @SuppressLint("CheckResult")
    fun save() {
        val nickName = StringTrimUtils.trim(EditTextUtils.getText(binding.etNickname))
        // An all-space name trims to empty and is ignored silently. An unchanged name, e.g. "Amy "
        // when "Amy" was passed in, just closes the screen.
        if (nickName.isNotEmpty()) {
            if (originalNickname == nickName) {
                finish()
            } else {
                showLoading()
                val repository = ProfileRepository
                    .newInstance()
                repository.setNickName(nickName)
                val observable = repository.submit()

                observable
                    .doOnSubscribe {
                        // Stored so onDestroy can dispose the pending submit.
                        disposable = it
                    }
                    .subscribe(
                        {
                            hideLoading()
                            ToastUtils.show("资料已修改")
                            // Subscribers to this key get the saved nickname.
                            LiveEventBus.get<String>("key_bus_modify_nickname").post(nickName)
                            finish()
                        },
                        {
                            hideLoading()
                            // Only an error that has no message and is not a BusinessException
                            // gets the fixed failure text. Every other error shows its own
                            // message.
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

    private fun updateCounter(nickName:String) {
        // The counter shows length against a limit of 8, e.g. a name of 5 characters shows 5/8.
        binding.countText.text = ResourceFormatter.format("%s/8", nickName.length)
    }

}
