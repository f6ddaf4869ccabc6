package r60

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView

/** Space between a list's rows ([spacing]) and around the list ([outerSpacing]: its sides, above the first row). */
class SpacingItemDecoration(private val spacing: Int, private val outerSpacing: Int) : RecyclerView.ItemDecoration() {
    private var lastItemEndSpacing: Int? = null

    /**
     * A row of items side by side: [itemSpacing] between them, [firstAndLastItemsPaddingDp] before the first, and
     * [lastItemEndSpacing] with that padding after the last.
     */
    constructor(itemSpacing: Int, lastItemEndSpacing: Int, firstAndLastItemsPaddingDp: Int) : this(itemSpacing, firstAndLastItemsPaddingDp) {
        this.lastItemEndSpacing = lastItemEndSpacing
    }

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        val position = parent.getChildAdapterPosition(view)
        val lastItemEndSpacing = lastItemEndSpacing
        if (lastItemEndSpacing != null) {
            outRect.left = if (position == 0) outerSpacing else 0
            outRect.right = if (position == state.itemCount - 1) lastItemEndSpacing + outerSpacing else spacing
            return
        }
        outRect.left = outerSpacing
        outRect.right = outerSpacing
        outRect.top = if (position == 0) outerSpacing else 0
        outRect.bottom = spacing
    }
}
