package decorations

import android.content.Context
import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView

/**
 * Space around a list's rows: [bottomSizeDp] below each row and [leftRightSizeDp] on both sides; with
 * [includeEdges] the first row also gets it above.
 */
class SpacingItemDecoration(
    context: Context,
    private val bottomSizeDp: Int,
    private val leftRightSizeDp: Int,
    private val includeEdges: Boolean,
) : RecyclerView.ItemDecoration() {

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        outRect.left = leftRightSizeDp
        outRect.right = leftRightSizeDp
        outRect.bottom = bottomSizeDp
        if (includeEdges && parent.getChildAdapterPosition(view) == 0) {
            outRect.top = bottomSizeDp
        }
    }
}
