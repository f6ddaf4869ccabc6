/*
 * A revenue event whose currency and amount both come from revenue.
 */
package adjust

interface RevenueProvider : AdjustRevenueEvent {
    val revenue: AdjustRevenue

    val currency: String
        get() = revenue.currency

    val amount: Double
        get() = revenue.amount
}
