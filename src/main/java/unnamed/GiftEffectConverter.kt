package unnamed

import com.pelviza.live.blinddate.page.live.bean.LiveChatBean
import com.pelviza.live.blinddate.page.live.bean.LiveMessageBean

/**
 * Turns the gift beans of room messages into the beans the gift effects play from.
 */
object GiftEffectConverter {

    /**
     * The prop of a gift chat line: its receiver and its sticker bundle (propBundleUrl, or
     * giftEffects when the gift carries the bundle there).
     */
    @JvmStatic
    fun fromChatBean(bean: LiveChatBean): PropDataBean {
        val prop = PropDataBean()
        prop.toUserId = bean.toUserId ?: ""
        prop.propBundleUrl = (bean.propBundleUrl ?: "").ifEmpty { bean.giftEffects ?: "" }
        return prop
    }

    /**
     * The chat bean of a gift message, with the sender, receiver and gift fields the effect uses.
     */
    @JvmStatic
    fun fromMessage(message: LiveMessageBean): LiveChatBean {
        val bean = LiveChatBean()
        bean.messageType = message.messageType
        bean.userId = message.userId
        bean.nickName = message.nickName
        bean.avatarUrl = message.avatarUrl
        bean.sex = message.sex
        bean.toUserId = message.toUserId
        bean.toNickName = message.toNickName
        bean.toAvatarUrl = message.toAvatarUrl
        bean.giftId = message.giftId
        bean.giftName = message.giftName
        bean.giftNum = message.giftNum
        bean.giftPic = message.giftPic
        bean.giftPrice = message.giftPrice
        bean.giftPlayType = message.giftPlayType
        bean.giftEffects = message.giftEffects
        bean.giftEffectsPag = message.giftEffectsPag
        bean.propBundleUrl = message.propBundleUrl
        bean.musicUrl = message.musicUrl
        return bean
    }
}
