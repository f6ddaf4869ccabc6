/*
 * Shows the motorcycle unpairing screen and acts as the view of its presenter, which decides what
 * is shown. The presenter, the navigator and the loading indicator all come from the unpairing
 * dependency graph. When the view is created, the fragment attaches itself to the presenter.
 * Clicks on the unpair button go to the presenter, which may then ask for the suggestion dialog
 * whose continue action calls onUnpairConfirmed. Loading, errors and navigation are each driven by
 * presenter calls into this view.
 */
package app.unpair

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.ViewGroup
import app.notice.DecisionDialog
import extensions.showErrorMessageDialog
import base.BaseFragment
import databinding.UnpairMotorcycleBinding
import fragments.getClassName
import fragments.hideView
import fragments.onClick
import fragments.showView
import injection.unpairMotorcycleDi
import app.navigation.Screen
import org.kodein.di.instance
import seat.code.emobility.core.view.loading.Loading
import seat.code.emobility.motorcycle.unpairing.presentation.UnpairMotorcyclePresenter
import unpairing.Defaults
import unpairing.IconRes
import unpairing.IdRes
import unpairing.R

class UnpairMotorcycleFragment : BaseFragment<UnpairMotorcycleBinding>(Defaults.layoutId),
    UnpairMotorcyclePresenter.View {

    companion object {

        fun create(): UnpairMotorcycleFragment {
            return UnpairMotorcycleFragment()
        }
    }

    private val presenter: UnpairMotorcyclePresenter by unpairMotorcycleDi.instance()

    /**
     * Takes the context and the presenter's screen command; setNavigator passes the current
     * context, which may be null.
     */
    private val navigate: (Context?, (String) -> Screen) -> Unit by unpairMotorcycleDi.instance()

    private val loading: Loading by unpairMotorcycleDi.instance()

    override fun showUnpairButton() {
        binding.unpair.showView()
    }

    override fun hideUnpairButton() {
        binding.unpair.hideView()
    }

    override fun setupListeners() {
        // ignores clicks that follow the previous one within a second
        binding.unpair.onClick(1000) {
            presenter.onUnpairClicked()
        }
    }

    override fun onViewCreated(savedInstanceState: Bundle?) {
        // The second argument is true only on a fresh start, not when the view is restored from
        // saved state.
        presenter.attachView(this, savedInstanceState == null)
    }

    override fun inflateBinding(inflater: LayoutInflater, container: ViewGroup?): UnpairMotorcycleBinding {
        // attachToParent is false because the fragment host adds the returned root view itself.
        return UnpairMotorcycleBinding
            .inflate(inflater, container, false)
    }

    override fun showSuggestionDialog() {
        // Skips the dialog when the fragment is not attached, since getString and the child
        // fragment manager need a host.
        if (isAdded) {
            // Unpairing is confirmed only through onPositive; touching outside cancels
            // the dialog without calling the presenter.
            val fragment = DecisionDialog.newInstance(
                IconRes.suggestionIcon,
                IdRes.suggestionImage,
                getString(R.string.motorcycle_unpairing_suggestion_title),
                getString(R.string.motorcycle_unpairing_suggestion_text),
                negative = getString(R.string.motorcycle_unpairing_suggestion_cancel),
                positive = getString(R.string.motorcycle_unpairing_suggestion_continue),
                isCancelable = true,
                onPositive = {
                    presenter.onUnpairConfirmed()
                }
            )
            // The dialog is added under its class name as the tag, with no container view.
            val className: String = getClassName(DecisionDialog::class)
            childFragmentManager.beginTransaction().apply {
                add(fragment, className)
                commit()
            }
        }
    }

    override fun setNavigator(command: (String) -> Screen) {
        navigate(context, command)
    }

    override fun showLoading() {
        loading.show(this)
    }

    override fun hideLoading() {
        loading.hide(this)
    }

    override fun showDefaultError() {
        this.showErrorMessageDialog()
    }
}
