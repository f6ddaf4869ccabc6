package presentation

import ac0.CenteringState
import android.Manifest
import app.lifecycle.LifecyclePresenter
import app.map.ui.Status
import app.view.BaseView
import arrow.core.Either
import map.marker2.ApiLocation

/**
 * The map host's frame: it adds the map, asks for the location permission, and keeps the centre-on-user button in
 * step (following the user, moved away, or disabled without the permission).
 */
class MainComposerPresenter : LifecyclePresenter<MainComposerPresenter.View>() {

    interface View : BaseView {
        fun onOpenMenuRequested()
        fun requestPermissions(permissions: Array<String>)
        fun checkLocationPermission(): Either<Unit, Unit>
        fun startLocationUpdates()
        fun stopLocationUpdates()
        fun onLocationUpdated(location: ApiLocation)
        fun setCenteringState()
        fun setNotCenteringState()
        fun setDisabledState()
        fun getCenteringState(): CenteringState

        /** The notice that the location permission was refused. */
        fun showMenu()

        /** The notice that sends the user to the app's settings to grant the permission. */
        fun showProgressSheet()

        /** The notice that the device's location is off. */
        fun hideBottomSheet()
    }

    override fun onViewBound(firstTime: Boolean) {
        if (firstTime) view?.onOpenMenuRequested()
    }

    /** The map is in place: it follows the user once the permission is there, which is asked for otherwise. */
    fun onMapAdded() {
        val view = view ?: return
        when (view.checkLocationPermission()) {
            is Either.Right -> followUser()
            is Either.Left -> {
                view.setDisabledState()
                view.requestPermissions(LOCATION_PERMISSIONS)
            }
        }
    }

    /** The user moved the map by hand: it no longer follows the user. */
    fun onMapAction(status: Status) {
        when (status) {
            Status.Idle -> if (view?.getCenteringState() == CenteringState.CENTERING_ON_USER) view?.setNotCenteringState()
        }
    }

    fun onPermissionsResult(result: Map<String, Boolean>) {
        if (result[Manifest.permission.ACCESS_FINE_LOCATION] == true) {
            followUser()
        } else {
            view?.setDisabledState()
            view?.showMenu()
        }
    }

    fun onCenterUserLocationClicked() {
        when (view?.getCenteringState()) {
            CenteringState.DISABLED -> view?.showProgressSheet()
            CenteringState.NOT_CENTERING -> followUser()
            CenteringState.CENTERING_ON_USER, null -> Unit
        }
    }

    override fun onStopped() {
        view?.stopLocationUpdates()
    }

    override fun onResumed() {
        if (view?.getCenteringState() == CenteringState.CENTERING_ON_USER) view?.startLocationUpdates()
    }

    private fun followUser() {
        view?.setCenteringState()
        view?.startLocationUpdates()
    }

    private companion object {
        val LOCATION_PERMISSIONS = arrayOf(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION)
    }
}
