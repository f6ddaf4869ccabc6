/*
 * Reports a voucher form submission with its outcome, the entered code and, when given, a reason.
 */
package app.analytics.events

import app.analytics.AnalyticsEvent
import app.shared.OptionalText

/**
 * Because reason has a default and comes before voucherCode, callers that leave reason out must
 * pass voucherCode by name.
 */
data class SubmittedVoucherFormEvent(
    private val screen: String,
    private val result: Outcome,
    private val reason: String? = null,
    private val voucherCode: String,
) : AnalyticsEvent, OptionalText {
    /**
     * A null reason drops the Reason key instead of sending an empty value: a success with code
     * "ABC" yields three entries, while a failure with a reason yields four, with Reason placed
     * before Voucher Entered.
     */
    override val params: Map<String, String> get() = if (reason == null) {
        mapOf(
            SCREEN to screen,
            RESULT to result.name,
            VOUCHER_ENTERED to voucherCode,
        )
    } else {
        mapOf(
            SCREEN to screen,
            RESULT to result.name,
            REASON to reason,
            VOUCHER_ENTERED to voucherCode,
        )
    }

    companion object {
        private const val SCREEN = "Screen"
        private const val RESULT = "Result"
        private const val REASON = "Reason"
        private const val VOUCHER_ENTERED = "Voucher Entered"
    }
}
