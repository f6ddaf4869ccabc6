package decoration

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView

/** Spaces a list's rows: [horizontal] pixels on each side, [vertical] pixels between rows. */
class SpacingItemDecoration(private val horizontal: Int, private val vertical: Int) : RecyclerView.ItemDecoration() {
    private var top = 0
    private var bottom = 0

    /** [top] pixels above the first row, [bottom] below the last and [vertical] between rows. */
    constructor(top: Int, bottom: Int, vertical: Int) : this(0, vertical) {
        this.top = top
        this.bottom = bottom
    }

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        val position = parent.getChildAdapterPosition(view)
        outRect.left = horizontal
        outRect.right = horizontal
        outRect.top = if (position > 0) vertical else top
        if (position == state.itemCount - 1) outRect.bottom = bottom
    }
}
