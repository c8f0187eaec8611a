package unnamed

/**
 * What a KTV song operation does; [value] is sent as singOperate and compared with the
 * server's reply.
 */
enum class SingOperateType(val value: String) {
    CHOOSESONG("CHOOSESONG"),
    SING("SING"),
    SINGED("SINGED"),
    PASS("PASS")
}

// Other names callers use for the same type.
typealias SongOperateType = SingOperateType

typealias SongStatus = SingOperateType
