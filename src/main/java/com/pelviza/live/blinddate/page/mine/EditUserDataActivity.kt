/*
 * Lets the user edit their own profile and the traits they want in a partner, then sends the
 * changes to the server. On start, initData asks the view model for the basic data, and
 * showUserData fills the rows from it. Each row's click opens a picker, a dialog or another
 * activity, and the chosen value is stored in a string field and copied into the row's text.
 * Nickname and signature come back through LiveEventBus events observed in observeViewModel.
 * Saving builds one UserRepository update from every non-empty field. The avatar has its own
 * chain: permissions, a Matisse pick, a UCrop crop, compression, an upload through the view model,
 * and then a separate update that carries the returned URL.
 */
package com.pelviza.live.blinddate.page.mine

import android.Manifest
import android.annotation.SuppressLint
import android.content.ContentResolver
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.net.Uri
import android.os.Bundle
import android.text.Editable
import android.view.View
import android.widget.EditText
import androidx.lifecycle.ViewModelProvider
import com.pelviza.live.blinddate.base.activity.CommonActivity
import com.pelviza.live.blinddate.base.toolbar.BarView
import com.pelviza.live.blinddate.databinding.ActivityEditUserDataBinding
import com.pelviza.live.blinddate.entity.UserInfoBean
import com.pelviza.live.blinddate.entity.mine.UserBasicData
import com.pelviza.live.blinddate.entity.upload.UploadFileBean
import com.pelviza.live.blinddate.entity.upload.UploadFileResult
import com.pelviza.live.blinddate.page.mine.viewmodel.ViewModelUser
import com.pelviza.live.lib.common.widget.dialog.AlertDialog
import com.pelviza.live.lib.ext.popup.CityPickerPopup
import com.pelviza.live.lib.ext.popup.TimePickerPopup
import com.mengda.meihao.R
import java.io.File
import java.io.FileNotFoundException
import java.io.IOException
import java.io.InputStream
import java.util.Calendar
import java.util.Date
import unnamed.ApiException
import unnamed.AppConfig
import unnamed.CacheUtils
import unnamed.CityPickerListener
import unnamed.CommonPickerHelper
import unnamed.DefaultAvatar
import unnamed.EditTextUtils
import unnamed.FileUtils
import unnamed.ImageCompressor
import unnamed.Base64Utils as ImageUtils
import com.blankj.utilcode.util.KeyboardUtils
import unnamed.LogUtils
import unnamed.PickerConfig
import unnamed.ResourceFormatter
import unnamed.ScreenUtils
import unnamed.TimePickerListener
import unnamed.ToastUtils
import unnamed.UserInfoEditor as UserRepository
import com.zhihu.matisse.Matisse
import com.zhihu.matisse.MimeType
import unnamed.gone
import com.yalantis.ucrop.UCrop
import io.reactivex.disposables.Disposable
import unnamed.launchActivity
import com.lxj.xpopup.XPopup
import unnamed.onClick
import com.zhihu.matisse.engine.impl.GlideEngine
import com.jeremyliao.liveeventbus.LiveEventBus
import com.zhihu.matisse.internal.entity.CaptureStrategy
import unnamed.visible
import com.permissionx.guolindev.PermissionX
import com.permissionx.guolindev.request.ExplainScope
import com.permissionx.guolindev.request.ForwardScope

/**
 * Binds ActivityEditUserDataBinding to ViewModelUser; createViewModel builds the view model, and
 * loading starts in initData.
 */
class EditUserDataActivity :
    CommonActivity<ActivityEditUserDataBinding, ViewModelUser>(ActivityEditUserDataBinding::inflate) {

    /**
     * Set by nickname, birthday and avatar changes. When true, finish() makes the same LiveEventBus call as
     * a successful save, even if the user leaves without saving.
     */
    private var needRefresh = false
    /**
     * Holds the subscription of the latest profile update, either a save or an avatar URL update.
     * Each new submit overwrites it, and onDestroy disposes it so a pending request stops calling
     * back once the screen is gone.
     */
    private var disposable: Disposable? = null
    /**
     * Keeps the last data passed to showUserData. The edit fields below still start empty, so
     * values loaded from the server are not sent again on save.
     */
    private var userBasicData: UserBasicData? = null

    /**
     * Pending edits, one per row. Each stays empty until the user picks or types a value, and
     * saveUserData sends only the non-empty ones, so an empty string means "unchanged", not
     * "cleared".
     */
    private var nickName = ""
    private var age = ""
    private var friendAge = ""
    private var education = ""
    private var friendEducation = ""
    private var wedding = ""
    private var height = ""
    private var friendHeight = ""
    private var monthIncome = ""
    private var friendMonthIncome = ""
    private var house = ""
    private var job = ""
    private var signature = ""

    /**
     * 图片请求参数码
     */
    private val requestCode = 999

    /**
     * 家乡
     */
    private var hometown = ""

    /**
     * 期待另一半所在城市
     */
    private var friendCity = ""

    /**
     * 生日
     */
    private var birthday = ""

    /**
     * The right toolbar text is the save button; onSaveClick hides the keyboard and then calls
     * saveUserData.
     */
    override fun configureToolbar(builder: BarView.Builder) = builder.apply {
        setTitle(getString(R.string.page_title_edit_user_info))
        setRightText("保存")
        setRightTextColor(R.color.color_C74DFA)
        setRightClickListener(::onSaveClick)
    }

    /**
     * Fills the update object and a parallel map in the same pass. The map only decides whether
     * anything was set, so both must be kept in step when a field is added.
     */
    @SuppressLint("CheckResult")
    private fun saveUserData() {
        val fieldsMap = mutableMapOf<String, Any>()
        val updateFt = UserRepository.newInstance().apply {
            if (signature.isNotEmpty()) {
                fieldsMap["signature"] = signature
                setSignature(signature)
            }
            if (nickName.isNotEmpty()) {
                fieldsMap["nickName"] = nickName
                setNickName(nickName)
            }
            if (age.isNotEmpty()) {
                fieldsMap["age"] = age
                setAge(age)
            }
            if (birthday.isNotEmpty()) {
                fieldsMap["birthday"] = birthday
                setBirthday(birthday)
            }
            if (height.isNotEmpty()) {
                // Height is the one value stored in the map as an Int, while the update object
                // still gets the string taken from the height picker.
                fieldsMap["height"] = height.toInt()
                setHeight(height)
            }
            if (education.isNotEmpty()) {
                fieldsMap["education"] = education
                setEducation(education)
            }
            if (job.isNotEmpty()) {
                fieldsMap["job"] = job
                setJob(job)
            }
            if (hometown.isNotEmpty()) {
                fieldsMap["hometown"] = hometown
                setHometown(hometown)
            }
            if (monthIncome.isNotEmpty()) {
                fieldsMap["monthIncome"] = monthIncome
                setMonthIncome(monthIncome)
            }
            if (wedding.isNotEmpty()) {
                fieldsMap["wedding"] = wedding
                setWedding(wedding)
            }
            if (house.isNotEmpty()) {
                fieldsMap["house"] = house
                setHouse(house)
            }
            if (friendCity.isNotEmpty()) {
                fieldsMap["friendCity"] = friendCity
                setFriendCity(friendCity)
            }
            if (friendAge.isNotEmpty()) {
                fieldsMap["friendAge"] = friendAge
                setFriendAge(friendAge)
            }
            if (friendHeight.isNotEmpty()) {
                fieldsMap["friendHeight"] = friendHeight
                setFriendHeight(friendHeight)
            }
            if (friendEducation.isNotEmpty()) {
                fieldsMap["friendEducation"] = friendEducation
                setFriendEducation(friendEducation)
            }
            if (friendMonthIncome.isNotEmpty()) {
                fieldsMap["friendMonthIncome"] = friendMonthIncome
                setFriendMonthIncome(friendMonthIncome)
            }
        }

        // With no edits, no request is made and a toast asks the user to edit something first.
        if (fieldsMap.isEmpty()) {
            ToastUtils.show("请先编辑资料再保存")
        } else {
            // The loading view is hidden again in both onSaveSuccess and onSaveError.
            showLoading()
            updateFt.submit()
                .doOnSubscribe {
                    disposable = it
                }.subscribe(::onSaveSuccess, ::onSaveError)
        }
    }

    /**
     * Shows a fixed failure text only when the error has no message and is not an ApiException; in
     * every other case it shows the error's own message.
     */
    private fun onSaveError(e: Throwable) {
        hideLoading()
        if (e.message == null && e !is ApiException) {
            ToastUtils.show("资料修改失败!")
        } else {
            ToastUtils.show(e.message)
        }
    }

    /**
     * Posts the mine-page refresh event and then finishes. finish posts the same event a second
     * time if needRefresh was set by a nickname, birthday or avatar change.
     */
    private fun onSaveSuccess(userInfoBean: UserInfoBean) {
        LiveEventBus.get<String>("key_bus_update_mine_page").post("key_bus_update_mine_page")
        ToastUtils.show("资料已修改!")
        hideLoading()
        finish()
    }

    /**
     * Runs on every path that closes the screen through finish, including the one that follows a
     * successful save.
     */
    override fun finish() {
        if (needRefresh) {
            LiveEventBus.get<String>("key_bus_update_mine_page").post("key_bus_update_mine_page")
        }
        super.finish()
    }

    private fun onSaveClick(view: View) {
        KeyboardUtils.hideSoftInput(this)
        saveUserData()
    }

    /**
     * The picker is not opened here; it opens only from onPermissionResult once every permission
     * is granted.
     */
    private fun onAvatarClick(view: View) {
        requestPermissions()
    }

    /**
     * Called for each key_bus_modify_blind_signature event. Unlike a nickname change, it leaves
     * needRefresh untouched.
     */
    private fun onSignatureChanged(sign: String) {
        signature = sign
        mBinding.tvBlindSignature.setText(signature)
    }

    /**
     * Called for each key_bus_modify_nickname event. It keeps the name for the next save and sets
     * needRefresh so the mine page is told to reload when the screen closes.
     */
    private fun onNicknameChanged(nickName: String) {
        this.nickName = nickName
        mBinding.tvNickname.setText(this.nickName)
        needRefresh = true
    }

    /**
     * Fills the rows from server data without touching the pending-edit fields. An empty avatar
     * URL falls back to a default picked by the sex value stored in AppConfig.
     */
    private fun showUserData(userBasicData: UserBasicData) {
        this.userBasicData = userBasicData
        if (userBasicData.avatarUrl.isNotEmpty()) {
            mBinding.headView.setHeadUrl(userBasicData.avatarUrl)
        } else {
            mBinding.headView.setHeadUrl(DefaultAvatar.getUrl(AppConfig.getSex()))
        }
        mBinding.tvSex.text = ScreenUtils.getSexText(userBasicData.sex)
        mBinding.tvCity.text = userBasicData.city
        mBinding.tvBirthday.text = userBasicData.birthday
        mBinding.tvHometown.text = userBasicData.hometown
        mBinding.tvNickname.text = userBasicData.nickName
        mBinding.tvEdu.text = userBasicData.education
        // A wedding or house value of "0", or a height of 0, is treated as unset, so those rows
        // keep whatever text they already had.
        if (userBasicData.wedding != "0") {
            mBinding.tvMarriage.text = userBasicData.wedding
        }
        if (userBasicData.height != 0) {
            mBinding.tvHeight.text = userBasicData.height.toString()
        }
        mBinding.tvEarn.text = userBasicData.monthIncome
        mBinding.tvJob.text = userBasicData.job
        if (userBasicData.house != "0") {
            mBinding.tvHouse.text = userBasicData.house
        }
        mBinding.tvBlindSignature.text = userBasicData.signature
        mBinding.tvBlindCity.text = userBasicData.friendCity
        mBinding.tvBlindAge.text = userBasicData.friendAge
        mBinding.tvBlindHeight.text = userBasicData.friendHeight
        mBinding.tvBlindEdu.text = userBasicData.friendEducation
        mBinding.tvBlindMonthIncome.text = userBasicData.friendMonthIncome
    }

    /**
     * Runs whenever the view model publishes an upload result. Only the first returned URL is
     * used, and an empty list does nothing at all. The URL is sent as an update of its own, apart
     * from the other pending edits.
     */
    private fun onUploadResult(result: UploadFileResult) {
        val fileUrls = result.fileUrl
        if (fileUrls.isNotEmpty()) {
            showLoading()
            val updateFt = UserRepository.newInstance().also {
                it.setAvatarUrl(fileUrls[0])
            }
            updateFt.submit()
                .doOnSubscribe {
                    disposable = it
                }.subscribe(::onAvatarUploadSuccess, ::onAvatarUploadError)
        }
    }

    /**
     * Sets needRefresh rather than posting the refresh event at once. The new avatar is shown only
     * if the returned user has a non-empty URL.
     */
    private fun onAvatarUploadSuccess(userInfoBean: UserInfoBean) {
        needRefresh = true
        ToastUtils.show("资料已修改")
        hideLoading()
        if (userInfoBean.avatarUrl.isNotEmpty()) {
            mBinding.headView.setHeadUrl(userInfoBean.avatarUrl)
        }
    }

    private fun onAvatarUploadError(e: Throwable) {
        hideLoading()
        if (e.message == null && e !is ApiException) {
            ToastUtils.show("资料修改失败!")
        } else {
            ToastUtils.show(e.message)
        }
    }

    /**
     * Wires each row to its own picker or dialog. Single pickers store the chosen text, and double
     * pickers join their two choices as "low-high".
     */
    override fun initListeners() {
        mBinding.headView.setOnClickListener(::onAvatarClick)

        // Passes the current trimmed nickname to EditNicknameActivity. The new name comes back
        // through key_bus_modify_nickname, not through an activity result.
        mBinding.containerNickname.onClick {
            val bundle = Bundle()
            bundle.putString("key_user_edit_nick_name", mBinding.tvNickname.text.toString().trim())
            launchActivity(
                EditNicknameActivity::class.java,
                bundle
            )
        }

        // The picker opens on 1 January 1995, since Calendar months start at 0, and offers only
        // the years 1900 to 2004.
        mBinding.containerBirthday.onClick {
            val selectDate = Calendar.getInstance()
            selectDate.set(1995, 0, 1)
            val rangeDate = Calendar.getInstance()
            val pickerView = TimePickerPopup(this)
                .setDefaultDate(selectDate)
                .setYearRange(1900, 2004)
                .setTimePickerListener(object : TimePickerListener {
                    override fun onTimeSelect(date: Date?, v: View?) {
                        if (date != null) {
                            val calendar = Calendar.getInstance()
                            calendar.time = date
                            val year = calendar.get(Calendar.YEAR)
                            // Calendar months are 0-based, hence the +1. Month and day are
                            // zero-padded, so 5 March 1990 becomes "1990-03-05".
                            val month = calendar.get(Calendar.MONTH) + 1
                            val day = calendar.get(Calendar.DAY_OF_MONTH)
                            var monthString = month.toString()
                            var dayString = day.toString()
                            if (month < 10) {
                                monthString = "0$month"
                            }
                            if (day < 10) {
                                dayString = "0$day"
                            }
                            LogUtils.d(
                                logTag,
                                "选择的时间：year" + year + " month=" + monthString + " day=" + dayString
                            )
                            birthday = "$year-$monthString-$dayString"
                            mBinding.tvBirthday.text = birthday
                            needRefresh = true
                        }
                    }

                    override fun onTimeChange(date: Date?) {

                    }
                })
            XPopup.Builder(this).asCustom(pickerView)
            pickerView.show()
        }

        mBinding.containerHeight.onClick {
            CommonPickerHelper.showSinglePicker(
                this, PickerConfig.getInstance().heightList()
            ) { _, content ->
                mBinding.tvHeight.text = content
                height = content
            }
        }

        mBinding.containerEdu.onClick {
            CommonPickerHelper.showSinglePicker(
                this, PickerConfig.getInstance().educationList()
            ) { _, content ->
                education = content
                mBinding.tvEdu.text = content
            }
        }

        // Confirm is not cancelable by an outside touch; the only ways out are the confirm button
        // and the close icon.
        mBinding.containerJob.onClick {
            val dialog = AlertDialog.Builder(this).apply {
                setContentView(R.layout.dialog_job_input)
                setCancelable(false)
                // Confirm acts only while the button is selected, and the watcher below selects it
                // only for non-empty text, so an empty job can never be confirmed.
                setOnClickListener(R.id.tvDialogConfirm) { v, dialog ->
                    if (v.isSelected) {
                        val etJob = dialog.getView(R.id.etJob) as EditText
                        job = EditTextUtils.getContent(etJob)
                        mBinding.tvJob.text = job
                        KeyboardUtils.hideSoftInput(this@EditUserDataActivity)
                        dialog.dismiss()
                    }
                }
                setOnClickListener(R.id.ivDialogClose) { _, dialog ->
                    KeyboardUtils.hideSoftInput(this@EditUserDataActivity)
                    dialog.dismiss()
                }
            }.create()
            // The views are looked up after create(), so the watcher is attached to the same
            // dialog instance that is then shown.
            val tvDialogConfirm = dialog.getView<View>(R.id.tvDialogConfirm)
            val etJob = dialog.getView(R.id.etJob) as EditText
            etJob.addTextChangedListener(object : ResourceFormatter.TextWatcherAdapter() {
                override fun afterTextChanged(editable: Editable?) {
                    if (null != editable) {
                        tvDialogConfirm.isSelected = editable.toString().isNotEmpty()
                    } else {
                        tvDialogConfirm.isSelected = false
                    }
                }
            })
            dialog.show()
        }

        mBinding.containerHometown.onClick {
            // The hometown is stored as the province and city joined by one space; the area value
            // is ignored.
            val cityPickerPopup = CityPickerPopup(this, false)
            cityPickerPopup.setCityPickerListener(object : CityPickerListener {
                override fun onConfirm(
                    province: String?,
                    city: String?,
                    area: String?,
                    v: View?
                ) {
                    LogUtils.d(
                        logTag,
                        "confirm --> province=" + province + ",city=" + city + ",area=" + area
                    )
                    hometown = "$province $city"
                    mBinding.tvHometown.text = hometown
                }

                override fun onChange(province: String?, city: String?, area: String?) {
                    LogUtils.d(
                        logTag,
                        "change --> province=" + province + ",city=" + city + ",area=" + area
                    )
                }
            })
            // Keeps the picker open when the user touches outside it and destroys it when it is
            // dismissed.
            XPopup.Builder(this).apply {
                isDestroyOnDismiss(true)
                dismissOnTouchOutside(false)
                asCustom(cityPickerPopup)
            }
            cityPickerPopup.show()
        }

        mBinding.containerEarn.onClick {
            CommonPickerHelper.showSinglePicker(
                this, PickerConfig.getInstance().incomeList()
            ) { _, content ->
                mBinding.tvEarn.text = content
                monthIncome = content
            }
        }

        mBinding.containerMarriage.onClick {
            CommonPickerHelper.showSinglePicker(
                this, PickerConfig.getInstance().marriageList()
            ) { _, content ->
                mBinding.tvMarriage.text = content
                wedding = content
            }
        }

        mBinding.containerHouse.onClick {
            CommonPickerHelper.showSinglePicker(
                this, PickerConfig.getInstance().houseList()
            ) { _, content ->
                mBinding.tvHouse.text = content
                house = content
            }
        }

        mBinding.containerBlindCity.onClick {
            // Uses the three-argument CityPickerPopup and keeps only the province. A null province
            // becomes an empty string, which saveUserData then skips as unchanged.
            val cityPickerPopup = CityPickerPopup(this, false, false)
            cityPickerPopup.setCityPickerListener(object : CityPickerListener {
                override fun onConfirm(
                    province: String?,
                    city: String?,
                    area: String?,
                    v: View?
                ) {
                    LogUtils.d(
                        logTag,
                        "confirm --> province=" + province + ",city=" + city + ",area=" + area
                    )
                    friendCity = province ?: ""
                    mBinding.tvBlindCity.text = friendCity
                }

                override fun onChange(province: String?, city: String?, area: String?) {
                    LogUtils.d(
                        logTag,
                        "change --> province=" + province + ",city=" + city + ",area=" + area
                    )
                }
            })
            XPopup.Builder(this).apply {
                isDestroyOnDismiss(true)
                dismissOnTouchOutside(false)
                asCustom(cityPickerPopup)
            }
            cityPickerPopup.show()
        }

        mBinding.containerBlindAge.onClick {
            // Both wheels use the same age list. The two choices are joined with a dash, so
            // picking 20 and 30 gives "20-30"; the order of the two is not checked.
            CommonPickerHelper.showDoublePicker(
                this,
                PickerConfig.getInstance().ageList(),
                PickerConfig.getInstance().ageList()
            ) { _, option1, _, option2 ->
                friendAge = "$option1-$option2"
                mBinding.tvBlindAge.text = friendAge
            }
        }

        mBinding.containerBlindHeight.onClick {
            // Built the same way as the age range, so heights 160 and 175 give "160-175".
            CommonPickerHelper.showDoublePicker(
                this,
                PickerConfig.getInstance().heightList(),
                PickerConfig.getInstance().heightList()
            ) { _, option1, _, option2 ->
                friendHeight = "$option1-$option2"
                mBinding.tvBlindHeight.text = friendHeight
            }
        }

        mBinding.containerBlindEdu.onClick {
            CommonPickerHelper.showSinglePicker(
                this, PickerConfig.getInstance().educationList()
            ) { _, content ->
                friendEducation = content
                mBinding.tvBlindEdu.text = content
            }
        }

        mBinding.containerBlindMonthIncome.onClick {
            CommonPickerHelper.showSinglePicker(
                this, PickerConfig.getInstance().incomeList()
            ) { _, content ->
                mBinding.tvBlindMonthIncome.text = content
                friendMonthIncome = content
            }
        }

        // Passes the current trimmed signature to EditBlindSignatureActivity. The edited text
        // returns through key_bus_modify_blind_signature.
        mBinding.tvBlindSignature.onClick {
            val bundle = Bundle()
            bundle.putString("key_user_blind_signature", mBinding.tvBlindSignature.text.toString().trim())
            launchActivity(
                EditBlindSignatureActivity::class.java,
                bundle
            )
        }

        // Expanding shows the extra section and hides the "more" row. Collapsing reverses this and
        // scrolls back to the top, so the view is not left pointing at hidden content.
        mBinding.llContainerMore.onClick {
            mBinding.clBasicMoreContainer.visible()
            mBinding.llContainerMore.gone()
        }

        mBinding.llContainerLess.onClick {
            mBinding.clBasicMoreContainer.gone()
            mBinding.llContainerMore.visible()
            mBinding.scrollView.scrollTo(0, 0)
        }
    }

    /**
     * All four observers are tied to this activity's lifecycle, so events stop reaching it once
     * the activity is destroyed.
     */
    @SuppressLint("CheckResult")
    override fun observeViewModel() {
        LiveEventBus.get<String>("key_bus_modify_blind_signature")
            .observe(this) {
                onSignatureChanged(it)
            }

        LiveEventBus.get<String>("key_bus_modify_nickname")
            .observe(this) {
                onNicknameChanged(it)
            }

        mViewModel.userBasic.observe(this, ::showUserData)

        // Each avatar upload result published by the view model reaches onUploadResult, which then
        // saves the new URL.
        mViewModel.avatarUpload.observe(this, ::onUploadResult)
    }

    override fun createViewModel(): ViewModelUser {
        return ViewModelProvider(this).get(ViewModelUser::class.java)
    }

    /**
     * Opens Matisse only when every requested permission is granted. The user may pick one JPEG or
     * PNG or take a photo through this app's FileProvider authority, and the result returns to
     * onActivityResult under requestCode.
     */
    private fun onPermissionResult(
        allGranted: Boolean,
        grantedList: List<String>,
        deniedList: List<String>
    ) {
        if (allGranted) {
            Matisse.from(this)
                .choose(
                    setOf(
                        MimeType.JPEG,
                        MimeType.PNG
                    )
                )
                .apply {
                    countable(true)
                    maxSelectable(1)
                    thumbnailScale(0.85f)
                    capture(true)
                    captureStrategy(
                        CaptureStrategy(
                            true,
                            "$packageName.FileProvider"
                        )
                    )
                    originalEnable(true)
                    imageEngine(GlideEngine())
                    theme(R.style.Matisse_Dracula)
                    forResult(requestCode)
                }
        } else {
            ToastUtils.showText("缺少必要权限!")
        }
    }

    /**
     * Asks for storage and camera access. With explainReasonBeforeRequest, showExplainReason runs
     * before the system prompt with beforeRequest true, and again with false after a denial.
     */
    private fun requestPermissions() {
        PermissionX.init(this)
            .permissions(
                Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.CAMERA
            )
            .apply {
                explainReasonBeforeRequest()
                onExplainRequestReason { scope, deniedList, beforeRequest ->
                    showExplainReason(
                        scope,
                        deniedList,
                        beforeRequest
                    )
                }
                onForwardToSettings(::forwardToSettings)
                request(::onPermissionResult)
            }
    }

    /**
     * The text before the request comes from a string resource. After a denial, the text instead
     * points the user to the settings.
     */
    private fun showExplainReason(
        scope: ExplainScope,
        deniedList: List<String>,
        beforeRequest: Boolean
    ) {
        if (beforeRequest) {
            val reason3 = getString(R.string.permission_explain_reason_3)
            scope.showRequestReasonDialog(
                deniedList,
                reason3,
                "确定",
                "取消"
            )
        } else {
            scope.showRequestReasonDialog(
                deniedList,
                "请在设置中开启以下权限",
                "确定",
                "取消"
            )
        }
    }

    /**
     * For permissions that can no longer be requested in the app, offers to open the app's
     * settings page.
     */
    private fun forwardToSettings(scope: ForwardScope, deniedList: List<String>) {
        scope.showForwardToSettingsDialog(deniedList, "你需要去设置中开启权限", "确定", "取消")
    }

    /**
     * Handles two results: the Matisse pick, which goes straight to cropping, and the crop result.
     * A cancelled result or null data is ignored.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (resultCode == RESULT_OK && data != null) {
            if (requestCode == this.requestCode) {
                // Only the first picked image is cropped, which matches maxSelectable(1) above.
                val imageUriList = Matisse.obtainResult(data)
                if (!imageUriList.isNullOrEmpty()) {
                    //裁剪
                    val imageUri = imageUriList[0]
                    cropImage(imageUri)
                }
            } else if (requestCode == 69) {
                // 裁剪结果
                handleCropResult(data)
            }
        }
    }

    /**
     * 处理裁剪结果
     */
    private fun handleCropResult(result: Intent) {
        // Decoding with inJustDecodeBounds fills options with the cropped image's size without
        // loading pixels. Content URIs need an input stream, while other URIs are read as a file
        // path.
        val resultUri = UCrop.getOutput(result)
        if (resultUri != null) {
            val options = BitmapFactory.Options()
            options.inJustDecodeBounds = true
            if (ContentResolver.SCHEME_CONTENT == resultUri.scheme) {
                var `is`: InputStream? = null
                try {
                    `is` = contentResolver.openInputStream(resultUri)
                    BitmapFactory.decodeStream(`is`, null, options)
                } catch (e: FileNotFoundException) {
                    LogUtils.e(logTag, e.message, e)
                } finally {
                    try {
                        `is`?.close()
                    } catch (e: IOException) {
                        LogUtils.e(logTag, e.message, e)
                    }
                }
            } else {
                BitmapFactory.decodeFile(File(resultUri.path).absolutePath, options)
            }
            // Compresses the image at the crop output path. On success, the compressed file is
            // encoded with ImageUtils.encodeFile and handed to the view model together with its
            // extension, and the upload result later arrives in onUploadResult.
            ImageCompressor.compress(this, resultUri.path!!, object : ImageCompressor.CompressCallback() {
                override fun onError(e: Throwable) {
                    ToastUtils.show("图片压缩出错 ${e.message}")
                }

                override fun onSuccess(file: File) {
                    val imagePath = file.absolutePath
                    val basedPhoto = ImageUtils.encodeFile(imagePath)
                    mViewModel.uploadAvatar(
                        UploadFileBean.Image(
                            basedPhoto,
                            FileUtils.getFileExtension(file)
                        )
                    )
                }
            })
        }
    }

    /**
     * 图片裁剪
     */
    private fun cropImage(sourceUri: Uri) {
        // The crop output always goes to the same cache file, so each crop overwrites the one
        // before it. The result is square, at most 720 by 720, and saved as JPEG at quality 100.
        val destinationUri = Uri.fromFile(File(CacheUtils.getCacheDir(), "SampleCropImage.jpg"))
        val options = UCrop.Options().apply {
            setCompressionFormat(Bitmap.CompressFormat.JPEG)
            setCompressionQuality(100)
            setToolbarCancelDrawable(R.drawable.bar_arrow_back_black)
        }
        val uCrop = UCrop.of(sourceUri, destinationUri)
        uCrop.withAspectRatio(1f, 1f)
        uCrop.withMaxResultSize(720, 720)
        uCrop.withOptions(options)
        // Started for result on this activity, so the cropped image comes back through
        // onActivityResult.
        uCrop.start(this)
    }

    override fun onDestroy() {
        // Disposes the pending update before the base class tears down, so neither save callback
        // touches the binding afterwards.
        disposable?.dispose()
        super.onDestroy()
    }

    override fun initData() {
        // Adds the camera badge to the avatar and then requests the profile; showUserData runs
        // when userBasic emits.
        mBinding.headView.setTipRightBottomUrl(R.drawable.mine_head_camera)
        mViewModel.getBasicData()
    }
}
