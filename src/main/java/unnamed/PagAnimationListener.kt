package unnamed

import org.libpag.PAGView

/**
 * PAG animation events with every callback optional: implementers override only start and end.
 */
interface PagAnimationListener : PAGView.PAGViewListener {
    override fun onAnimationStart(view: PAGView?) {}

    override fun onAnimationEnd(view: PAGView?) {}

    override fun onAnimationCancel(view: PAGView?) {}

    override fun onAnimationRepeat(view: PAGView?) {}

    override fun onAnimationUpdate(view: PAGView?) {}
}
