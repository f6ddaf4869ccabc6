/*
 * Closed set of two singleton variants that a when can match exhaustively.
 */
package app.model

sealed class Variant {
    object PrimaryVariant : Variant()
    object SecondaryVariant : Variant()
}
