/*
 * Lists BeldeLin options in a RecyclerView. The ListAdapter base diffs each submitted list with
 * Difference, onCreateViewHolder inflates a TextView row, and onBindViewHolder sets the option's
 * name and routes the row's tap to onClick.
 */
package do0

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import app.mobility.model.BeldeLin
import un0.Layouts

/** The rows of the option list: each option's name; a tap hands the option on. */
class BeldeLinListAdapter(private val onClick: (BeldeLin) -> Unit) :
    ListAdapter<BeldeLin, BeldeLinListAdapter.ViewHolder>(Difference) {

    class ViewHolder(val name: TextView) : RecyclerView.ViewHolder(name)

    /**
     * The cast holds only while the row layout's root is a TextView; passing false leaves
     * attaching the row to the RecyclerView.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        ViewHolder(LayoutInflater.from(parent.context).inflate(Layouts.mobility_option_list_item, parent, false) as TextView)

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val option = getItem(position)
        holder.name.text = option.name
        /**
         * The listener captures this position's option, so rebinding a recycled row replaces it.
         */
        holder.name.setOnClickListener { onClick(option) }
    }

    private object Difference : DiffUtil.ItemCallback<BeldeLin>() {
        /**
         * Both checks use equals, so a changed option is treated as a removal plus an insertion
         * rather than an update.
         */
        override fun areItemsTheSame(oldItem: BeldeLin, newItem: BeldeLin) = oldItem == newItem
        override fun areContentsTheSame(oldItem: BeldeLin, newItem: BeldeLin) = oldItem == newItem
    }
}
