/*
 * Shows a list of vouchers followed by one extra trailing row for choosing no voucher. New lists
 * go through an AsyncListDiffer, and once the diff is applied the whole adapter is refreshed, so
 * the trailing row works out again whether any voucher is selected. Taps on the row or its radio
 * button, for either kind of row, are limited to one per second and passed to onNonePressed or
 * onVoucherPressed.
 */
package app.voucher.ui

import android.os.SystemClock
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.core.content.res.ResourcesCompat
import androidx.recyclerview.widget.AsyncListDiffer
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.RecyclerView.ViewHolder
import databinding.ItemVoucherBinding
import databinding.ItemVoucherNoneBinding
import formatting.DateFormatter
import fragments.hideView
import fragments.showView
import voucher.VoucherUiModel
import vouchers.R

class VoucherAdapter(
    private val dateFormatter: DateFormatter,
    private val onNonePressed: Function0<Unit>,
    private val onVoucherPressed: Function1<VoucherUiModel, Unit>
) : RecyclerView.Adapter<ViewHolder>() {

    /**
     * Holds the displayed list: positions below its size are vouchers, and the position equal to
     * its size is the none row.
     */
    private val differ = AsyncListDiffer(this, VoucherDiffCallback())
    private val currentList: List<VoucherUiModel>
        get() = differ.currentList

    /**
     * One more than the voucher count, so an empty list still yields one item and the none row is
     * always present.
     */
    override fun getItemCount(): Int = currentList.size.plus(1)

    /**
     * With 3 vouchers, positions 0 to 2 are voucher rows and position 3 is the none row.
     */
    override fun getItemViewType(position: Int): Int =
        if (position == currentList.size) VIEW_TYPE_NONE else VIEW_TYPE_VOUCHER

    fun submitList(data: List<VoucherUiModel>) {
        // The commit callback runs after the differ swaps in the new list; a full refresh then
        // follows so the none row, whose state depends on every voucher, is rebound too.
        differ.submitList(data, ::notifyDataChanged)
    }

    private fun notifyDataChanged() {
        notifyDataSetChanged()
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        when (getItemViewType(position)) {
            VIEW_TYPE_VOUCHER -> {
                // The cast holds because onCreateViewHolder builds the holder type that matches
                // this same view type.
                val voucherViewHolder = holder as VoucherViewHolder
                val voucher = currentList[position]
                voucherViewHolder.bind(voucher)
            }

            VIEW_TYPE_NONE -> {
                val noneViewHolder = holder as NoneViewHolder
                noneViewHolder.bind()
            }

            else -> error("Unsupported vouchers ViewHolder: $holder")
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        return when (viewType) {
            VIEW_TYPE_VOUCHER -> {
                val binding = ItemVoucherBinding.inflate(
                    LayoutInflater.from(parent.context),
                    parent,
                    false
                )
                VoucherViewHolder(binding)
            }

            VIEW_TYPE_NONE -> {
                val binding = ItemVoucherNoneBinding.inflate(
                    LayoutInflater.from(parent.context),
                    parent,
                    false
                )
                NoneViewHolder(binding)
            }

            else -> error("Unsupported viewType: $viewType")
        }
    }

    inner class NoneViewHolder(
        private val binding: ItemVoucherNoneBinding
    ) : ViewHolder(binding.root) {

        fun bind() {
            // The none row is checked only when no voucher is selected, so with an empty list it
            // shows as checked.
            val anySelected = currentList.any { it.isSelected == true }
            if (anySelected) {
                binding.radioButton.isChecked = false
                binding.root.background = ResourcesCompat.getDrawable(
                    binding.root.resources,
                    R.drawable.voucher_unselected,
                    null
                )
            } else {
                binding.radioButton.isChecked = true
                binding.root.background = ResourcesCompat.getDrawable(
                    binding.root.resources,
                    R.drawable.voucher_selected,
                    null
                )
            }

            // Clicks within one second of the last handled one are ignored
            var mLastClickTime = 0L
            // The timestamps are locals captured by the listeners, so each bind starts them at
            // zero and a rebind resets the one-second window.
            binding.root.setOnClickListener {
                val currentClickTime = SystemClock.elapsedRealtime()
                val elapsedSinceLastClick = currentClickTime - mLastClickTime
                // elapsedRealtime counts from boot, so the first tap after a bind passes the check
                // unless the device booted less than a second ago.
                if (elapsedSinceLastClick > 1000L) {
                    mLastClickTime = SystemClock.elapsedRealtime()
                    onNonePressed()
                }
            }

            // The radio button keeps its own timestamp, so a recent tap on the row does not block
            // a tap on the button, and the reverse is also true.
            var mLastClickTimeRadio = 0L
            binding.radioButton.setOnClickListener {
                val currentClickTime = SystemClock.elapsedRealtime()
                val elapsedSinceLastClick = currentClickTime - mLastClickTimeRadio
                if (elapsedSinceLastClick > 1000L) {
                    mLastClickTimeRadio = SystemClock.elapsedRealtime()
                    onNonePressed()
                }
            }
        }
    }

    inner class VoucherViewHolder(
        private val binding: ItemVoucherBinding
    ) : ViewHolder(binding.root) {

        /**
         * Each step sets its views on every bind, so a recycled holder keeps nothing from the
         * voucher it showed before.
         */
        fun bind(voucher: VoucherUiModel) = with(binding) {
            bindExpiry(binding, voucher)
            bindSelection(binding, voucher)
            bindTitle(binding, voucher)
            bindClickListeners(binding, voucher)
        }

        private fun bindTitle(binding: ItemVoucherBinding, voucher: VoucherUiModel) {
            binding.infoLayout.title.text = voucher.formattedValue
        }

        private fun bindSelection(binding: ItemVoucherBinding, voucher: VoucherUiModel) {
            // Both the checked state and the background follow isSelected, so the radio button and
            // the row outline always agree.
            binding.radioButton.isChecked = voucher.isSelected
            binding.root.background = if (voucher.isSelected == true) {
                ResourcesCompat.getDrawable(
                    binding.root.resources,
                    R.drawable.voucher_selected,
                    null
                )
            } else {
                ResourcesCompat.getDrawable(
                    binding.root.resources,
                    R.drawable.voucher_unselected,
                    null
                )
            }
        }

        private fun bindExpiry(binding: ItemVoucherBinding, voucher: VoucherUiModel) {
            binding.voucherCode.text = voucher.code
            // The label is shown again here because a recycled row may have hidden it; the result
            // is the expires string, a space, then the formatted date.
            voucher.expirationDate?.let {
                binding.voucherExpiration.showView()
                binding.voucherExpiration.text = buildString {
                    append(binding.root.resources.getString(R.string.voucher_expires))
                    append(" ")
                    append(dateFormatter.formatDate(it))
                }
            } ?: binding.voucherExpiration.hideView()
        }

        private fun bindClickListeners(binding: ItemVoucherBinding, voucher: VoucherUiModel) {
            // Clicks within one second of the last handled one are ignored
            var mLastClickTime = 0L
            binding.root.setOnClickListener {
                val currentClickTime = SystemClock.elapsedRealtime()
                val elapsedSinceLastClick = currentClickTime - mLastClickTime
                if (elapsedSinceLastClick > 1000L) {
                    mLastClickTime = SystemClock.elapsedRealtime()
                    // The voucher captured is the one from the latest bind, so a recycled row
                    // reports the voucher it shows now.
                    onVoucherPressed(voucher)
                }
            }

            var mLastClickTimeRadio = 0L
            binding.radioButton.setOnClickListener {
                val currentClickTime = SystemClock.elapsedRealtime()
                val elapsedSinceLastClick = currentClickTime - mLastClickTimeRadio
                if (elapsedSinceLastClick > 1000L) {
                    mLastClickTimeRadio = SystemClock.elapsedRealtime()
                    onVoucherPressed(voucher)
                }
            }
        }
    }

    inner class VoucherDiffCallback : DiffUtil.ItemCallback<VoucherUiModel>() {
        /**
         * Identity is judged by hash code, and contents only by code, so a change in any other
         * field such as isSelected is not a content change to the diff; the full refresh after
         * each commit still rebinds the visible rows.
         */
        override fun areItemsTheSame(oldItem: VoucherUiModel, newItem: VoucherUiModel): Boolean {
            return oldItem.hashCode() == newItem.hashCode()
        }

        override fun areContentsTheSame(oldItem: VoucherUiModel, newItem: VoucherUiModel): Boolean {
            return oldItem.code == newItem.code
        }
    }

    companion object {
        /**
         * Values returned by getItemViewType; NONE marks the single trailing row and VOUCHER marks
         * every other row.
         */
        private const val VIEW_TYPE_VOUCHER = 0
        private const val VIEW_TYPE_NONE = 1
    }
}
