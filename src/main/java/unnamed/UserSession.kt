/*
 * Holds the signed-in user as separate text entries in CacheSp, one per KEY_ constant, plus the
 * whole UserInfoBean under KEY_USER_INFO. No value is held in memory: every getter reads CacheSp
 * again on each call, so a write is seen by the next read. All reads go through read(), where a
 * missing key gives "", and all writes go through write(), where null is stored as "".
 * saveUserInfo fills both the bean and the single fields from one profile, and clearUserInfo
 * removes them again. The nested UserProfile, AppMode, ConfigStore and StoredValue classes have no
 * state and read the same keys through the companion's private read().
 */
package unnamed

import com.pelviza.live.blinddate.entity.UserInfoBean

/**
 * The signed-in user, kept in [CacheSp] so it survives restarts: id, token, profile fields,
 * decoration URLs, lover/guard names and the server's mode flags. Everything lives in the
 * companion, so it is reached as `UserSession.x` from Kotlin and Java alike; [session],
 * [userSession] and [instance] give the same store as a value.
 */
class UserSession private constructor() {

    /**
     * The signed-in user's stored profile, null when nobody is signed in.
     */
    fun getUserInfo(): UserInfoBean? = readUserInfo()

    /**
     * A single stored text read through value().
     */
    class StoredValue internal constructor(private val key: String) {
        // Reads its key on every call, so gender.value() follows later setSex calls instead of
        // keeping the value it saw first.
        fun value(): String = read(key)
    }

    /**
     * The decoration and label fields of the current user.
     */
    class UserProfile internal constructor() {
        /**
         * Each getter reads its key anew. These decoration keys are written only by the
         * companion's set* methods, not by saveUserInfo, and clearUserInfo removes them.
         */
        fun getUserLabel(): String = read(KEY_USER_LABEL)

        fun getUserLabelUrl(): String = read(KEY_USER_LABEL_URL)

        fun getAvatarStrokeUrl(): String = read(KEY_AVATAR_STROKE_URL)

        fun getAvatarStrokeIconUrl(): String = read(KEY_AVATAR_STROKE_ICON_URL)

        fun getGoodUserId(): String = read(KEY_GOOD_USER_ID)

        fun getComingEffectsUrl(): String = read(KEY_COMING_EFFECTS_URL)

        fun getComingEffectsPagUrl(): String = read(KEY_COMING_EFFECTS_PAG_URL)

        fun getChatBubbleUrl(): String = read(KEY_CHAT_BUBBLE_URL)

        /**
         * The same read as the companion's getUserInfo, so both give null until saveUserInfo has
         * stored a profile.
         */
        fun getUserInfo(): UserInfoBean? = readUserInfo()
    }

    /**
     * The app mode the server set for this user ("2" is the second mode).
     */
    class AppMode internal constructor() {
        /**
         * Gives "" when the server never set a mode, so a check against "2" is false in that case.
         */
        fun currentMode(): String = read(KEY_APP_MODE)
    }

    class ConfigStore internal constructor() {
        /**
         * Reads the same key as the companion's freeApplyType property.
         */
        fun freeApplyType(): String = read(KEY_FREE_APPLY_TYPE)
    }

    companion object {
        const val KEY_USER_ID = "key_user_id"
        const val KEY_USER_TOKEN = "key_user_token"
        const val KEY_IM_TOKEN = "key_im_token"
        const val KEY_USER_INFO = "key_user_info"
        const val KEY_SEX = "key_user_sex"
        const val KEY_NICKNAME = "key_user_nickname"
        const val KEY_AVATAR = "key_user_avatar"
        const val KEY_AGE = "key_user_age"
        const val KEY_PHONE = "key_user_phone"
        const val KEY_LEVEL = "key_user_level"
        const val KEY_LEVEL_URL = "key_user_level_url"
        const val KEY_MEDAL_URL = "key_user_medal_url"
        const val KEY_USER_LABEL = "key_user_label"
        const val KEY_USER_LABEL_URL = "key_user_label_url"
        const val KEY_COMING_EFFECTS_URL = "key_user_coming_effects_url"
        const val KEY_COMING_EFFECTS_PAG_URL = "key_user_coming_effects_pag_url"
        const val KEY_AVATAR_STROKE_URL = "key_user_avatar_stroke_url"
        const val KEY_AVATAR_STROKE_ICON_URL = "key_user_avatar_stroke_icon_url"
        const val KEY_CHAT_BUBBLE_URL = "key_user_chat_bubble_url"
        const val KEY_GOOD_USER_ID = "key_user_good_user_id"
        const val KEY_LOVER_NICKNAME = "key_lover_nickname"
        const val KEY_LOVER_AVATAR_URL = "key_lover_avatar_url"
        const val KEY_BE_GUARDED_NICKNAME = "key_be_guarded_nickname"
        const val KEY_GUARD_HIDDEN = "key_user_guard_hidden"
        const val KEY_USER_TYPE = "key_user_type"
        const val KEY_FREE_APPLY_TYPE = "key_user_free_apply_type"
        const val KEY_BLIND_DATE_MODE = "key_blind_date_mode"
        const val KEY_EXCLUSIVE_ROOM_MODE = "key_exclusive_room_mode"
        const val KEY_APP_MODE = "key_app_mode"
        const val KEY_CUSTOMER_NO = "key_customer_no"
        const val KEY_GENDER_FILTER = "key_gender_filter"

        /**
         * The null default makes "nobody signed in" a null bean, not an empty one.
         */
        private fun readUserInfo(): UserInfoBean? = CacheSp.get<UserInfoBean?>(KEY_USER_INFO, null)

        /** A missing key reads as "". */
        private fun read(key: String): String = CacheSp.get(key, "") ?: ""

        /**
         * Storing null as "" means null, "" and a missing key all read back as "", so callers
         * check isEmpty() rather than null.
         */
        private fun write(key: String, value: String?) = CacheSp.put(key, value ?: "")

        @JvmStatic
        val instance: UserSession by lazy { UserSession() }

        /** The store itself, for callers that hold it as a value. */
        @JvmField
        val session: Companion = this

        @JvmField
        val userSession: Companion = this

        /**
         * Created once with the companion; it holds no values, so sharing one instance is enough.
         */
        @JvmField
        val userProfile = UserProfile()

        @JvmField
        val appMode = AppMode()

        @JvmField
        val configStore = ConfigStore()

        /**
         * Same key as getSex(), so gender.value() and getSex() always agree.
         */
        @JvmField
        val gender = StoredValue(KEY_SEX)

        @JvmField
        val userType = StoredValue(KEY_USER_TYPE)

        // ---- user id ----
        @JvmStatic
        fun getUserId(): String = read(KEY_USER_ID)

        /**
         * A null id is stored as "", which getUserId() then returns.
         */
        fun setUserId(userId: String?) = write(KEY_USER_ID, userId)

        val userId: String
            /**
             * Without the renamed JVM getter, the property's getter would be getUserId() and clash
             * with the function above it.
             */
            @JvmName("userIdValue") get() = getUserId()

        fun userId(): String = getUserId()

        fun uid(): String = getUserId()

        fun getUid(): String = getUserId()

        @JvmStatic
        fun currentUserId(): String = getUserId()

        // ---- token ----
        @JvmStatic
        fun getUserToken(): String = read(KEY_USER_TOKEN)

        /**
         * ServiceLocator's interceptor reads getUserToken() on each request, so a new token is
         * sent from the next request on; "" means the userToken header is left off.
         */
        fun setUserToken(token: String?) = write(KEY_USER_TOKEN, token)

        fun getToken(): String = getUserToken()

        fun token(): String = getUserToken()

        val token: String
            @JvmName("tokenValue") get() = getUserToken()

        fun getImToken(): String = read(KEY_IM_TOKEN)

        /**
         * saveUserInfo writes this only when the profile carries a non-empty IM token.
         */
        fun setImToken(token: String?) = write(KEY_IM_TOKEN, token)

        // ---- sex ("1" male, "2" female) ----
        @JvmStatic
        fun getSex(): String = read(KEY_SEX)

        /**
         * saveUserInfo overwrites this with the profile's sex on every save, even when that is
         * empty.
         */
        fun setSex(sex: String?) = write(KEY_SEX, sex)

        fun saveSex(sex: String?) = setSex(sex)

        val sex: String
            @JvmName("sexValue") get() = getSex()

        fun sex(): String = getSex()

        fun getUserSex(): String = getSex()

        fun getGender(): String = getSex()

        fun gender(): String = getSex()

        fun currentSex(): String = getSex()

        // ---- profile ----
        @JvmStatic
        fun getNickname(): String = read(KEY_NICKNAME)

        fun getNickName(): String = getNickname()

        fun setNickName(nickName: String?) = write(KEY_NICKNAME, nickName)

        val nickname: String
            @JvmName("nicknameValue") get() = getNickname()

        @JvmStatic
        fun getAvatar(): String = read(KEY_AVATAR)

        fun getAvatarUrl(): String = getAvatar()

        fun setAvatar(avatarUrl: String?) = write(KEY_AVATAR, avatarUrl)

        @JvmStatic
        fun getAge(): String = read(KEY_AGE)

        fun setAge(age: String?) = write(KEY_AGE, age)

        /**
         * saveUserInfo writes the profile's phone here, so a profile without one would blank it;
         * UserInfoEditor.submit copies getPhone() into the answer first for that reason.
         */
        fun savePhone(phone: String?) = write(KEY_PHONE, phone)

        fun getPhone(): String = read(KEY_PHONE)

        fun level(): String = read(KEY_LEVEL)

        fun setLevel(level: String?) = write(KEY_LEVEL, level)

        @JvmStatic
        fun getLevelUrl(): String = read(KEY_LEVEL_URL)

        fun setLevelUrl(url: String?) = write(KEY_LEVEL_URL, url)

        fun setMedalUrl(url: String?) = write(KEY_MEDAL_URL, url)

        fun getCustomerNo(): String = read(KEY_CUSTOMER_NO)

        // ---- decorations ----
        fun setUserLabelUrl(url: String?) = write(KEY_USER_LABEL_URL, url)

        fun setComingEffectsUrl(url: String?) = write(KEY_COMING_EFFECTS_URL, url)

        fun setAvatarStrokeUrl(url: String?) = write(KEY_AVATAR_STROKE_URL, url)

        /** The entrance ("vehicle") effect: its SVGA is the coming-effects URL. */
        fun setVehicleSvga(url: String?) = setComingEffectsUrl(url)

        /**
         * The PAG entrance effect has its own key, separate from the SVGA one that setVehicleSvga
         * writes.
         */
        fun setVehiclePag(url: String?) = write(KEY_COMING_EFFECTS_PAG_URL, url)

        /**
         * Writes the same key as setAvatarStrokeUrl; the icon has its own key below.
         */
        fun setAvatarStrokeSvga(url: String?) = setAvatarStrokeUrl(url)

        fun setAvatarStrokeIcon(url: String?) = write(KEY_AVATAR_STROKE_ICON_URL, url)

        fun setChatBubbleIcon(url: String?) = write(KEY_CHAT_BUBBLE_URL, url)

        fun getChatBubbleUrl(): String = read(KEY_CHAT_BUBBLE_URL)

        fun chatBubbleUrl(): String = getChatBubbleUrl()

        fun setGoodUserId(goodUserId: String?) = write(KEY_GOOD_USER_ID, goodUserId)

        fun goodUserId(): String = read(KEY_GOOD_USER_ID)

        fun setGuardHidden(value: String?) = write(KEY_GUARD_HIDDEN, value)

        // ---- lover and guard ----
        @JvmStatic
        fun getLoverNickName(): String = read(KEY_LOVER_NICKNAME)

        fun setLoverNickName(nickName: String?) = write(KEY_LOVER_NICKNAME, nickName)

        /**
         * No JVM rename is needed here: the property's getter is getLoverNickname, which differs
         * in case from getLoverNickName.
         */
        val loverNickname: String
            get() = getLoverNickName()

        @JvmStatic
        fun getLoverAvatarUrl(): String = read(KEY_LOVER_AVATAR_URL)

        fun setLoverAvatarUrl(url: String?) = write(KEY_LOVER_AVATAR_URL, url)

        @JvmStatic
        fun getBeGuardedNickName(): String = read(KEY_BE_GUARDED_NICKNAME)

        fun setBeGuardedNickName(nickName: String?) = write(KEY_BE_GUARDED_NICKNAME, nickName)

        // ---- modes and settings the server gives ----
        fun getUserType(): String = read(KEY_USER_TYPE)

        fun userType(): String = getUserType()

        /**
         * A property getter with no function of the same name, so Java sees it as
         * getFreeApplyType().
         */
        val freeApplyType: String
            get() = read(KEY_FREE_APPLY_TYPE)

        fun blindDateMode(): String = read(KEY_BLIND_DATE_MODE)

        fun getExclusiveRoomMode(): String = read(KEY_EXCLUSIVE_ROOM_MODE)

        /**
         * Reads the customer number key; there is no separate key for this.
         */
        val helperWeChatNumber: String
            get() = getCustomerNo()

        fun genderFilter(): String = read(KEY_GENDER_FILTER)

        // ---- the whole profile ----

        /**
         * Stores the signed-in user's profile and its fields. Tokens are kept when the new
         * profile carries none (a profile refresh has no token), so the session stays signed in.
         */
        fun saveUserInfo(info: UserInfoBean) {
            val stored = readUserInfo()
            // The passed bean is changed in place. Example: a refresh with userToken "" while the
            // stored bean has "abc" is saved with "abc"; if the stored bean's token is also "",
            // the KEY_USER_TOKEN entry is used. With no stored bean, the token stays "".
            if (info.userToken.isEmpty() && stored != null) info.userToken = stored.userToken.ifEmpty { getUserToken() }
            if (info.imToken.isEmpty() && stored != null) info.imToken = stored.imToken.ifEmpty { getImToken() }
            // Written after the tokens are filled in, so the stored bean carries them for the next
            // refresh.
            CacheSp.put(KEY_USER_INFO, info)
            setUserId(info.userId)
            // Skipping an empty token leaves the current KEY_USER_TOKEN entry in place rather than
            // signing the session out.
            if (info.userToken.isNotEmpty()) setUserToken(info.userToken)
            if (info.imToken.isNotEmpty()) setImToken(info.imToken)
            // Unlike the tokens, these fields are overwritten on every save, even with empty
            // values.
            setSex(info.sex)
            setNickName(info.nickName)
            setAvatar(info.avatarUrl)
            setAge(info.age)
            savePhone(info.phone)
        }

        /**
         * Same read as the instance and UserProfile forms, so all three give the same bean.
         */
        fun getUserInfo(): UserInfoBean? = readUserInfo()

        val currentUser: UserInfoBean?
            get() = readUserInfo()

        fun currentUser(): UserInfoBean? = readUserInfo()

        /**
         * Drops the signed-in user: id, tokens, stored profile and decorations.
         */
        fun clearUserInfo() {
            // Only the listed keys are removed. User type, free-apply type, blind-date,
            // exclusive-room and app modes, customer number and gender filter are not listed, so
            // they stay after this call.
            listOf(
                KEY_USER_ID, KEY_USER_TOKEN, KEY_IM_TOKEN, KEY_USER_INFO, KEY_SEX, KEY_NICKNAME,
                KEY_AVATAR, KEY_AGE, KEY_PHONE, KEY_LEVEL, KEY_LEVEL_URL, KEY_MEDAL_URL,
                KEY_USER_LABEL, KEY_USER_LABEL_URL, KEY_COMING_EFFECTS_URL,
                KEY_COMING_EFFECTS_PAG_URL, KEY_AVATAR_STROKE_URL, KEY_AVATAR_STROKE_ICON_URL,
                KEY_CHAT_BUBBLE_URL, KEY_GOOD_USER_ID, KEY_LOVER_NICKNAME, KEY_LOVER_AVATAR_URL,
                KEY_BE_GUARDED_NICKNAME, KEY_GUARD_HIDDEN
            ).forEach { CacheSp.remove(it) }
        }
    }
}

// Other names callers use for the same session store.
typealias AppConfig = UserSession

/**
 * Each alias is the same class, so UserManager.getUserId() is the companion's getUserId().
 */
typealias UserManager = UserSession

typealias UserStore = UserSession

typealias UserConfig = UserSession

/**
 * The signed-in user's id, top-level form.
 */
fun currentUserId(): String = UserSession.getUserId()
