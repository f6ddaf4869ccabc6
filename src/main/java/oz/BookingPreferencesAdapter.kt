/*
 * Shows booking preferences as tappable text rows and keeps which of them are chosen; several can
 * be chosen at once. setItems replaces the list and drops any chosen item that is no longer in it.
 * Each tap toggles the item's membership, marks the row and then reports the item. Subclasses
 * change only the row's text, through labelOf.
 */
package oz

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import cz.R
import mz.BookingPreference

/**
 * A row of booking preferences to choose from: a tap marks the item chosen, or no longer chosen, and hands it to
 * [onSelected].
 */
open class BookingPreferencesAdapter(
    private val onSelected: (BookingPreference) -> Unit,
) : RecyclerView.Adapter<BookingPreferencesAdapter.ViewHolder>() {

    class ViewHolder(val label: TextView) : RecyclerView.ViewHolder(label)

    private var items: List<BookingPreference> = emptyList()
    /**
     * Items are matched by equality, so two equal preferences share one chosen state.
     */
    private val selected = mutableSetOf<BookingPreference>()

    fun setItems(items: List<BookingPreference>) {
        this.items = items
        /**
         * For example, if {A, B} are chosen and the new items are [B, C], only {B} stays chosen.
         */
        selected.retainAll(items.toSet())
        notifyDataSetChanged()
    }

    /** The text that shows [item]. */
    protected open fun labelOf(label: TextView, item: BookingPreference): CharSequence = item.value

    override fun getItemCount() = items.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) = ViewHolder(
        LayoutInflater.from(parent.context).inflate(R.layout.item_booking_preference, parent, false) as TextView
    )

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val item = items[position]
        holder.label.text = labelOf(holder.label, item)
        holder.label.isSelected = item in selected
        holder.label.setOnClickListener {
            // remove returns false when the item was not chosen, and the item is then added: one
            // tap selects it, the next deselects it.
            if (!selected.remove(item)) selected += item
            holder.label.isSelected = item in selected
            onSelected(item)
        }
    }
}
