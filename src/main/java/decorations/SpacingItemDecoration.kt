package decorations

import android.content.Context
import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView

/**
 * Space around a list's rows: [bottomSizePx] below each row and [leftRightSizePx] on both sides; with
 * [includeEdges] the first row also gets it above.
 */
class SpacingItemDecoration(
    context: Context,
    private val bottomSizePx: Int,
    private val leftRightSizePx: Int,
    private val includeEdges: Boolean,
) : RecyclerView.ItemDecoration() {

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        outRect.left = leftRightSizePx
        outRect.right = leftRightSizePx
        outRect.bottom = bottomSizePx
        if (includeEdges && parent.getChildAdapterPosition(view) == 0) {
            outRect.top = bottomSizePx
        }
    }
}
