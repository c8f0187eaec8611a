package unnamed

/**
 * A list item that names its kind; "holder" marks the add-photo placeholder that cannot be
 * dragged.
 */
interface ItemTypeProvider {
    fun getItemType(): String
}
