package unnamed

import com.google.gson.annotations.SerializedName

/**
 * 滑屏后快速进房弹窗
 *
 * @property buttonTextColor 按钮字体颜色
 * @property customAllPlaceSlideWidth 当不定地方滑屏时，右侧快速进房滑屏成功的最低值
 */
data class SlideQuickBean(
    @SerializedName("marqueeMessage")
    var marqueeMessage: String = "",
    @SerializedName("windScreenBgImageUrl")
    var windScreenBgImageUrl: String = "",
    @SerializedName("buttonText")
    var buttonText: String = "",
    @SerializedName("buttonTextColor")
    var buttonTextColor: String = "",
    @SerializedName("windScreenType")
    var windScreenType: String = "",
    var customAllPlaceSlideWidth: Int = 0
)
