package damagereportusecases

import damagereportmodels.TorreTix
import damagereportmodels.TorreTixError
import damagereportmodels.TorreTixParams
import java.io.File
import remote.VehiclesRemote
import result.Result

/** Sends a damage report for the vehicle. */
class CreateTorreTixUseCase(private val remote: VehiclesRemote) {
    fun create(vehicleId: String, params: TorreTixParams): Result<TorreTixError, TorreTix> {
        return try {
            Result.Success(TorreTix(remote.createTorreTix(vehicleId, params)))
        } catch (e: Exception) {
            Result.Failure(TorreTixError.Network)
        }
    }
}

/** Uploads the report's images one by one; the first that fails ends the upload. */
class UploadTorreTixImagesUseCase(private val remote: VehiclesRemote) {
    fun upload(vehicleId: String, reportId: String, files: List<File>): Result<TorreTixError, Unit> = try {
        files.forEach { remote.uploadTorreTixImage(vehicleId, reportId, it) }
        Result.Success(Unit)
    } catch (e: Exception) {
        Result.Failure(TorreTixError.Network)
    }
}
