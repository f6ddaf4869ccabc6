/*
 * Shows one document category and lets the user choose and save its document configuration,
 * working as the View half of an injected UploadSingleDocumentComposerPresenter. When the view is
 * created it binds itself to the presenter and passes a flag that is true only on a fresh start.
 * The document type and the update flag come from the arguments that newInstance writes. The
 * documents container is filled with a child fragment: either a list whose selections and close go
 * back to the presenter, or a retry dialog that asks for the type again. Both dialogs route
 * confirmation to onCloseConfirmed, and close finishes the host activity.
 */
package seat.code.galnotec.documents.view

import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import android.view.ViewGroup
import base.BaseFragment
import dialogs.DialogFactory
import documentsbinding.UploadSingleDocumentBinding
import documentsdomain.DocumentInfo
import documentsdomain.DocumentParentType
import documentsinjection.injector
import documentspresentation.UploadSingleDocumentComposerPresenter
import extensions.finishHostActivity
import extensions.showErrorMessageDialog
import fragments.getClassName
import fragments.replaceFragment
import fragments.withArguments
import loading.Loading
import app.notice.DecisionDialog
import app.notice.NoticeFragment
import org.kodein.di.instance
import progress.ProgressOverlay
import progress.ProgressSpinner
import resources.ContainerIds
import resources.IconIds
import resources.ImageIds
import resources.StringIds
import resources.ViewIds
import seat.code.emobility.R

class UploadSingleDocumentFragment :
    BaseFragment<UploadSingleDocumentBinding>(ViewIds.titleView), UploadSingleDocumentComposerPresenter.View {
    private val presenter : UploadSingleDocumentComposerPresenter by injector.instance()
    private val loading: Loading by injector.instance()

    /**
     * Re-read from the arguments on every access. A missing value fails requireNotNull, and a
     * string that is not a constant name makes valueOf throw; for example "ID_CARD" maps to
     * DocumentParentType.ID_CARD.
     */
    private val documentType: DocumentParentType
        get() {
            // The typed getSerializable overload is only available from API 33
            val documentType = arguments?.let {
                if (Build.VERSION.SDK_INT >= 33) {
                    it.getSerializable(TOKEN_DOCUMENT_TYPE, String::class.java)
                } else {
                    // The untyped overload returns a Serializable, so as? turns any non-String
                    // value into null, which then fails the requireNotNull check below.
                    it.getSerializable(TOKEN_DOCUMENT_TYPE) as? String
                }
            }
            requireNotNull(documentType) { "The document type must not be null." }
            return DocumentParentType.valueOf(documentType)
        }
    /**
     * Falls back to false when there are no arguments or the key was never set.
     */
    private val isUpdate: Boolean
        get() = arguments?.getBoolean(TOKEN_IS_UPDATE) ?: false

    // BaseFragment

    override fun setupListeners()
    {
        // Delegates to the activity's back dispatcher, so the toolbar arrow goes through the same
        // back handling as the system back press.
        binding.toolbar.setNavigationOnClickListener { activity?.onBackPressedDispatcher?.onBackPressed() }
    }

    override fun onViewCreated(savedInstanceState: Bundle?)
    {
        // savedInstanceState is null only on first creation, so the presenter receives false after
        // a recreation from saved state.
        presenter.bindView(this, (savedInstanceState == null))
    }

    override fun initDocumentType() {
        presenter.setDocumentType(documentType)
    }

    override fun inflateBinding(inflater: LayoutInflater, container: ViewGroup?): UploadSingleDocumentBinding
    {
        return UploadSingleDocumentBinding.inflate(inflater, container, false)
    }

    override fun showFeedbackDialog() {
        // childFragmentManager and getString both need the fragment to be attached, so the call is
        // dropped if it is not.
        if (!isAdded) return
        val tag = getClassName(NoticeFragment::class)
        val transaction = childFragmentManager.beginTransaction()
        // The notice cannot be cancelled, so it closes only through onDismiss, which reports
        // presenter.onCloseConfirmed.
        transaction.add(
            NoticeFragment.create(
                title = getString(StringIds.account_feedback_dialog_title),
                action = getString(StringIds.general_dialog_button_understood),
                isCancelable = false,
                onDismiss = presenter::onCloseConfirmed
            ),
            tag
        )
        transaction.commit()
    }

    override fun close() {
        finishHostActivity()
    }


    override fun showError(error: String) {
        showErrorMessageDialog(error)
    }

    /**
     * Only the four listed types get a label; any other constant leaves the label empty.
     */
    override fun showDocumentType(documentParentType: DocumentParentType) {
        binding.documentTypeLabel.text =
            when(documentParentType) {
                DocumentParentType.ID_CARD ->
                    getString(StringIds.document_type_id_card)
                DocumentParentType.DRIVING_LICENSE ->
                    getString(StringIds.document_type_driving_license)
                DocumentParentType.SELF_PORTRAIT ->
                    getString(StringIds.document_type_self_portrait)
                DocumentParentType.SIGNED_LETTER ->
                    getString(StringIds.document_type_signed_letter)
                else -> ""
            }
    }

    override fun showProgress() {
        // The overlay and the spinner are each skipped when the fragment has no context.
        context?.let { ProgressOverlay.show(it) }
        context?.let { ProgressSpinner.show(it) }
    }


    override fun showConfirmationDialog() {
        if (!isAdded) return
        val tag = getClassName(DecisionDialog::class)
        val transaction = childFragmentManager.beginTransaction()
        // Only the positive button is wired, to presenter.onCloseConfirmed; the negative button
        // passes no callback here.
        transaction.add(
            DecisionDialog.newInstance(
                IconIds.alert,
                R.color.primary,
                getString(StringIds.general_unsaved_alert_dialog_title),
                positive = getString(StringIds.general_dialog_button_understood),
                negative = getString(StringIds.profile_information_button_secondary),
                onPositive = presenter::onCloseConfirmed
            ),
            tag
        )
        transaction.commit()
    }

    override fun showDocumentsEmpty() {
        if (!isAdded) return
        // Replaces whatever currently sits in the documents container. Retry reads the type from
        // the arguments again and passes it back to setDocumentType.
        childFragmentManager.replaceFragment(
            ContainerIds.documents,
            DialogFactory.createRetryDialog(
                onRetry = { presenter.setDocumentType(documentType) },
            )
        )
    }

    override fun showDocumentConfigurations(documentConfiguration: List<DocumentInfo>) {
        if (!isAdded) return
        // Each selection change is forwarded to onConfigurationSelected, and closing the list
        // triggers presenter.onSave; onRegistration is fixed to false on this screen.
        childFragmentManager.replaceFragment(
            ContainerIds.documents,
            DocumentListFragment.newInstance(
                documentsConfiguration = documentConfiguration,
                onRegistration = false,
                isUpdate = isUpdate,
                changeListener = { presenter.onConfigurationSelected(it) },
                closeListener = presenter::onSave
            )
        )
    }

    companion object {
        /**
         * The same keys are used by newInstance and by the argument getters above, so they must
         * stay identical.
         */
        private const val TOKEN_DOCUMENT_TYPE = "extra:document_type"
        private const val TOKEN_IS_UPDATE = "extra:is_update"

        fun newInstance(
            documentType: String,
            isUpdate: Boolean
        ): UploadSingleDocumentFragment {
            // documentType must be a DocumentParentType constant name, or the documentType getter
            // throws on first use.
            return UploadSingleDocumentFragment().withArguments(
                TOKEN_DOCUMENT_TYPE to documentType,
                TOKEN_IS_UPDATE to isUpdate
            )
        }
    }
}
