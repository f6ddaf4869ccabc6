/*
 * Shows a RecyclerView list whose first row is a fixed "none" choice, followed by one row per
 * voucher from a private list. updateVouchers replaces that list and redraws every row.
 * selectVoucherByCode and clearSelection build copies with the selected flag changed and feed them
 * back through updateVouchers. View type 0 is the header and 1 a voucher, so adapter position n
 * shows vouchers[n - 1]. Row clicks only call the constructor callbacks and do not change
 * selection by themselves.
 */
package app.voucher.adapter

import android.annotation.SuppressLint
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.res.ResourcesCompat
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.RecyclerView.ViewHolder
import app.ui.colors.CardImageResources
import app.ui.colors.Strings
import app.utils.DateFormatter
import app.voucher.databinding.ItemHeaderBinding
import app.voucher.databinding.ItemVoucherBinding
import app.voucher.model.Voucher
import fragments.hideView
import fragments.showView

class VoucherAdapter(
  private val dateFormatter: DateFormatter,
  private val onNonePressed: () -> Unit,
  private val onVoucherPressed: (voucher: Voucher) -> Unit
) : RecyclerView.Adapter<ViewHolder>() {

  /**
   * Holds vouchers without the header row, so its size is always getItemCount minus one.
   */
  private val vouchers = mutableListOf<Voucher>()

  // The first row is the "none" header, vouchers follow it
  private fun isHeaderPosition(position: Int): Boolean {
    return position == 0
  }

  /**
   * One extra row for the header, so an empty voucher list still shows a single row.
   */
  override fun getItemCount(): Int = vouchers.size + 1

  override fun getItemViewType(position: Int): Int {
    // These 0 and 1 values must match the cases in onCreateViewHolder and onBindViewHolder.
    return if (isHeaderPosition(position)) 0 else 1
  }

  @SuppressLint("NotifyDataSetChanged")
  fun updateVouchers(vouchers: List<Voucher>) {
    this.vouchers.clear()
    this.vouchers.addAll(vouchers)
    notifyDataSetChanged()
  }

  fun selectVoucherByCode(code: String) {
    // Selects each voucher whose code equals the argument and unselects the rest. For example,
    // codes [A, B] with B give selected [false, true]. Duplicate codes are all selected. An
    // unknown code selects none, so the header shows checked.
    vouchers.map { it.copy(selected = it.code == code) }.apply {
      updateVouchers(this)
    }
  }

  fun clearSelection() {
    // Unselects all vouchers, so the header renders as checked after the refresh.
    vouchers.map { it.copy(selected = false) }.apply {
      updateVouchers(this)
    }
  }

  override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder =
    when (viewType) {
      0 -> HeaderViewHolder(ItemHeaderBinding.inflate(LayoutInflater.from(parent.context), parent, false))
      1 -> VoucherViewHolder(ItemVoucherBinding.inflate(LayoutInflater.from(parent.context), parent, false))
      else -> error("Unsupported viewType: $viewType")
    }

  override fun onBindViewHolder(holder: ViewHolder, position: Int) {
    when (getItemViewType(position)) {
      0 -> (holder as HeaderViewHolder).bind()
      // Skips the header: position 1 binds vouchers[0].
      1 -> (holder as VoucherViewHolder).bind(vouchers[position - 1])
      else -> error("Unsupported vouchers ViewHolder: $holder")
    }
  }

  inner class HeaderViewHolder(private val binding: ItemHeaderBinding) : ViewHolder(binding.root) {
    fun bind() {
      // True also for an empty list, so the header is checked whenever nothing is selected.
      val isNoneSelected = vouchers.none { it.selected }
      if (isNoneSelected) {
        binding.checkBox.isChecked = true
        binding.root.background =
          ResourcesCompat.getDrawable(binding.root.resources, CardImageResources.selected, null)
      } else {
        binding.checkBox.isChecked = false
        binding.root.background =
          ResourcesCompat.getDrawable(binding.root.resources, CardImageResources.unselected, null)
      }

      // Row and checkbox both report the same "none" action.
      binding.root.setOnClickListener(::onRowClicked)
      binding.checkBox.setOnClickListener(::onCheckClicked)
    }

    private fun onRowClicked(view: View) {
      onNonePressed()
    }

    private fun onCheckClicked(view: View) {
      onNonePressed()
    }
  }

  inner class VoucherViewHolder(private val binding: ItemVoucherBinding) : ViewHolder(binding.root) {

    fun bind(voucher: Voucher) {
      bindExpiration(binding, voucher)
      bindSelection(binding, voucher)
      bindTitle(binding, voucher)
      bindClickListeners(binding, voucher)
      bindEnabled(binding, voucher)
    }

    private fun bindTitle(binding: ItemVoucherBinding, voucher: Voucher) {
      binding.titleContainer.title.text = voucher.title
    }

    private fun bindEnabled(binding: ItemVoucherBinding, voucher: Voucher) {
      val enabled = voucher.enabled
      // Disabled vouchers are drawn at half opacity, with the row and checkbox both disabled.
      binding.root.alpha = when (enabled) {
        true -> FULL_OPACITY
        false -> HALF_OPACITY
      }
      binding.root.isEnabled = enabled
      binding.checkBox.isEnabled = enabled
    }

    private fun bindSelection(binding: ItemVoucherBinding, voucher: Voucher) {
      binding.checkBox.isChecked = voucher.selected
      // The selected flag drives both the checkbox and the card background drawable.
      binding.root.background = when (voucher.selected) {
        true -> ResourcesCompat.getDrawable(binding.root.resources, CardImageResources.selected, null)
        false -> ResourcesCompat.getDrawable(binding.root.resources, CardImageResources.unselected, null)
      }
    }

    private fun bindExpiration(binding: ItemVoucherBinding, voucher: Voucher) {
      binding.code.text = voucher.code
      // A null expirationDate hides the label. Otherwise it is shown again, since a recycled
      // holder may have hidden it, and reads as the localized prefix, a space, then the formatted
      // date.
      voucher.expirationDate?.let {
        binding.expiration.showView()
        binding.expiration.text = binding.root.resources.getString(
          Strings.expiration
        ) + " " + dateFormatter.format(it)
      } ?: binding.expiration.hideView()
    }

    private fun bindClickListeners(binding: ItemVoucherBinding, voucher: Voucher) {
      // Listeners are attached only for enabled vouchers. Both pass the bound voucher to
      // onVoucherPressed.
      if (voucher.enabled) {
        binding.root.setOnClickListener { onRowClicked(voucher, it) }
        binding.checkBox.setOnClickListener { onCheckClicked(voucher, it) }
      }
    }

    private fun onRowClicked(voucher: Voucher, view: View) {
      onVoucherPressed(voucher)
    }

    private fun onCheckClicked(voucher: Voucher, view: View) {
      onVoucherPressed(voucher)
    }
  }

  /**
   * Alpha values used by bindEnabled for enabled and disabled voucher rows.
   */
  companion object {
    const val FULL_OPACITY = 1f
    const val HALF_OPACITY = 0.5f
  }
}
