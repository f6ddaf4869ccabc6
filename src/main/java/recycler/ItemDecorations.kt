package recycler

import android.content.Context
import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.RecyclerView

/** Puts [spacing] pixels between a list's items and [margin] pixels at their sides. */
class SpacingItemDecoration(private val spacing: Int, private val margin: Int) : RecyclerView.ItemDecoration() {
    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        outRect.set(margin, if (parent.getChildAdapterPosition(view) == 0) 0 else spacing, margin, 0)
    }
}

/** A line between a vertical list's items. */
class ListDividerDecoration(context: Context) : DividerItemDecoration(context, VERTICAL)
