package unnamed

import androidx.annotation.DrawableRes
import com.mengda.meihao.R

/**
 * Default avatar drawable for a user's sex: sex "2" gets the female avatar, any other value,
 * empty included, the male one (the same rule as [H5Urls.getDefaultAvatarUrl]).
 */
object DefaultAvatar {

    @JvmStatic
    @DrawableRes
    fun forSex(sex: String?): Int = if (sex == "2") R.drawable.avatar_female else R.drawable.avatar_male

    // Other names callers use for the same lookup.
    @JvmStatic
    @DrawableRes
    fun get(sex: String?): Int = forSex(sex)

    @JvmStatic
    @DrawableRes
    fun getBySex(sex: String?): Int = forSex(sex)

    @JvmStatic
    @DrawableRes
    fun getAvatar(sex: String?): Int = forSex(sex)

    @JvmStatic
    @DrawableRes
    fun getAvatarRes(sex: String?): Int = forSex(sex)

    @JvmStatic
    @DrawableRes
    fun defaultAvatarRes(sex: String?): Int = forSex(sex)

    @JvmStatic
    @DrawableRes
    fun defaultAvatar(sex: String?): Int = forSex(sex)

    @JvmStatic
    @DrawableRes
    fun avatarFor(sex: String?): Int = forSex(sex)

    @JvmStatic
    @DrawableRes
    fun urlForSex(sex: String?): Int = forSex(sex)

    @JvmStatic
    @DrawableRes
    fun getUrl(sex: String?): Int = forSex(sex)

    @JvmStatic
    @DrawableRes
    fun avatarUrl(sex: String?): Int = forSex(sex)

    @JvmStatic
    @DrawableRes
    fun getAvatarBySex(sex: String?): Int = forSex(sex)

    @JvmStatic
    @DrawableRes
    fun getDefAvaRes(sex: String?): Int = forSex(sex)
}

/**
 * Another name of [DefaultAvatar].
 */
typealias AvatarHelper = DefaultAvatar
