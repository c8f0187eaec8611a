package unnamed

/**
 * A tile of the dynamic-publish photo grid: a picked photo (its local path), or the add tile
 * (url "holder"). canDelete shows the delete button on a picked photo.
 */
data class PublishPhoto(
    var url: String = "",
    var canDelete: Boolean = true
)
