/*
 * Drives a bottom-sheet view from the selected-POI stream. When the view is first bound, it
 * subscribes to that stream: a null value hides the POI, and any other value prepares the sheet
 * and then shows that POI. User actions either clear the selection through a use case or open the
 * current POI's URL as a web-view route.
 */
package lanvatra

import kotlinx.coroutines.flow.StateFlow
import app.mobility.booking.Poi
import app.mainstate2.ClearMainStateUseCase
import app.mainstate2.ObservePoisUseCase
import app.lifecycle.LifecyclePresenter
import app.navigation.WebViewRoutes.webViewRouteFactory
import app.navigation.Screen
import app.view.BaseView

internal class LanvaTraPresenter(

    private val getSelectedPoiStreamUseCase: ObservePoisUseCase,
    private val unselectPoiUseCase: ClearMainStateUseCase,

    ) : LifecyclePresenter<LanvaTraPresenter.LanvaTraView>() {

    private suspend fun fetchSelectedPoiStream(): StateFlow<Poi?> =
            await { getSelectedPoiStreamUseCase() }

    private fun subscribeToSelectedPoi() = launchBackground {
        fetchSelectedPoiStream()
                .collect { value ->
                    when {
                        // A null selection hides the POI, but whether the sheet is shown is left
                        // to setSheetVisible.
                        value == null -> view?.hidePoi()
                        else -> perform {
                            // The sheet is prepared before the POI is shown, and both steps run in
                            // one perform block.
                            view?.prepareSheet()
                            view?.showPoi(poi = value)
                        }
                    }
                }
    }

    private suspend fun unselectPoi() = await { unselectPoiUseCase() }

    fun setSheetVisible(visible: Boolean) {
        when {
            visible -> view?.showSheet()
            !visible -> view?.hideSheet()
        }
    }

    fun onClose() {
        perform {
            unselectPoi()
        }
    }

    fun onLinkPressed() {
        perform {
            // Only the flow's current value is read, so if nothing is selected or the url is null,
            // no link is opened.
            fetchSelectedPoiStream()
                    .value
                    ?.url
                    ?.let { url ->
                        view?.openLink(webViewRouteFactory(url))
                    }
        }
    }

    override fun onViewBound(firstTime: Boolean) {
        // Subscribing only on the first bind avoids starting another collection each time the view
        // is rebound.
        if (firstTime) {
            subscribeToSelectedPoi()
        }
    }

    interface LanvaTraView : BaseView {

        fun showSheet()
        fun hideSheet()

        fun prepareSheet()

        fun showPoi(poi: Poi)
        fun hidePoi()

        fun openLink(routeFactory: (url: String) -> Screen)

    }
}
