/*
 * Shows one row per ProfileEntry from the list submitted to this ListAdapter, and DiffUtil
 * compares each new list against the previous one before it updates rows. onBindViewHolder fills
 * each row from its entry and sets up the tap, and label() maps each document type to its string
 * resource. Only entries marked editable react to taps.
 */
package seat.code.emobility.profile.presentation

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import profile.DocumentType
import profile.ProfileEntry
import seat.code.emobility.R

/**
 * The profile's documents: each row names its document and whether it is verified; a tap on a document that may
 * be sent again hands its type on to [onDocumentClicked], with whether it replaces the one sent.
 */
class DocumentationAdapter(
    private val onDocumentClicked: (DocumentType, Boolean) -> Unit,
) : ListAdapter<ProfileEntry, DocumentationAdapter.DocumentViewHolder>(DocumentDiff) {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        DocumentViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.profile_document_item, parent, false))

    override fun onBindViewHolder(holder: DocumentViewHolder, position: Int) {
        val entry = getItem(position)
        val context = holder.itemView.context
        // The label is resolved through the row's own context, so it follows that view's resources
        // and locale.
        holder.name.text = context.getString(entry.type.label())
        holder.status.text = context.getString(if (entry.isVerified) R.string.profile_document_verified else R.string.profile_document_pending)
        holder.itemView.isEnabled = entry.isEditable
        // The listener checks isEditable again, so the callback runs only for editable entries
        // whatever the view's enabled state. Wherever the callback runs, the Boolean it passes is
        // therefore true.
        holder.itemView.setOnClickListener { if (entry.isEditable) onDocumentClicked(entry.type, entry.isEditable) }
    }

    /**
     * The when is used as an expression and covers every DocumentType constant, so a new constant
     * stops compilation here until it gets a label.
     */
    private fun DocumentType.label() = when (this) {
        DocumentType.ID_CARD -> R.string.document_id_card
        DocumentType.DRIVING_LICENSE -> R.string.document_driving_license
        DocumentType.SELF_PORTRAIT -> R.string.document_self_portrait
        DocumentType.SIGNED_LETTER -> R.string.document_signed_letter
        DocumentType.UNKNOWN -> R.string.document_unknown
    }

    class DocumentViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        /**
         * requireViewById throws if the layout lacks the id, so a holder always has both views.
         */
        val name: TextView = view.requireViewById<TextView>(R.id.profile_document_name)
        val status: TextView = view.requireViewById<TextView>(R.id.profile_document_status)
    }

    private object DocumentDiff : DiffUtil.ItemCallback<ProfileEntry>() {
        /**
         * Rows are matched by document type, so an entry whose status changes is rebound in place
         * rather than removed and inserted. Contents are compared with ProfileEntry's equals.
         */
        override fun areItemsTheSame(oldItem: ProfileEntry, newItem: ProfileEntry) = oldItem.type == newItem.type
        override fun areContentsTheSame(oldItem: ProfileEntry, newItem: ProfileEntry) = oldItem == newItem
    }
}
