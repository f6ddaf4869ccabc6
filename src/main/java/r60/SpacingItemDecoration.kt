package r60

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView

/** Space between a list's rows ([spacing]) and around the list ([outerSpacing]: its sides, above the first row). */
class SpacingItemDecoration(private val spacing: Int, private val outerSpacing: Int) : RecyclerView.ItemDecoration() {
    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        outRect.left = outerSpacing
        outRect.right = outerSpacing
        outRect.top = if (parent.getChildAdapterPosition(view) == 0) outerSpacing else 0
        outRect.bottom = spacing
    }
}
