/*
 * Tells which of the two product kinds, pass or pack, a basket holds.
 */
package app.basket.state

enum class BasketProductType {
    PASS,
    PACK
}
