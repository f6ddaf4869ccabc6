/*
 * Shows a header row followed by passes in a RecyclerView. setPasses replaces the whole passes
 * list, sorts it with PassComparator and triggers a full rebind. selectPass copies the current
 * passes so that only those whose id matches are flagged as selected, then feeds the copies back
 * through setPasses. Adapter position 0 is always the header, so each pass sits at its list index
 * plus one. Pass rows report taps by handing the pass id or deposit id to the two constructor
 * callbacks, at most one per second for each view.
 */
package app.ui.passes

import android.os.SystemClock
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.res.ResourcesCompat
import androidx.recyclerview.widget.RecyclerView
import fragments.hideView
import fragments.showView
import res.ColorIds
import res.DrawableIds
import res.PassStrings
import databinding.HeaderItemBinding
import databinding.PassItemBinding
import model.Pass
import formatting.TextFormatter

class PassesAdapter(
    private val onItemPressed: (String) -> Unit,
    private val onDepositInfoPressed: (String) -> Unit
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Always held sorted; each pass's adapter position is its index here plus one because of the
     * header.
     */
    private val passes = mutableListOf<Pass>()

    /** @return the selected pass or null, if no pass is selected */
    fun getSelectedPass() =
        passes.firstOrNull { it.isSelected }

    fun setPasses(passes: List<Pass>) {
        this.passes.apply {
            clear()
            // The argument must not be this.passes itself, because clear() runs before it is read;
            // selectPass always hands in a fresh list built by map. Sorting happens here, so
            // callers may pass any order.
            addAll(passes.sortedWith(PassComparator()))
        }

        // Full refresh, so the header row is rebound as well.
        notifyDataSetChanged()
    }

    fun selectPass(id: String) {
        // Example: with A selected, selectPass(B.id) yields copies in which only B is flagged. An
        // id that matches nothing leaves no pass selected.
        passes.map { it.copy(isSelected = it.id == id) }
            .also(::setPasses)
    }

    private fun isHeader(position: Int) =
        position == 0

    override fun getItemCount() =
        passes.size + 1 // + header

    // 0 = header, 1 = pass
    override fun getItemViewType(position: Int) =
        if (isHeader(position)) {
            0
        } else {
            1
        }

    override fun onBindViewHolder(viewHolder: RecyclerView.ViewHolder, position: Int) {
        when (getItemViewType(position)) {
            0 -> {
                (viewHolder as HeaderViewHolder).bind()
            }
            1 -> {
                // Position 1 maps to passes[0].
                val pass = passes[position - 1] // header
                (viewHolder as PassViewHolder).bind(pass)
            }
            else -> throw IllegalStateException("unsupported passes viewholder: $viewHolder")
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder =
        when (viewType) {
            0 -> {
                with(LayoutInflater.from(parent.context)) {
                    HeaderViewHolder(HeaderItemBinding.inflate(this, parent, false))
                }
            }
            1 -> {
                with(LayoutInflater.from(parent.context)) {
                    PassViewHolder(PassItemBinding.inflate(this, parent, false))
                }
            }
            else -> throw IllegalStateException("unsupported viewType: $viewType")
        }

    inner class HeaderViewHolder(private val binding: HeaderItemBinding) :
        RecyclerView.ViewHolder(binding.root) {

        fun bind() {
            binding.root.apply {
                binding.title.text = resources.getString(PassStrings.headerTitle)
                binding.subtitle.text = resources.getString(PassStrings.headerSubtitle)
            }
        }
    }

    inner class PassViewHolder(private val binding: PassItemBinding) :
        RecyclerView.ViewHolder(binding.root) {

        fun bind(pass: Pass) {
            bindClickListeners(pass)
            bindBackground(pass)
            bindPromotedTitle(pass)
            bindDetails(pass)
            bindRenewableChip(pass)
        }

        private fun bindClickListeners(pass: Pass) {
            // clicks within one second of the last handled one are ignored
            var lastItemClick = 0L
            // The timestamps live in closures created on each bind, so rebinding a recycled holder
            // resets them and the next click is handled.
            binding.root.setOnClickListener {
                // Example: a click handled at 5000 ms blocks clicks through 6000 ms, and a click
                // at 6001 ms goes through.
                if (SystemClock.elapsedRealtime() - lastItemClick > 1000L) {
                    lastItemClick = SystemClock.elapsedRealtime()
                    onItemPressed(pass.id)
                }
            }

            var lastDepositInfoClick = 0L
            binding.passDepositInfo.setOnClickListener {
                if (SystemClock.elapsedRealtime() - lastDepositInfoClick > 1000L) {
                    lastDepositInfoClick = SystemClock.elapsedRealtime()
                    onDepositInfoPressed(pass.depositId)
                }
            }
        }

        /**
         * Both backgrounds are set in every branch because a recycled holder still carries the
         * drawables of the pass it showed before.
         */
        private fun bindBackground(pass: Pass) {
            binding.root.resources.apply {
                if (pass.isSelected) {
                    binding.card.background =
                        ResourcesCompat.getDrawable(this, DrawableIds.selectedCard, null)
                    binding.promotedTitle.background =
                        ResourcesCompat.getDrawable(this, DrawableIds.selectedPromoted, null)
                } else {
                    binding.card.background = ResourcesCompat.getDrawable(this, DrawableIds.card, null)
                    binding.promotedTitle.background =
                        ResourcesCompat.getDrawable(this, DrawableIds.promoted, null)
                }
            }
        }

        private fun bindPromotedTitle(pass: Pass) {
            // Shown or hidden explicitly each time, so a recycled row never keeps the previous
            // pass's visibility.
            if (pass.isPromoted) {
                binding.promotedTitle.showView()
            } else {
                binding.promotedTitle.hideView()
            }
        }

        private fun bindDetails(pass: Pass) {
            binding.primaryText.text = pass.name
            binding.secondaryText.text = pass.subtitle
            binding.depositText.text = "${pass.depositAmount} ${pass.depositCurrency}"
            // The deposit text is filled in even when hasDeposit is false; only this visibility
            // decides whether the group appears.
            binding.passDepositGroup.visibility = if (pass.hasDeposit) View.VISIBLE else View.GONE
            binding.title.text = pass.title

            // A null description hides the view. Otherwise the view is shown again and its text
            // comes from TextFormatter.format with the resources and ColorIds.description.
            if (pass.description == null) {
                binding.passDescription.hideView()
            } else {
                binding.passDescription.apply {
                    showView()
                    text = TextFormatter.format(
                        pass.description,
                        binding.root.resources,
                        ColorIds.description
                    )
                }
            }
        }

        private fun bindRenewableChip(pass: Pass) {
            // Follows the same show-or-hide rule as the promoted title, for the same recycling
            // reason.
            if (pass.isRenewable) {
                binding.renewableChip.showView()
            } else {
                binding.renewableChip.hideView()
            }
        }
    }
}
