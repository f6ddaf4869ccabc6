/*
 * Hosts the main map screen and binds thirteen presenters to itself, then serves as the view they
 * drive through their callbacks. Most callbacks swap a fragment into one of the containers: a
 * bottom sheet into mobilityOptionsState or planRideState, a toolbar into toolbar, or the trip
 * summary into content. Before most swaps it looks for an existing fragment of that type under its
 * class name tag, so a repeated call keeps the current one. Each sheet reports its height and an
 * offset through a callback, which becomes map padding for MapPaddingAware children and an upward
 * shift of the floating buttons. Button taps, permission results and map actions flow back into
 * the presenters, while location calls reach the map fragment that only showMapActionFragment
 * adds.
 */
package ec0

import ac0.CenteringState
import app.booking.dates.BookingDatesWidgetPresenter
import android.Manifest
import android.annotation.SuppressLint
import android.content.Context
import android.content.pm.PackageManager
import android.os.Bundle
import android.os.SystemClock
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.content.ContextCompat
import arrow.core.Either
import arrow.core.left
import arrow.core.right
import presentation.BookingPreparationComposerPresenter
import presentation.TorreTixComposerPresenter
import presentation.MainComposerPresenter
import presentation.PlanYourTripComposerPresenter
import presentation.PoiComposerPresenter
import presentation.PollingPresenter
import presentation.AlvaLinComposerPresenter
import presentation.ScanQRComposerPresenter
import presentation.StationComposerPresenter
import presentation.StationListComposerPresenter
import presentation.TripDatesWidgetPresenter
import presentation.VehicleComposerPresenter
import vehicledetail.CalsaFen
import stations.ui.StationDetailFragment
import stations.ui.VehicleSelectionFragment
import app.callbacks.Listener
import app.motorcycle.tripsheet.MotorcycleTripSheetFragment
import bicycle.tripsheet.ui.BicycleTripSheetFragment
import booking.preparationsheet.view.BookingPreparationSheetFragment
import booking.toolbar.BookingToolbarFragment
import car.tripsheet.ui.CarTripSheetFragment
import talnotor.tripsheet.TripSheetFragment
import base.BaseFragment
import vehiclereservationsheet.view.VehicleGaldaVelFragment
import fy.TripSummaryFragment
import fragments.getClassName
import fragments.hideView
import fragments.removeChildFragment
import fragments.replaceFragment
import fragments.showView
import app.navigation.Screen
import app.map.ui.BeldeLinMapFragment
import k00.PaymentSheetFragment
import org.kodein.di.instance
import seat.code.emobility.root.view.GalnotecRootFragment
import seat.code.galnotec.core.view.widget.MultiStateButton
import extensions.showLocationOffDialog
import extensions.showPermissionDeniedDialog
import extensions.showSettingsDialog
import map.marker2.ApiLocation
import xb0.Ids
import xb0.Layouts
import poi.sheet.LanvaTraFragment
import y50.MapPaddingAware
import yb0.MainFragmentBinding
import app.di10.AppComponent
import app.jalraria.JalraRiaFragment
import alvalin.bookingactive.ui.AlvaLinBookingActiveSheet
import pj0.BookingReadySheet

/**
 * The presenter callbacks that run fragment transactions check isAdded first, so a call that
 * arrives while the fragment is detached changes nothing; the simple show and hide callbacks only
 * touch views in the binding.
 */
class MainFragment :
    BaseFragment<MainFragmentBinding>(Layouts.mainFragment),
    VehicleComposerPresenter.View,
    StationComposerPresenter.View,
    TorreTixComposerPresenter.View,
    MainComposerPresenter.View,
    TripDatesWidgetPresenter.View,
    BookingDatesWidgetPresenter.BookingDatesView,
    BookingPreparationComposerPresenter.View,
    ScanQRComposerPresenter.View,
    AlvaLinComposerPresenter.View,
    PoiComposerPresenter.View,
    StationListComposerPresenter.View,
    PlanYourTripComposerPresenter.View,
    Listener {

    /**
     * By default this asks the parent GalnotecRootFragment's presenter to proceed, and create
     * overwrites it. When the parent is some other type or its presenter is null, invoking it does
     * nothing. The toolbar fragments call it with ?.invoke, so setting it to null turns their menu
     * tap into a no-op.
     */
    internal var openMenuAction: (() -> Unit)? = { (parentFragment as? GalnotecRootFragment)?.presenter?.onProceed() }

    /**
     * Each presenter comes from the AppComponent through Kodein's instance() delegate, which
     * resolves the object on first access rather than when the fragment is constructed.
     */
    private val vehicleComposerPresenter: VehicleComposerPresenter by AppComponent.get().instance()

    private val stationComposerPresenter: StationComposerPresenter by AppComponent.get().instance()

    private val pollingPresenter: PollingPresenter by AppComponent.get().instance()

    private val torreTixComposerPresenter: TorreTixComposerPresenter by AppComponent.get().instance()

    private val mainComposerPresenter: MainComposerPresenter by AppComponent.get().instance()

    /**
     * Takes the current context, which is null while detached, and a factory that builds a Screen
     * from a String. setResultListener and setSelectionCallback both forward to it unchanged.
     */
    private val navigate: (Context?, (String) -> Screen) -> Unit by AppComponent.get().instance()

    private val tripDatesPresenter: TripDatesWidgetPresenter by AppComponent.get().instance()

    private val bookingDatesWidgetPresenter: BookingDatesWidgetPresenter by AppComponent.get().instance()

    private val bookingPreparationComposerPresenter: BookingPreparationComposerPresenter by AppComponent.get().instance()

    private val scanQRComposerPresenter: ScanQRComposerPresenter by AppComponent.get().instance()

    private val alvaLinComposerPresenter: AlvaLinComposerPresenter by AppComponent.get().instance()

    private val poiComposerPresenter: PoiComposerPresenter by AppComponent.get().instance()

    private val stationListComposerPresenter: StationListComposerPresenter by AppComponent.get().instance()

    private val planYourTripComposerPresenter: PlanYourTripComposerPresenter by AppComponent.get().instance()

    // Forwards the result of the permission request to the main presenter
    private val permissionLauncher =
        registerForActivityResult(ActivityResultContracts.RequestMultiplePermissions()) { result ->
            mainComposerPresenter.onPermissionsResult(result)
        }

    /**
     * The second argument is true only when the view is created fresh and false when it is rebuilt
     * from saved state, so each presenter can tell a first start from a restore.
     */
    override fun onViewCreated(savedInstanceState: Bundle?) {
        vehicleComposerPresenter.bindView(this, savedInstanceState == null)
        stationComposerPresenter.bindView(this, savedInstanceState == null)
        pollingPresenter.bindView(this, savedInstanceState == null)
        torreTixComposerPresenter.bindView(this, savedInstanceState == null)
        mainComposerPresenter.bindView(this, savedInstanceState == null)
        tripDatesPresenter.bindView(this, savedInstanceState == null)
        bookingDatesWidgetPresenter.bindView(this, savedInstanceState == null)
        bookingPreparationComposerPresenter.bindView(this, savedInstanceState == null)
        scanQRComposerPresenter.bindView(this, savedInstanceState == null)
        alvaLinComposerPresenter.bindView(this, savedInstanceState == null)
        poiComposerPresenter.bindView(this, savedInstanceState == null)
        stationListComposerPresenter.bindView(this, savedInstanceState == null)
        planYourTripComposerPresenter.bindView(this, savedInstanceState == null)
    }

    companion object Factory {
        /**
         * The menu callback is kept only on this instance, not in the arguments. A fragment the
         * system rebuilds asks its root's presenter, as the root's own callback does.
         */
        fun create(onOpenMenuClicked: () -> Unit): MainFragment =
            MainFragment().apply {
                openMenuAction = onOpenMenuClicked
            }
    }

    override fun inflateBinding(inflater: LayoutInflater, container: ViewGroup?): MainFragmentBinding =
        MainFragmentBinding.inflate(inflater, container, false)

    /**
     * The answer arrives later in permissionLauncher's callback as a map from permission name to
     * granted flag. The launcher is registered in a field initializer, so registration happens
     * while the fragment is being constructed.
     */
    override fun requestPermissions(permissions: Array<String>) {
        permissionLauncher.launch(permissions)
    }

    // Each button ignores taps that come within one second of its last handled tap
    override fun setupListeners() {
        // Each button captures its presenter and its own timestamp as locals of this call. Every
        // button therefore keeps a separate clock, and calling setupListeners again starts all of
        // the clocks from zero.
        val reportPresenter = torreTixComposerPresenter
        var lastReportClickTime: Long = 0
        binding.reportButton.setOnClickListener {
            val now = SystemClock.elapsedRealtime()
            // With a handled tap at 5000 ms, a tap at 5800 gives 800 and is dropped. One at 6000
            // gives exactly 1000 and is still dropped, and one at 6001 goes through. Because the
            // start value is 0 and elapsedRealtime counts from boot, the first tap is handled
            // unless it comes within a second of boot.
            if ((now - lastReportClickTime) > 1000) {
                // The clock is read again here instead of reusing now, so the one-second window is
                // measured from this moment.
                lastReportClickTime = SystemClock.elapsedRealtime()
                reportPresenter.onReportClicked()
            }
        }
        val mainPresenter = mainComposerPresenter
        var lastCenterClickTime: Long = 0
        // The same debounce applies to the centre-on-user button, whose drawn state is set
        // separately through the three centering setters below.
        binding.centerUserLocation.setOnClickListener {
            val now = SystemClock.elapsedRealtime()
            if ((now - lastCenterClickTime) > 1000) {
                lastCenterClickTime = SystemClock.elapsedRealtime()
                mainPresenter.onCenterUserLocationClicked()
            }
        }
        val scanQrPresenter = scanQRComposerPresenter
        var lastQrClickTime: Long = 0
        binding.qrScan.setOnClickListener {
            val now = SystemClock.elapsedRealtime()
            if ((now - lastQrClickTime) > 1000) {
                lastQrClickTime = SystemClock.elapsedRealtime()
                scanQrPresenter.onScanQrClicked()
            }
        }
        val stationListPresenter = stationListComposerPresenter
        var lastStationsClickTime: Long = 0
        binding.stationsListButton.setOnClickListener {
            val now = SystemClock.elapsedRealtime()
            if ((now - lastStationsClickTime) > 1000) {
                lastStationsClickTime = SystemClock.elapsedRealtime()
                stationListPresenter.onStationListClicked()
            }
        }
        val planYourTripPresenter = planYourTripComposerPresenter
        var lastPlanClickTime: Long = 0
        binding.planYourTripButton.setOnClickListener {
            val now = SystemClock.elapsedRealtime()
            if ((now - lastPlanClickTime) > 1000) {
                lastPlanClickTime = SystemClock.elapsedRealtime()
                planYourTripPresenter.onPlanYourTripClicked()
            }
        }
        val bookingDatesPresenter = bookingDatesWidgetPresenter
        var lastDatesClickTime: Long = 0
        // The whole dates placeholder is the tap target. The tap goes to
        // bookingDatesWidgetPresenter, not to tripDatesPresenter, although both are bound to this
        // view.
        binding.tripDatesWidgetPlaceHolder.setOnClickListener {
            val now = SystemClock.elapsedRealtime()
            if ((now - lastDatesClickTime) > 1000) {
                lastDatesClickTime = SystemClock.elapsedRealtime()
                bookingDatesPresenter.onWidgetTapped()
            }
        }
    }

    override fun showReportButton() {
        binding.reportButton.showView()
    }

    override fun hideReportButton() {
        binding.reportButton.hideView()
    }

    /**
     * The JalraRia sheet goes into the shared mobilityOptionsState container, the same container
     * most of the other sheets use.
     */
    override fun showDriverSheet() {
        if (isAdded) {
            // The !is test is true both when nothing has the tag and when a fragment of another
            // type has it, so either case leads to the replace.
            if (childFragmentManager.findFragmentByTag(
                    JalraRiaFragment::class.getClassName(),
                ) !is JalraRiaFragment
            ) {
                childFragmentManager.replaceFragment(
                    Ids.mobilityOptionsState,
                    JalraRiaFragment.create { bs, offset ->
                        dispatchPadding(bs - offset)
                        // bs is the height the sheet reports, and offset is subtracted only for
                        // the map padding. With bs 600 and offset 100, the map children get
                        // padding 500 while the buttons move up by 600.
                        translateOverlays(bs)
                    },
                )
            }
        }
    }

    /**
     * The booking preparation sheet uses the same guarded swap and the same size callback as the
     * other sheets.
     */
    override fun showVehicleDialog() {
        if (isAdded) {
            if (childFragmentManager.findFragmentByTag(
                    BookingPreparationSheetFragment::class.getClassName(),
                ) !is BookingPreparationSheetFragment
            ) {
                childFragmentManager.replaceFragment(
                    Ids.mobilityOptionsState,
                    BookingPreparationSheetFragment.create { bs, offset ->
                        dispatchPadding(bs - offset)
                        translateOverlays(bs)
                    },
                )
            }
        }
    }

    /**
     * Two independent transactions, each guarded by its own isAdded check: the vehicle reservation
     * sheet goes into the sheet container, then the payment sheet goes into the toolbar.
     */
    override fun showStationSheet() {
        if (isAdded) {
            if (childFragmentManager.findFragmentByTag(
                    VehicleGaldaVelFragment::class.getClassName(),
                ) !is VehicleGaldaVelFragment
            ) {
                childFragmentManager.replaceFragment(
                    Ids.mobilityOptionsState,
                    VehicleGaldaVelFragment.create { bs, offset ->
                        dispatchPadding(bs - offset)
                        translateOverlays(bs)
                    },
                )
            }
        }

        // The payment sheet's menu tap reads openMenuAction at tap time, so a later assignment to
        // that field is picked up. showPaymentSheet removes this fragment again.
        if (isAdded) {
            if (childFragmentManager.findFragmentByTag(PaymentSheetFragment::class.getClassName()) !is PaymentSheetFragment) {
                childFragmentManager.replaceFragment(
                    Ids.toolbar,
                    PaymentSheetFragment.create { openMenuAction?.invoke() },
                )
            }
        }
    }

    override fun showMenu() {
        showPermissionDeniedDialog()
    }

    /**
     * Shows the BookingReadySheet and then drops the payment sheet that showStationSheet placed in
     * the toolbar container.
     */
    override fun showPaymentSheet() {
        if (isAdded) {
            if (childFragmentManager.findFragmentByTag(BookingReadySheet::class.getClassName()) !is BookingReadySheet) {
                childFragmentManager.replaceFragment(
                    Ids.mobilityOptionsState,
                    BookingReadySheet.create { bs, offset ->
                        dispatchPadding(bs - offset)
                        translateOverlays(bs)
                    },
                )
            }
        }

        // The block acts only when the lookup returns a PaymentSheetFragment. A missing or
        // differently typed fragment leaves the toolbar untouched.
        if (isAdded) {
            (childFragmentManager.findFragmentByTag(PaymentSheetFragment::class.getClassName()) as? PaymentSheetFragment)
                .let {
                    if (it != null) {
                        this.removeChildFragment(it)
                    }
                }
        }
    }

    /**
     * These three setters decide the state the centre-on-user button draws, and getCenteringState
     * reads that same state back for the presenter.
     */
    override fun setNotCenteringState() {
        binding.centerUserLocation.state = MultiStateButton.Model.State.NOT_CENTERING
    }

    override fun setCenteringState() {
        binding.centerUserLocation.state = MultiStateButton.Model.State.CENTERING
    }

    override fun setDisabledState() {
        binding.centerUserLocation.state = MultiStateButton.Model.State.DISABLED
    }

    /**
     * The factory is not stored as a listener but handed to navigate at once, together with the
     * context, which may be null.
     */
    override fun setResultListener(command: (String) -> Screen) {
        navigate.invoke(context, command)
    }

    /**
     * The four date and time setters write the strings they receive into the widget as they are,
     * with no parsing or formatting here.
     */
    override fun setStartDate(startDate: String) {
        binding.tripStartDate.text = startDate
    }

    override fun setStartTime(startTime: String) {
        binding.tripStartTime.text = startTime
    }

    override fun setEndDate(endDate: String) {
        binding.tripEndDate.text = endDate
    }

    override fun setEndTime(endTime: String) {
        binding.tripEndTime.text = endTime
    }

    /** Opens the dates selector that a tap on the trip dates' widget asks for, like [setResultListener]. */
    override fun setSelectionCallback(screenFactory: (String) -> Screen) {
        navigate.invoke(context, screenFactory)
    }

    /**
     * The address sheet for points of interest uses the same guarded swap into
     * mobilityOptionsState.
     */
    override fun showAddressSheet() {
        if (isAdded) {
            if (childFragmentManager.findFragmentByTag(LanvaTraFragment::class.getClassName()) !is LanvaTraFragment) {
                childFragmentManager.replaceFragment(
                    Ids.mobilityOptionsState,
                    LanvaTraFragment.create { bs, offset ->
                        dispatchPadding(bs - offset)
                        translateOverlays(bs)
                    },
                )
            }
        }
    }

    /**
     * Same swap written with as?: target is null when the fragment is detached or when no
     * BicycleTripSheetFragment has the tag. The inner isAdded check then stops the replace in the
     * detached case.
     */
    override fun showMapAddressSheet() {
        val attached = isAdded
        val target =
            if (!attached) {
                null
            } else {
                childFragmentManager.findFragmentByTag(
                    BicycleTripSheetFragment::class.getClassName(),
                ) as? BicycleTripSheetFragment
            }
        if (target == null) {
            if (isAdded) {
                childFragmentManager.replaceFragment(
                    Ids.mobilityOptionsState,
                    BicycleTripSheetFragment.create { bs, offset ->
                        dispatchPadding(bs - offset)
                        translateOverlays(bs)
                    },
                )
            }
        }
    }

    /**
     * The when has no else branch, so it lists every button state. Adding a state to the button
     * requires a mapping to CenteringState here.
     */
    override fun getCenteringState(): CenteringState {
        return when (binding.centerUserLocation.state) {
            MultiStateButton.Model.State.CENTERING -> CenteringState.CENTERING_ON_USER
            MultiStateButton.Model.State.NOT_CENTERING -> CenteringState.NOT_CENTERING
            MultiStateButton.Model.State.DISABLED -> CenteringState.DISABLED
        }
    }

    override fun showProgressSheet() {
        showSettingsDialog()
    }

    override fun hideBottomSheet() {
        showLocationOffDialog()
    }

    /**
     * The car trip sheet follows the same as? pattern as showMapAddressSheet.
     */
    override fun showBottomSheet() {
        val attached = isAdded
        val target =
            if (!attached) {
                null
            } else {
                childFragmentManager.findFragmentByTag(
                    CarTripSheetFragment::class.getClassName(),
                ) as? CarTripSheetFragment
            }
        if (target == null) {
            if (isAdded) {
                childFragmentManager.replaceFragment(
                    Ids.mobilityOptionsState,
                    CarTripSheetFragment.create { bs, offset ->
                        dispatchPadding(bs - offset)
                        translateOverlays(bs)
                    },
                )
            }
        }
    }

    override fun showTimelineSheet() {
        val childFragmentManagerTag = MotorcycleTripSheetFragment::class.getClassName()
        // The && short-circuits, so childFragmentManager is never read while the fragment is
        // detached.
        if (isAdded &&
            childFragmentManager.findFragmentByTag(childFragmentManagerTag)
            !is MotorcycleTripSheetFragment
        ) {
            childFragmentManager.replaceFragment(
                Ids.mobilityOptionsState,
                MotorcycleTripSheetFragment.create { bs, offset ->
                    dispatchPadding(bs - offset)
                    translateOverlays(bs)
                },
            )
        }
    }

    /**
     * The when on attached does the same job as the if/else in the sheet methods above; existing
     * stays null unless a TripSheetFragment is found.
     */
    override fun showVehicleSelection() {
        val tag = TripSheetFragment::class.getClassName()
        val attached = isAdded
        val existing =
            when {
                attached -> {
                    childFragmentManager.findFragmentByTag(tag) as? TripSheetFragment
                }
                else -> {
                    null
                }
            }

        if (existing == null) {
            if (isAdded) {
                childFragmentManager.replaceFragment(
                    Ids.mobilityOptionsState,
                    TripSheetFragment.create { bs, offset ->
                        dispatchPadding(bs - offset)
                        translateOverlays(bs)
                    },
                )
            }
        }
    }

    override fun showNoStations() {
        binding.stationsListButton.hideView()
    }

    /**
     * The summary goes into the content container and is created without a size callback. Map
     * padding and button offsets therefore stay as the last sheet set them.
     */
    override fun showTripSummary() {
        if (isAdded) {
            if (childFragmentManager.findFragmentByTag(TripSummaryFragment::class.getClassName()) !is TripSummaryFragment) {
                childFragmentManager.replaceFragment(
                    Ids.content,
                    TripSummaryFragment.create(),
                )
            }
        }
    }

    override fun showPlanYourTripButton() {
        binding.planYourTripButton.showView()
    }

    override fun hidePlanYourTripButton() {
        binding.planYourTripButton.hideView()
    }

    override fun showTripDatesWidget() {
        binding.tripDatesWidgetPlaceHolder.showView()
    }

    override fun hideTripDatesWidget() {
        binding.tripDatesWidgetPlaceHolder.hideView()
    }

    override fun showStationsAvailable() {
        binding.stationsListButton.showView()
    }

    /**
     * Puts the booking toolbar in the toolbar container. showLanvaTra removes it again.
     */
    override fun notifyDone() {
        if (isAdded) {
            // A toolbar that is already present is kept, so repeated notifyDone calls do not
            // rebuild it.
            if (childFragmentManager.findFragmentByTag(BookingToolbarFragment::class.getClassName()) !is BookingToolbarFragment) {
                childFragmentManager.replaceFragment(
                    Ids.toolbar,
                    BookingToolbarFragment.create { openMenuAction?.invoke() },
                )
            }
        }
    }

    override fun showQrScanner() {
        binding.qrScan.showView()
    }

    override fun showNotQrSelection() {
        binding.qrScan.hideView()
    }

    /**
     * The booking detail sheet, CalsaFen, uses the same guarded swap and size callback.
     */
    override fun showBookingDetail() {
        if (isAdded) {
            if (childFragmentManager.findFragmentByTag(CalsaFen::class.getClassName()) !is CalsaFen) {
                childFragmentManager.replaceFragment(
                    Ids.mobilityOptionsState,
                    CalsaFen.create { bs, offset ->
                        dispatchPadding(bs - offset)
                        translateOverlays(bs)
                    },
                )
            }
        }
    }

    /**
     * Turns on the my-location layer of the map fragment in mapContainer. When no
     * BeldeLinMapFragment is found under its tag, the ?. call makes this do nothing.
     */
    @SuppressLint("MissingPermission")
    override fun startLocationUpdates() {
        if (isAdded) {
            (childFragmentManager.findFragmentByTag(BeldeLinMapFragment::class.getClassName()) as? BeldeLinMapFragment)
                ?.enableMyLocation()
        }
    }

    /**
     * Adds a new map fragment, then tells the main presenter the map is there.
     * showMapActionFragment makes no existing-fragment check, so each call replaces the map with a
     * new instance.
     */
    override fun onOpenMenuRequested() {
        showMapActionFragment {
            mainComposerPresenter.onMapAdded()
        }
    }

    /**
     * Shows the active booking sheet, then removes the booking toolbar that notifyDone added.
     */
    override fun showLanvaTra() {
        if (isAdded) {
            if (childFragmentManager.findFragmentByTag(AlvaLinBookingActiveSheet::class.getClassName()) !is AlvaLinBookingActiveSheet) {
                childFragmentManager.replaceFragment(
                    Ids.mobilityOptionsState,
                    AlvaLinBookingActiveSheet.create { bs, offset ->
                        dispatchPadding(bs - offset)
                        translateOverlays(bs)
                    },
                )
            }
        }
        // The toolbar is removed only when the lookup finds a BookingToolbarFragment; otherwise
        // the block does nothing.
        if (isAdded) {
            (childFragmentManager.findFragmentByTag(BookingToolbarFragment::class.getClassName()) as? BookingToolbarFragment)
                .let {
                    if (it != null) {
                        this.removeChildFragment(it)
                    }
                }
        }
    }

    /**
     * The counterpart of startLocationUpdates. It is likewise a no-op when no map fragment is
     * found.
     */
    @SuppressLint("MissingPermission")
    override fun stopLocationUpdates() {
        if (isAdded) {
            (childFragmentManager.findFragmentByTag(BeldeLinMapFragment::class.getClassName()) as? BeldeLinMapFragment)
                ?.disableMyLocation()
        }
    }

    /**
     * Moves the map camera to the reported location. Updates that arrive while the fragment is
     * detached, or before a map fragment has been added, are dropped.
     */
    override fun onLocationUpdated(location: ApiLocation) {
        if (isAdded) {
            (childFragmentManager.findFragmentByTag(BeldeLinMapFragment::class.getClassName()) as? BeldeLinMapFragment)
                ?.moveCamera(location)
        }
    }

    /**
     * Only fine location is checked. Left means not granted or no context to ask with, and Right
     * means granted.
     */
    override fun checkLocationPermission(): Either<Unit, Unit> {
        // context is null while the fragment is detached, which makes result null and the answer
        // Left.
        val result = context?.let { ContextCompat.checkSelfPermission(it, Manifest.permission.ACCESS_FINE_LOCATION) }
        return if (result == null || result != PackageManager.PERMISSION_GRANTED) Unit.left() else Unit.right()
    }

    /**
     * Fills two containers, each only when no fragment of that type is found:
     * StationDetailFragment goes into mobilityOptionsState and VehicleSelectionFragment into
     * planRideState. Both report their size through the same padding and overlay callback, so
     * whichever reports last sets the map padding and button shift.
     */
    override fun onMainStateChanged() {
        val stationDetailTag = StationDetailFragment::class.getClassName()
        val isAttached = isAdded
        val stationDetailFragment =
            if (!isAttached) {
                null
            } else {
                childFragmentManager.findFragmentByTag(stationDetailTag) as? StationDetailFragment
            }
        if (stationDetailFragment == null) {
            if (isAdded) {
                val params = StationDetailFragment.create { bs, offset -> dispatchPadding(bs - offset); translateOverlays(bs) }
                childFragmentManager.replaceFragment(Ids.mobilityOptionsState, params)
            }
        }
        // This second lookup runs even when the first one already swapped a fragment in, because
        // the two fragments live in different containers.
        val vsTag = VehicleSelectionFragment::class.getClassName()
        val attached = isAdded
        val vsFragment =
            when {
                attached -> {
                    childFragmentManager.findFragmentByTag(vsTag) as? VehicleSelectionFragment
                }
                else -> {
                    null
                }
            }
        if (vsFragment == null) {
            if (isAdded) {
                childFragmentManager.replaceFragment(
                    Ids.planRideState,
                    VehicleSelectionFragment.create { bs, offset -> dispatchPadding(bs - offset); translateOverlays(bs) },
                )
            }
        }
    }

    // Adds the map fragment (when attached) and then runs the given action
    private fun showMapActionFragment(onPress: () -> Unit) {
        // The map reports its actions through the lambda, and each one is passed straight to
        // mainComposerPresenter.onMapAction.
        val containerId = Ids.mapContainer
        if (isAdded) {
            childFragmentManager.replaceFragment(
                containerId,
                BeldeLinMapFragment.newInstance { mapAction ->
                    mainComposerPresenter.onMapAction(mapAction)
                },
            )
        }
        // onPress runs even when the fragment is detached and no map was added, so
        // onOpenMenuRequested reports onMapAdded in both cases.
        onPress()
    }

    // Tells every child that draws a map how much of it is covered by the sheet
    private fun dispatchPadding(contentHeight: Int): Context? {
        // Does nothing when the fragment has no context. Only direct children of
        // childFragmentManager are checked, so a map fragment nested deeper does not receive the
        // padding.
        return context?.let {
            childFragmentManager.fragments.filterIsInstance<MapPaddingAware>().forEach { fragment ->
                fragment.setMapPadding(contentHeight)
            }
            it
        }
    }

    // Moves the floating controls up so they stay above the sheet
    private fun translateOverlays(contentHeight: Int): Context? {
        // A negative translationY lifts the views, and a height of 0 returns them to their layout
        // positions. With contentHeight 600, all four controls sit 600 higher. The stations list
        // and plan-your-trip buttons are not moved.
        return context?.let {
            binding.apply {
                // The same negated value goes to every control, so the four controls move together
                // and keep their spacing to one another.
                centerUserLocation.translationY = -contentHeight.toFloat()
                reportButton.translationY = -contentHeight.toFloat()
                tripDatesWidgetPlaceHolder.translationY = -contentHeight.toFloat()
                qrScan.translationY = -contentHeight.toFloat()
            }
            it
        }
    }
}
