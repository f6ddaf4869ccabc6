/*
 * Models effects for the pack sheet, with the idle object as its only case.
 */
package app.basket.state

sealed class BasketPackSheetEffect {
    object PackSheetIdle : BasketPackSheetEffect()
}
