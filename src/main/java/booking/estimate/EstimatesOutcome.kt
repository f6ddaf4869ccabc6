/*
 * Sealed, so a when over Empty and Failed needs no else branch.
 */
package booking.estimate

sealed interface EstimatesOutcome {
    object Empty : EstimatesOutcome
    object Failed : EstimatesOutcome
}
