package unnamed

/**
 * What to tell the user when the real-person verification (RPVerify) ends unverified
 * (RPResult.AUDIT_NOT): the SDK's code names the reason. A code without a message here gives "".
 */
object VerifyErrorMessages {

    private val MESSAGES = mapOf(
        "-1" to "未完成认证，您已退出认证",
        "3001" to "认证已失效，请重新认证",
        "3101" to "姓名与身份证号不匹配",
        "3102" to "身份证号不存在",
        "3103" to "身份证号不合法",
        "3104" to "认证已通过，请勿重复提交",
        "3203" to "您的设备不支持刷脸认证",
        "3204" to "非本人操作，认证未完成",
        "3206" to "非本人操作，认证未完成"
    )

    @JvmStatic
    fun getMessage(code: String): String = MESSAGES[code] ?: ""
}
