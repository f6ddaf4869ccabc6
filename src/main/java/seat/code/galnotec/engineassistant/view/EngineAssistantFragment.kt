/*
 * Shows a single switch as the View of an injected EngineAssistantPresenter. It binds to the
 * presenter with a fresh-start flag, forwards user toggles to onSwitchChanged, and offers
 * callbacks for loading, a generic error and showing or hiding the whole root view.
 * setSwitchChecked lets the presenter set the switch without its own change being reported back.
 */
package seat.code.galnotec.engineassistant.view

import android.os.Bundle
import android.view.LayoutInflater
import android.view.ViewGroup
import base.BaseFragment
import engineassistantbinding.EngineAssistantBinding
import engineassistantinjection.injector
import engineassistantpresentation.EngineAssistantPresenter
import engineassistantresources.LayoutIds
import extensions.showErrorDialog
import fragments.hideView
import fragments.showView
import loading.Loading
import org.kodein.di.instance

class EngineAssistantFragment
: BaseFragment<EngineAssistantBinding>(LayoutIds.engineAssistant), EngineAssistantPresenter.View
{
    private val presenter: EngineAssistantPresenter by injector.instance()
    private val loading: Loading by injector.instance()

    override fun setSwitchChecked(isChecked: Boolean)
    {
        with(binding.switchView) {
            // A no-op listener keeps the programmatic change from reaching the presenter
            setOnCheckedChangeListener { _, _ -> }
            this.isChecked = isChecked
            // The real listener is attached only after the assignment; swapping these two lines
            // would send the presenter's own value back to onSwitchChanged as if the user had
            // toggled it.
            setOnCheckedChangeListener {_, checked -> presenter.onSwitchChanged(checked) }
        }
    }

    override fun setupListeners() {
        binding.switchView.setOnCheckedChangeListener { _, checked -> presenter.onSwitchChanged(checked) }
    }

    override fun onViewCreated(savedInstanceState: Bundle?)
    {
        // The flag is true only on first creation, when there is no saved state.
        presenter.bindView(this, (savedInstanceState == null))
    }

    override fun inflateBinding(inflater: LayoutInflater, container: ViewGroup?): EngineAssistantBinding
    {
        return EngineAssistantBinding.inflate(inflater, container, false)
    }

    override fun showLoading()
    {
        loading.show(this)
    }

    override fun hideLoading()
    {
        loading.hide(this)
    }

    override fun showGenericError() {
        showErrorDialog()
    }

    override fun showContainer() {
        binding.root.showView()
    }

    override fun hideContainer() {
        binding.root.hideView()
    }
}
