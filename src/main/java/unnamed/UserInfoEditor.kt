package unnamed

import com.google.gson.Gson
import com.pelviza.live.blinddate.entity.EditUserInfoRequest
import com.pelviza.live.blinddate.entity.UserInfoBean
import io.reactivex.Observable

/**
 * One profile edit: the setters fill an [EditUserInfoRequest] and [submit] sends it to
 * api/user/updateUserProfile, answering the user's info as the server has it afterwards.
 * Each edit starts empty ([newInstance]), so only what was set on it is sent.
 */
class UserInfoEditor private constructor() {

    private val request = EditUserInfoRequest()

    fun setNickName(nickName: String) { request.nickName = nickName }

    fun setSex(sex: String) { request.sex = sex }

    fun setAvatarUrl(avatarUrl: String) { request.avatarUrl = avatarUrl }

    fun setAlbum(album: List<String>) { request.album = ArrayList(album) }

    fun setSignature(signature: String) { request.signature = signature }

    fun setAge(age: String) { request.age = age }

    fun setBirthday(birthday: String) { request.birthday = birthday }

    /** Height goes to the server as a number. */
    fun setHeight(height: String) { request.height = height.toInt() }

    fun setEducation(education: String) { request.education = education }

    fun setJob(job: String) { request.job = job }

    fun setHometown(hometown: String) { request.hometown = hometown }

    fun setMonthIncome(monthIncome: String) { request.monthIncome = monthIncome }

    fun setWedding(wedding: String) { request.wedding = wedding }

    fun setHouse(house: String) { request.house = house }

    fun setFriendCity(friendCity: String) { request.friendCity = friendCity }

    fun setFriendAge(friendAge: String) { request.friendAge = friendAge }

    fun setFriendHeight(friendHeight: String) { request.friendHeight = friendHeight }

    fun setFriendEducation(friendEducation: String) { request.friendEducation = friendEducation }

    fun setFriendMonthIncome(friendMonthIncome: String) { request.friendMonthIncome = friendMonthIncome }

    /**
     * Sends the edit when subscribed; the answer arrives on the main thread, and [UserSession] keeps it
     * as the stored profile, with the phone the answer leaves out. A non-zero code ends in an
     * [ApiException] with the server's message.
     */
    fun submit(): Observable<UserInfoBean> =
        ServiceLocator.getInstance().create(ApiService::class.java)
            .updateUserProfile(request)
            .compose(resultTransformer<Any>())
            .map { gson.fromJson(gson.toJsonTree(it), UserInfoBean::class.java) }
            .doOnNext { UserSession.saveUserInfo(it.apply { phone = UserSession.getPhone() }) }

    companion object {
        private val gson = Gson()

        @JvmStatic
        fun newInstance(): UserInfoEditor = UserInfoEditor()
    }
}
