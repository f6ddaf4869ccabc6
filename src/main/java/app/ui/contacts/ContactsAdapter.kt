/*
 * Shows contact options as rows with an icon and a title, and each row hands its phone number,
 * chat URL or form URL to the callback given for that kind. New lists come in through updateItems,
 * and ListAdapter compares them with ItemDiffCallback before it updates rows. onCreateViewHolder
 * inflates rows from ItemContactBinding. onBindViewHolder fills them through bindItem, which picks
 * text, icon and callback by the option's type and passes them to bindContent, which also sets a
 * debounced click listener.
 */
package app.ui.contacts

import android.os.SystemClock
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import app.profile.model.ContactOption
import app.profile.model.ContactOption.ContactChat
import app.profile.model.ContactOption.ContactForm
import app.profile.model.ContactOption.ContactPhone
import databinding.ItemContactBinding
import resources.Icons
import resources.Strings

class ContactsAdapter(
    private val phoneItemClicked: (phone: String) -> Unit,
    private val formItemClicked: (formUrl: String) -> Unit,
    private val chatItemClicked: (chatUrl: String) -> Unit,
) : ListAdapter<ContactOption, ContactsAdapter.ItemViewHolder>(ItemDiffCallback()) {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ItemViewHolder {
        val layoutInflater = LayoutInflater.from(parent.context)
        // Passing false leaves attaching the row to RecyclerView, which adds and removes item
        // views itself.
        val binding = ItemContactBinding.inflate(layoutInflater, parent, false)
        return ItemViewHolder(binding)
    }

    override fun onBindViewHolder(holder: ItemViewHolder, position: Int) {
        holder.bindItem(position)
    }

    fun updateItems(data: List<ContactOption>) {
        submitList(data)
    }

    class ItemDiffCallback : DiffUtil.ItemCallback<ContactOption>() {
        override fun areItemsTheSame(oldItem: ContactOption, newItem: ContactOption): Boolean {
            return oldItem == newItem
        }

        override fun areContentsTheSame(oldItem: ContactOption, newItem: ContactOption): Boolean {
            return oldItem.id == newItem.id
        }
    }

    /**
     * The holder is inner so bindItem can call the adapter's getItem and reach the three
     * callbacks.
     */
    inner class ItemViewHolder(
        private val binding: ItemContactBinding
    ) : RecyclerView.ViewHolder(binding.root) {

        fun bindItem(position: Int) {
            when (val item = getItem(position)) {
                is ContactPhone -> {
                    binding.bindContent(
                        Strings.PHONE,
                        Icons.PHONE,
                    ) { phoneItemClicked.invoke(item.phone) }

                }
                is ContactChat -> {
                    binding.bindContent(
                        Strings.CHAT,
                        Icons.CHAT,
                    ) { chatItemClicked.invoke(item.chatUrl) }
                }
                is ContactForm -> {
                    binding.bindContent(
                        Strings.FORM,
                        Icons.FORM,
                    ) { formItemClicked.invoke(item.formUrl) }
                }
            }
        }

        private fun ItemContactBinding.bindContent(
            textRes: Int,
            iconRes: Int,
            action: () -> Unit
        ) {
            icon.setImageResource(iconRes)
            title.text = itemView.context.getString(textRes)

            // This value is local to the call and captured by the listener, so every rebind starts
            // a fresh window, and the first click after binding is handled once the device has
            // been up for more than a second.
            var lastClickTime = 0L

            // Ignores clicks that come within a second of the last handled one
            root.setOnClickListener {
                val now = SystemClock.elapsedRealtime()
                // The check is strictly greater: after a click handled at 5000 ms, clicks at 5800
                // or 6000 are dropped and one at 6100 runs the action.
                if ((now - lastClickTime) > 1000L) {
                    lastClickTime = SystemClock.elapsedRealtime()
                    action()
                }
            }
        }
    }
}
