/*
 * Keeps a mutable selection flow and implements RequestQueue with no members of its own.
 */
package app.mainstate

import app.mobility.booking.Selection
import kotlinx.coroutines.flow.MutableStateFlow

class DriverMainStateHolderImpl(
    private val mutableDriverMainStateFlow: MutableStateFlow<Selection>,
) : RequestQueue
