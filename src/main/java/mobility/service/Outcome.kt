/*
 * A result that carries no data: either success or failure.
 */
package mobility.service

sealed class Outcome {
    object Success : Outcome()
    object Failure : Outcome()
}
