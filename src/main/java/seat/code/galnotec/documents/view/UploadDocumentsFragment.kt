/*
 * Two fragments drive document upload. UploadDocumentsFragment is the view for
 * UploadDocumentsComposerPresenter and fills its container with either a DocumentListFragment
 * built from the presenter's configuration or an empty state whose retry asks the presenter to
 * present documents again. DocumentListFragment is the view for UploadDocumentsPresenter. It reads
 * its configuration and flags from its arguments, adds one DocumentPartView per document, tagged
 * with the document id, and on a click requests camera permissions. The presenter then calls
 * setDocumentNote to open the picker. Picked or restored images go into imageFiles, keyed by
 * document id, and scaleDocument later reads them from there.
 */
package seat.code.galnotec.documents.view

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.ViewGroup
import base.BaseFragment
import databinding.ActivityUploadDocumentsBinding
import emptystate.EmptyStateFragment
import extensions.bindLoading
import extensions.finishHostActivity
import extensions.showCameraPermissionDialog
import extensions.showCancelDialog
import extensions.showErrorMessageDialog
import app.feature.flags.FeatureFlag
import fragments.hideView
import fragments.replaceFragment
import fragments.showView
import injection.documentsDi
import model.DocumentInfo
import model.DocumentParentType
import app.navigation.Screen
import org.kodein.di.instance
import progress.ProgressNotifier
import progress.ProgressTracker
import resources.R
import seat.code.galnotec.core.view.loading.Loading
import app.documents.upload.UploadDocumentsComposerPresenter
import android.Manifest
import android.app.Activity
import android.content.Intent
import android.os.Build
import android.os.SystemClock
import androidx.activity.OnBackPressedCallback
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import components.DocumentPartView
import databinding.FragmentUploadDocumentsBinding
import extensions.showMediaFilesDialog
import fragments.getClassName
import fragments.withArguments
import images.ImageScaler
import images.ImageStore
import images.ImageType
import injection.documentsDI
import logging.Logger
import models.DocumentPartType
import app.notice.DecisionDialog
import app.notice.NoticeFragment
import resources.IconIds
import resources.ImageIds
import resources.StringIds
import resources.ViewIds
import result.Result
import result.ResultFactory
import app.documents.upload.DocumentResult
import app.documents.upload.UploadDocumentsPresenter
import java.io.File

/**
 * Binds the composer presenter in onViewCreated and passes firstTime as true only when there is no
 * saved state, so the presenter can tell a fresh start from a recreation.
 */
class UploadDocumentsFragment :
    BaseFragment<ActivityUploadDocumentsBinding>(R.layout.fragment_upload_documents),
    UploadDocumentsComposerPresenter.View,
    FeatureFlag {

    companion object Factory {
        fun create() = UploadDocumentsFragment()
    }

    private val loading: Loading by documentsDi.instance()

    /**
     * Takes a possibly null context and a function from String to Screen; showDialog forwards its
     * command here unchanged.
     */
    private val navigate: (Context?, (String) -> Screen) -> Unit by documentsDi.instance()

    private val presenter: UploadDocumentsComposerPresenter by documentsDi.instance()

    /**
     * Parent types other than the four listed map to an empty string, so the title then shows only
     * the suffix or nothing.
     */
    private fun getParentTypeLabel(type: DocumentParentType) =
        when (type) {
            DocumentParentType.ID_CARD -> getString(R.string.document_id_card)
            DocumentParentType.DRIVING_LICENSE -> getString(R.string.document_driving_license)
            DocumentParentType.SELF_PORTRAIT -> getString(R.string.document_self_portrait)
            DocumentParentType.SIGNED_LETTER -> getString(R.string.document_signed_letter)
            else -> ""
        }

    override fun showDocuments(documentConfiguration: List<DocumentInfo>) {
        // Skipped when the fragment is not attached, because childFragmentManager throws an
        // IllegalStateException before attachment.
        if (isAdded) {
            // The list runs with onRegistration true and isUpdate false. Its change callback
            // ignores the Boolean and only asks for close confirmation, and its close callback
            // hands control to presenter.onNextDocumentsConfiguration.
            childFragmentManager.replaceFragment(
                R.id.container,
                DocumentListFragment.newInstance(
                    documentConfiguration,
                    true,
                    false,
                    { showCloseConfirmation() },
                    presenter::onNextDocumentsConfiguration,
                )
            )
        }
    }

    override fun showDocumentsEmpty() {
        if (isAdded) {
            childFragmentManager.replaceFragment(
                R.id.container,
                EmptyStateFragment.create { presenter.onPresentDocuments() },
            )
        }
    }

    /**
     * For example, an ID_CARD success shows the id-card label, one space, then the suffix string.
     */
    override fun showUploadSuccess(parentType: DocumentParentType) {
        binding.title.text = "${getParentTypeLabel(parentType)} ${getString(R.string.document_title_suffix)}"
    }

    override fun showUploadFailure(parentType: DocumentParentType) {
        binding.title.text = getParentTypeLabel(parentType)
    }

    override fun initToolbar() {
        // The toolbar's navigation click is treated as dismissing an error, not as going back.
        binding.toolbar.setNavigationOnClickListener { presenter.onErrorDismissed() }
    }

    override fun onViewCreated(savedInstanceState: Bundle?) {
        // The presenter is bound before the toolbar and loading state are set up, so it already
        // holds this view when those run.
        presenter.bindView(this, firstTime = savedInstanceState == null)
        initToolbar()
        bindLoadingState()
    }

    /**
     * This method shows the warning view and hideProgress hides it, so the two act as a pair on
     * binding.warning.
     */
    override fun hideDocumentProgress() {
        binding.warning.showView()
    }

    override fun bindLoadingState() {
        bindLoading()
    }

    override fun inflateBinding(inflater: LayoutInflater, container: ViewGroup?): ActivityUploadDocumentsBinding =
        ActivityUploadDocumentsBinding.inflate(inflater, container, false)

    override fun showDialog(command: (String) -> Screen) {
        navigate(context, command)
    }

    override fun close() {
        finishHostActivity()
    }

    override fun showCloseConfirmation() {
        showCancelDialog {
            presenter.onCloseConfirmed()
        }
    }

    override fun showError(error: String) {
        showErrorMessageDialog(error = error)
    }

    override fun showProgress() {
        // Both helpers are skipped when the fragment has no context.
        context?.let { ProgressNotifier.show(it) }
        context?.let { ProgressTracker.start(it) }
    }

    override fun hideProgress() {
        binding.warning.hideView()
    }

    /**
     * Each query of this flag also calls presenter.onErrorDismissed, and the result is always
     * true.
     */
    override fun isEnabled(): Boolean {
        presenter.onErrorDismissed()
        return true
    }
}

/**
 * Builds the per-document views and holds the picked image files until the presenter asks for them
 * to be scaled.
 */
class DocumentListFragment : BaseFragment<FragmentUploadDocumentsBinding>(layoutId = ViewIds.contentView),
    UploadDocumentsPresenter.UploadDocumentsView {

    /**
     * Receives true when imageFiles is empty; it is invoked from clearDocumentsView.
     */
    private var changeListener: ((Boolean) -> Unit)? = null
    /**
     * Invoked by finishView to return control to whoever created this fragment.
     */
    private var closeListener: (() -> Unit)? = null

    /**
     * Id of the document whose image is being picked, used to match the picker result
     */
    private var pendingDocumentId: String? = null
    /**
     * Set when a document part is clicked and exposed to the presenter as documentNote.
     */
    private var selectedDocumentId: String? = null

    private val loading: Loading by documentsDI.instance()

    private val navigate: (Context, (String) -> Screen) -> Unit by documentsDI.instance()

    private val presenter: UploadDocumentsPresenter by documentsDI.instance()

    /**
     * Maps a document id to its source image file. It is filled by the picker result and by
     * restoring from ImageStore in onViewCreated, and it decides isDocumentUploaded and
     * getDocumentImage.
     */
    private val imageFiles = hashMapOf<String, File>()

    /**
     * Registered in a field initializer, so registration happens while the fragment is
     * constructed, as registerForActivityResult requires before the STARTED state.
     */
    private val cameraLauncher: ActivityResultLauncher<Intent> =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { activityResult ->
            onImagePicked(activityResult = activityResult)
        }

    /**
     * Called when the camera or gallery picker returns
     * @param activityResult holds the chosen image
     */
    private fun onImagePicked(activityResult: ActivityResult) {
        // Results other than RESULT_OK are ignored, but pendingDocumentId is still cleared at the
        // end.
        if (activityResult.resultCode == Activity.RESULT_OK) {
            // The pending id is accepted only if it still belongs to the configured documents;
            // otherwise the result is dropped.
            val documentId = getDocumentIds().firstOrNull { id -> id == pendingDocumentId }
            if (documentId != null) {
                context?.let { context ->
                    readImageFile(context, documentId, activityResult.data)?.let { result ->
                        when (result) {
                            is Result.Success -> {
                                val file = result.value
                                imageFiles[documentId] = file
                                attachImageFile(documentId, image = file)
                                // The image is stored and shown before the presenter is told about
                                // the document id.
                                presenter.onDocumentDeleted(documentId)
                            }
                            is Result.Failure -> {
                                Logger.warn("UploadDocuments - Something went wrong getting the image File from result for document $documentId ")
                            }
                        }
                    }
                }
            }
        }
        // Cleared on every path, so a later picker result is never matched to an older document.
        pendingDocumentId = null
    }

    /**
     * Get the picked image from ImageStore
     * @param context of caller
     * @param documentId to look for
     * @param data that holds the image in case it was the image picker
     * @return [Result]. Success will hold image [File]
     */
    private fun readImageFile(context: Context, documentId: String, data: Intent?): Result<Unit, File>? {
        // The file name is the id followed by the SOURCE enum name. For example, id "a1" gives
        // "a1SOURCE", the same name that createPickerIntent and getStoredFile use, which links
        // picking, reading and restoring.
        return ImageStore.fromIntent(context, data, "$documentId${ImageType.SOURCE.name}")
    }

    private fun findDocumentView(documentId: String): DocumentPartView? {
        // Relies on the tag set in showDocumentPart and returns null when no view carries that id.
        return binding.documentsContainer.findViewWithTag<DocumentPartView>(documentId)
    }

    private fun getDocumentIds(): List<String> {
        // Recomputed from the arguments on each call, so it throws whenever documents does.
        return documents.map { documentInfo -> documentInfo.id }.toList()
    }

    /**
     * Notify presenter on permissions result
     * @param result of the request
     */
    private fun onPermissionsResult(result: Map<String, Boolean>) {
        presenter.onPermissionsResult(result)
    }

    private fun requestPermissions() {
        // From API 33 on, READ_MEDIA_IMAGES replaces READ_EXTERNAL_STORAGE; CAMERA is requested in
        // both cases.
        val permissions = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            cameraImagesPermissions
        } else {
            cameraStoragePermissions
        }
        permissionLauncher.launch(permissions)
    }

    /**
     * Launcher for permissions required by the camera
     */
    private val permissionLauncher: ActivityResultLauncher<Array<String>> = registerForActivityResult(
        ActivityResultContracts.RequestMultiplePermissions()
    ) { activityResult ->
        onPermissionsResult(result = activityResult)
    }

    private suspend fun scaleImage(
        file: File,
        documentId: String,
        type: ImageType
    ): Result<DocumentResult, File> {
        // A detached fragment yields a DocumentResult.Unknown failure instead of scaling.
        val context = context ?: return ResultFactory.failure(DocumentResult.Unknown)
        // The scaled name joins the id directly with the type value, unlike the SOURCE name, which
        // uses .name explicitly.
        val scaledImage = ImageScaler.scale(context, file, "$documentId$type")
        return when (scaledImage) {
            is Result.Success -> Result.Success(scaledImage.value)
            is Result.Failure -> {
                Logger.error("UploadDocuments - Get document $documentId image error for type:${type.name} error: ${scaledImage.error}")
                Result.Failure(DocumentResult.Unknown)
            }
            // A null result from the scaler is also turned into an Unknown failure, but without
            // logging.
            null -> ResultFactory.failure(DocumentResult.Unknown)
        }
    }

    /**
     * Register event to handle back button pressed
     */
    private fun registerBackHandler() {
        // The callback is tied to viewLifecycleOwner, so it is removed when the view is destroyed.
        // While it is active, a back press calls onRetryClicked instead of the default back
        // behaviour.
        activity?.onBackPressedDispatcher?.addCallback(viewLifecycleOwner, object : OnBackPressedCallback(true) {
            override fun handleOnBackPressed() {
                presenter.onRetryClicked()
            }
        })
    }

    private fun attachImageFile(documentId: String, image: File) {
        findDocumentView(documentId)?.setImage(file = image)
    }

    override fun showPermissionRationale() = showCameraPermissionDialog()

    override fun showDocumentUploaded(documentId: String) {
        findDocumentView(documentId)?.showUploaded()
    }

    override fun showPermissionsDenied() {
        showMediaFilesDialog()
    }

    override fun showUploadRejected() {
        // Skipped when not attached, because childFragmentManager is unusable then.
        if (!isAdded) {
            return
        }
        val tag = DecisionDialog::class.getClassName()
        // Only the positive button reaches the presenter, through uploadDocuments; the negative
        // button and cancelling do nothing here.
        childFragmentManager.beginTransaction().add(DecisionDialog.newInstance(
            icon = IconIds.alert,
            iconTint = R.color.primary,
            title = getString(StringIds.alertTitle),
            subtitle = getString(StringIds.alertSubtitle),
            positive = getString(StringIds.alertPositive),
            negative = getString(StringIds.alertNegative),
            isCancelable = true,
            buttonsAlignment = DecisionDialog.ButtonsAlignment.VERTICAL,
            onPositive = {
                presenter.uploadDocuments()
            })
        , tag
        ).commit()
    }

    override fun showDocumentsMissing() {
        binding.description.hideView()
    }

    override fun showDocumentError(documentId: String) {
        findDocumentView(documentId)?.showError()
    }

    override fun setupListeners() {
        // Clicks within a second of the previous one are ignored
        var lastSaveClickTime = 0L
        binding.save.setOnClickListener {
            if (SystemClock.elapsedRealtime() - lastSaveClickTime > 1000L) {
                lastSaveClickTime = SystemClock.elapsedRealtime()
                presenter.onSave()
            }
        }
        // This timer is separate from the save timer, so a skip click right after a save click is
        // still accepted.
        var lastSkipClickTime = 0L
        binding.skip.setOnClickListener {
            if (SystemClock.elapsedRealtime() - lastSkipClickTime > 1000L) {
                lastSkipClickTime = SystemClock.elapsedRealtime()
                presenter.onNavigateBack()
            }
        }
        registerBackHandler()
    }

    override fun onViewCreated(savedInstanceState: Bundle?) {
        // After binding, every configured id is checked for a source image already in ImageStore,
        // so picks made before a recreation are shown again and counted as uploaded.
        presenter.bindView(this, savedInstanceState == null)
        getDocumentIds().forEach { id ->
            context?.let { context ->
                val image = ImageStore.getStoredFile(context, "$id${ImageType.SOURCE.name}")
                if (image != null) {
                    attachImageFile(id, image)
                    imageFiles[id] = image
                }
            }
        }
    }

    override fun finishView() {
        closeListener?.invoke()
    }

    fun getDocumentImage(documentId: String): Result<DocumentResult, File> {
        // Fails with MissingImage carrying the id when nothing was picked or restored for it.
        return imageFiles[documentId]?.let { image ->  ResultFactory.success(image) }
            ?: ResultFactory.failure(DocumentResult.MissingImage(documentId))
    }


    override fun hideUploadAction() {
        binding.skip.hideView()
    }

    override val isUploadEnabled: Boolean get() {
        // Defaults to true when there are no arguments; the key is the one set in newInstance.
        return arguments?.getBoolean("on_registration") ?: true
    }

    override fun inflateBinding(inflater: LayoutInflater, container: ViewGroup?) =
        FragmentUploadDocumentsBinding.inflate(inflater, container, false)


    override fun showProgress() {
       loading.show(this)
    }

    override fun hideProgress() {
        loading.hide(this)
    }

    override val documentNote: String? get() {
        return selectedDocumentId
    }

    override fun clearErrors() {
        // Shows the error message dialog with no arguments.
        return showErrorMessageDialog()
    }

    override fun removeDocument(documentId: String) {
        findDocumentView(documentId)?.reset()
    }

    /**
     * A missing image failure is returned as it is; only an existing file goes on to be scaled.
     */
    override suspend fun scaleDocument(documentId: String): Result<DocumentResult, File> {
        val image = getDocumentImage(documentId)
        return when (image) {
            is Result.Failure -> {
                image
            }
            is Result.Success -> {
                scaleImage(file = image.value, documentId, type = ImageType.SCALED)
            }
        }
    }

    fun setSelectedDocumentId(id: String?) {
        selectedDocumentId = id
    }

    override fun showSavingProgress() {
        // Every part view is reset, whether or not it has an image.
        getDocumentIds().forEach { id ->
            val documentView = findDocumentView(documentId = id)
            documentView?.reset()
        }
    }

    override fun showUploadAction() {
        binding.skip.showView()
    }

    override fun clearDocumentsView() {
        // Reports true when no image has been picked or restored for any document.
        changeListener?.invoke(imageFiles.isEmpty())
    }

    override fun showDocumentPart(documentId: String, type: DocumentPartType?) {
        // Nothing is added when the fragment has no context.
        context?.let { context ->
            val docView = DocumentPartView(context)
            docView.setupView(type)
            // The tag is how findDocumentView locates this view later.
            docView.tag = documentId
            // Clicks within a second of the previous one are ignored
            var lastClickTime = 0L
            docView.setOnClickListener {
                if (SystemClock.elapsedRealtime() - lastClickTime > 1000L) {
                    lastClickTime = SystemClock.elapsedRealtime()
                    setSelectedDocumentId(documentId)
                    // The permission result goes to the presenter, which decides the next step,
                    // such as opening the picker through setDocumentNote.
                    requestPermissions()
                }
            }
            binding.documentsContainer.addView(docView)
        }
    }

    override fun setDocumentParentType(documentParentType: DocumentParentType) {
        // Only ID_CARD and SELF_PORTRAIT are handled; any other type throws an
        // IllegalStateException through error().
        val text = when (documentParentType) {
            DocumentParentType.ID_CARD -> getString(StringIds.idCardLabel)
            DocumentParentType.SELF_PORTRAIT -> getString(StringIds.selfPortraitLabel)
            else -> error("Unsupported document parent type")
        }
        binding.description.text = text
    }

    override val isUpdateMode: Boolean get() {
        // Defaults to false when there are no arguments.
        return arguments?.getBoolean("is_update") ?: false
    }

    override fun setDocumentNote(documentId: String) {
        /**
         * Avoid crashes if either camera and gallery app are not installed as android will throw exception if there is
         * no app for the passed intent
         */
        try {
            context?.let { context ->
                val intent = ImageStore.createPickerIntent(
                    context,
                    imageName = "$documentId${ImageType.SOURCE.name}",
                    title = context.getString(StringIds.documentsGetImages))
                // Set just before launching, so onImagePicked can match the returned result to
                // this document.
                pendingDocumentId = documentId
                cameraLauncher.launch(intent)
            }
        } catch (e: Throwable) {
            Logger.error("No default camera or gallery app. Error: $e")
            // If the launch throws, the presenter is told through onDocumentPickerOpened.
            presenter.onDocumentPickerOpened()
        }
    }

    override fun showValidState() {
        binding.description.showView()
    }

    override fun showDocumentPicker() {
        // Skipped when not attached.
        if (!isAdded) {
            return
        }
        val tag = NoticeFragment::class.getClassName()
        childFragmentManager.beginTransaction().add(
            NoticeFragment.create(
                icon = IconIds.error,
                iconTint = R.color.error,
                title = getString(StringIds.documentsErrorDialogTitle),
                subtitle = getString(StringIds.documentsErrorDialogSubtitle),
                action = getString(StringIds.documentsErrorDialogPositive),
                isCancelable = true)
            , tag
        ).commit()
    }

    override fun isDocumentUploaded(documentId: String): Boolean {
        // True once an image file has been picked or restored for the id; no server state is
        // checked.
        return imageFiles[documentId] != null
    }

    override val documents: List<DocumentInfo> get() {
        return arguments?.let { arguments ->
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                // API 33 and later use the typed overload; earlier versions use the deprecated
                // untyped one.
                arguments.getParcelableArrayList("documents_configuration", DocumentInfo::class.java)
            } else {
                @Suppress("DEPRECATION")
                arguments.getParcelableArrayList<DocumentInfo>("documents_configuration")
            }
        } ?: throw IllegalArgumentException("The document configuration must not be null.")
    }

    companion object {
        private val cameraStoragePermissions =
            arrayOf(Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE)
        private val cameraImagesPermissions =
            arrayOf(Manifest.permission.CAMERA, Manifest.permission.READ_MEDIA_IMAGES)

        /**
         * The configuration and both flags go into the arguments bundle under the keys that
         * documents, isUploadEnabled and isUpdateMode read. The two listeners are set only as
         * fields on this instance.
         */
        fun newInstance(
            documentsConfiguration: List<DocumentInfo>,
            onRegistration: Boolean,
            isUpdate: Boolean,
            changeListener: ((Boolean) -> Unit)?,
            closeListener: (() -> Unit)?
        ): DocumentListFragment {
            return DocumentListFragment().apply {
                this.changeListener = changeListener
                this.closeListener = closeListener
            }.withArguments(
                "documents_configuration" to documentsConfiguration,
                "on_registration" to onRegistration,
                "is_update" to isUpdate
            )
        }
    }
}
