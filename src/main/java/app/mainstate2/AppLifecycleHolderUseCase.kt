/*
 * Holds a StateFlow of DataState in a private field and declares no members.
 */
package app.mainstate2

import app.mobility.booking.DataState
import kotlinx.coroutines.flow.StateFlow

class AppLifecycleHolderUseCase(private val appLifecycleStateFlow: StateFlow<DataState>)
