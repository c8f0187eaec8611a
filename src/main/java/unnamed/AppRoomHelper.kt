/*
 * Lazily created, process-wide helper that turns room type codes and the session's gender code
 * into Chinese display labels. getInstance uses double-checked locking: the unlocked null check
 * skips the lock once the instance exists, and the second check inside the lock stops two threads
 * from each creating one.
 */
package unnamed

class AppRoomHelper(){
    companion object {
        /**
         * Volatile, so a thread that reads outside the lock sees a fully published instance.
         */
        @Volatile
        private var INSTANCE: AppRoomHelper? = null

        fun getInstance(): AppRoomHelper {
            if (INSTANCE == null) {
                synchronized(AppRoomHelper::class.java) {
                    if (INSTANCE == null) {
                        INSTANCE = AppRoomHelper()
                    }
                }
            }
            return INSTANCE!!
        }
    }

    // 枚举映射方法
    fun translateRoomType(roomType: String): String {
        if (roomType.isEmpty()) return roomType
        // Unknown codes come back unchanged; for example, "PK" shows as "PK" instead of failing.
        return when (roomType) {
            "TRAIN" -> "培训房"
            "SING" -> "k歌房"
            "SEVENANGEL" -> "七人天使"
            "EXCLUSIVE" -> "专属"
            "HALL" -> "大厅"
            else -> roomType
        }
    }

    fun getGenderText(): String {
        val gender = UserSession.getGender()
        return when (gender) {
            "1" -> "男"
            "2" -> "女"
            else -> "未知"
        }
    }


}
