/*
 * Runs the parking-photo screen as the passive view of ParkingImagePresenter: the presenter
 * decides when to show the info, confirmation, camera and error dialogs and when to open the
 * camera, and each dialog button calls back into the presenter. A capture goes out through
 * imageLauncher, comes back in onActivityResult, is extracted to a file and scaled inside the
 * background block, and the scaled file or a failure goes to the presenter. imageFileName is the
 * state that capture, extraction and the hasCapturedImage check all share. It is restored in
 * onViewCreated before the presenter is bound.
 */
package seat.code.emobility.common.parkingimage.view

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.activity.result.ActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import di.appDi
import app.notice.DecisionDialog
import app.notice.NoticeFragment
import app.threading.bg as background
import extensions.finishHostActivity
import extensions.showRetryDialog
import arrow.core.Either
import arrow.core.left
import androidx.viewbinding.ViewBinding
import base.BaseFragment
import fragments.getClassName
import fragments.withArguments
import images.ImageFileStorage
import images.ImageScaler
import images.clear
import images.ImageType
import logging.Logger
import model.DialogTexts
import org.kodein.di.instance
import evvaren.R
import seat.code.emobility.R as PermissionsR
import crash.CrashReporter
import result.Result
import seat.code.emobility.common.parkingimage.presentation.ParkingImagePresenter
import seat.code.emobility.core.view.loading.Loading
import java.io.File
import java.sql.Timestamp

/**
 * Needs both ARG_BOOKING_ID and ARG_VEHICLE_TYPE in its arguments, as newInstance sets them, or
 * the two property getters throw.
 */
internal class EvvaRenFragment :
  BaseFragment<ViewBinding>(R.layout.fragment_parking_image),
  ParkingImagePresenter.View {

  /**
   * Registered while the fragment is being constructed, as AndroidX requires registration before
   * the fragment is created; the callback routes every result to onActivityResult.
   */
  private val imageLauncher = registerForActivityResult(
    ActivityResultContracts.StartActivityForResult()
  ) { onActivityResult(it) }

  // A cancelled capture brings the take-photo dialog back
  private fun onActivityResult(result: ActivityResult) =
    when {
      result.resultCode == Activity.RESULT_CANCELED ->
        presenter.onShowTakePhotoDialog()

      // Result codes other than cancel and OK are ignored.
      Activity.RESULT_OK == result.resultCode ->
        handleResult(result.data)
      else -> Unit
    }

  /**
   * The name gets the enum's name as a suffix, e.g. "parking_image_1234" becomes
   * "parking_image_1234SOURCE", the same name createCameraIntent passes to the camera.
   */
  private fun extractImageFile(context: Context, fileName: String, intent: Intent?): Either<Unit, File> =
    ImageFileStorage.extractImage(context, intent, fileName + ImageType.SOURCE.name)

  /**
   * Null once the fragment has no context, in which case openCamera launches nothing.
   */
  private fun createCameraIntent(): Intent? =
    context?.let { context ->
      ImageFileStorage.createIntent(context, imageFileName + ImageType.SOURCE.name)
    }

  /**
   * With no context nothing happens. An extraction failure is logged and reported to the presenter
   * as a failed image.
   */
  private fun handleResult(intent: Intent?) {
    context?.let { context ->
      when (val result = extractImageFile(context, imageFileName, intent)) {
        is Either.Right -> {
          // Extraction runs on the calling thread, and only the scaling is moved into the
          // background block.
          val evvaRenFile = result.value
          background {
            // The scaled copy is named from the same base name plus the string form of
            // ImageType.SCALED, so it does not overwrite the SOURCE file.
            val scaleResult = scaleImage(evvaRenFile, imageFileName, ImageType.SCALED)
            when (scaleResult) {
              is Either.Right -> {
                presenter.onImageScaled(scaleResult.value)
              }
              is Either.Left -> {
                Logger.warn("Error scaling parking image")
                // A scaling failure and an extraction failure both end in onImageScaleFailed, so
                // the presenter cannot tell them apart.
                presenter.onImageScaleFailed()
              }
            }
          }
        }

        is Either.Left -> {
          Logger.info("UploadDocuments - Something went wrong getting the image File from result for document $imageFileName")
          presenter.onImageScaleFailed()
        }
      }
    }
  }

  // Without a context or a scaler result the scaling counts as failed
  private suspend fun scaleImage(image: File, documentId: String, imageType: ImageType): Either<Unit, File> =
    context?.let { ctx ->
      ImageScaler.scale(ctx, image, documentId + imageType)?.let { result ->
        when (result) {
          is Result.Success -> Either.Right(result.value)
          is Result.Failure -> {
            Logger.warn("UploadDocuments - Get document $documentId image error for type:${imageType.name} error: ${result.error}")
            Either.Left(Unit)
          }
        }
      }
    } ?: Unit.left()

  /**
   * The isAdded check stops the child fragment transaction from running on a detached fragment.
   * Dismissing the notice sends the user back to the take-photo dialog.
   */
  override fun showCameraDialog() {
    if (isAdded) {
      val className = getClassName(NoticeFragment::class)
      childFragmentManager.beginTransaction().apply {
        add(
          NoticeFragment.factory.create(
            icon = R.drawable.ic_camera,
            iconTint = R.color.primary,
            title = getString(PermissionsR.string.permission_camera_dialog_title),
            subtitle = getString(PermissionsR.string.permission_camera_dialog_subtitle),
            action = getString(PermissionsR.string.permission_dialog_button_understood),
            onDismiss = presenter::onShowTakePhotoDialog
          ),
          className
        )
      }.commit()
    }
  }

  /**
   * Throws IllegalArgumentException with the given message when the argument is absent.
   */
  override val bookingId: String
    get() = requireNotNull(arguments?.getString(ARG_BOOKING_ID)) {
      "The Booking ID argument must not be null."
    }

  override val vehicleType: String
    get() = requireNotNull(arguments?.getString(ARG_VEHICLE_TYPE)) {
      "The Vehicle Type argument must not be null."
    }

  /**
   * Fixed once per fragment instance from the current millis, e.g. 1234 gives
   * "parking_image_1234". The name is kept in the saved state, so a recreated instance restores it
   * and capture and extraction still match.
   */
  private var imageFileName = "parking_image_%d".format(Timestamp(System.currentTimeMillis()).time)

  /**
   * Whether the camera has written the picture to this screen's file.
   */
  override fun hasCapturedImage(): Boolean =
    context?.let { extractImageFile(it, imageFileName, null).isRight() } ?: false

  /**
   * Both are resolved lazily from the app's DI container on first use.
   */
  private val presenter: ParkingImagePresenter by appDi().instance()
  private val loading: Loading by appDi().instance()

  override fun onViewCreated(savedInstanceState: Bundle?) {
    // The name must be restored before bindView, because the presenter may at once ask
    // hasCapturedImage or open the camera, and both need the name from before recreation.
    savedInstanceState?.getString(STATE_IMAGE_FILE_NAME)?.let { imageFileName = it }
    // The second argument is true only on a fresh start, not after recreation from saved state.
    presenter.bindView(this, savedInstanceState == null)
  }

  override fun onSaveInstanceState(outState: Bundle) {
    super.onSaveInstanceState(outState)
    // Written after the superclass call so the name survives process death and configuration
    // changes.
    outState.putString(STATE_IMAGE_FILE_NAME, imageFileName)
  }

  /**
   * The positive button starts a photo and the negative one ends the flow without a photo. The
   * texts all come from the presenter.
   */
  override fun showConfirmationDialog(dialogTexts: DialogTexts) {
    if (isAdded) {
      val className = getClassName(DecisionDialog::class)
      childFragmentManager.beginTransaction().apply {
        add(
          DecisionDialog.newInstance(
            icon = R.drawable.ic_error,
            iconTint = R.color.primary,
            title = dialogTexts.title,
            subtitle = dialogTexts.message,
            warning = dialogTexts.hint,
            positive = dialogTexts.positiveText,
            negative = dialogTexts.negativeText,
            buttonsAlignment = DecisionDialog.ButtonsAlignment.VERTICAL,
            onPositive = presenter::onTakePhoto,
            onNegative = presenter::onEndWithoutPhoto,
          ),
          className
        )
      }.commit()
    }
  }

  /**
   * Dismissing the photo error notice ends the flow without a photo and does not offer another
   * try.
   */
  override fun showPhotoErrorDialog() {
    if (isAdded) {
      val className = getClassName(NoticeFragment::class)
      childFragmentManager.beginTransaction().apply {
        add(
          NoticeFragment.factory.create(
            icon = R.drawable.ic_error,
            iconTint = R.color.primary,
            title = getString(R.string.motorcycle_photo_error_dialog_title),
            subtitle = getString(R.string.motorcycle_photo_error_dialog_subtitle),
            action = getString(R.string.motorcycle_photo_error_dialog_positive),
            onDismiss = presenter::onEndWithoutPhoto
          ),
          className
        )
      }.commit()
    }
  }

  override fun showLoading() {
    loading.showLoading(this)
  }

  override fun hideLoading() {
    loading.hideLoading(this)
  }

  override fun close() {
    // Finishes the whole host activity, not just this fragment.
    finishHostActivity()
  }

  override fun onRetry() {
    // Confirming the retry dialog restarts the flow at onTakePhoto.
    showRetryDialog {
      presenter.onTakePhoto()
    }
  }

  /**
   * Clears both the capture storage and the scaler's output. Without a context nothing is cleared.
   */
  override fun clearImageCache() {
    context?.let {
      ImageFileStorage.clearCache(it)
      ImageScaler.clear(it)
    }
  }

  /**
   * This notice cannot be cancelled, so its dismiss action, onTakePhoto, is the only way out.
   */
  override fun showPhotoDialog(dialogTexts: DialogTexts) {
    if (isAdded) {
      val className = getClassName(NoticeFragment::class)
      childFragmentManager.beginTransaction().apply {
        add(
          NoticeFragment.factory.create(
            icon = R.drawable.ic_info,
            iconTint = R.color.secondary,
            title = dialogTexts.title,
            subtitle = dialogTexts.message,
            action = dialogTexts.positiveText,
            isCancelable = false,
            onDismiss = presenter::onTakePhoto
          ),
          className
        )
      }.commit()
    }
  }

  override fun openCamera() {
    // A failed launch is logged, reported and passed to the presenter. A null intent
    // launches nothing.
    try {
      createCameraIntent()?.let {
        imageLauncher.launch(it)
      }
    } catch (ex: Throwable) {
      Logger.error(ex)
      // A throwing launch is logged, reported, and then treated by the presenter like a failed
      // image.
      CrashReporter.instance().report(ex)
      presenter.onImageScaleFailed()
    }
  }

  companion object {
    /**
     * Argument keys read by bookingId and vehicleType.
     */
    internal const val ARG_BOOKING_ID = "extra:bookingId"
    internal const val ARG_VEHICLE_TYPE = "extra:vehicleType"

    /**
     * Bundle key under which imageFileName survives recreation.
     */
    private const val STATE_IMAGE_FILE_NAME = "state:imageFileName"

    /**
     * Builds the fragment with both required arguments set, so the getters above do not throw.
     */
    fun newInstance(bookingId: String, vehicleType: String) =
      EvvaRenFragment().withArguments(
        ARG_BOOKING_ID to bookingId,
        ARG_VEHICLE_TYPE to vehicleType
      )
  }
}
