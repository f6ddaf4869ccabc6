/*
 * Models effects for the pass sheet, with the idle object as its only case.
 */
package app.basket.state

sealed class BasketPassSheetEffect {
    object PassSheetIdle : BasketPassSheetEffect()
}
