package listeners

import android.graphics.Rect
import android.view.ViewTreeObserver
import com.c2.mobile.runtime.kit.AndroidAdjustResizeWork

/**
 * AndroidAdjustResizeWork: when the visible height changes (the soft keyboard opens or closes), gives
 * the content view the height left above the keyboard, or its full height again.
 */
class ResizeListener(private val work: AndroidAdjustResizeWork) : ViewTreeObserver.OnGlobalLayoutListener {
    override fun onGlobalLayout() {
        val content = work.contentView ?: return
        val params = work.originalLayoutParams ?: return
        val frame = Rect()
        content.getWindowVisibleDisplayFrame(frame)
        val usableHeightNow = frame.bottom - frame.top
        // Only a change in visible height acts, so the layout requested below does not retrigger
        // itself.
        if (usableHeightNow == work.usableHeight) {
            return
        }
        val fullHeight = content.rootView.height
        val keyboardHeight = fullHeight - usableHeightNow
        // A drop of over a quarter of the root height counts as the keyboard. Example: root 2000
        // and visible 1200 hide 800, so the height becomes 1200.
        params.height = if (keyboardHeight > fullHeight / 4) usableHeightNow else fullHeight
        content.requestLayout()
        work.usableHeight = usableHeightNow
    }
}
