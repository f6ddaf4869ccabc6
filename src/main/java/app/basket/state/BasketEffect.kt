/*
 * Models basket screen one-shot effects, where the idle object is the sole case.
 */
package app.basket.state

sealed class BasketEffect {
    object EffectIdle : BasketEffect()
}
