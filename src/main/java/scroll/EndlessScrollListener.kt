package scroll

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

/**
 * Asks for the next page (2, 3, ...) once the list shows its last items; it asks again only after that page
 * has added items, so a last page that adds none ends the paging.
 */
class EndlessScrollListener(
    private val layoutManager: LinearLayoutManager,
    private val onLoadMore: (page: Int) -> Unit,
) : RecyclerView.OnScrollListener() {
    private var page = 1
    private var requestedAt = -1

    override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
        val count = layoutManager.itemCount
        if (count == 0 || count <= requestedAt) return
        if (layoutManager.findLastVisibleItemPosition() >= count - THRESHOLD) {
            requestedAt = count
            onLoadMore(++page)
        }
    }

    private companion object {
        const val THRESHOLD = 3
    }
}
