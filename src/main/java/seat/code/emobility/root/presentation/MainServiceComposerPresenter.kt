package seat.code.emobility.root.presentation

import app.lifecycle.LifecyclePresenter
import app.navigation.Screen
import app.session.UserServicesRepository
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.drop
import ui.LifecycleView

/**
 * The home's frame: the service selector (the selected service's name, shown when the user has more than one
 * service; a tap opens the service sheet, which a new selection closes) and the menu panel that the menu button
 * opens and a dismissal closes.
 */
class MainServiceComposerPresenter(
    private val userServicesRepository: UserServicesRepository,
) : LifecyclePresenter<MainServiceComposerPresenter.View>() {

    interface View : LifecycleView {
        fun showAllFragments()
        fun setServiceName(serviceName: String)
        fun showServiceSelector()
        fun hideServiceSelector()
        fun showServiceSheet()
        fun showMenuSheet()
        fun disableMenuButton()
        fun enableMenuButton()
        fun stopServiceSelection()
        fun resetPanels()
        fun showErrorMessage(command: (String) -> Screen)
    }

    override fun onViewBound(firstTime: Boolean) {
        if (firstTime) view?.showAllFragments()
        launchBackground {
            combine(userServicesRepository.userServices, userServicesRepository.selectedUserService) { services, selected ->
                perform {
                    selected?.let { view?.setServiceName(it.name) }
                    if (services.size > 1) view?.showServiceSelector() else view?.hideServiceSelector()
                }
            }.collect {}
        }
        launchBackground {
            // A service picked in the sheet closes it.
            userServicesRepository.selectedUserService.drop(1).collect { perform { view?.showMenuSheet() } }
        }
    }

    fun onServiceSelectorClicked() {
        view?.showServiceSheet()
    }

    /** Opens the menu panel. */
    fun onProceed() {
        view?.disableMenuButton()
        view?.stopServiceSelection()
    }

    /** Closes the menu panel. */
    fun onDismiss() {
        view?.resetPanels()
        view?.enableMenuButton()
    }
}
