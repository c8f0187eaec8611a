/*
 * Drives the login and splash screens: each request runs through BaseViewModel's launchRequest and
 * posts its result into one of the LiveData fields below. The token, one-key, SMS and WeChat
 * logins all pass their UserInfoBean to loginWithUserInfo. That method connects to RongIM, then
 * joins a chat room, and only then publishes the user, either through userInfoData or through the
 * "userInfoBean" LiveEventBus key. Steps run in a fixed chain: connectAsync, then onTokenResult,
 * then joinChatRoom, then onImConnected or onLoginError; connect failures go to onConnectError. On
 * a token (free) login, IM failures clear the session and may post loginFailed.
 */
package com.pelviza.live.blinddate.page.login

import android.annotation.SuppressLint

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData

import com.pelviza.live.blinddate.base.viewmodel.BaseViewModel
import com.pelviza.live.blinddate.entity.GenerateNicknameBean
import com.pelviza.live.blinddate.entity.HomeADBean
import com.pelviza.live.blinddate.entity.UserExtendDataBean
import com.pelviza.live.blinddate.entity.UserInfoBean
import com.pelviza.live.blinddate.entity.main.ExceptionLogConfigBean
import com.pelviza.live.blinddate.entity.main.FreeCardChangeLuckBean
import com.pelviza.live.blinddate.entity.mine.AppConfigBean

import io.rong.imlib.RongIMClient

import unnamed.ApiException
import unnamed.CardApi
import unnamed.HomeApi
import unnamed.ImConnectError
import unnamed.ImError
import unnamed.IMManager
import com.jeremyliao.liveeventbus.LiveEventBus
import unnamed.LoginApi
import unnamed.LogUtils as Logger
import unnamed.RetryPolicy
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import unnamed.ServiceLocator as ServiceFactory
import unnamed.LogoutHelper
import unnamed.ToastUtil
import unnamed.ApiService as UserApi

class ViewModelLogin : BaseViewModel() {

    /**
     * Each API client is created once per view model from the service locator and reused by every
     * request below.
     */
    private val loginApi = ServiceFactory.getInstance().create(LoginApi::class.java)
    private val homeApi = ServiceFactory.getInstance().create(HomeApi::class.java)
    private val userApi = ServiceFactory.getInstance().create(UserApi::class.java)
    private val cardApi = ServiceFactory.getInstance().create(CardApi::class.java)

    /**
     * 登录返回数据
     */
    val userInfoData = MutableLiveData<UserInfoBean>()

    /**
     * 验证码返回结果
     */
    val captchaSent = MutableLiveData<Boolean>()

    /**
     * 获取系统随机昵称
     */
    val nicknameData = MutableLiveData<GenerateNicknameBean>()

    /**
     * 验证邀请码
     */
    val inviteCodeChecked = MutableLiveData<Boolean>()

    /**
     * 登录失败
     */
    val loginFailed = MutableLiveData<Boolean>()

    /**
     * 绑定的手机号
     */
    val boundPhone = MutableLiveData<String>()

    /**
     * 广告数据
     */
    val homeAdData = MutableLiveData<HomeADBean>()

    /**
     * 用户扩展数据
     */
    val userExtendLiveData = MutableLiveData<UserExtendDataBean>()

    /**
     * 免费卡改	新幸运礼物弹窗
     */
    val freeCardChangeData = MutableLiveData<FreeCardChangeLuckBean>()
    /**
     * Typed Any, so it carries whatever convertFreeCardToLuckGift returns.
     */
    val luckGiftData = MutableLiveData<Any>()

    /**
     * 恢复账户
     */
    val accountRecovered = MutableLiveData<Boolean>()

    /**
     * 应用参数
     */
    val appConfigLiveData = MutableLiveData<AppConfigBean>()

    /**
     * 上报异常日志
     */
    val exceptionLogConfigData = MutableLiveData<ExceptionLogConfigBean>()

    /**
     * 直播异常日志 上传结果
     */
    val exceptionLogUploaded = MutableLiveData<Boolean>()

    /**
     * 未返回IM_Token提醒用户
     */
    val noImTokenAlert = MutableLiveData<Boolean>()

    /**
     * 401未授权
     */
    val unauthorizedData = MutableLiveData<Boolean>()

    /** The splash screen's names: the user to route, the timed close, a login without IM token, the expired token. */
    fun userInfo(): LiveData<UserInfoBean> = userInfoData
    /**
     * Posted only when a free login fails during IM connect or chat room join.
     */
    fun splashFinish(): LiveData<Boolean> = loginFailed
    /**
     * Fires only when a token login succeeds but returns no IM token; it is not posted on network
     * errors.
     */
    fun loginFail(): LiveData<Boolean> = noImTokenAlert
    fun tokenExpired(): LiveData<Boolean> = unauthorizedData
    /**
     * Same request as freeLogin, so its results arrive through the same fields.
     */
    fun autoLogin(oldUserToken: String) = freeLogin(oldUserToken)

    fun freeCardChangeAlert() {
        // Passes false as launchRequest's third argument; the config, ad, extend-data, log-config
        // and log-upload requests pass the same value.
        launchRequest(
            requestCall = { cardApi.getFreeCardChangeAlert() },
            successCall = { freeCardChangeData.postValue(it) },
            false
        )
    }

    fun freeCardChangeToLuckGift() {
        launchRequest(
            requestCall = { cardApi.convertFreeCardToLuckGift() },
            successCall = { luckGiftData.postValue(it) }
        )
    }

    /**
     * 免登录
     */
    fun freeLogin(oldUserToken: String) {
        // The saved user token is sent as the only request field.
        val params = mutableMapOf("userToken" to oldUserToken)
        launchRequest(
            requestCall = {
                loginApi.loginByToken(params)
            },
            successCall = {
                if (it.imToken.isNullOrEmpty()) {
                    // The IM connect is skipped entirely here, so userInfoData is not posted for
                    // this login.
                    noImTokenAlert.postValue(true)
                } else {
                    // isFreeLogin makes any later IM failure clear the session instead of only
                    // showing a toast.
                    loginWithUserInfo(it, isFreeLogin = true)
                }
            },
            errorCall = {
                if (it is ApiException) {
                    val exception = it
                    // The code is compared as a string; only "401" posts anything, and other codes
                    // or non-ApiException errors are left to launchRequest's own handling.
                    when (exception.code) {
                        "401" -> {
                            unauthorizedData.postValue(true)
                        }
                    }
                }
            }
        )
    }

    /**
     * 获取系统随机昵称
     */
    fun generateNickName() {
        // Sends an empty map; the server picks the nickname.
        launchRequest(requestCall = {
            loginApi.generateNickname(mapOf())
        }, successCall = {
            nicknameData.postValue(it)
        })
    }

    fun getAppConfigData() {
        launchRequest(requestCall = {
            userApi.getAppConfigData()
        }, successCall = {
            appConfigLiveData.postValue(it)
        }, false)
    }

    fun getHomeAdInfo() {
        launchRequest(requestCall = {
            homeApi.getHomeAd(mapOf())
        }, successCall = {
            homeAdData.postValue(it)
        }, false)
    }

    fun getUserExtendData() {
        launchRequest(requestCall = {
            userApi.getUserExtendData(mapOf())
        }, successCall = {
            userExtendLiveData.postValue(it)
        }, false)
    }

    /**
     * 恢复账户
     */
    fun recoverAccount() {
        launchRequest(
            requestCall = {
                loginApi.recoverAccount(mapOf())
            }, successCall = {
                accountRecovered.postValue(true)
            }
        )
    }

    /**
     * 一键登录注册  获取用户数据
     */
    fun registerLoginByNumberAuth(oneKeyToken: String, unionid: String) {
        // Builds the one-key request; unionid is added only when non-empty, so an empty string
        // never reaches the server.
        val params: MutableMap<String, String> = mutableMapOf()
        params["verifyString"] = oneKeyToken
        params["loginType"] = "PHONENUMBER"
        if (unionid.isNotEmpty()) {
            params["unionid"] = unionid
        }
        // Success goes through the event bus instead of userInfoData, and errors are broadcast
        // under KEY_ONE_KEY_LOGIN_FAIL by OneKeyLoginErrorHandler.
        launchRequest(
            requestCall = {
                loginApi.login(params)
            },
            successCall = {
                loginWithUserInfo(it, useEventBus = true)
            },
            errorCall = OneKeyLoginErrorHandler
        )
    }

    /**
     * 短信验证码登录注册  获取用户数据
     */
    fun registerLoginByPhone(phone: String, captcha: String, unionid: String) {
        // Same login endpoint as one-key login, told apart by loginType; the result is published
        // through userInfoData.
        val params: MutableMap<String, String> = mutableMapOf("phone" to phone, "captcha" to captcha, "loginType" to "CAPTCHA")
        if (unionid.isNotEmpty()) {
            params["unionid"] = unionid
        }
        launchRequest(
            requestCall = {
                loginApi.login(params)
            },
            successCall = {
                loginWithUserInfo(it)
            }
        )
    }

    /**
     * 微信登录注册  获取用户数据
     */
    fun registerLoginByWeChat(authorizationCode: String) {
        // No unionid here. isWeChat lets a reply without an IM token still reach userInfoData.
        val params: MutableMap<String, String> = mutableMapOf(
            "wechatCode" to authorizationCode,
            "loginType" to "WEICHAT",
        )
        launchRequest(
            requestCall = {
                loginApi.login(params)
            },
            successCall = {
                loginWithUserInfo(it, isWeChat = true)
            }
        )
    }

    fun sendCaptcha(phone: String) {
        val params: MutableMap<String, String> = mutableMapOf("phone" to phone)
        launchRequest(
            requestCall = {
                loginApi.sendCaptcha(params)
            },
            successCall = {
                captchaSent.postValue(true)
            }
        )
    }

    fun uploadLiveExceptionMsg(urlList: List<String>) {
        // An empty list returns before any request, so exceptionLogUploaded is not posted at all
        // for it.
        if (urlList.isEmpty()) {
            return
        }
        val params = mutableMapOf("filePath" to urlList)
        // Both outcomes are reported: true on success, false from errorCall.
        launchRequest(requestCall = {
            userApi.uploadExceptionMessage(params)
        }, successCall = {
            exceptionLogUploaded.postValue(true)
        }, false, errorCall = {
            exceptionLogUploaded.postValue(false)
        })
    }

    /**
     * 绑定手机号
     */
    fun bindPhone(phone: String, captcha: String) {
        // On success the phone argument itself is posted, not a value from the response.
        val params = mutableMapOf<String, String>()
        params["phone"] = phone
        params["captcha"] = captcha
        launchRequest(
            requestCall = {
                loginApi.bindPhone(params)
            },
            successCall = {
                boundPhone.postValue(phone)
            }
        )
    }

    /**
     * 检查邀请码
     */
    fun checkInviteCode(
        inviteCode: String,
        inviteActivityId: String
    ) {
        val params = mutableMapOf<String, String>()
        params["inviteCode"] = inviteCode
        params["inviteActivityId"] = inviteActivityId
        launchRequest(
            requestCall = {
                loginApi.checkInviteCode(params)
            },
            successCall = {
                inviteCodeChecked.postValue(true)
            }
        )
    }

    /**
     * isFreeLogin 为 true 时, 登录失败会清除会话并提示退出
     */
    @SuppressLint("CheckResult")
    fun loginWithUserInfo(bean: UserInfoBean, useEventBus: Boolean = false, isWeChat: Boolean = false, isFreeLogin: Boolean = false) {
        // Three cases: empty token and not WeChat only shows a toast and posts nothing; WeChat
        // with an empty token posts the bean and skips IM; any non-empty token connects to IM. For
        // example, a SMS login returning imToken "" stops at the toast.
        if (bean.imToken.isNullOrEmpty() && !isWeChat) {
            ToastUtil.showToast("imToken异常为空")
        } else {
            if (isWeChat) {
                if (bean.imToken.isNullOrEmpty()) {
                    userInfoData.postValue(bean)
                    return
                }
            }
            // The loading state is cleared again in onImConnected, onLoginError or onConnectError.
            showLoading()
            // Connects on the io scheduler and delivers results on the main thread, so the
            // handlers may show toasts and touch the view model directly.
            IMManager.getInstance()
                .connectAsync(bean.imToken)
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ onTokenResult(useEventBus, bean, isFreeLogin, it) }, { onConnectError(isFreeLogin, it) })
        }
    }

    private fun onTokenResult(useEventBus: Boolean, userInfoBean: UserInfoBean, isFreeLogin: Boolean, integer: Int?) {
        // Only a result of 0 goes on to join the chat room; any other value ends the chain here.
        if (integer == 0) {
            // Join failures are re-subscribed under RetryPolicy before the final error reaches
            // onLoginError.
            IMManager.getInstance()
                .joinChatRoom("duiai01")
                .retryWhen(RetryPolicy(15, 1000))
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ onImConnected(useEventBus, userInfoBean, it) }, { onLoginError(isFreeLogin, it) })
        }
    }

    private fun onImConnected(useEventBus: Boolean, userInfoBean: UserInfoBean, integer: Int?) {
        // Only result 0 publishes the user; one-key login (useEventBus) posts to the
        // "userInfoBean" bus key, every other caller to userInfoData.
        if (integer == 0) {
            hideLoading()
            Logger.info("ViewModelLogin", "融云登录成功")
            if (useEventBus) {
                LiveEventBus.get<UserInfoBean>("userInfoBean").post(userInfoBean)
            } else {
                userInfoData.postValue(userInfoBean)
            }
        }
    }

    private fun onLoginError(isFreeLogin: Boolean, e: Throwable) {
        hideLoading()
        // Falls back to a generic failure text when the throwable has no message.
        val message = e.message ?: "登录失败,请稍后重试"
        // Only ImError messages are shown; other errors stay silent unless this is a free login.
        if (e is ImError) {
            showToast(message)
        }
        if (isFreeLogin) {
            // A failed free login ends the app flow: the stored session is dropped and loginFailed
            // lets the splash screen close.
            LogoutHelper.create().clearSession()
            showToast("登录失败,应用将在 3s 后退出,请稍后尝试!")
            loginFailed.postValue(true)
        }
    }

    private fun onConnectError(isFreeLogin: Boolean, e: Throwable) {
        hideLoading()
        // Free login: token incorrect only shows a toast; timeout also logs out and opens login; a
        // blocked user gets no message; other ImConnectError codes and any other throwable post
        // loginFailed. Outside free login only a toast is shown.
        if (isFreeLogin) {
            // Cleared before checking the code, so even the blocked and timeout cases lose the
            // session.
            LogoutHelper.create().clearSession()
            if (e is ImConnectError) {
                val code = e.code
                if (code == RongIMClient.ConnectionErrorCode.RC_CONN_TOKEN_INCORRECT.value) {
                    showToast("token无效(-1)")
                } else if (code == RongIMClient.ConnectionErrorCode.RC_CONNECT_TIMEOUT.value) {
                    showToast("连接超时(-1)，请稍后再试")
                    LogoutHelper.create().logoutAndOpenLogin(false, false, false)
                } else if (code != RongIMClient.ConnectionErrorCode.RC_CONN_USER_BLOCKED.value) {
                    // 被封禁的用户不在这里提示
                    showToast("登录失败(-1),应用将在 3s 后退出,请稍后尝试!")
                    loginFailed.postValue(true)
                }
            } else {
                showToast("登录失败(-2),应用将在 3s 后退出,请稍后尝试!")
                loginFailed.postValue(true)
            }
        } else if (e is ImConnectError && e.code == RongIMClient.ConnectionErrorCode.RC_CONNECT_TIMEOUT.value) {
            showToast("连接超时(-2)，请稍后再试")
        } else {
            showToast(e.message ?: "登录失败,请稍后重试")
        }
    }

    /**
     * Fetches the exception log config and posts it to exceptionLogConfigData.
     */
    fun exceptionLogConfig() {
        launchRequest(requestCall = {
            userApi.getExceptionLogConfig()
        }, successCall = {
            exceptionLogConfigData.postValue(it)
        }, false)
    }

    /**
     * A stateless singleton used as errorCall; it posts the error message, or an empty string when
     * there is none, to the one-key failure bus key.
     */
    private object OneKeyLoginErrorHandler : (Throwable) -> Unit {
        override fun invoke(exception: Throwable) {
            LiveEventBus.get<String>("KEY_ONE_KEY_LOGIN_FAIL").post(exception.message ?: "")
        }
    }
}
