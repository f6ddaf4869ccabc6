/*
 * Serializable sealed selection type whose only case is NoSelection.
 */
package app.mobility.booking

import java.io.Serializable

sealed class Selection : Serializable {
    object NoSelection : Selection()
}
