/*
 * Shows the switch-project menu entry with the current project name and opens a confirmation
 * dialog when the presenter asks for one. Debounced taps call onSwitchProject on the injected
 * presenter, which answers through the View methods below, and both dialog buttons lead back into
 * its confirmation and cancellation handlers. showLoading runs the callback given to create, and
 * navigation goes to an injected function with this fragment's context.
 */
package app.menu.ui

import android.content.Context
import android.os.Bundle
import android.os.SystemClock
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import base.BaseFragment
import fc0.R
import fragments.getClassName
import gc0.MenuSwitchProjectBinding
import hc0.injection
import app.navigation.Screen
import app.menu.MenuSwitchProjectPresenter
import mu.instance
import extensions.showErrorMessageDialog
import app.notice.DecisionDialog

class SwitchProjectFragment : BaseFragment<MenuSwitchProjectBinding>(R.layout.menu_switch_project),
    MenuSwitchProjectPresenter.View {

    companion object {
        fun create(pendingAction: (() -> Unit)?): SwitchProjectFragment =
            SwitchProjectFragment().apply {
                // Held only in this field; an instance not built by create has a null callback,
                // and showLoading then does nothing.
                this.onCompleted = pendingAction
            }
    }

    private val presenter: MenuSwitchProjectPresenter by injection().instance()
    private val navigate: (Context?, (String) -> Screen) -> Unit by injection().instance()

    private var onCompleted: (() -> Unit)? = null

    override fun showProjectSelection(projectName: String) {
        // Skipped unless attached, since getString and childFragmentManager need a host; the
        // dialog is added to the child manager under the DecisionDialog class name, and commit
        // schedules the transaction rather than running it at once.
        if (isAdded) {
            childFragmentManager
                .beginTransaction()
                .add(
                    DecisionDialog.newInstance(
                        icon = R.drawable.ic_switch_project,
                        iconTint = R.color.switch_project_icon_background,
                        title = getString(R.string.switch_project_dialog_title, projectName),
                        subtitle = getString(R.string.switch_project_dialog_subtitle),
                        positive = getString(R.string.switch_project_dialog_button_continue),
                        negative = getString(R.string.switch_project_dialog_button_cancel),
                        buttonsAlignment = DecisionDialog.ButtonsAlignment.VERTICAL,
                        onPositive = presenter::onSwitchProjectConfirmation,
                        onNegative = presenter::onSwitchProjectCancellation,
                    ),
                    getClassName(DecisionDialog::class)
                )
                .commit()
        }
    }

    override fun showProjectName(projectName: String) {
        binding.menuSwitchProject.text = getString(R.string.switch_project_menu_title, projectName)
    }

    override fun setupListeners() {
        // Example: taps at 5000, 5800 and 6001 ms give one onSwitchProject call at 5000 and one at
        // 6001, while 5800 falls inside the window.
        var lastClickTime = 0L
        binding.menuSwitchProject.setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View?) {
                // Ignores clicks that follow the previous accepted one within a second.
                if (SystemClock.elapsedRealtime() - lastClickTime > 1000L) {
                    lastClickTime = SystemClock.elapsedRealtime()
                    presenter.onSwitchProject()
                }
            }
        })
    }

    override fun onViewCreated(savedInstanceState: Bundle?) {
        presenter.bindView(this, savedInstanceState == null)
    }

    override fun inflateBinding(
        inflater: LayoutInflater,
        container: ViewGroup?
    ): MenuSwitchProjectBinding = MenuSwitchProjectBinding.inflate(inflater, container, false)

    override fun showLoading() {
        // Loading is signalled only by running the callback passed to create; nothing in this
        // fragment's own view changes.
        onCompleted?.invoke()
    }

    override fun navigate(command: (String) -> Screen) {
        // The navigate property takes two arguments, so this call reaches the injected function
        // rather than this one-argument override; context is null when the fragment is not
        // attached.
        navigate(context, command)
    }

    override fun showGenericError(error: String) {
        showErrorMessageDialog(error)
    }

    override fun showProjectSwitched(projectName: String) {
        // Same dialog, tag and button handlers as showProjectSelection; only the subtitle resource
        // differs.
        if (isAdded) {
            childFragmentManager
                .beginTransaction()
                .add(
                    DecisionDialog.newInstance(
                        icon = R.drawable.ic_switch_project,
                        iconTint = R.color.switch_project_icon_background,
                        title = getString(R.string.switch_project_dialog_title, projectName),
                        subtitle = getString(R.string.switch_project_dialog_subtitle_selector),
                        positive = getString(R.string.switch_project_dialog_button_continue),
                        negative = getString(R.string.switch_project_dialog_button_cancel),
                        buttonsAlignment = DecisionDialog.ButtonsAlignment.VERTICAL,
                        onPositive = presenter::onSwitchProjectConfirmation,
                        onNegative = presenter::onSwitchProjectCancellation,
                    ),
                    getClassName(DecisionDialog::class)
                )
                .commit()
        }
    }
}
