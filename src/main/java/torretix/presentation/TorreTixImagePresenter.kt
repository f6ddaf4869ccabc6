/*
 * Drives picking and uploading damage images for a report. Binding, a chosen document, an add
 * request and a permission result all lead to either the two-image check in addDamageImage or a
 * denial notice. The check opens the document picker only while the view holds fewer than two
 * images. Once the report exists, onTorreTixCreated asks the view for images and hands them to the
 * upload use case. View calls are skipped when no view is bound.
 */
package torretix.presentation

import android.Manifest
import damagereportmodels.TorreTixError
import damagereportusecases.UploadTorreTixImagesUseCase
import java.io.File
import app.ui.extensions.requireBinding
import app.lifecycle.LifecyclePresenter
import result.Result
import result.failure
import ui.LifecycleView

class TorreTixImagePresenter(
    private val uploadTorreTixImagesUseCase: UploadTorreTixImagesUseCase
) : LifecyclePresenter<TorreTixImagePresenter.TorreTixImageView>() {

    private fun addDamageImage() = perform {
        // A missing view counts as zero images, but the calls below are then skipped as well.
        if ((view?.getImageCount() ?: 0) < 2) { // Atm only supports 2 images
            view?.showDocumentPicker()
            view?.refreshView()
        }
    }

    private fun askForDocumentImage() = perform {
        view
            ?.apply {
                val documentId = getDocumentId()
                // A null id is stored as an empty string, so setDocumentId always gets a non-null
                // value.
                setDocumentId(documentId ?: "")
            }
    }

    private suspend fun getCompressedDamageImages(): Result<Unit, List<File>> = await {
        // With no bound view the pick fails with Unit, which onTorreTixCreated treats as the
        // silent end of the flow.
        view?.pickImages() ?: failure(Unit)
    }

    private suspend fun uploadTorreTixImages(
        vehicleId: String,
        reportId: String,
        files: List<File>
    ): Result<TorreTixError, Unit> = await {
        uploadTorreTixImagesUseCase.upload(vehicleId, reportId, files)
    }

    fun onLoadingStarted() {
        view?.showLoading()
    }

    fun onTorreTixCreated(
        vehicleId: String,
        reportId: String
    ) = perform {
        // The upload runs only after picking succeeds. A failed pick ends the flow silently; a failed
        // upload shows the report's error notice (the view's showLoading).
        when (val images = getCompressedDamageImages()) {
            is Result.Success -> if (uploadTorreTixImages(vehicleId, reportId, images.value) is Result.Failure) view?.showLoading()
            is Result.Failure -> Unit
        }
    }

    /** No app can take or pick the picture: the screen is redrawn as it is. */
    fun onPickerUnavailable() {
        view?.refreshView()
    }

    fun onAddDamageImage() {
        addDamageImage()
    }

    fun onPermissionsResult(permissions: Map<String, Boolean>) = perform {
        val cameraPermissionGranted = permissions[Manifest.permission.CAMERA]
        val legacyReadExternalStoragePermissionGranted = permissions[Manifest.permission.READ_EXTERNAL_STORAGE]
        val readMediaImagePermissionGranted = permissions[Manifest.permission.READ_MEDIA_IMAGES]

        // Camera is checked first, so a map with both camera and storage false shows only the
        // camera notice.
        if (cameraPermissionGranted == false) {
            view?.showCameraPermissionDenied()
        } else if (readMediaImagePermissionGranted == false || legacyReadExternalStoragePermissionGranted == false) {
            view?.showStoragePermissionDenied()
        } else if (cameraPermissionGranted == true && (readMediaImagePermissionGranted == true || legacyReadExternalStoragePermissionGranted == true)) {
            askForDocumentImage()
        } else {
            // Reached when keys are absent rather than false; for example, a map holding only
            // CAMERA=true leaves both storage values null.
            requireBinding()
        }
    }

    fun onDocumentSelected(documentId: String) {
        view?.showSelectedDocument(documentId)
        // After a document is chosen, the picker may open again while fewer than two images are
        // held.
        addDamageImage()
    }

    override fun onViewBound(freshView: Boolean) {
        // Only a fresh view triggers the check, so rebinding an existing view does not reopen the
        // picker.
        if (freshView) {
            addDamageImage()
        }
    }

    companion object

    interface TorreTixImageView : LifecycleView, ReportView {

        fun showCameraPermissionDenied()

        fun showStoragePermissionDenied()

        fun getImageCount(): Int

        fun getDocumentId(): String?

        fun showDocumentPicker()

        fun showSelectedDocument(documentId: String)

        fun setDocumentId(documentId: String)

        fun showLoading()

        suspend fun pickImages(): Result<Unit, List<File>>
    }
}
