/*
 * Plain value pairing a revenue amount with its currency code.
 */
package adjust

data class AdjustRevenue(
    val amount: Double,
    val currency: String,
)
