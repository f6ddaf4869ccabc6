/*
 * Shows a RecyclerView list that mixes tariff rows and pass rows, with updates diffed by
 * AsyncListDiffer. getItemViewType maps each item's subtype to a view type, and onCreateViewHolder
 * and onBindViewHolder both switch on it. Pass rows show details, renewal or expiry, selection and
 * availability, and report clicks. A tariff row looks selected whenever no pass in the current
 * list is selected, so its look depends on the whole list rather than on its own item.
 */
package passes

import android.content.res.ColorStateList
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.res.ResourcesCompat
import androidx.recyclerview.widget.AsyncListDiffer
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView
import app.ui.colors.CardImageResources
import app.ui.colors.Strings
import app.ui.colors.TextColors
import databinding.CheckoutPassItemBinding as PassItemBinding
import databinding.TariffItemBinding
import fragments.hideView
import fragments.onClick
import fragments.showView
import tariff.TariffItems
import text.TextFormatter

/**
 * The pass callback is wired only for available passes. The tariff callback fires on any tariff
 * row click, and the detail callback fires from the details button.
 */
class PassesAdapter(
    private val onPassPressed: (TariffItems.Pass) -> Unit,
    private val onTariffPressed: () -> Unit,
    private val onTariffDetailPressed: (TariffItems.TariffItem) -> Unit
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Every read in this adapter goes through differ.currentList, so positions always refer to the
     * list the differ last committed.
     */
    private val differ: AsyncListDiffer<TariffItems> = AsyncListDiffer(this, PassDiffCallback())

    override fun getItemCount() = differ.currentList.size

    /**
     * There is no else branch, so this expression compiles only if every TariffItems is one of
     * these two types.
     */
    override fun getItemViewType(position: Int) = when (differ.currentList[position]) {
        is TariffItems.TariffItem -> TARIFF
        is TariffItems.Pass -> PASS
    }

    companion object {
        private const val TARIFF = 0
        private const val PASS = 1
    }

    fun submitList(data: List<TariffItems>) {
        // The callback runs once the differ commits the list, and notifyDataSetChanged then
        // rebinds every row. Without it, a tariff row whose own item did not change would keep a
        // stale selection look after a pass's selection changed.
        differ.submitList(data) { notifyDataSetChanged() }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // The holder and item casts hold because onCreateViewHolder built this holder for the same
        // view type that this position reports.
        when (getItemViewType(position)) {
            TARIFF -> (holder as TariffViewHolder).bind((differ.currentList[position] as TariffItems.TariffItem))
            PASS -> (holder as PassViewHolder).bind((differ.currentList[position] as TariffItems.Pass))
            else -> throw IllegalStateException("unsupported passes ViewHolder: $holder")
        }
    }

    /**
     * Each binding is inflated with attachToParent false, leaving RecyclerView to attach the row
     * itself.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder =
        when (viewType) {
            TARIFF -> TariffViewHolder(
                TariffItemBinding.inflate(
                    LayoutInflater.from(parent.context),
                    parent,
                    false
                )
            )
            PASS -> PassViewHolder(
                PassItemBinding.inflate(LayoutInflater.from(parent.context), parent, false)
            )
            else -> throw IllegalStateException("unsupported viewType: $viewType")
        }

    inner class PassDiffCallback : DiffUtil.ItemCallback<TariffItems>() {

        /**
         * Rows with equal ids count as the same row, even if its data changed or it moved.
         */
        override fun areItemsTheSame(oldItem: TariffItems, newItem: TariffItems) =
            oldItem.id == newItem.id

        /**
         * Contents count as unchanged when the hash codes match.
         */
        override fun areContentsTheSame(oldItem: TariffItems, newItem: TariffItems) =
            oldItem.hashCode() == newItem.hashCode()
    }

    inner class PassViewHolder(private val binding: PassItemBinding) :
        RecyclerView.ViewHolder(binding.root) {

        /**
         * The renewal, selection, details and availability steps each set the views for both
         * outcomes, so a recycled holder does not keep the previous pass's look.
         */
        fun bind(pass: TariffItems.Pass) = with(binding) {
            bindDetails(this, pass)
            bindRenewal(this, pass)
            bindSelection(this, pass)
            bindClickListener(this, pass)
            bindAvailability(this, pass)
        }

        private fun bindRenewal(binding: PassItemBinding, pass: TariffItems.Pass) {
            // Exactly one of expiration and renewsOnLabel ends up visible: a renewing pass shows
            // the tinted renewal label, and any other pass shows its expiration text.
            if (pass.renews) {
                binding.expiration.hideView()
                binding.renewsOnLabel.apply {
                    text = pass.renewalText
                    // renewalTintColor is a color resource id, resolved against the row's
                    // resources and applied as a background tint.
                    backgroundTintList = ColorStateList.valueOf(
                        ResourcesCompat.getColor(binding.root.resources, pass.renewalTintColor, null)
                    )
                }.showView()
            } else if (!pass.renews) {
                binding.renewsOnLabel.hideView()
                binding.expiration.apply { text = pass.expirationText }.showView()
            }
        }

        private fun bindAvailability(
            binding: PassItemBinding,
            pass: TariffItems.Pass
        ) {
            // An unavailable pass is drawn at half opacity and its row is disabled; an available
            // one gets full opacity.
            binding.root.alpha = if (pass.isAvailable) 1F else .5F
            binding.root.isEnabled = pass.isAvailable
        }

        private fun bindSelection(
            binding: PassItemBinding,
            pass: TariffItems.Pass
        ) {
            // The checked indicator and the selected card background always change together, as do
            // the unchecked indicator and the unselected background.
            if (pass.isSelected) {
                binding.selectionIndicator.isChecked = true
                binding.root.background = ResourcesCompat.getDrawable(
                    binding.root.resources,
                    CardImageResources.selectedBackground,
                    null
                )
            } else {
                binding.selectionIndicator.isChecked = false
                binding.root.background = ResourcesCompat.getDrawable(
                    binding.root.resources,
                    CardImageResources.unselectedBackground,
                    null
                )
            }
        }

        private fun bindDetails(binding: PassItemBinding, pass: TariffItems.Pass) {
            binding.name.text = pass.name

            binding.price.text = pass.priceText
            binding.price.setTextColor(
                binding.root.resources.getColor(
                    if (pass.isPriceHighlighted) TextColors.highlighted else TextColors.regular,
                    null
                )
            )
            // The let block returns Unit, so hideView runs only when tariffInfo is null. Otherwise
            // the view is shown with text that TextFormatter renders using the accent color.
            pass.tariffInfo?.let {
                binding.tariffInfo.showView()
                binding.tariffInfo.text =
                    TextFormatter.format(
                        it,
                        binding.root.context.resources,
                        TextColors.accent
                    )
            } ?: binding.tariffInfo.hideView()
        }

        private fun bindClickListener(
            binding: PassItemBinding,
            pass: TariffItems.Pass
        ) {
            // The listener is attached only while the pass is available, which matches the
            // disabled, half-opaque look of unavailable rows.
            if (pass.isAvailable) {
                binding.root.onClick {
                    onPassPressed.invoke(pass)
                }
            }
        }

    }

    inner class TariffViewHolder(private val binding: TariffItemBinding) :
        RecyclerView.ViewHolder(binding.root) {

        fun bind(tariff: TariffItems.TariffItem) = with(binding) {
            // An unavailable tariff shows the shared unavailable string in place of its name.
            name.text =
                if (tariff.isUnavailable) root.context.getString(Strings.unavailable) else tariff.name
            // The button is shown only for an available tariff that has details; an available
            // tariff without details gets GONE.
            tariffDetailsButton.visibility = if (tariff.isUnavailable || !tariff.hasDetails) {
                View.GONE
            } else View.VISIBLE
            bindTariffSelection(this)
            bindClickListeners(this, tariff)
        }

        private fun bindTariffSelection(
            binding: TariffItemBinding
        ) {
            // the tariff counts as selected while no pass is selected
            val passes = differ.currentList.filterIsInstance<TariffItems.Pass>()
            // With passes A unselected and B selected, the tariff row is unchecked. With no passes
            // at all, any is false, so the tariff row is checked.
            if (!passes.any { it.isSelected }) {
                binding.selectionIndicator.isChecked = true
                binding.root.background = ResourcesCompat.getDrawable(
                    binding.root.resources,
                    CardImageResources.selectedBackground,
                    null
                )
            } else {
                binding.selectionIndicator.isChecked = false
                binding.root.background = ResourcesCompat.getDrawable(
                    binding.root.resources,
                    CardImageResources.unselectedBackground,
                    null
                )
            }
        }

        private fun bindClickListeners(
            binding: TariffItemBinding,
            tariff: TariffItems.TariffItem
        ) {
            // The row click fires regardless of availability. The details click passes the tariff
            // bound at the time of binding.
            binding.root.onClick {
                onTariffPressed.invoke()
            }

            binding.tariffDetailsButton.onClick {
                onTariffDetailPressed(tariff)
            }
        }
    }

}
