/*
 * Declares a sealed outcome type whose only case is Empty.
 */
package app.booking

sealed class Outcome {

    object Empty : Outcome()
}
