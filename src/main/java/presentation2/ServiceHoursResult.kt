package presentation2

import app.profile.ServiceHours
import app.profile.SyncState
import result.Result

/** The service hours read, or null when they could not be read. */
fun Result<SyncState, List<ServiceHours>>.serviceHours(): List<ServiceHours>? = (this as? Result.Success)?.value
