package unnamed

/**
 * How a PAG gift effect fills its view: FULL zooms to fill (PAG scale mode Zoom), SCALE
 * stretches to the view (PAG scale mode Stretch).
 */
enum class GiftScaleMode {
    FULL,
    SCALE
}
