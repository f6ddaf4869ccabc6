/*
 * Stand-in for the SharingOS telematics SDK (a device/vendor SDK that is not rebuilt): init checks that the app and
 * partner keys are given and answers Success, else Failure. The wake-up itself goes through sharingos.SharingOsClient.
 */
package em

import android.app.Application
import app.sharing.SharingOsKeys
import result.Result

class SharingOsTelematics {
    fun init(application: Application, keys: SharingOsKeys): Result<Throwable, Unit> =
        if (keys.appKey.isNotBlank() && keys.partnerKey.isNotBlank()) Result.Success(Unit)
        else Result.Failure(IllegalArgumentException("SharingOS app and partner keys are required"))
}
