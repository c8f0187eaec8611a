package com.pelviza.live.blinddate.entity.wallet

class WalletRecordItem
