package remote

import damagereportmodels.TorreTixParams
import java.io.File

/** The vehicles' damage-report API: creating a report and uploading its images. */
interface VehiclesRemote {
    /** Stores the report for the vehicle and returns its id. */
    fun createTorreTix(vehicleId: String, params: TorreTixParams): String

    fun uploadTorreTixImage(vehicleId: String, reportId: String, image: File)
}
