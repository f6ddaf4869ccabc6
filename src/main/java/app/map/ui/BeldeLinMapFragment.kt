/*
 * Hosts a map in a child map fragment and acts as the view for four presenters: they drive the map
 * through this fragment, and it reports taps and camera moves back to them. onViewCreated binds
 * every presenter. initMap then sets up the marker manager and adapter, configures the map and
 * tells the presenters the map is ready. Most drawing runs inside getMapAsync callbacks, so it
 * waits for the map and is skipped while the fragment is not added. The fields for the route, the
 * duration label, the vehicle marker and the GeoJSON layer each hold the current map object, so it
 * can be removed before it is replaced.
 */
package app.map.ui

import android.annotation.SuppressLint
import android.os.Bundle
import app.map.marker.VehicleMarker
import androidx.viewbinding.ViewBinding
import base.BaseFragment
import com.google.android.gms.maps.SupportMapFragment
import com.google.maps.android.data.geojson.GeoJsonLayer
import galnotec.di.mapDiContainer
import fragments.getClassName
import app.notice.NoticeFragment
import injection.inject
import kotlinx.coroutines.CoroutineScope
import map.marker2.ApiLocation
import map.marker2.MapItem
import map.renderer.MarkerRendererRegistry
import mapadapter.MarkerAdapter
import mapcontract.MapScreen
import mapmanagers.MapCollectionManager
import mapmanagers.MapMarkerManager
import mapobjects.MapMarker
import mapobjects.MapPolyline
import mapobjects.MapStyle
import mapsdk.MapController
import maputils.MarkerAnchor
import maputils.addDurationLabel
import maputils.addGeoJsonLayer
import maputils.addMarker
import maputils.applyMapDefaults
import maputils.applyPadding
import maputils.centerOn
import maputils.drawRoute
import maputils.fitBounds
import maputils.labelLocation
import maputils.toLatLng
import beldelin.R
import beldelin.map.presentation.BeldeLinMapPresenter
import beldelin.map.presentation.BeldeLinMapView
import beldelin.map.presentation.BeldeLinRoutePresenter
import beldelin.map.presentation.ParkingAreasPresenter
import beldelin.map.presentation.VehiclePauseTripModePresenter
import parkingareas.ParkingAreaGeo

/**
 * mapActionListener is optional; it receives Status.Idle only when a camera move starts with
 * reason 1.
 */
class BeldeLinMapFragment(private val mapActionListener: ((Status) -> Unit)? = null) : BaseFragment<ViewBinding>(R.layout.fragment_mobility_option_map),
    BeldeLinMapView,
    BeldeLinRoutePresenter.BeldeLinRouteView,
    ParkingAreasPresenter.ParkingAreasView,
    VehiclePauseTripModePresenter.VehicleView,
    MapScreen {

    /**
     * The four presenters and the main coroutine scope are resolved through delegates from
     * mapDiContainer.
     */
    private val mapPresenter by mapDiContainer().inject<BeldeLinMapPresenter>()
    private val routesPresenter by mapDiContainer().inject<BeldeLinRoutePresenter>()
    private val vehiclePauseTripModePresenter by mapDiContainer().inject<VehiclePauseTripModePresenter>()
    private val parkingAreasPresenter by mapDiContainer().inject<ParkingAreasPresenter>()
    private val mainScope by mapDiContainer().inject<CoroutineScope>(tag = "coroutine_scope:main")

    /**
     * Set only inside initMap's map callback; showGeoJsonArea reads it, so it must not run before
     * that callback has completed.
     */
    private lateinit var mapMarkerManager: MapMarkerManager
    private var markerCollection: MapCollectionManager? = null
    /**
     * Handles to objects currently drawn on the map, kept so they can be removed before being
     * replaced or cleared.
     */
    private var routePolyline: MapPolyline? = null
    private var routeOverlay: MapMarker? = null
    private var vehicleMarker: MapMarker? = null
    private var geoJsonLayer: GeoJsonLayer? = null
    /**
     * setMapMarkers and onDestroy check isInitialized, but selectMarker, clearMapMarkers,
     * refreshMarkers, clearMarkerClusters and resetMarkers assume initMap's callback has already
     * run.
     */
    private lateinit var adapter: MarkerAdapter<MapItem>

    companion object {
        fun newInstance(mapActionListener: ((Status) -> Unit)?) = BeldeLinMapFragment(mapActionListener)
    }

    override fun onViewCreated(savedInstanceState: Bundle?) {
        // The flag is true on first creation and false when restored from saved state; every
        // presenter gets the same value.
        mapPresenter.bindView(this, savedInstanceState == null)
        routesPresenter.bindView(this, savedInstanceState == null)
        parkingAreasPresenter.bindView(this, savedInstanceState == null)
        vehiclePauseTripModePresenter.bindView(this, savedInstanceState == null)
    }

    override fun clearVehicle() {
        // Removal waits for the map, and the field keeps its reference afterwards.
        vehicleMarker?.let { marker ->
            getMapFragmentSafe()?.getMapAsync {
                marker.remove()
            }
        }
    }

    override fun showGeoJsonArea(areas: List<ParkingAreaGeo>) {
        // Only the first area is drawn; an empty list draws nothing. The layer is stored only when
        // addGeoJsonLayer returns one.
        areas.firstOrNull()?.let { parkingArea ->
            getMapFragmentSafe()?.getMapAsync { map: MapController ->
                val mapContext = context
                map.addGeoJsonLayer(
                    mapContext,
                    parkingArea.geoJson,
                    mapMarkerManager
                )?.let { layer ->
                    geoJsonLayer = layer
                }
            }
        }
    }

    /**
     * Runs without getMapAsync or an isAdded check, and nulls both handles so a repeated call does
     * nothing.
     */
    override fun clearRoute() {
        routePolyline?.remove()
        routePolyline = null
        routeOverlay?.remove()
        routeOverlay = null
    }

    override fun clearGeoJsonLayer() {
        // Nulling the field makes a second call a no-op.
        geoJsonLayer?.let {
            it.removeLayerFromMap()
            geoJsonLayer = null
        }
    }

    override fun setMapPadding(startPadding: Int) {
        getMapFragmentSafe()?.getMapAsync { map: MapController ->
            map.applyPadding(context, startPadding)
        }
    }

    /**
     * Nothing happens when context is null. The managers and adapter are built before the
     * presenters are notified, so calls made from onMapReady find the adapter ready.
     */
    override fun initMap() {
        context?.let { mapContext ->
            getMapFragmentSafe()?.getMapAsync { map: MapController ->
                mapMarkerManager = MapMarkerManager(map)
                markerCollection = MapCollectionManager(map)

                // Marker taps reach the presenter through the adapter, while taps on empty map
                // reach it through the click listener below.
                adapter = MarkerAdapter(
                    map = map,
                    markerManager = mapMarkerManager,
                    iconFactory = MarkerRendererRegistry(mapContext),
                    onMarkerClicked = { marker -> mapPresenter.onMapMarkerTapped(marker) },
                    mainScope = mainScope
                )

                map.setOnMapClickListener {
                    mapPresenter.onMapTapped()
                }
                map.uiSettings.setCompassEnabled(false)
                map.uiSettings.setMapToolbarEnabled(false)
                map.uiSettings.setMyLocationButtonEnabled(false)
                map.uiSettings.setZoomControlsEnabled(false)
                map.uiSettings.setRotateGesturesEnabled(false)
                map.uiSettings.setTiltGesturesEnabled(false)
                map.setBuildingsEnabled(false)
                // Loads the style from a raw resource through the context captured above.
                map.setMapStyle(MapStyle.load(mapContext, R.raw.style_json))
                map.applyMapDefaults()
                // The camera listener is attached before the presenters learn the map is ready.
                registerMapClickListener(map)
                mapPresenter.onMapReady()
                parkingAreasPresenter.onMapLoaded()
            }
        }
    }

    override fun selectMarker(id: String) {
        // If no item has this id, nothing changes; this only sets selection and does not clear it
        // on other items.
        val marker = adapter.findMarker { marker: MapItem -> marker.id == id }
        marker?.isSelected = true
    }

    override fun setMapMarkers(mapMarkers: List<MapItem>, onDone: () -> Unit) {
        // Before initMap's callback, the markers are dropped and onDone is never called.
        if (::adapter.isInitialized) {
            adapter.setMarkers(mapMarkers) {
                onDone()
            }
        }
    }

    override fun clearMapMarkers() {
        adapter.clearMarkers()
    }

    override fun refreshMarkers() {
        adapter.refresh()
    }

    override fun showRouteDuration(polyline: List<ApiLocation>, duration: String) {
        getMapFragmentSafe()?.getMapAsync { map: MapController ->
            routePolyline?.remove()
            // The previous polyline is removed first, so at most one route line is tracked.
            routePolyline = map.drawRoute(context, polyline)
        }
    }

    override fun showVehicle(vehicle: VehicleMarker) {
        // The old marker is removed even if the context is null, in which case no new one is added
        // and the field still holds the removed marker.
        getMapFragmentSafe()?.getMapAsync { map: MapController ->
            this.vehicleMarker?.remove()
            context?.let { safeContext ->
                this.vehicleMarker = map.addMarker(
                    vehicle.position,
                    vehicle.icon,
                    safeContext,
                    anchor = MarkerAnchor.CENTER
                )
            }
        }
    }

    override fun showFormattedRoute(polyline: List<ApiLocation>, duration: String) {
        getMapFragmentSafe()?.getMapAsync { map: MapController ->
            labelLocation(polyline)?.let { labelPosition ->
                routeOverlay?.remove()
                routeOverlay = map.addDurationLabel(context, labelPosition, duration)
            }
        }
    }

    override fun clearMarkerClusters() {
        adapter.clearClusters()
    }

    /**
     * Public so callers outside the presenters can recenter; showLocationError reuses it.
     */
    fun moveCamera(location: ApiLocation) {
        getMapFragmentSafe()?.getMapAsync { map: MapController ->
            map.centerOn(location.toLatLng())
        }
    }

    /**
     * The lint permission check is suppressed here, so location permission must already be granted
     * when this is called.
     */
    @SuppressLint("MissingPermission")
    fun disableMyLocation() {
        getMapFragmentSafe()?.getMapAsync { map: MapController ->
            map.setMyLocationEnabled(false)
        }
    }

    @SuppressLint("MissingPermission")
    fun enableMyLocation() {
        getMapFragmentSafe()?.getMapAsync { map: MapController ->
            map.setMyLocationEnabled(true)
        }
    }

    override fun showLocationError(coordinate: ApiLocation) {
        moveCamera(coordinate)
    }

    override fun resetMarkers() {
        adapter.reset()
    }

    override fun showMotorBookedDialog() {
        // The child manager and getString need an attached fragment. Each call adds a new dialog
        // under the same class-name tag, with no check for an existing one.
        if (isAdded) {
            val fragmentTag = NoticeFragment::class.getClassName()
            val transaction = childFragmentManager.beginTransaction()
            val notesDialogFragment = NoticeFragment.factory.create(
                icon = R.drawable.ic_motorbooked,
                iconTint = R.color.motorbooked_icon,
                title = getString(R.string.dialog_motorbooked_title),
                subtitle = getString(R.string.dialog_motorbooked_subtitle),
                action = getString(R.string.dialog_motorbooked_button)
            )
            transaction.add(notesDialogFragment, fragmentTag)
            transaction.commit()
        }
    }

    private fun registerMapClickListener(map: MapController) {
        // Only reason 1 is handled; for example, i = 1 with a non-null listener sends Status.Idle,
        // while any other value, or a null listener, does nothing.
        map.setOnCameraMoveStartedListener { i: Int ->
            when (i) {
                1 -> {
                    mapActionListener?.invoke(Status.Idle)
                }
            }
        }
    }

    override fun showRouteBetween(userLocation: ApiLocation, poiLocation: ApiLocation) {
        // Fits the camera so both points are visible; no route is drawn here.
        getMapFragmentSafe()?.getMapAsync { map: MapController ->
            map.fitBounds(userLocation.toLatLng(), poiLocation.toLatLng())
        }
    }

    override fun onDestroy() {
        // The adapter is released only if initMap's callback created it. The handles are nulled
        // without being removed from the map, and super.onDestroy runs last.
        if (::adapter.isInitialized) {
            adapter.release()
        }
        routePolyline = null
        routeOverlay = null
        vehicleMarker = null
        geoJsonLayer = null
        super.onDestroy()
    }

    // The child map fragment, or null while this fragment is not added.
    private fun getMapFragmentSafe(): SupportMapFragment? {
        if (!isAdded) return null
        // The safe cast also yields null when the view id holds no SupportMapFragment.
        return childFragmentManager.findFragmentById(R.id.map) as? SupportMapFragment
    }
}
