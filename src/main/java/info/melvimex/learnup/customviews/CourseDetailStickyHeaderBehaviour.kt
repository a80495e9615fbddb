/*
 * Pins a header view inside a CoordinatorLayout to an anchor view while the content scrolls
 * vertically. On each nested pre-scroll it reads the anchor's top position in the window and moves
 * the header to it, but never above 65% of the anchor's height. Once that limit is reached the
 * header gets a solid background and the title is shown; otherwise the background is transparent
 * and the title is invisible.
 */
package info.melvimex.learnup.customviews

import android.graphics.Color
import android.view.View

import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.core.content.ContextCompat
import androidx.core.view.ViewCompat

import info.melvimex.learnup.R

class CourseDetailStickyHeaderBehaviour(private val mAnchorView: Int,
                                        private val mStatusBarHeight: Int?, private val mHeaderTitle: View)
    : CoordinatorLayout.Behavior<View>() {

    override fun onStartNestedScroll(coordinatorLayout: CoordinatorLayout,
                                     child: View,
                                     directTargetChild: View,
                                     target: View,
                                     axes: Int,
                                     type: Int
    ): Boolean {
        // Returning false for any other axis means onNestedPreScroll is not called for that
        // scroll.
        return axes == ViewCompat.SCROLL_AXIS_VERTICAL
    }

    override fun onNestedPreScroll(coordinatorLayout: CoordinatorLayout,
                                   child: View,
                                   target: View, dx: Int, dy: Int, consumed: IntArray, type: Int) {
        super.onNestedPreScroll(coordinatorLayout, child, target, dx, dy, consumed, type)
        val anchorView = coordinatorLayout.findViewById<View>(mAnchorView)
        val loc = IntArray(2)
        anchorView.getLocationInWindow(loc)
        // With an anchor 400 px high the limit is -260, so a window y of -300 gives -260 and the
        // header stops there, while -100 gives -100 and the header keeps following the anchor.
        val offset: Float =
                if (loc[1] < -(anchorView.height * 0.65)) (-(anchorView.height * 0.65)).toFloat() else loc[1].toFloat()
        if (loc[1] < -(anchorView.height * 0.65)) {
            //To change the color of header when it stops scrolling
            child.findViewById<View>(R.id.stickyHeaderBackground).setBackgroundColor(ContextCompat.getColor(child.context, R.color.colorWildSand))
            mHeaderTitle.visibility = View.VISIBLE
        } else {
            child.findViewById<View>(R.id.stickyHeaderBackground).setBackgroundColor(Color.TRANSPARENT)
            mHeaderTitle.visibility = View.INVISIBLE
        }
        // consumed is left untouched, so the whole scroll still goes to the scrolling target.
        child.y = offset

    }
}
