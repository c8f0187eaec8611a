package unnamed

/**
 * A photo of an album list: its url ([path]); the placeholder of the add button is an item whose
 * path is a marker ("holder"…) and whose flags are false.
 */
data class PhotoItem(val path: String, val checked: Boolean = false, val downLoad: Boolean = false)

/**
 * Another name of [PhotoItem].
 */
typealias AlbumItem = PhotoItem
