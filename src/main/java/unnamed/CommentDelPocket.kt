package unnamed

/**
 * A comment to delete; commentId 0 means none.
 */
data class CommentDelPocket(
    var commentId: Int = 0
)
