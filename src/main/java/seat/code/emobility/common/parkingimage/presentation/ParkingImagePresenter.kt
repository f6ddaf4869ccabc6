/*
 * Runs the parking-photo step through its view. The first binding asks for a photo, the view opens
 * the camera and scales the image, and the presenter uploads it through the repository. A
 * successful upload ends the step the same way as ending without a photo: the cached image is
 * cleared and the screen closes.
 */
package seat.code.emobility.common.parkingimage.presentation

import android.content.res.Resources
import app.lifecycle.LifecyclePresenter
import arrow.core.Either
import evvaren.BookingEvvaRenRepository
import java.io.File
import model.DialogTexts
import seat.code.emobility.R
import ui.LifecycleView

/**
 * The photo of the parked vehicle at a trip's end: the user is asked to take it, the device's camera takes it,
 * and the scaled photo is uploaded for the booking. Dismissing the camera asks whether to end without a photo.
 */
class ParkingImagePresenter(
    private val repository: BookingEvvaRenRepository,
    private val resources: Resources,
) : LifecyclePresenter<ParkingImagePresenter.View>() {

    interface View : LifecycleView {
        val bookingId: String
        val vehicleType: String
        fun showCameraDialog()
        fun hasCapturedImage(): Boolean
        fun showConfirmationDialog(dialogTexts: DialogTexts)
        fun showPhotoErrorDialog()
        fun showLoading()
        fun hideLoading()
        fun close()
        fun onRetry()
        fun clearImageCache()
        fun showPhotoDialog(dialogTexts: DialogTexts)
        fun openCamera()
    }

    override fun onViewBound(firstTime: Boolean) {
        // Only on the first binding, so a rebound view does not ask again.
        if (firstTime) view?.showPhotoDialog(
            DialogTexts(
                title = resources.getString(R.string.parking_image_title),
                message = resources.getString(R.string.parking_image_message),
                positiveText = resources.getString(R.string.parking_image_take_photo),
            )
        )
    }

    fun onTakePhoto() {
        view?.openCamera()
    }

    fun onShowTakePhotoDialog() {
        // The skip dialog reuses the photo message and offers both taking the photo and ending
        // without one.
        view?.showConfirmationDialog(
            DialogTexts(
                title = resources.getString(R.string.parking_image_skip_title),
                message = resources.getString(R.string.parking_image_message),
                hint = resources.getString(R.string.parking_image_skip_hint),
                positiveText = resources.getString(R.string.parking_image_take_photo),
                negativeText = resources.getString(R.string.parking_image_end_without_photo),
            )
        )
    }

    fun onImageScaled(image: File) = perform {
        // With no view bound there is no booking id, so nothing is uploaded and no spinner is
        // shown.
        val bookingId = view?.bookingId ?: return@perform
        view?.showLoading()
        val upload = await { repository.postEvvaRen(bookingId, image) }
        view?.hideLoading()
        // Right means the upload succeeded and leads to the same end as skipping; Left leaves the
        // screen open and hands control to the view's onRetry.
        when (upload) {
            is Either.Right -> onEndWithoutPhoto()
            is Either.Left -> view?.onRetry()
        }
    }

    fun onImageScaleFailed() = perform {
        view?.showPhotoErrorDialog()
    }

    fun onEndWithoutPhoto() {
        view?.clearImageCache()
        view?.close()
    }
}
