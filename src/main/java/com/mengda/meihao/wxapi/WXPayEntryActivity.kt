package com.mengda.meihao.wxapi

/** WeChat opens this screen with a payment's result, which goes to the payment's callback as in [WXEntryActivity]. */
class WXPayEntryActivity : WXEntryActivity()
