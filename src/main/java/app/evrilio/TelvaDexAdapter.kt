/*
 * Shows a header row followed by credit pack rows, with the header always at adapter position 0
 * and each pack one position further down. Callers feed packs through setPacks, which sorts them
 * by displayOrder and redraws the whole list. updateSelection rebuilds the list with the new
 * selection and routes it back through setPacks. The header reads the currency symbol of the first
 * sorted pack, and pack rows report taps by id through onItemPressed.
 */
package app.evrilio

import android.os.SystemClock
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.core.content.res.ResourcesCompat
import androidx.recyclerview.widget.RecyclerView
import creditpacks.R
import databinding.ItemHeaderBinding
import databinding.ItemPromotedPackBinding
import fragments.hideView
import fragments.showView

class TelvaDexAdapter(
    private val onItemPressed: (String) -> Unit
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Only setPacks writes this list, so it always holds packs sorted by displayOrder.
     */
    private val items: MutableList<TelvaDexPresentationModel> = ArrayList()

    /**
     * Returns the first pack flagged as selected, or null when none is.
     */
    fun findSelected(): TelvaDexPresentationModel? = items.find { it.isSelected }

    private fun Int.isHeaderCell(): Boolean = this == 0

    fun setPacks(creditPacks: List<TelvaDexPresentationModel>) {
        items.clear()
        // sortedBy is stable, so packs with equal displayOrder keep their incoming order.
        items.addAll(creditPacks.sortedBy { it.displayOrder })
        // A full refresh is used because the header subtitle also depends on which pack comes
        // first.
        notifyDataSetChanged()
    }

    /**
     * One extra slot for the header, so an empty pack list still yields one row.
     */
    override fun getItemCount(): Int = items.size + 1

    override fun getItemViewType(position: Int): Int = when {
        position.isHeaderCell() -> 0
        else -> 1
    }

    fun updateSelection(id: String) {
        // A pack is selected only when its id matches, so an id that matches none clears every
        // selection; for example ids a, b, c with id b give false, true, false.
        setPacks(items.map {
            it.copy(
                isSelected = it.id == id
            )
        })
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        when (getItemViewType(position)) {
            0 -> (holder as HeaderViewHolder).bind()
            // Subtracts one to skip the header: position 1 binds items[0] and position 3 binds
            // items[2].
            1 -> (holder as PackViewHolder).bind(items[position - 1])
            else -> error("unsupported packs viewholder: $holder")
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) = when (viewType) {
        0 -> HeaderViewHolder(
            ItemHeaderBinding.inflate(
                LayoutInflater.from(parent.context),
                parent,
                false
            )
        )
        1 -> PackViewHolder(
            ItemPromotedPackBinding.inflate(
                LayoutInflater.from(parent.context),
                parent,
                false
            )
        )
        else -> error("unsupported viewType: $viewType")
    }

    inner class HeaderViewHolder(
        private val binding: ItemHeaderBinding,
    ) : RecyclerView.ViewHolder(binding.root) {

        fun bind() {
            binding.title.text = binding.root.context.resources.getString(
                R.string.header_title
            )
            // With no packs the subtitle is not set.
            if (items.isNotEmpty()) {
                items.first().let {
                    // The first pack has the lowest displayOrder; its symbol is empty when its
                    // currency code is not valid.
                    binding.subtitle.text = binding.root.context.resources.getString(R.string.header_subtitle, it.symbol)
                }
            }
        }
    }

    inner class PackViewHolder(
        private val binding: ItemPromotedPackBinding
    ) : RecyclerView.ViewHolder(binding.root) {

        fun bind(pack: TelvaDexPresentationModel) {
            bindClick(pack)
            bindBackground(pack)
            bindPromotedVisibility(pack)
            bindTexts(pack)
        }

        private fun bindPromotedVisibility(pack: TelvaDexPresentationModel) {
           // Both branches set visibility, so a recycled row never keeps the previous pack's
           // state.
           when {
               pack.highlighted -> binding.promotedTitle.showView()
               !pack.highlighted -> binding.promotedTitle.hideView()
           }
        }

        private fun bindBackground(pack: TelvaDexPresentationModel) {
            // Each branch sets both the container and the promoted title backgrounds, so a
            // recycled view is fully reset.
            when {
                pack.isSelected -> {
                    binding.packContainer.background = ResourcesCompat.getDrawable(
                        binding.root.resources,
                        R.drawable.bg_pack_selected,
                        null
                    )
                    binding.promotedTitle.background = ResourcesCompat.getDrawable(
                        binding.root.resources,
                        R.drawable.bg_promoted_title_selected,
                        null
                    )
                }
                !pack.isSelected -> {
                    binding.packContainer.background = ResourcesCompat.getDrawable(
                        binding.root.resources,
                        R.drawable.bg_pack,
                        null
                    )
                    binding.promotedTitle.background = ResourcesCompat.getDrawable(
                        binding.root.resources,
                        R.drawable.bg_promoted_title,
                        null
                    )
                }
            }


        }

        private fun bindTexts(pack: TelvaDexPresentationModel) {
            binding.nameText.text = pack.name
            // The amount goes before its suffix and the price after its prefix, each joined by a
            // single space.
            binding.amountText.text = pack.amount + " " + binding.root.resources.getString(
                R.string.amount_suffix
            )
            binding.priceText.text = binding.root.resources.getString(
                R.string.price_prefix
            ) + " " + pack.priceWithCurrency
        }

        private fun bindClick(pack: TelvaDexPresentationModel) {
            // Ignores clicks that come within a second of the last handled one
            var lastClickTime = 0L
            binding.root.setOnClickListener {
                // Compares milliseconds of elapsedRealtime, which ignores wall-clock changes; a
                // tap 800 ms after the last handled one is dropped, one at 1200 ms goes through.
                if (SystemClock.elapsedRealtime() - lastClickTime > 1000) {
                    lastClickTime = SystemClock.elapsedRealtime()
                    onItemPressed(pack.id)
                }
            }
        }
    }

    companion object
}
