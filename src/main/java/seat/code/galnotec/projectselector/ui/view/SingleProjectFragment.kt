/*
 * Sends the typed code to ProjectInputViewModel as a SubmitProjectCode event and reacts to two
 * streams from it. state drives the loading bar and the button. eventFlow carries effects that
 * either finish the host activity with a result code or show a notice. The view model comes from
 * the app's container through a factory, and viewModels keeps it across configuration changes.
 */
package seat.code.galnotec.projectselector.ui.view

import android.os.Bundle
import android.view.View
import android.widget.Button
import android.widget.EditText
import android.widget.ProgressBar
import androidx.core.view.isVisible
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import app.notice.NoticeFragment
import app.projectselector.viewmodel.ProjectInputViewModel
import app.ui.extensions.launchRepeatOnLifecycle
import fragments.onClick
import org.kodein.di.direct
import org.kodein.di.instance
import selectordi.DiComponent
import selectorres.R
import xg0.ProjectInputEffect
import xg0.ProjectInputEvent

/**
 * The project selector when projects are not listed: the user types the project's access code, and the
 * selector finishes with the view model's result once its token is stored.
 */
class SingleProjectFragment : Fragment(R.layout.project_input_fragment) {

    companion object {
        fun create() = SingleProjectFragment()
    }

    /**
     * The factory ignores modelClass and always returns the container's ProjectInputViewModel. The
     * unchecked cast holds only because this delegate asks for that class. The factory runs only
     * when the fragment's ViewModelStore has no instance yet.
     */
    private val viewModel: ProjectInputViewModel by viewModels {
        object : ViewModelProvider.Factory {
            @Suppress("UNCHECKED_CAST")
            override fun <T : ViewModel> create(modelClass: Class<T>): T =
                DiComponent.get().getDi().direct.instance<ProjectInputViewModel>() as T
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val code = view.requireViewById<EditText>(R.id.project_code)
        val loading = view.requireViewById<ProgressBar>(R.id.loading)
        val submit = view.requireViewById<Button>(R.id.submit_button)

        submit.onClick(1_000) {
            // The code is trimmed, so "  AB12 " is sent as "AB12", and an empty field sends an
            // empty string.
            viewModel.handleEvent(ProjectInputEvent.SubmitProjectCode(code.text.toString().trim()))
        }
        viewLifecycleOwner.launchRepeatOnLifecycle(Lifecycle.State.STARTED) {
            viewModel.state.collect { state ->
                loading.isVisible = state.isLoading
                // The button stays disabled while loading, so no second code can be submitted from
                // it until the state clears.
                submit.isEnabled = !state.isLoading
            }
        }
        viewLifecycleOwner.launchRepeatOnLifecycle(Lifecycle.State.STARTED) {
            viewModel.eventFlow.collect { effect ->
                when (effect) {
                    is ProjectInputEffect.Navigate -> activity?.apply {
                        // activity?.apply skips both calls if the fragment is no longer attached.
                        // The result code comes from the view model.
                        setResult(effect.resultCode)
                        finish()
                    }
                    ProjectInputEffect.ShowProjectNotFound -> showNotice(R.string.project_code_not_found_title, R.string.project_code_not_found_subtitle)
                    // Any other failure reuses the selector's default texts.
                    ProjectInputEffect.ShowGenericError -> showNotice(R.string.mobili_projects_default_title, R.string.mobili_projects_default_subtitle)
                }
            }
        }
    }

    /**
     * Notices are added to the child fragment manager under the NoticeFragment class name and can
     * be dismissed. All of them share the default action label and the error tint.
     */
    private fun showNotice(title: Int, subtitle: Int) {
        NoticeFragment.factory.create(
            icon = R.drawable.tech__mobili_24,
            iconTint = R.color.md_theme_dark_error,
            title = getString(title),
            subtitle = getString(subtitle),
            action = getString(R.string.mobili_projects_default_action),
            isCancelable = true,
        ).show(childFragmentManager, NoticeFragment::class.java.name)
    }
}
