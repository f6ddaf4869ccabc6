/*
 * Screen for writing a vehicle report: a text description plus a list of image items, each tagged
 * with its own document id. TorreTixPresenter handles the report text and sending, and
 * TorreTixImagePresenter handles the images. Tapping an item records its id as current and
 * requests camera and media permissions, whose result goes to the image presenter. setDocumentId
 * opens a picker, and the picked file is bound into the item under the pending id. Once a report
 * id arrives, the image presenter is told and a success notice is shown. Both presenters are bound
 * in onViewCreated with a flag telling whether this is a fresh start.
 */
package seat.code.emobility.torretix.view

import android.Manifest
import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.os.SystemClock
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.result.ActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.view.children
import arrow.core.Either
import arrow.core.right
import base.BaseFragment
import app.ui.binding2.ToolbarBinding
import di.torreTixDI
import extensions.showCameraPermissionDialog
import extensions.showErrorMessageDialog
import extensions.showMediaFilesDialog
import fragments.disableView
import fragments.enableView
import fragments.getClassName
import fragments.withArguments
import images.ImageFileStorage
import images.ImageStore
import images.ImageType
import java.io.File
import damagereportmodels.TorreTixParams
import result.Result
import app.notice.NoticeFragment
import org.kodein.di.instance
import seat.code.emobility.R
import torretix.presentation.TorreTixImagePresenter
import torretix.presentation.TorreTixPresenter
import timber.log.Timber
import app.torretix.TorreTixItem

class TorreTixFragment : BaseFragment<ToolbarBinding>(layoutId = R.layout.fragment_damage_report),
    TorreTixPresenter.TorreTixView, TorreTixImagePresenter.TorreTixImageView {

    /**
     * Both launchers are registered while the fragment is being constructed, because the Activity
     * Result API requires registration before the fragment is started.
     */
    private val pickerResult = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {
        onCameraResult(it)
    }
    private val requestPermissions = registerForActivityResult(ActivityResultContracts.RequestMultiplePermissions()) {
        onPermissionsResult(it)
    }
    private val torreTixPresenter: TorreTixPresenter by torreTixDI.instance()
    private val damageImagePresenter: TorreTixImagePresenter by torreTixDI.instance()
    /**
     * Id of the item last tapped, exposed to the presenters through getDocumentId.
     */
    private var currentDocumentId: String? = null
    /**
     * Id the picker was last launched for; onCameraResult uses it for both the file name and the
     * item lookup, so it must be set before launching.
     */
    private var pendingDocumentId = ""

    private val bookingId: String?
        get() = arguments?.getString("extra:bookingId")

    /**
     * Throws IllegalArgumentException on access if the argument is absent.
     */
    private val vehicleId: String
        get() = requireNotNull(arguments?.getString("extra:vehicleId")) {
            "The vehicle id argument must not be null."
        }

    /**
     * Never Left, since it wraps the current children with right(); children that are not
     * TorreTixItem are filtered out.
     */
    private val documentViews: Either<Nothing, Sequence<TorreTixItem>>
        get() = binding.contentLayout.children.filterIsInstance<TorreTixItem>().right()

    /**
     * Counts every child of the list, not only items that already hold an image.
     */
    override fun getImageCount(): Int = binding.contentLayout.childCount

    override fun getDocumentId(): String? = currentDocumentId

    override fun onViewCreated(savedInstanceState: Bundle?) {
        // The flag is true only on a fresh start, not when the fragment is restored from saved
        // state.
        torreTixPresenter.bindView(this, savedInstanceState == null)
        damageImagePresenter.bindView(this, savedInstanceState == null)
    }

    override fun inflateBinding(inflater: LayoutInflater, container: ViewGroup?) =
        ToolbarBinding.inflate(inflater, container, false)

    override fun setupListeners() {
        binding.toolbar.setNavigationOnClickListener(::onNavigationClick)
        binding.inputEdit.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(editable: Editable?) {}

            override fun beforeTextChanged(text: CharSequence?, start: Int, count: Int, after: Int) {}

            // Fires on every character change, not only when editing ends.
            override fun onTextChanged(text: CharSequence?, start: Int, before: Int, count: Int) {
                torreTixPresenter.onDoneClicked()
            }
        })
        // Clicks within one second of the last handled click are ignored
        var lastClickTime = 0L
        binding.actionButton.setOnClickListener {
            if (SystemClock.elapsedRealtime() - lastClickTime > 1000L) {
                lastClickTime = SystemClock.elapsedRealtime()
                // The type is fixed, the description comes from the text field, and bookingId may
                // be null.
                torreTixPresenter.onSendTorreTixPressed(vehicleId, TorreTixParams(
                    type = "Mobile Report",
                    description = binding.inputEdit.text.toString(),
                    bookingId = bookingId
                ))
            }
        }
    }

    override fun showCameraPermissionDenied() = showCameraPermissionDialog()

    override fun showStoragePermissionDenied() = showMediaFilesDialog()

    override fun showError() = showErrorMessageDialog()

    override fun showLoading() {
        // The notice is added through the child fragment manager only while the fragment is
        // attached; otherwise it is skipped.
        if (isAdded) {
            childFragmentManager.beginTransaction()
                .add(NoticeFragment.create(
                    icon = R.drawable.error_color,
                    iconTint = R.color.colorError,
                    title = getString(R.string.report_creation_error_dialog_title),
                    subtitle = getString(R.string.report_creation_error_dialog_subtitle),
                    action = getString(R.string.report_creation_error_dialog_positive),
                    isCancelable = true),
                    getClassName(NoticeFragment::class))
                .commit()
        }
    }

    override fun showReportId(reportId: String) {
        // The image presenter receives the report id first, even when the fragment is detached and
        // no notice is shown.
        damageImagePresenter.onTorreTixCreated(vehicleId, reportId)
        if (isAdded) {
            // Dismissing this success notice calls onCancelPressed.
            childFragmentManager.beginTransaction()
                .add(NoticeFragment.create(
                    icon = R.drawable.success_color,
                    iconTint = R.color.colorSuccess,
                    title = resources.getString(R.string.damage_feedback_positive),
                    action = resources.getString(R.string.damage_feedback_cta),
                    isCancelable = true,
                    onDismiss = torreTixPresenter::onCancelPressed),
                    getClassName(NoticeFragment::class))
                .commit()
        }
    }

    override fun setDocumentId(documentId: String) {
        try {
            context?.let {
                // The file name is the document id plus the SOURCE enum name; resolveImageFile
                // builds the same name when it extracts the result.
                val intent = ImageStore.createPickerIntent(it, documentId + ImageType.SOURCE.name,
                    it.getString(R.string.documents_get_images))
                // Set only after the intent is built, so a failure while building it leaves the
                // previous pending id in place.
                pendingDocumentId = documentId
                pickerResult.launch(intent)
            }
        } catch (e: Throwable) {
            // Any failure while building or launching the picker is logged and reported to the
            // image presenter.
            Timber.d("No default camera or gallery app. Error: $e")
            damageImagePresenter.onPickerUnavailable()
        }
    }

    /**
     * Because documentViews is never Left, this always yields Success with the scaled files of all
     * items; items whose getScaledImage returns null are skipped.
     */
    override suspend fun pickImages(): Result<Unit, List<File>> = documentViews.map { views ->
        views.asIterable().mapNotNull { it.getScaledImage() }
    }.fold({ Result.Failure(Unit) }, { Result.Success(it) })

    override fun refreshView() {
        val text = binding.inputEdit.text
        // For example, empty text with one child disables the button, while either typed text or a
        // second child enables it.
        if (text.isNullOrEmpty() && getImageCount() <= 1) {
            binding.actionButton.disableView()
        } else {
            binding.actionButton.enableView()
        }
    }

    /**
     * True once the list has more than one child.
     */
    override fun isSyncEnabled() = getImageCount() > 1

    override fun showSelectedDocument(documentId: String) {
        binding.contentLayout.removeView(findDocumentView(documentId))
    }

    @SuppressLint("SetTextI18n")
    override fun showLicencePlate(licensePlate: String) {
        binding.subtitleView.text = "${resources.getString(R.string.damage_report_licence_plate)} $licensePlate"
    }

    override fun showDocumentPicker() {
        val list = binding.contentLayout
        context?.let {
            // The tag, the current time in milliseconds as a string, serves as the item's document
            // id for every later lookup by tag.
            val item = TorreTixItem(it).also { view ->
                view.tag = System.currentTimeMillis().toString()
                // Clicks within one second of the last handled click are ignored
                var lastClickTime = 0L
                view.setOnClickListener {
                    if (SystemClock.elapsedRealtime() - lastClickTime > 1000L) {
                        lastClickTime = SystemClock.elapsedRealtime()
                        // Records which item was tapped before permissions are requested, so the
                        // presenters can read it through getDocumentId.
                        setCurrentDocumentId(view.tag.toString())
                        requestMediaPermissions()
                    }
                }
            }
            list.addView(item)
        }
    }

    override fun close() {
        // Does nothing if the fragment is no longer attached to an activity.
        activity?.finish()
    }

    private fun onCameraResult(result: ActivityResult) {
        // Cancelled picks are ignored, a null extraction is dropped, and a Left is only logged.
        if (result.resultCode == Activity.RESULT_OK) {
            context?.let { context ->
                resolveImageFile(context, pendingDocumentId, result.data)?.let {
                    when (it) {
                        is Either.Right -> attachImageFile(pendingDocumentId, it.value)
                        is Either.Left -> Timber.e("UploadDocuments - Something went wrong getting the image File")
                    }
                }
            }
        }
    }

    private fun onPermissionsResult(result: Map<String, Boolean>) {
        damageImagePresenter.onPermissionsResult(result)
    }

    fun setCurrentDocumentId(documentId: String) {
        currentDocumentId = documentId
    }

    private fun requestMediaPermissions() {
        // From API 33 the storage read permission no longer covers images, so READ_MEDIA_IMAGES is
        // requested there instead; the camera is requested in both cases.
        requestPermissions.launch(
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) mediaPermissions else storagePermissions
        )
    }

    private fun onNavigationClick(view: View) = torreTixPresenter.onCloseRequested()

    private fun attachImageFile(documentId: String, file: File) {
        // If the item was removed in the meantime, nothing is bound or reported.
        findDocumentView(documentId)?.let { item ->
            item.bind(file) { damageImagePresenter.onDocumentSelected(documentId) }
            damageImagePresenter.onAddDamageImage()
        }
    }

    private fun findDocumentView(documentId: String) =
        binding.contentLayout.findViewWithTag<TorreTixItem>(documentId)

    private fun resolveImageFile(context: Context, documentId: String, data: Intent?) =
        ImageFileStorage.extractImage(context, data, documentId + ImageType.SOURCE.name)

    companion object Factory {

        private val storagePermissions = arrayOf(Manifest.permission.CAMERA,
            Manifest.permission.READ_EXTERNAL_STORAGE)
        private val mediaPermissions = arrayOf(Manifest.permission.CAMERA,
            Manifest.permission.READ_MEDIA_IMAGES)

        // These argument keys must match the ones read by the bookingId and vehicleId getters.
        fun newInstance(vehicleId: String, bookingId: String?) = TorreTixFragment()
            .withArguments("extra:vehicleId" to vehicleId, "extra:bookingId" to bookingId)
    }
}
