/*
 * Loads the selected voucher and returns it only if it is still valid. An invalid voucher triggers
 * clearPass on the checkout-state use case and is then reported as NoVoucher. A load failure
 * passes through unchanged.
 */
package checkout.domain.usecase

import result.Result
import app.voucher.SelectedVoucher
import app.voucher.VoucherError

class SelectedVoucherUseCase(
    private val getSelectedVoucherUseCase: GetSelectedVoucherUseCase,
    private val clearSelectedVoucherUseCase: ClearCheckoutStateUseCase
) {

    fun getSelectedVoucher(): Result<VoucherError, SelectedVoucher> {
        return when (val selectedVoucher = getSelectedVoucherUseCase.loadSelectedVoucher()) {
            is Result.Success -> Result.Success(
                when (selectedVoucher.value.isValid()) {
                    // Null stands for the invalid voucher inside the success, and the step below
                    // turns Success(null) into Failure(NoVoucher).
                    false -> {
                        // Clears the pass because it is not valid anymore
                        clearSelectedVoucherUseCase.clearPass()
                        null
                    }
                    true -> selectedVoucher.value
                }
            )
            is Result.Failure -> selectedVoucher
        }.let { selectedVoucherResult ->
            when (selectedVoucherResult) {
                is Result.Success -> {
                    selectedVoucherResult.value?.let { voucher ->
                        Result.Success(voucher)
                    } ?: Result.Failure(VoucherError.NoVoucher)
                }
                is Result.Failure -> selectedVoucherResult
            }
        }
    }
}
