/*
 * Runs a document upload screen. It reacts to view events, checks that each listed document was
 * uploaded, scales every document through the view, then posts or updates each file through the
 * use cases on an IO dispatcher. Data flows from the view's documents list into DocumentUpload
 * values and then into use case calls. Failures are gathered as DocumentResult lists that drive
 * the per-document error display. The view is read through the nullable view property, so each
 * step falls back to an Unavailable or unknown result when no view is bound, and tracking events
 * are sent only for types that map to a label.
 */
package app.documents.upload

import app.view.BaseView
import app.documents.DocumentInfo
import app.documents.DocumentParentType
import app.documents.DocumentPartType
import app.documents.DocumentUpload
import app.documents.UploadError
import app.documents.domain.PostDocumentUseCase
import app.documents.domain.UpdateDocumentUseCase
import app.lifecycle.LifecyclePresenter
import logging.Logger
import result.Result
import app.tracking.Tracker
import app.tracking.events.DocumentRemovedEvent
import app.tracking.events.UploadFailureEvent
import app.tracking.events.UploadSuccessEvent
import app.documents.upload.UploadDocumentsPresenter.UploadDocumentsView
import app.ui.extensions.checkExhaustive
import java.io.File
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * dispatcherIO defaults to Dispatchers.IO and is the context in which uploadDocument runs the use
 * cases, so passing another dispatcher moves that work.
 */
class UploadDocumentsPresenter(

    mainScope: CoroutineScope,
    backgroundScope: CoroutineScope,
    private val dispatcherIO: CoroutineDispatcher = Dispatchers.IO,
    private val postDocumentUseCase: PostDocumentUseCase,
    private val updateDocumentUseCase: UpdateDocumentUseCase,
    private val tracker: Tracker

) : LifecyclePresenter<UploadDocumentsView>(mainScope, backgroundScope) {

    /**
     * On bind, the button state, the completeness state and the shown document parts are refreshed
     * in that order from the view's current documents; unbinding does nothing.
     */
    override fun onViewBound(isBound: Boolean) {
        if (isBound) {
            updateActionButtons()
            updateDocumentState()
            restoreDocuments()
        }
    }

    fun onNavigateBack() = view?.finishView()

    fun onDocumentPickerOpened() {
        view?.showDocumentPicker()
    }

    /**
     * Tracking runs before removal because trackDocumentRemoval looks the document up by name in
     * view.documents to read its parent and part types.
     */
    fun onDocumentDeleted(documentId: String) {
        trackDocumentRemoval(documentId)
        view?.removeDocument(documentId)
    }

    /**
     * A missing map key reads as null, which no branch treats as granted or denied. For example,
     * CAMERA true with only READ_MEDIA_IMAGES true leaves the storage entry null and still reaches
     * the third branch, while an absent CAMERA entry with no denials falls to checkExhaustive.
     */
    fun onPermissionsResult(permissions: Map<String, Boolean>) {
        perform {
            val readCamera = permissions[android.Manifest.permission.CAMERA]
            val readExternalStorage = permissions[android.Manifest.permission.READ_EXTERNAL_STORAGE]
            val readMediaImages = permissions[android.Manifest.permission.READ_MEDIA_IMAGES]
            when {
                // Camera denial is checked first, so the rationale is shown even when the media
                // permissions were denied too.
                readCamera == false -> view?.showPermissionRationale()
                readMediaImages == false || readExternalStorage == false -> view?.showPermissionsDenied()
                readCamera == true && (readMediaImages == true || readExternalStorage == true) ->
                    normalizeDocumentNote()
                else -> checkExhaustive()
            }
        }
    }

    fun onRetryClicked() {
        view?.clearDocumentsView()
    }

    /**
     * Saving validates first and starts uploadDocuments only when every document is reported
     * uploaded and upload is enabled; validation failures go to showUploadErrors instead.
     */
    fun onSave() {
        perform {
            view?.showSavingProgress()

            val validation = validateDocuments()
            when (validation) {
                is Result.Success ->
                    when (view?.isUploadEnabled) {
                        true ->
                            uploadDocuments()
                        false ->
                            view?.showUploadRejected()
                        else ->
                            checkExhaustive()
                    }
                is Result.Failure ->
                    showUploadErrors(validation.error)
            }
        }
    }

    private fun normalizeDocumentNote() {
        view?.run { setDocumentNote(documentNote.orEmpty()) }
    }

    /**
     * Each document that isDocumentUploaded rejects by name becomes Missing, and with no view
     * bound the single error is Unavailable. An empty document list yields success.
     */
    private fun validateDocuments(): Result<List<DocumentResult>, Unit> {
        val uploadErrors = mutableListOf<DocumentResult>()
        view?.let { presenterView ->
            presenterView.documents.forEach { document ->
                val documentType = document.name
                if (!presenterView.isDocumentUploaded(documentType)) {
                    uploadErrors.add(DocumentResult.Missing(documentType))
                }
            }
        } ?: uploadErrors.add(DocumentResult.Unavailable)

        return if (uploadErrors.hasItems()) Result.failure(uploadErrors) else Result.success(Unit)
    }

    /**
     * Scaling must succeed for every document before any upload starts, because a failed scale
     * result is passed straight on without calling either use case. Progress is hidden after both
     * the success and the failure path.
     */
    fun uploadDocuments() {
        perform {
            view?.showProgress()

            val registrationDocuments = getRegistrationDocuments()
            val uploadResult = when (registrationDocuments) {
                is Result.Success ->
                    doDocumentsUpload(registrationDocuments.value)
                is Result.Failure ->
                    Result.failure(registrationDocuments.error)
            }
            when (uploadResult) {
                is Result.Success -> {
                    trackUploadSuccess()
                    view?.finishView()
                }
                is Result.Failure -> {
                    trackUploadFailure()
                    showUploadErrors(uploadResult.error)
                }
            }

            view?.hideProgress()
        }
    }

    /**
     * Every document is attempted even after an earlier one fails, so the failure lists all failed
     * names. A DocumentUpload with a null file is wrapped as a failure, uploadDocument turns it
     * into Skipped, and it is recorded here as Failed with its name.
     */
    private suspend fun doDocumentsUpload(documents: List<DocumentUpload>): Result<List<DocumentResult>, Unit> {
        val uploadErrors = mutableListOf<DocumentResult>()
        await {
            documents.forEach { upload ->
                val documentType = upload.name

                val documentFile = when (val file = upload.file) {
                    null -> Result.failure(DocumentResult.Failed(documentType))
                    else -> Result.success(file)
                }

                when (uploadDocument(documentFile, documentType)) {
                    is Result.Success -> Logger.log("UploadDocuments - Uploaded document $documentType")
                    is Result.Failure -> uploadErrors.add(DocumentResult.Failed(documentType))
                }
            }
        }

        return if (uploadErrors.hasItems()) Result.failure(uploadErrors) else Result.success(Unit)
    }

    private suspend fun uploadDocument(result: Result<DocumentResult, File>, documentId: String): Result<UploadError, Unit> =
        withContext(dispatcherIO) {
            // A failed input never reaches a use case and comes back as Skipped; with no view
            // bound the mode is null and the result is ModeUnknown.
            when (result) {
                is Result.Success -> {
                    val documentFile = result.value
                    // Update mode replaces an existing document, otherwise a new one is posted
                    when (view?.isUpdateMode) {
                        true -> updateDocumentUseCase.execute(documentId, documentFile)
                        false -> postDocumentUseCase.execute(documentId, documentFile)
                        else -> Result.failure(UploadError.ModeUnknown)
                    }
                }

                is Result.Failure ->
                    Result.failure(UploadError.Skipped)
            }
        }

    /**
     * Each document is scaled through the view in list order, and each success is collected as a
     * DocumentUpload, but any single failure makes the whole result a failure. For example, with
     * three documents where the second fails to scale, the result is Failure([Failed(second)]) and
     * the two scaled files are not returned.
     */
    private suspend fun getRegistrationDocuments(): Result<List<DocumentResult>, List<DocumentUpload>> {
        val uploadErrors = mutableListOf<DocumentResult>()
        val uploads = mutableListOf<DocumentUpload>()

        view?.let { presenterView ->
            presenterView.documents.forEach { document ->
                val documentType = document.name

                when (val documentFile = presenterView.scaleDocument(documentType)) {
                    is Result.Success -> {
                        uploads.add(DocumentUpload(documentType, documentFile.value))
                        Logger.log("UploadDocuments - Document $documentType file scaled")
                    }
                    is Result.Failure ->
                        uploadErrors.add(DocumentResult.Failed(documentType))
                }
            }
        } ?: uploadErrors.add(DocumentResult.Unavailable)

        return if (uploadErrors.hasItems()) Result.failure(uploadErrors) else Result.success(uploads)
    }

    /**
     * The parent type comes only from the first document, so an empty list gives UNKNOWN and shows
     * the missing state.
     */
    private fun updateDocumentState() {
        view?.let { presenterView ->
            val documentParentType = presenterView.documents.firstOrNull()?.parentType ?: DocumentParentType.UNKNOWN
            when (isSingleDocumentComplete(documentParentType, presenterView.documents.size)) {
                true -> {
                    presenterView.setDocumentParentType(documentParentType)
                    presenterView.showValidState()
                }
                else -> presenterView.showDocumentsMissing()
            }
        }
    }

    /**
     * The upload action is shown only when the first document exists, is complete and upload is
     * enabled; an empty list hides it.
     */
    private fun updateActionButtons() {
        view?.let { presenterView ->
            when (hasValidFirstDocument(presenterView) && presenterView.isUploadEnabled) {
                true -> presenterView.showUploadAction()
                else -> presenterView.hideUploadAction()
            }
        }
    }

    /**
     * && binds tighter than ||, so an ID card counts as complete only when it is the only
     * document, while a self portrait counts at any size. For example, ID_CARD with 2 documents
     * gives false and SELF_PORTRAIT with 2 gives true.
     */
    private fun isSingleDocumentComplete(documentParentType: DocumentParentType, documentsSize: Int): Boolean =
        documentParentType == DocumentParentType.ID_CARD && documentsSize == 1 ||
            documentParentType == DocumentParentType.SELF_PORTRAIT

    private fun hasValidFirstDocument(view: UploadDocumentsView): Boolean {
        val firstDocument = view.documents.firstOrNull()
        return firstDocument != null && firstDocument.isComplete
    }

    private fun restoreDocuments() {
        view?.let { presenterView ->
            presenterView.documents.forEach { document -> presenterView.showDocumentPart(document.name, document.partType) }
        }
    }

    /**
     * An event is sent only when both labels exist, so an UNKNOWN parent or part type sends
     * nothing.
     */
    private fun trackDocumentRemoval(documentType: String) {
        val document = view?.documents?.first { it.name == documentType }
        val documentParentType = document?.parentType ?: DocumentParentType.UNKNOWN
        val documentPartType = document?.partType ?: DocumentPartType.UNKNOWN
        getParentTypeLabel(documentParentType)?.let { documentParentTypeLabel ->
            getPartTypeLabel(documentPartType)?.let { documentPartTypeLabel ->
                DocumentRemovedEvent(
                    documentType = documentParentTypeLabel,
                    documentPart = documentPartTypeLabel
                ).let(tracker::track)
            }
        }
    }

    /**
     * Success and failure events are labelled by the first document's parent type only; with no
     * documents or an UNKNOWN type no event is sent.
     */
    private fun trackUploadSuccess() {
        getFirstDocumentParentType()?.let { documentParentType ->
            getParentTypeLabel(documentParentType)?.let { documentParentTypeLabel ->
                UploadSuccessEvent(
                    uploadTarget = "Document upload",
                    field = documentParentTypeLabel
                ).let(tracker::track)
            }
        }
    }

    private fun trackUploadFailure() {
        getFirstDocumentParentType()?.let { documentParentType ->
            getParentTypeLabel(documentParentType)?.let { documentParentTypeLabel ->
                UploadFailureEvent(
                    uploadTarget = "Document upload",
                    field = documentParentTypeLabel
                ).let(tracker::track)
            }
        }
    }

    private fun getFirstDocumentParentType() =
        view?.documents?.firstOrNull()?.parentType

    /**
     * Null marks a type that has no tracking label, and every caller skips its event on null.
     */
    private fun getParentTypeLabel(documentParentType: DocumentParentType): String? =
        when (documentParentType) {
            DocumentParentType.ID_CARD -> "ID"
            DocumentParentType.DRIVING_LICENSE -> "Driver’s Licence"
            DocumentParentType.SELF_PORTRAIT -> "Selfie"
            DocumentParentType.SIGNED_LETTER -> "Signed Letter"
            DocumentParentType.UNKNOWN -> null
        }

    private fun getPartTypeLabel(documentPartType: DocumentPartType): String? =
        when (documentPartType) {
            DocumentPartType.ID_CARD -> "ID Front"
            DocumentPartType.ID_CARD_BACK -> "ID Back"
            DocumentPartType.DRIVING_LICENSE_FRONT -> "Licence Front"
            DocumentPartType.DRIVING_LICENSE_BACK -> "Licence Back"
            DocumentPartType.SELF_PORTRAIT -> "Selfie"
            DocumentPartType.SIGNED_LETTER -> "Signed Letter"
            DocumentPartType.UNKNOWN -> null
        }

    /**
     * Missing and Uploaded entries mark single documents by name, while each Failed, Unknown or
     * Unavailable entry calls clearErrors, once per such entry.
     */
    private fun showUploadErrors(errors: List<DocumentResult>) {
        errors.forEach { uploadError ->
            when (uploadError) {
                is DocumentResult.Missing ->
                    view?.showDocumentError(uploadError.name)
                is DocumentResult.Uploaded ->
                    view?.showDocumentUploaded(uploadError.name)
                is DocumentResult.Failed, is DocumentResult.Unknown, is DocumentResult.Unavailable ->
                    view?.clearErrors()
                else ->
                    checkExhaustive()
            }
        }
    }

    /**
     * Used as the emptiness test for every error list built in this class.
     */
    private fun List<DocumentResult>.hasItems(): Boolean = isNotEmpty()

    /**
     * Implemented by the screen, and every presenter step reads documents and flags from it.
     * Document names serve as the ids passed to scaleDocument, isDocumentUploaded and the use
     * cases.
     */
    interface UploadDocumentsView : BaseView {
        val isUpdateMode: Boolean
        // Gates both the upload in onSave and the visibility of the upload action.
        val isUploadEnabled: Boolean
        // A null note is replaced with an empty string once camera and media permissions are
        // granted.
        val documentNote: String?
        val documents: List<DocumentInfo>
        suspend fun scaleDocument(documentId: String): Result<DocumentResult, File>
        fun setDocumentNote(note: String)
        fun setDocumentParentType(documentParentType: DocumentParentType)
        fun showValidState()
        fun removeDocument(documentType: String)
        fun clearDocumentsView()
        fun clearErrors()
        fun showSavingProgress()
        fun showDocumentPicker()
        fun showDocumentUploaded(documentType: String)
        fun showDocumentsMissing()
        fun showDocumentError(documentType: String)
        fun showDocumentPart(documentType: String, documentPartType: DocumentPartType?)
        fun showPermissionsDenied()
        fun showPermissionRationale()
        fun showUploadRejected()
        fun showUploadAction()
        fun hideUploadAction()
        fun showProgress()
        fun hideProgress()
        fun isDocumentUploaded(documentId: String): Boolean
        fun finishView()
    }
}
