/*
 * Loads the user's vouchers and the saved selection, keeps the valid ones in userVouchers and
 * marks as selected the one whose code equals the saved one. Picking a voucher looks it up by code
 * in userVouchers, saves it as selected and adds it to the view. Picking none clears through
 * clearCheckoutStateUseCase, then clears the view.
 */
package presentation

import app.lifecycle.LifecyclePresenter
import app.navigation.Screen
import app.navigation.vouchers
import app.view.BaseView
import app.voucher.SelectedVoucher
import app.voucher.Voucher
import app.voucher.VoucherType
import checkout.domain.usecase.ClearCheckoutStateUseCase
import checkout.domain.usecase.GetUserVouchersUseCase
import checkout.domain.usecase.SaveSelectedVoucherUseCase
import checkout.domain.usecase.SelectedVoucherUseCase
import result.Result
import voucher.VoucherPresentationModel
import java.util.Date

/**
 * The checkout's vouchers: the user's vouchers (an expired one shown but not pickable) with the one kept as picked, picking one or none, and the way
 * to the vouchers screen to add one.
 */
class CheckoutVouchersPresenter(
    private val getUserVouchersUseCase: GetUserVouchersUseCase,
    private val selectedVoucherUseCase: SelectedVoucherUseCase,
    private val saveSelectedVoucherUseCase: SaveSelectedVoucherUseCase,
    private val clearCheckoutStateUseCase: ClearCheckoutStateUseCase,
) : LifecyclePresenter<CheckoutVouchersPresenter.View>() {

    /**
     * Filled by loadVouchers; onVoucherSelected only finds vouchers loaded here, so every pick
     * before a successful load is ignored.
     */
    private var userVouchers: List<Voucher> = emptyList()

    fun attachView(view: View, firstTime: Boolean) = bindView(view, firstTime)

    override fun onViewBound(firstTime: Boolean) = loadVouchers()

    fun onRetryClicked() = loadVouchers()

    fun onAddVoucherClicked() {
        view?.executeCommand(vouchers)
    }

    fun onNoneSelected() = perform {
        // The clear is awaited before the view is cleared, and its result is not checked.
        await { clearCheckoutStateUseCase.clearPass() }
        view?.clearVouchers()
    }

    fun onVoucherSelected(voucher: VoucherPresentationModel) = perform {
        // A code absent from the loaded list returns without saving or updating the view.
        val picked = userVouchers.firstOrNull { it.code == voucher.code } ?: return@perform
        await {
            saveSelectedVoucherUseCase.saveSelectedVoucher(
                SelectedVoucher(picked.code, picked.type, picked.value, picked.currencyCode, picked.expirationDate)
            )
        }
        view?.addVoucher(voucher)
    }

    private fun loadVouchers() = perform {
        when (val result = await { getUserVouchersUseCase.getUserVouchers() }) {
            is Result.Success -> {
                val selected = await { selectedVoucherUseCase.getSelectedVoucher() }
                // A failed read of the saved voucher leaves selectedCode null, so the list shows
                // with nothing selected instead of failing.
                val selectedCode = (selected as? Result.Success)?.value?.code
                // Vouchers whose isValid is false are dropped and can never be picked.
                userVouchers = result.value.filter { it.isValid }
                view?.showContent()
                view?.showVouchers(userVouchers.map { it.toPresentationModel(it.code == selectedCode) })
            }
            is Result.Failure -> view?.showError()
        }
    }

    private fun Voucher.toPresentationModel(selected: Boolean) = VoucherPresentationModel(
        code = code,
        title = "-" + value + if (type == VoucherType.PERCENT) "%" else currencyCode.orEmpty(),
        expirationDate = expirationDate,
        enabled = expirationDate?.after(Date()) != false,
        selected = selected,
    )

    interface View : BaseView {
        fun executeCommand(command: (String) -> Screen)
        fun showError()
        fun showContent()
        fun showVouchers(vouchers: List<VoucherPresentationModel>)
        fun addVoucher(voucher: VoucherPresentationModel)
        fun clearVouchers()
    }
}
