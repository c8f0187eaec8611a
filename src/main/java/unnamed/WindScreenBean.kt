package unnamed

/**
 * Another name of [SlideQuickBean], the wind-screen (quick room entry) banner.
 */
typealias WindScreenBean = SlideQuickBean
