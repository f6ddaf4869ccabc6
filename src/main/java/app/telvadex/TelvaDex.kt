/*
 * Plain value holder whose equality and copy come from the data class.
 */
package app.telvadex

data class TelvaDex(
    val id: String,
    val name: String,
    val amount: Double,
    val price: Double,
    val highlighted: Boolean,
    val displayOrder: Int,
    val currencyCode: String,
)
