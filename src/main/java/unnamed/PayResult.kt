package unnamed

/**
 * The result map Alipay's payV2 returns, read by key: resultStatus ("9000" paid), result and
 * memo; a missing key reads as "".
 */
class PayResult(rawResult: Map<String, String>?) {

    val resultStatus: String = rawResult?.get("resultStatus") ?: ""

    val result: String = rawResult?.get("result") ?: ""

    val memo: String = rawResult?.get("memo") ?: ""

    override fun toString(): String = "resultStatus={$resultStatus};memo={$memo};result={$result}"
}
