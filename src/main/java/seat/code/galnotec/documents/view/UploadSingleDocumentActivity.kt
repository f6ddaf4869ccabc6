/*
 * Opens the upload screen for one document, reading documentType and isUpdate from the launch
 * URI's query and passing both to UploadSingleDocumentFragment.newInstance.
 */
package seat.code.galnotec.documents.view

import androidx.fragment.app.Fragment
import base.BaseActivity

/**
 * Activity zum Upload eines bestimmten Dokuments
 */
class UploadSingleDocumentActivity : BaseActivity() {
    /**
     * Throws when the intent has no data or no documentType parameter.
     */
    private val documentType
        get() =
            intent.data?.getQueryParameter("documentType")
                ?: throw IllegalArgumentException("The document type must not be null.")

    /**
     * A missing parameter gives false; only "true", in any case, gives true.
     */
    private val isUpdate
        get() = intent.data?.getQueryParameter("isUpdate").toBoolean()

    override fun createFragment(): Fragment {
        return UploadSingleDocumentFragment.newInstance(documentType, isUpdate)
    }
}
