/*
 * Binder that exposes the ContinentalTelematicService instance to in-process code receiving it.
 */
package seat.telematics.binder

import android.os.Binder
import seat.code.galnotec.cartelematics.services.continental.ContinentalTelematicService

class TelematicsBinder(
        val telematicService: ContinentalTelematicService
) : Binder()
