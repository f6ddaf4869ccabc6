/*
 * Shows each configured link as a single TextView row, and setItems swaps in a whole new list and
 * redraws every row. A tap on an external link hands its title and url to openBrowserDialog, while
 * an internal link passes only its url to navigate.
 */
package adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import menumodel.LinkType
import model.MenuItem
import seat.code.emobility.R

/** The menu's remotely configured links: an external one asks to be confirmed first, an internal one opens at once. */
class MenuAdapter(
    private val navigate: (url: String) -> Unit,
    private val openBrowserDialog: (label: String, url: String) -> Unit,
) : RecyclerView.Adapter<MenuAdapter.LinkViewHolder>() {

    private var items: List<MenuItem> = emptyList()

    /**
     * The list is kept as given, not copied, so it must not be changed afterwards without another
     * setItems call.
     */
    fun setItems(items: List<MenuItem>) {
        this.items = items
        notifyDataSetChanged()
    }

    override fun getItemCount() = items.size

    /**
     * The cast requires item_menu_link's root to be a TextView; any other root throws
     * ClassCastException here.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        LinkViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.item_menu_link, parent, false) as TextView)

    override fun onBindViewHolder(holder: LinkViewHolder, position: Int) {
        val item = items[position]
        holder.title.text = item.title
        holder.title.setOnClickListener {
            when (item.type) {
                LinkType.EXTERNAL_LINK -> openBrowserDialog(item.title, item.url)
                LinkType.INTERNAL_LINK -> navigate(item.url)
            }
        }
    }

    class LinkViewHolder(val title: TextView) : RecyclerView.ViewHolder(title)
}
