/*
 * Lists passes in a RecyclerView between a summary row at position 0 and a footer row at the end,
 * and lets the user select up to requiredPassesAmount of them. The adapter owns the pass list. A
 * selection toggle replaces that list with copies through setPasses, which rebinds every row, and
 * then reports the new selected count to onPassSelected. The summary row shows the selected count
 * against the required amount, and getSelectedPassIds returns the ids of the selected passes.
 */
package app.voucher.adapter

import android.annotation.SuppressLint
import android.content.res.ColorStateList
import android.os.SystemClock
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.core.content.res.ResourcesCompat
import androidx.recyclerview.widget.RecyclerView
import app.ui.colors.CardImageResources
import app.ui.colors.TextColors
import databinding.FooterItemBinding
import databinding.MultiPassItemBinding as PassItemBinding
import databinding.SummaryItemBinding
import fragments.hideView
import fragments.showView
import tariff.TariffItems
import text.TextFormatter

class PassesAdapter(
    private val requiredPassesAmount: Int,
    private val onPassSelected: (count: Int) -> Unit
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * A selected pass can always be toggled off, but an unselected one only while fewer than
     * requiredPassesAmount passes are selected; otherwise onRejected runs if given. With 3
     * required and 3 selected, tapping a fourth pass is rejected.
     */
    private fun onPassClicked(
        pass: TariffItems.Pass,
        onSelected: () -> Unit,
        onRejected: (() -> Unit)? = null
    ) {
        if (pass.isSelected || countSelected() < requiredPassesAmount) {
            onSelected()
        } else {
            onRejected?.invoke()
        }
    }

    /**
     * Kept in display order: pass i sits at adapter position i + 1, after the summary row.
     */
    private val passes: MutableList<TariffItems.Pass> = mutableListOf()

    private fun getSelectedPasses(): List<TariffItems.Pass> = passes.filter { it.isSelected }

    private fun countSelected(): Int = getSelectedPasses().size

    inner class PassViewHolder(private val binding: PassItemBinding) :
        RecyclerView.ViewHolder(binding.root) {

        private fun PassItemBinding.bindTexts(pass: TariffItems.Pass) {
            title.text = pass.title

            subtitle.text = pass.subtitle
            subtitle.setTextColor(
                root.resources.getColor(
                    if (pass.isHighlighted) TextColors.highlighted else TextColors.regular,
                    null
                )
            )

            if (pass.tariffInfo == null) {
                tariffInfo.hideView()
            } else {
                tariffInfo.showView()
                tariffInfo.text = TextFormatter.format(
                    pass.tariffInfo, root.context.resources, color = TextColors.accent
                )
            }
        }

        private fun PassItemBinding.bindExpiration(pass: TariffItems.Pass) {
            if (pass.isRenewing) {
                expiration.hideView()
                renewsOnLabel.apply {
                    text = pass.renewsOnText
                    backgroundTintList = ResourcesCompat.getColor(
                        root.resources,
                        pass.renewsOnColorRes,
                        null
                    ).let { ColorStateList.valueOf(it) }
                }.showView()
            } else {
                renewsOnLabel.hideView()
                expiration.apply { text = pass.expirationText }.showView()
            }
        }

        /**
         * Finds the pass by id and stores a copy with the flag flipped, so the list holds new
         * objects. setPasses then redraws all rows, including the summary count, before the
         * listener receives the count.
         */
        private fun toggleSelection(pass: TariffItems.Pass) {
            // Update the local items list
            setPasses(passes.map { currentPass ->
                if (currentPass.id == pass.id) {
                    // Invert the selected state for the clicked item
                    currentPass.copy(isSelected = !pass.isSelected)
                } else {
                    currentPass
                }
            })

            onPassSelected(countSelected())
        }

        private fun PassItemBinding.bindCheckState(pass: TariffItems.Pass) {
            if (pass.isSelected) {
                checkBox.isChecked = true
                root.background = ResourcesCompat.getDrawable(
                    root.resources,
                    CardImageResources.selectedPass,
                    null
                )
            } else {
                checkBox.isChecked = false
                root.background = ResourcesCompat.getDrawable(
                    root.resources,
                    CardImageResources.unselectedPass,
                    null
                )
            }
        }

        /**
         * Listeners are set only for enabled passes.
         */
        private fun PassItemBinding.bindClickListeners(pass: TariffItems.Pass) {
            // only bind the click listeners if the pass is enabled
            if (pass.isEnabled) {
                // A click counts only if more than 1000 ms have passed since the last accepted
                // click on this row. The timer lives in the listener closure, so it starts again
                // from 0 whenever the row is rebound.
                var lastClickTime = 0L

                root.setOnClickListener {
                    val currentClickTime = SystemClock.elapsedRealtime()
                    if (currentClickTime - lastClickTime > 1000) {
                        lastClickTime = SystemClock.elapsedRealtime()
                        onPassClicked(pass = pass, onSelected = { toggleSelection(pass) })
                    }
                }

                var lastCheckBoxClickTime = 0L
                // A checkbox flips its checked state before its click listener runs. A rejected
                // tap therefore calls notifyDataSetChanged, which rebinds the row and restores the
                // unchecked box.
                checkBox.setOnClickListener {
                    val currentClickTime = SystemClock.elapsedRealtime()
                    if (currentClickTime - lastCheckBoxClickTime > 1000) {
                        lastCheckBoxClickTime = SystemClock.elapsedRealtime()

                        onPassClicked(
                            pass = pass,
                            onSelected = { toggleSelection(pass) },
                            onRejected = { notifyDataSetChanged() }
                        )
                    }
                }
            }
        }

        /**
         * Half opacity and disabled views mark passes the user cannot pick.
         */
        private fun PassItemBinding.bindAlpha(pass: TariffItems.Pass) {
            root.alpha = if (pass.isEnabled) 1f else 0.5f
            root.isEnabled = pass.isEnabled
            checkBox.isEnabled = pass.isEnabled
        }

        fun bind(pass: TariffItems.Pass) = with(binding){
            bindTexts(pass)
            bindExpiration(pass)
            bindCheckState(pass)
            bindClickListeners(pass)
            bindAlpha(pass)
        }
    }

    inner class SummaryViewHolder(private val binding: SummaryItemBinding) :
        RecyclerView.ViewHolder(binding.root) {

        @SuppressLint("SetTextI18n")
        fun bind() = with(binding) {
            // With 2 of 3 selected the row shows "2/3" and the incomplete background; only an
            // exact match switches to the complete one.
            val selectedCount = countSelected()
            count.text = "$selectedCount/$requiredPassesAmount"

            count.background =
                if (selectedCount == requiredPassesAmount) {
                    ResourcesCompat.getDrawable(
                        root.resources,
                        CardImageResources.summaryComplete,
                        null
                    )
                } else {
                    ResourcesCompat.getDrawable(
                        root.resources,
                        CardImageResources.summaryIncomplete,
                        null
                    )
                }
        }
    }

    inner class FooterViewHolder(binding: FooterItemBinding) : RecyclerView.ViewHolder(binding.root)

    fun getSelectedPassIds(): List<String> = getSelectedPasses().map { it.id }

    /**
     * Two extra rows: the summary and the footer.
     */
    override fun getItemCount(): Int = passes.size + 2

    /**
     * Type 0 is the summary, 1 is a pass and 2 is the footer. With 3 passes, position 0 is the
     * summary, 1 to 3 are passes and 4 is the footer.
     */
    override fun getItemViewType(position: Int): Int {
        return when (position) {
            0 -> 0
            passes.size + 1 -> 2
            else -> 1
        }
    }

    /**
     * Copies the items into the adapter's own list and redraws every row, with no per-item change
     * tracking.
     */
    fun setPasses(items: List<TariffItems.Pass>) {
        passes.clear()
        passes.addAll(items)
        notifyDataSetChanged()
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        when (getItemViewType(position)) {
            0 -> (holder as SummaryViewHolder).bind()
            // Subtracts one to skip the summary row.
            1 -> (holder as PassViewHolder).bind(passes[position - 1])
            // The footer has nothing to bind.
            2 -> (holder as FooterViewHolder)
            else -> error("unsupported passes viewholder: $holder")
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return when (viewType) {
            0 -> SummaryItemBinding.inflate(LayoutInflater.from(parent.context), parent, false)
                .let { SummaryViewHolder(it) }

            1 -> PassItemBinding.inflate(LayoutInflater.from(parent.context), parent, false)
                .let { PassViewHolder(it) }

            2 -> FooterItemBinding.inflate(LayoutInflater.from(parent.context), parent, false)
                .let { FooterViewHolder(it) }

            else -> error("unsupported viewType: $viewType")
        }
    }

    companion object
}
