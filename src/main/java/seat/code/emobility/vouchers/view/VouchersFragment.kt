/*
 * Loads the valid vouchers once each time the view is created, through the use case resolved from
 * the app's container. It shows them with a VoucherAdapter that formats through the injected
 * DateFormatter. A failure opens the error dialog instead.
 */
package seat.code.emobility.vouchers.view

import android.os.Bundle
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.core.view.isVisible
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import app.voucher.ui.VoucherAdapter
import appstate.Bindings
import base.BaseFragment
import extensions.showErrorDialog
import formatting.DateFormatter
import kotlinx.coroutines.launch
import mapper.toUiModels
import org.kodein.di.instance
import result.Result
import seat.code.emobility.R
import seat.code.emobility.vouchers.databinding.FragmentVouchersBinding
import usecase.ValidUserVouchersUseCase

/** The user's vouchers that can still be applied, with their codes and expiry dates. */
class VouchersFragment : BaseFragment<FragmentVouchersBinding>(R.layout.fragment_vouchers) {

    private val validUserVouchers: ValidUserVouchersUseCase by Bindings.di.instance()
    private val dateFormatter: DateFormatter by Bindings.di.instance()
    /**
     * The adapter is built on first use and kept with the fragment, so a recreated view reuses it.
     * Both callbacks do nothing, so rows react to no action.
     */
    private val adapter by lazy { VoucherAdapter(dateFormatter, {}, {}) }

    override fun inflateBinding(inflater: LayoutInflater, container: ViewGroup?) =
        FragmentVouchersBinding.inflate(inflater, container, false)

    override fun onViewCreated(savedInstanceState: Bundle?) {
        binding.toolbar.setNavigationOnClickListener { activity?.finish() }
        binding.vouchersList.layoutManager = LinearLayoutManager(context)
        binding.vouchersList.adapter = adapter
        // Launched in the view's lifecycle scope, so it is cancelled when the view is destroyed
        // and never touches a stale binding.
        viewLifecycleOwner.lifecycleScope.launch {
            when (val vouchers = validUserVouchers()) {
                is Result.Success -> {
                    adapter.submitList(vouchers.value.toUiModels())
                    // The empty text depends on the raw list, not the mapped one. On failure its
                    // visibility is left as the layout sets it.
                    binding.emptyStateText.isVisible = vouchers.value.isEmpty()
                }
                is Result.Failure -> showErrorDialog()
            }
        }
    }

    companion object {
        fun create() = VouchersFragment()
    }
}
