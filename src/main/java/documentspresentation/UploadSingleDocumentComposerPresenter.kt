package documentspresentation

import app.documents.usecase.GetRemoteDocumentPartsUseCase
import app.lifecycle.LifecyclePresenter
import documentsdomain.DocumentInfo
import documentsdomain.DocumentParentType
import result.Result
import ui.LifecycleView

/**
 * The single-document screen, opened from the profile's documents: it asks for the parts of one document again,
 * confirms before leaving with pictures unsent, and thanks the user once they are sent.
 */
class UploadSingleDocumentComposerPresenter(
    private val getRemoteDocumentPartsUseCase: GetRemoteDocumentPartsUseCase,
) : LifecyclePresenter<UploadSingleDocumentComposerPresenter.View>() {

    override fun onViewBound(firstTime: Boolean) {
        view?.initDocumentType()
    }

    fun setDocumentType(documentType: DocumentParentType) = perform {
        view?.showDocumentType(documentType)
        when (val parts = await { getRemoteDocumentPartsUseCase.execute(documentType) }) {
            is Result.Success -> if (parts.value.isEmpty()) view?.showDocumentsEmpty() else view?.showDocumentConfigurations(parts.value)
            is Result.Failure -> view?.showError(parts.error.toString())
        }
    }

    /** The user goes back: with no picture taken the screen closes, else the user confirms first. */
    fun onConfigurationSelected(nothingTaken: Boolean) {
        if (nothingTaken) view?.close() else view?.showConfirmationDialog()
    }

    fun onSave() {
        view?.showFeedbackDialog()
    }

    fun onCloseConfirmed() {
        view?.close()
    }

    interface View : LifecycleView {
        fun initDocumentType()
        fun showFeedbackDialog()
        fun close()
        fun showError(error: String)
        fun showDocumentType(documentParentType: DocumentParentType)
        fun showProgress()
        fun showConfirmationDialog()
        fun showDocumentsEmpty()
        fun showDocumentConfigurations(documentConfiguration: List<DocumentInfo>)
    }
}
