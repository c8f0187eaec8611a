package unnamed

/**
 * The option lists of the profile pickers. Heights are plain numbers (cm), as the profile saves
 * height as an Int.
 */
class PickerConfig private constructor() {

    fun heightList(): List<String> = (140..220).map { it.toString() }

    fun ageList(): List<String> = (18..70).map { it.toString() }

    fun educationList(): List<String> = listOf("初中及以下", "高中/中专", "大专", "本科", "硕士", "博士")

    fun incomeList(): List<String> =
        listOf("3000元以下", "3000-5000元", "5000-8000元", "8000-12000元", "12000-20000元", "20000元以上")

    fun marriageList(): List<String> = listOf("未婚", "离异", "丧偶")

    fun houseList(): List<String> = listOf("已购房", "租房", "与父母同住", "单位宿舍")

    companion object {
        private val instance = PickerConfig()

        @JvmStatic
        fun getInstance(): PickerConfig = instance
    }
}
