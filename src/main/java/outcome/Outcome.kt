/*
 * Sealed outcome type whose only case is Empty.
 */
package outcome

sealed class Outcome {

    object Empty : Outcome()
}
