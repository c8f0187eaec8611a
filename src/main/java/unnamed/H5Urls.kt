/*
 * Builds H5 page URLs by appending fixed relative paths to a host read from remote config under
 * mkv_app_h5_host. Nothing is cached: every getter calls getH5Host, which reads the config store
 * and logs the value each time. Paths are joined with no separator, so a host H yields H followed
 * directly by "agreement/recharge.html"; the host value has to end with a slash for the URLs to be
 * well formed.
 */
package unnamed

object H5Urls {

    @JvmField
    val WEALTH_SYSTEM_PATH = "#/pages/wealthSystem/wealthSystem"


    fun getDefaultAvatarUrl(sex: String): String {
        // Only the exact string "2" selects the female avatar; any other value gets the male one.
        return if (sex == "2") {
            "https://image.app.example/appImage/avatar_female_circle.png"
        } else {
            "https://image.app.example/appImage/avatar_male_circle.png"
        }
    }

    /**
     *
     * 充值规则的页面
     */
    fun  getRechargeUrl():String = "${getH5Host()}agreement/recharge.html"

    fun  getGuardRuleUrl():String = "${getH5Host()}agreement/guardRule.html"

    /**
     *
     * 情侣说明的页面
     */
    fun  getLoveRuleUrl():String = "${getH5Host()}agreement/loveRule.html"


    fun  getSingRuleUrl():String = "${getH5Host()}agreement/singRule.html"

    fun  getSafetyGuideUrl():String = "${getH5Host()}agreement/safetyGuide.html"  // 安全指引

    fun getRankListUrl(): String = "${getH5Host()}#/pages/rankList/rankList"  // 排行榜

    fun getRedEnvelopeUrl(): String = "${getH5Host()}activity/#/pages/redEnvelope/index/index"

    fun getMoneyUrl(): String = "${getH5Host()}#/pages/getMonney/getMonney"

    fun getCommonProblemUrl(): String = "${getH5Host()}agreement/commonProblem.html"   // 常见问题

    fun getNineAngelRuleUrl(): String = "${getH5Host()}agreement/nineAngelRule.html"



    /**
     * @Description: 天使房规则
     */
    fun getAngelRuleUrl(): String = "${getH5Host()}agreement/angelRule.html"

    /**
     * @Description: 直播间排行榜
     */
    fun getLiveRoomRankUrl(): String = "${getH5Host()}live-room-rank/#/pages/index/index"

    /**
     * @Description: 声鉴规则
     */
    fun getNineSingRuleUrl(): String = "${getH5Host()}agreement/nineSingRule.html"

    /**
     * @desc: 靓号详情
     */
    fun getGoodIdExplainUrl(): String = "${getH5Host()}agreement/goodIdExplain.html"
    /**
     * @Description: 直播须知
     */
    fun getLiveSpecificationUrl(): String = "${getH5Host()}agreement/liveSpecification.html"

    fun getHuangjinAngelRuleUrl(): String = "${getH5Host()}agreement/huangjinAngelRule.html"

    /**
     * @desc: 声鉴说明
     */
    fun getSingExplainUrl(): String = "${getH5Host()}agreement/singExplain.html"

    fun getHomeUrl():String = "${getH5Host()}#/pages/index/index"

    fun getBlindEduUrl(): String = "${getH5Host()}agreement/blindEdu.html"

    /**
     * 财富系统
     */
    fun getWealthSystemUrl(): String {
        return "${getH5Host()}$WEALTH_SYSTEM_PATH"
    }

    /**
     * Returns the config value unchanged, with no validation or trailing-slash handling.
     */
    fun getH5Host(): String {
        val h5Host = RemoteConfigUtils.getConfigString(RemoteConfigUtils.getDefaultStore(), "mkv_app_h5_host")
        LogUtils.log("ProtocolConstant", "h5host=$h5Host")
        return h5Host
    }
}
