/*
 * Lists checkout vouchers in a RecyclerView and sends selections and button clicks to
 * CheckoutVouchersPresenter, which calls back through the View interface. The retry binding is set
 * during inflation. The list and its VoucherAdapter are built in onViewCreated before the
 * presenter is attached, so the adapter exists before any list callback runs. showVouchers,
 * addVoucher and clearVouchers act on the adapter, while showError and showContent swap the retry
 * panel and the list.
 */
package app.checkout.view

import android.content.Context
import android.os.Bundle
import android.os.SystemClock
import android.view.LayoutInflater
import android.view.ViewGroup
import app.di4.AppDi
import app.ui.colors.ColorIds
import app.ui.colors.Layouts
import app.voucher.adapter.VoucherAdapter
import base.BaseFragment
import databinding.ErrorRetryBinding
import databinding.FragmentCheckoutVouchersBinding
import decoration.SpacingItemDecoration
import app.utils.DateFormatter
import fragments.hideView
import fragments.showView
import app.navigation.Screen
import org.kodein.di.instance
import presentation.CheckoutVouchersPresenter
import voucher.VoucherPresentationModel
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

@Suppress("unused")
class CheckoutVouchersFragment : BaseFragment<FragmentCheckoutVouchersBinding>(Layouts.fragmentCheckoutVouchers),
    CheckoutVouchersPresenter.View {

    private val navigate: (Context?, (String) -> Screen) -> Unit by AppDi.di().instance()
    private val dateFormatter: DateFormatter by AppDi.di().instance()
    private val presenter: CheckoutVouchersPresenter by AppDi.di().instance()
    private lateinit var adapter: VoucherAdapter
    private lateinit var errorRetryBinding: ErrorRetryBinding

    override fun inflateBinding(
        inflater: LayoutInflater,
        container: ViewGroup?
    ): FragmentCheckoutVouchersBinding =
        FragmentCheckoutVouchersBinding.inflate(inflater, container, false).also {
            errorRetryBinding = ErrorRetryBinding.bind(it.errorRetryContainer.root)
        }

    /**
     * Builds a vertical list with spacing read from dimension resources. getDimension returns
     * pixels as a float and toInt truncates it, so 12.75 becomes 12.
     */
    private fun setupRecyclerView() = with(binding) {
        val linearLayoutManager = LinearLayoutManager(context, RecyclerView.VERTICAL, false)
        val spacingDecoration = SpacingItemDecoration(
            horizontal = resources.getDimension(ColorIds.textColorId).toInt(),
            vertical = resources.getDimension(ColorIds.hintColorId).toInt()
        )
        // Taps on a voucher or on the none entry go straight to presenter methods passed by
        // reference.
        adapter = VoucherAdapter(
            dateFormatter = dateFormatter,
            onNonePressed = presenter::onNoneSelected,
            onVoucherPressed = presenter::onVoucherSelected
        )
        vouchersRecyclerView.layoutManager = linearLayoutManager
        vouchersRecyclerView.addItemDecoration(spacingDecoration)
        // Attaches the adapter built above, which the View callbacks later act on.
        vouchersRecyclerView.adapter = this@CheckoutVouchersFragment.adapter
    }

    override fun setupListeners() {
        // Clicks within one second of the last handled one are ignored.
        val addVoucherButton = binding.addVoucherButton
        val addVoucherPresenter = presenter
        var lastAddVoucherClickTime = 0L
        // The timestamp lives in this closure, so calling setupListeners again starts a fresh
        // one-second window from zero.
        addVoucherButton.setOnClickListener {
            if (SystemClock.elapsedRealtime() - lastAddVoucherClickTime > 1000L) {
                lastAddVoucherClickTime = SystemClock.elapsedRealtime()
                addVoucherPresenter.onAddVoucherClicked()
            }
        }
        val errorRetryRoot = errorRetryBinding.root
        val retryPresenter = presenter
        var lastRetryClickTime = 0L
        errorRetryRoot.setOnClickListener {
            if (SystemClock.elapsedRealtime() - lastRetryClickTime > 1000L) {
                lastRetryClickTime = SystemClock.elapsedRealtime()
                retryPresenter.onRetryClicked()
            }
        }
    }

    override fun onViewCreated(savedInstanceState: Bundle?) {
        // This must run before attachView, because adapter is lateinit and would throw if the
        // presenter called showVouchers while attaching.
        setupRecyclerView()
        // True only when there is no saved state, that is, on first creation.
        presenter.attachView(this, savedInstanceState == null)
    }

    override fun executeCommand(command: (String) -> Screen) {
        navigate.invoke(context, command)
    }

    override fun showError() {
        binding.errorRetryContainer.root.showView()
        binding.vouchersRecyclerView.hideView()
    }

    override fun showContent() {
        binding.errorRetryContainer.root.hideView()
        binding.vouchersRecyclerView.showView()
    }

    override fun showVouchers(vouchers: List<VoucherPresentationModel>) {
        // Passes the whole list to the adapter in one call.
        adapter.updateVouchers(vouchers)
    }

    override fun addVoucher(voucher: VoucherPresentationModel) {
        // Only the voucher's code reaches the adapter, and the rest of the model is not used here.
        adapter.selectVoucherByCode(voucher.code)
    }

    override fun clearVouchers() {
        // Calls clearSelection on the adapter, and no list is passed or reset here.
        adapter.clearSelection()
    }

    companion object {
        /**
         * Creates the fragment without an arguments bundle.
         */
        fun newInstance() = CheckoutVouchersFragment()
    }
}
