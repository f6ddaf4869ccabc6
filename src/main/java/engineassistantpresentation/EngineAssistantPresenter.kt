package engineassistantpresentation

import app.lifecycle.LifecyclePresenter
import ui.LifecycleView

/**
 * The engine assistant's switch: it shows the rider's choice and keeps it as they toggle it. No file names where
 * the choice goes, so it stays with the presenter.
 */
class EngineAssistantPresenter : LifecyclePresenter<EngineAssistantPresenter.View>() {

    interface View : LifecycleView {
        fun setSwitchChecked(isChecked: Boolean)
        fun showLoading()
        fun hideLoading()
        fun showGenericError()
        fun showContainer()
        fun hideContainer()
    }

    private var isEnabled = false

    override fun onViewBound(firstTime: Boolean) {
        view?.setSwitchChecked(isEnabled)
        view?.showContainer()
    }

    fun onSwitchChanged(isChecked: Boolean) {
        isEnabled = isChecked
    }
}
