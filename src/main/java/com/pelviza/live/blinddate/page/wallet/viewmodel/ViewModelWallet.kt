/*
 * Holds the wallet screens' server state. Each load or action method builds a parameter map, hands
 * an API call to launchRequest and, on success, writes the answer into one LiveData that the
 * screens observe. Three API interfaces are looked up from ServiceLocator for each request:
 * WalletApi covers records, coins, points, room cards and the goods pay order; ApiService covers
 * the ID card and the rose balance; RechargeApi covers recharge rules, recharge orders and order
 * results. Paying takes two steps in a set order. First, requestPay or createPayOrder records the
 * order number and posts the payment data. Then refreshAfterPay must follow, because it queries
 * that recorded order and reloads the balance.
 */
package com.pelviza.live.blinddate.page.wallet.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.pelviza.live.blinddate.base.viewmodel.BaseViewModel
import com.pelviza.live.blinddate.entity.invite.ShareMiniInfo
import com.pelviza.live.blinddate.entity.mine.CoinIncomeBean
import com.pelviza.live.blinddate.entity.mine.CoinListItem
import com.pelviza.live.blinddate.entity.mine.EarnData
import com.pelviza.live.blinddate.entity.mine.IntegralExchangePrizeResult
import com.pelviza.live.blinddate.entity.mine.IntegralExchangeRecordItem
import com.pelviza.live.blinddate.entity.mine.IntegralExchangeRuleBean
import com.pelviza.live.blinddate.entity.mine.IntegralTaskItem
import com.pelviza.live.blinddate.entity.mine.RoomCardExchangeBean
import com.pelviza.live.blinddate.entity.wallet.RoomCardExchangeRecordItem
import com.pelviza.live.blinddate.entity.wallet.WalletRecordItem
import unnamed.ServiceLocator
import unnamed.WalletApi

/**
 * Wallet records, coins, points and room-card exchange. Every request ends with
 * [refreshFinished] (true on success, false on failure), which the screens also read under the
 * names [loadFinished], [loadState], [requestFinished] and [loadingLive] to stop their refresh
 * indicators.
 */
class ViewModelWallet : BaseViewModel() {

    /**
     * A fresh WalletApi is requested from ServiceLocator on each call; no instance is kept in a
     * field.
     */
    private fun api(): WalletApi = ServiceLocator.getInstance().create(WalletApi::class.java)

    val loadFinished: LiveData<Boolean> get() = refreshFinished

    val loadingLive: LiveData<Boolean> get() = refreshFinished

    fun loadState(): LiveData<Boolean> = refreshFinished

    fun requestFinished(): LiveData<Boolean> = refreshFinished

    //region coins
    val coinIncome = MutableLiveData<CoinIncomeBean>()
    val earnData = MutableLiveData<EarnData>()
    /**
     * Nullable, but this class only ever sets it to true. A failed withdrawal has no error
     * callback here, so the previous value stays.
     */
    val withdrawSuccess = MutableLiveData<Boolean?>()
    /**
     * null marks a failed page, so observers can tell a failure apart from an empty list.
     */
    val coinDetails = MutableLiveData<List<CoinListItem>?>()

    fun loadCoinIncome() {
        // These are two separate requests, each filling its own LiveData; this code does not chain
        // one to the other.
        launchRequest({ api().getCoinIncome(emptyMap()) }, { coinIncome.value = it }, autoLoading = false)
        launchRequest({ api().getEarnData(emptyMap()) }, { earnData.value = it }, autoLoading = false)
    }

    /**
     * Sends no parameters, and leaves autoLoading at its default, unlike the list loads around it.
     */
    fun withdraw() {
        launchRequest({ api().withdrawCoin(emptyMap()) }, { withdrawSuccess.value = true })
    }

    /** pageType "ADD" (income) or "WITHDRAW"; page counts from 1. A failed page answers null. */
    fun requestCoinDetail(pageType: String, page: Int) {
        // On error the list is set to null, and a toast appears only if the message is neither
        // null nor empty.
        launchRequest(
            { api().getCoinDetailList(mapOf("pageType" to pageType, "page" to page.toString())) },
            { coinDetails.value = it },
            autoLoading = false,
            errorCall = { coinDetails.value = null; it.message?.takeIf { m -> m.isNotEmpty() }?.let { m -> showToast(m) } }
        )
    }
    //endregion

    //region earnings and withdrawal records
    val earningsRecords = MutableLiveData<List<WalletRecordItem>?>()
    /**
     * Kept private and exposed read-only through withdrawRecords(), whereas earningsRecords is a
     * public MutableLiveData.
     */
    private val withdrawRecords = MutableLiveData<List<WalletRecordItem>?>()

    fun withdrawRecords(): LiveData<List<WalletRecordItem>?> = withdrawRecords

    /** month as yyyy-MM. */
    fun loadEarningsDetail(page: Int, month: String) {
        // Page goes out as its decimal string, so page 2 is sent as "2". Each answer replaces the
        // whole list rather than adding to it, so joining pages is left to the screen.
        launchRequest(
            { api().getEarningsDetail(mapOf("page" to page.toString(), "month" to month)) },
            { earningsRecords.value = it },
            autoLoading = false
        )
    }

    /** key: the month as yyyy-MM. */
    fun loadWithdrawRecords(page: Int, key: String) {
        // The key is sent under the parameter name month, the same name loadEarningsDetail uses.
        launchRequest(
            { api().getWithdrawRecords(mapOf("page" to page.toString(), "month" to key)) },
            { withdrawRecords.value = it },
            autoLoading = false
        )
    }

    private val runningWaterRecords = MutableLiveData<List<WalletRecordItem>?>()

    fun runningWaterRecords(): LiveData<List<WalletRecordItem>?> = runningWaterRecords

    /** Rose records of one type (e.g. "CONSUME") in month (yyyy-MM). */
    fun loadRunningWater(type: String, page: Int, month: String) {
        // type, page and month go out as three string parameters, and each answer replaces
        // runningWaterRecords.
        launchRequest(
            { api().getRunningWater(mapOf("type" to type, "page" to page.toString(), "month" to month)) },
            { runningWaterRecords.value = it },
            autoLoading = false
        )
    }
    //endregion

    //region points
    private val exchangePrizeResult = MutableLiveData<IntegralExchangePrizeResult>()
    private val integralExchangeRules = MutableLiveData<IntegralExchangeRuleBean>()
    private val integralShareMiniInfo = MutableLiveData<ShareMiniInfo>()
    private val integralRecords = MutableLiveData<List<IntegralExchangeRecordItem>>()
    val listIntegralTaskLive = MutableLiveData<List<IntegralTaskItem>>()

    fun exchangePrizeResult(): LiveData<IntegralExchangePrizeResult> = exchangePrizeResult

    fun integralExchangeRules(): LiveData<IntegralExchangeRuleBean> = integralExchangeRules

    fun integralShareMiniInfo(): LiveData<ShareMiniInfo> = integralShareMiniInfo

    fun integralRecords(): LiveData<List<IntegralExchangeRecordItem>> = integralRecords

    fun loadIntegralExchangeRules() {
        launchRequest({ api().getIntegralExchangeRules(emptyMap()) }, { integralExchangeRules.value = it }, autoLoading = false)
    }

    /**
     * The source parameter is fixed, so this method only ever asks for the points-exchange share
     * info.
     */
    fun loadIntegralShareMiniInfo() {
        launchRequest(
            { api().getIntegralShareMiniInfo(mapOf("source" to "integralExchange")) },
            { integralShareMiniInfo.value = it },
            autoLoading = false
        )
    }

    /**
     * An action rather than a list load, so autoLoading keeps its default.
     */
    fun exchangeIntegralPrize(id: String) {
        launchRequest({ api().exchangeIntegralPrize(mapOf("id" to id)) }, { exchangePrizeResult.value = it })
    }

    fun loadIntegralExchangeRecords(page: Int) {
        loadIntegralRecords("EXCHANGE", page)
    }

    fun loadIntegralGainRecords(page: Int) {
        loadIntegralRecords("GAIN", page)
    }

    /**
     * Exchange records and gain records share integralRecords, so a screen that loads both sees
     * whichever answer was posted last. A null answer becomes an empty list, which gives observers
     * of this non-null list type a value.
     */
    private fun loadIntegralRecords(type: String, page: Int) {
        launchRequest(
            { api().getIntegralRecords(mapOf("type" to type, "page" to page.toString())) },
            { integralRecords.value = it ?: emptyList() },
            autoLoading = false
        )
    }

    /**
     * A null task list is posted as an empty list.
     */
    fun getIntegralTaskList() {
        launchRequest({ api().getIntegralTaskList(emptyMap()) }, { listIntegralTaskLive.value = it ?: emptyList() }, autoLoading = false)
    }
    //endregion

    //region room cards
    private val roomCardExchangeInfo = MutableLiveData<RoomCardExchangeBean>()
    private val roomCardExchangeResult = MutableLiveData<Boolean>()
    private val roomCardExchangeRecords = MutableLiveData<List<RoomCardExchangeRecordItem>?>()

    fun roomCardExchangeInfo(): LiveData<RoomCardExchangeBean> = roomCardExchangeInfo

    fun roomCardExchangeResult(): LiveData<Boolean> = roomCardExchangeResult

    fun roomCardExchangeRecords(): LiveData<List<RoomCardExchangeRecordItem>?> = roomCardExchangeRecords

    /**
     * showLoading is passed straight on as autoLoading.
     */
    fun loadRoomCardExchangeInfo(showLoading: Boolean) {
        launchRequest({ api().getRoomCardExchangeInfo(emptyMap()) }, { roomCardExchangeInfo.value = it }, autoLoading = showLoading)
    }

    /** type "THREEROOMCARD" or "SEVENROOMCARD". */
    fun exchangeRoomCard(type: String, cardId: Int) {
        // cardId is sent as its decimal string. Success posts true, and with no error callback
        // here a failure posts nothing.
        launchRequest(
            { api().exchangeRoomCard(mapOf("type" to type, "cardId" to cardId.toString())) },
            { roomCardExchangeResult.value = true }
        )
    }

    fun loadRoomCardExchangeRecords(page: Int) {
        launchRequest(
            { api().getRoomCardExchangeRecords(mapOf("page" to page.toString())) },
            { roomCardExchangeRecords.value = it },
            autoLoading = false
        )
    }
    //endregion

    //region ID card (AuthIDCardActivity)
    private fun userApi(): unnamed.ApiService = ServiceLocator.getInstance().create(unnamed.ApiService::class.java)

    val userIdCardData = MutableLiveData<com.pelviza.live.blinddate.entity.wallet.UserIDCardData>()
    val uploadFileResult = MutableLiveData<com.pelviza.live.blinddate.entity.upload.UploadFileResult>()
    val submitIdCardResult = MutableLiveData<Boolean>()

    /**
     * The ID card calls go through ApiService, not WalletApi.
     */
    fun loadUserIdCard() {
        launchRequest({ userApi().getUserIdCardData(emptyMap()) }, { userIdCardData.value = it })
    }

    /** Uploads one image; requestCode comes back in the result so the page knows which side it was. */
    fun uploadFile(image: com.pelviza.live.blinddate.entity.upload.UploadFileBean.Image, requestCode: Int) {
        // The image goes in a one-element array under the key image.
        launchRequest({ userApi().uploadFile(mapOf("image" to arrayOf(image))) }, {
            // requestCode is written on the returned object itself, after the answer arrives and
            // before observers receive it.
            it.requestCode = requestCode
            uploadFileResult.value = it
        })
    }

    fun submitIdCard(frontUrl: String, backUrl: String, idCard: String, name: String) {
        // Both outcomes reach the page: success posts true and failure posts false.
        launchRequest(
            { userApi().idCardAuth(mapOf("frontUrl" to frontUrl, "backUrl" to backUrl, "idCard" to idCard, "name" to name))!! },
            { submitIdCardResult.value = true },
            errorCall = { e ->
                submitIdCardResult.value = false
                e.message?.takeIf { it.isNotEmpty() }?.let { showToast(it) }
            }
        )
    }
    //endregion

    //region rose recharge
    private fun rechargeApi(): unnamed.RechargeApi = ServiceLocator.getInstance().create(unnamed.RechargeApi::class.java)

    /** The loading state under the name the recharge page reads. */
    val loading: LiveData<Boolean> get() = loadingState()

    /** The packages with the rose balance. */
    val rechargeRules = MutableLiveData<com.pelviza.live.blinddate.entity.RechargeRuleBean>()
    /**
     * Only refreshAfterPay fills this, and only after the order query has succeeded.
     */
    val balance = MutableLiveData<com.pelviza.live.blinddate.entity.RoseBalance>()
    /** The order string handed to the Alipay SDK. */
    val alipayOrder = MutableLiveData<String>()
    val wechatOrder = MutableLiveData<com.pelviza.live.blinddate.entity.wallet.WecChatPayOrderData>()

    /** The order of the latest payment, asked about when its payment reports paid. */
    private var payingOrderNo = ""

    /**
     * Requests the recharge rules, which the rechargeRules comment says carry the balance;
     * isShowBlockLoading is passed on as autoLoading.
     */
    fun fetchBalance(isShowBlockLoading: Boolean) {
        launchRequest({ rechargeApi().getRechargeRule(emptyMap()) }, { rechargeRules.value = it }, autoLoading = isShowBlockLoading)
    }

    /** Makes an order of orderType (RECHARGE) for the package rechargeId, to pay with payType (ALIPAY / WECHATPAY). */
    fun requestPay(payType: String, orderType: String, rechargeId: String) {
        // The order number is stored before the payment data is posted. A later refreshAfterPay
        // therefore finds it, and if the answer has no orderNo the stored value becomes an empty
        // string.
        launchRequest(
            { rechargeApi().createOrder(mapOf("payType" to payType, "orderType" to orderType, "rechargeId" to rechargeId)) },
            { order ->
                payingOrderNo = order.get("orderNo")?.asString ?: ""
                // Any payType other than exactly "ALIPAY" takes the WeChat branch.
                if (payType == "ALIPAY") {
                    alipayOrder.value = order.get("orderInfo")?.asString ?: ""
                } else {
                    // The whole order JSON is mapped onto WecChatPayOrderData with a new Gson
                    // instance. payType is then copied into customPayType, so "WECHATPAY" ends up
                    // there.
                    wechatOrder.value = com.google.gson.Gson().fromJson(order, com.pelviza.live.blinddate.entity.wallet.WecChatPayOrderData::class.java)
                        .apply { customPayType = payType }
                }
            }
        )
    }

    /** Makes an order of orderType (ROOMCARD) for goodsId, to pay with payType; answered like [requestPay]. */
    fun createPayOrder(payType: String, orderType: String, goodsId: Int, liveRoomType: String, extraParam: String) {
        // Works like requestPay, but through WalletApi. goodsId is sent as a string, and
        // liveRoomType and extraParam are passed along.
        launchRequest(
            { api().createPayOrder(mapOf("payType" to payType, "orderType" to orderType, "goodsId" to goodsId.toString(), "liveRoomType" to liveRoomType, "extraParam" to extraParam)) },
            { order ->
                payingOrderNo = order.get("orderNo")?.asString ?: ""
                if (payType == "ALIPAY") {
                    alipayOrder.value = order.get("orderInfo")?.asString ?: ""
                } else {
                    wechatOrder.value = com.google.gson.Gson().fromJson(order, com.pelviza.live.blinddate.entity.wallet.WecChatPayOrderData::class.java)
                        .apply { customPayType = payType }
                }
            }
        )
    }

    /** After a payment reported paid: the server's result of the order, then the rose balance. */
    fun refreshAfterPay() {
        // Copied into a local first, so the query asks about the order that was current when this
        // method was called, even if another order is created before the request lambda runs.
        val orderNo = payingOrderNo
        // The order result itself is not used; a success only starts the balance request.
        launchRequest({ rechargeApi().orderResult(mapOf("orderNo" to orderNo)) }, {
            // Chained inside the success callback, so the balance is reloaded only after the order
            // query succeeds; if the query fails, balance keeps its old value.
            launchRequest({ userApi().getRoseBalance(emptyMap()) }, { balance.value = it }, autoLoading = false)
        })
    }
    //endregion
}
