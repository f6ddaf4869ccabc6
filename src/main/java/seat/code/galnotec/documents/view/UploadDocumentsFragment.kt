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

class UploadDocumentsFragment :
    BaseFragment<ActivityUploadDocumentsBinding>(R.layout.fragment_upload_documents),
    UploadDocumentsComposerPresenter.View,
    FeatureFlag {

    companion object Factory {
        fun create() = UploadDocumentsFragment()
    }

    private val loading: Loading by documentsDi.instance()

    private val navigate: (Context?, (String) -> Screen) -> Unit by documentsDi.instance()

    private val presenter: UploadDocumentsComposerPresenter by documentsDi.instance()

    /**
     * Unlisted parent types get an empty label, so the success title then shows only the suffix.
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
        // Presenter callbacks can arrive after the fragment is detached, and its
        // childFragmentManager would throw then.
        if (isAdded) {
            // Each call replaces the whole list, so the latest configuration is the one shown.
            childFragmentManager.replaceFragment(
                R.id.container,
                DocumentListFragment.create(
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

    override fun showUploadSuccess(parentType: DocumentParentType) {
        // For example, ID_CARD gives the id-card label, a space, then the suffix string.
        binding.title.text = "${getParentTypeLabel(parentType)} ${getString(R.string.document_title_suffix)}"
    }

    override fun showUploadFailure(parentType: DocumentParentType) {
        binding.title.text = getParentTypeLabel(parentType)
    }

    override fun initToolbar() {
        binding.toolbar.setNavigationOnClickListener { presenter.onErrorDismissed() }
    }

    override fun onViewCreated(savedInstanceState: Bundle?) {
        // isNewInstance is false after recreation, so the presenter can tell a restore from a
        // first start.
        presenter.bindView(this, firstTime = savedInstanceState == null)
    }

    override fun hideDocumentProgress() {
        binding.warning.showView()
    }

    override fun bindLoadingState() {
        bindLoading()
    }

    override fun inflateBinding(inflater: LayoutInflater, container: ViewGroup?): ActivityUploadDocumentsBinding =
        ActivityUploadDocumentsBinding.inflate(inflater, container, false)

    override fun navigateTo(command: (String) -> Screen) {
        // When the fragment is detached, navigate receives a null context.
        navigate(context, command)
    }

    override fun close() {
        finishHostActivity()
    }

    override fun showCloseConfirmation() {
        // The presenter learns of the close only after the dialog is confirmed.
        showCameraPermissionDialog {
            presenter.onCloseConfirmed()
        }
    }

    override fun showError(error: String) {
        showErrorMessageDialog(error = error)
    }

    override fun showProgress() {
        // Both calls are skipped while the fragment is detached and context is null.
        context?.let { ProgressNotifier.show(it) }
        context?.let { ProgressTracker.start(it) }
    }

    override fun hideProgress() {
        binding.warning.hideView()
    }

    override fun isEnabled(): Boolean {
        presenter.onErrorDismissed()
        return true
    }
}
