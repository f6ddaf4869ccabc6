/*
 * Hosts a screen where the user picks a project and then submits it. The view model is resolved
 * through Kodein, and its UI state drives the loading indicator, the submit button and the project
 * label. Its one-off navigation events open a bottom sheet of projects, show an error or notice,
 * or end the host activity with a result code. The sheet's choice comes back as a fragment result
 * and is handed to the view model as a SelectProject event.
 */
package seat.code.emobility.projectselector.ui.view

import android.os.Build
import android.os.Bundle
import android.view.View
import androidx.annotation.StringRes
import androidx.core.content.ContextCompat
import androidx.core.view.isVisible
import androidx.fragment.app.Fragment
import androidx.fragment.app.setFragmentResultListener
import androidx.fragment.app.viewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import contract.ProjectSelectableEvent
import contract.NavigationEvent
import contract.ProjectSelectableUiState
import app.ui.extensions.launchRepeatOnLifecycle
import fragments.onClick
import extensions.showError
import app.ui.extensions.viewBinding
import injection.DIHolder
import domain.Project
import app.notice.NoticeFragment
import org.kodein.di.DI
import org.kodein.di.DIAware
import org.kodein.di.direct
import org.kodein.di.provider
import seat.code.emobility.projectselector.R
import seat.code.emobility.projectselector.databinding.ProjectSelectableFragmentBinding
import app.projectselector.viewmodel.ProjectSelectableViewModel
import seat.code.galnotec.projectselector.ui.view.ProjectSelectableSheetFragment

class ProjectSelectableFragment :
    Fragment(R.layout.project_selectable_fragment),
    DIAware {

    /**
     * Resolved lazily on first access, which happens at the latest when ViewModelFactory reads
     * `direct` while creating the view model.
     */
    override val di: DI by lazy { DIHolder.getInstance().di }

    companion object {
        fun createFragment() = ProjectSelectableFragment()
    }

    private val binding by viewBinding(ProjectSelectableFragmentBinding::bind)
    /**
     * Created on first access inside initStateObservers; the factory is given a null tag, so it
     * looks up the untagged ProjectSelectableViewModel binding.
     */
    private val viewModel: ProjectSelectableViewModel by viewModels { ViewModelFactory(this, null) }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Observers are registered before the click listeners, so collection of events triggered
        // by taps is set up by the time any tap can happen.
        initStateObservers()
        setupClickListeners()
        listenForResults()
    }

    private fun initStateObservers() {
        viewLifecycleOwner.launchRepeatOnLifecycle(Lifecycle.State.STARTED) {
            viewModel.getUiStateFlow().collect { state ->
                binding.loading.isVisible = state.isLoading
                // Submit stays disabled for every state except Selected, so RequestAnonymousToken
                // can only be sent once a project is chosen.
                binding.submitButton.isEnabled = state is ProjectSelectableUiState.Selected

                // The label is only rewritten in the Selected state; other states leave whatever
                // text and color it last had.
                if (state is ProjectSelectableUiState.Selected) {
                    binding.projectName.text = state.name
                    binding.projectName.setTextColor(ContextCompat.getColor(binding.projectName.context, R.color.md_theme_dark_primary))
                }
            }
        }

        // Runs in the view's lifecycleScope and only while the view is at least STARTED, so
        // navigation events are handled once per view and never while it is stopped.
        viewLifecycleOwner.launchRepeatOnLifecycle(Lifecycle.State.STARTED) {
            viewModel.navigationEvents.collect { event ->
                when (event) {
                    is NavigationEvent.OpenProjectSelector -> showProjectList(event.projects)
                    is NavigationEvent.Error -> finishWithResult(event.code)
                    NavigationEvent.Offline -> showError()
                    NavigationEvent.Back -> showErrorDialog(R.string.mobili_projects_default_title, R.string.mobili_projects_default_subtitle, R.string.mobili_projects_default_action)
                }
            }
        }
    }

    private fun setupClickListeners() {
        // Tapping the label asks the view model for the project list; the answer arrives as
        // OpenProjectSelector and leads to showProjectList.
        binding.projectName.onClick(1_000) { viewModel.handleEvent(ProjectSelectableEvent.OpenProjectSelector) }
        binding.submitButton.onClick(1_000) { viewModel.handleEvent(ProjectSelectableEvent.RequestAnonymousToken) }
    }

    private fun showProjectList(projects: List<Project>) {
        // The sheet is attached to this fragment's child manager and tagged with its class name.
        val dialog = ProjectSelectableSheetFragment.newInstance(projects)
        dialog.show(childFragmentManager, ProjectSelectableSheetFragment::class.java.simpleName)
    }

    private fun listenForResults() {
        // Expects a Project parcelable under "result_key" in the bundle sent for "request_key".
        setFragmentResultListener("request_key") { requestKey, bundle ->
            if (requestKey == "request_key") {
                // On API 33 and above the type-safe getParcelable overload is used; older versions
                // fall back to the deprecated untyped call.
                val item = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                    bundle.getParcelable("result_key", Project::class.java)
                } else {
                    @Suppress("DEPRECATION")
                    bundle.getParcelable<Project>("result_key")
                }
                // A missing or null project is ignored, so the state stays as it was.
                item?.let { viewModel.handleEvent(ProjectSelectableEvent.SelectProject(it)) }
            }
        }
    }

    // Resolves the view model from the fragment's own DI container.
    private class ViewModelFactory(
        private val fragment: Fragment,
        private val tag: Any?
    ) : ViewModelProvider.Factory {
        @Suppress("UNCHECKED_CAST")
        override fun <T : ViewModel> create(modelClass: Class<T>): T {
            // Ignores modelClass and always builds a ProjectSelectableViewModel, which the
            // unchecked cast then returns as T.
            val viewModelProvider = (fragment as DIAware).direct.provider<ProjectSelectableViewModel>(tag)
            return viewModelProvider() as T
        }
    }

    private fun showErrorDialog(
        @StringRes title: Int,
        @StringRes subtitle: Int,
        @StringRes action: Int
    ) {
        // Because the notice is not cancelable, it cannot be dismissed by tapping outside it or
        // pressing back.
        val noticeFragment = NoticeFragment.factory.create(
            icon = R.drawable.tech__mobili_24,
            iconTint = R.color.md_theme_dark_error,
            title = getString(title),
            subtitle = getString(subtitle),
            action = getString(action),
            isCancelable = false
        )
        noticeFragment.show(childFragmentManager, "ConfirmationErrorDialogTag")
    }

    /**
     * Passes the event's code straight to setResult; if the fragment is detached and activity is
     * null, nothing happens.
     */
    private fun finishWithResult(result: Int) {
        activity?.apply {
            setResult(result)
            finish()
        }
    }
}
