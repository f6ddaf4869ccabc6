/*
 * Drives a bottom sheet that shows one station's details and its vehicle list, acting as the view
 * for two presenters: one for vehicle selection and one for the home-station checkbox.
 * onViewCreated hides the sheet and then binds both presenters. The presenters then call the view
 * methods to fill the header, build the list, toggle controls and expand or hide the sheet. Clicks
 * go back to the presenters through a one-second debounce, and sheet movement reports the sheet's
 * visible height to the callback given at creation.
 */
package stations.ui

import android.annotation.SuppressLint
import android.content.Context
import android.os.Bundle
import android.os.SystemClock
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.res.ResourcesCompat
import androidx.core.view.isGone
import androidx.core.view.isVisible
import androidx.recyclerview.widget.LinearLayoutManager
import arrow.core.Either
import arrow.core.right
import base.BaseFragment
import com.google.android.material.bottomsheet.BottomSheetBehavior
import formatting.styleWithColoredKeywords
import fragments.hideView
import fragments.showView
import app.ui.extensions.loadRoundedImage
import extensions.requireFragment
import app.ui.extensions.runWhenReady
import app.navigation.Screen
import org.kodein.di.instance
import recycler.ListDividerDecoration
import recycler.SpacingItemDecoration
import stations.R
import stations.adapter.VehicleSelectionAdapter
import stations.databinding.VehicleSelectionBinding
import stations.di.stationsDi
import stations.domain.StationDetails
import stations.icons.getStationIcon
import stationdetail.HomeStationPresenter
import stations.presentation.VehicleSelectionPresenter

/** Bottom sheet fragment for selecting a vehicle at a station. */
internal class VehicleSelectionFragment :
    BaseFragment<VehicleSelectionBinding>(R.layout.fragment_vehicle_selection),
    VehicleSelectionPresenter.View,
    HomeStationPresenter.View {
    companion object Factory {
        /**
         * The callback is kept only in a field, not in the arguments bundle, so a fragment the
         * system re-creates has none and every onHeightChange?.invoke does nothing.
         */
        fun create(onHeightChange: (Int, Int) -> Unit): VehicleSelectionFragment = VehicleSelectionFragment().apply { this.onHeightChange = onHeightChange }
    }

    private val presenter: VehicleSelectionPresenter by stationsDi().instance()
    private val homeStationPresenter: HomeStationPresenter by stationsDi().instance()
    /**
     * Looked up from the container's layout params on each access, so it can only be read while
     * the binding exists.
     */
    private val bottomSheet: BottomSheetBehavior<ConstraintLayout> get() = BottomSheetBehavior.from(binding.bottomSheetContainer)
    /**
     * Set only by showVehicles. selectVehicleById, updateStation and the select-vehicle click
     * throw if they run before it.
     */
    private lateinit var vehicleSelectionAdapter: VehicleSelectionAdapter
    /**
     * Set when a drag starts and cleared on reaching the expanded state, so it is true only while
     * a drag has not ended expanded.
     */
    private var expanded = false
    private var onHeightChange: ((Int, Int) -> Unit)? = null
    private val navigate: (Context?, String.() -> Screen) -> Unit by stationsDi().instance()

    override fun onViewCreated(savedInstanceState: Bundle?) {
        dismissSheet()

        // The flag is true only on a fresh creation, not when restoring from saved state.
        presenter.bindView(this, savedInstanceState == null)
        homeStationPresenter.bindView(this, savedInstanceState == null)
    }

    override fun inflateBinding(
        inflater: LayoutInflater,
        container: ViewGroup?,
    ): VehicleSelectionBinding = VehicleSelectionBinding.inflate(inflater, container, false)

    /**
     * Runs on every layout change and every slide step, so the callback follows the sheet
     * continuously.
     */
    private fun updateHeight() {
        try {
            // Visible height of the sheet, e.g. a parent of 800 px with the top at 200 px gives 600.
            val height = (binding.bottomSheetContainer.parent as View).height - binding.bottomSheetContainer.top + 0
            onHeightChange?.invoke(
                height,
                0,
            )
        } catch (t: Throwable) {
            tq0.a_2.d(t)
            ha0.a_2.a().c(t)
        }
    }

    private fun dismissSheet() {
        hide()
    }

    override fun setupListeners() {
        binding.run {
            // Passes whether the details are showing now, so the presenter can choose the opposite
            // state.
            additionalDetailsClickable.setOnClickListener(
                debouncedClickListener { presenter.onAdditionalDetailsClicked(additionalDetails.isVisible) },
            )

            // With no vehicle selected in the adapter, the click is ignored.
            selectVehicle.setOnClickListener(
                debouncedClickListener { vehicleSelectionAdapter.selectedVehicle?.run(presenter::onSelectVehicleClicked) },
            )

            homeStationCheck.setOnClickListener(
                debouncedClickListener {
                    // The checkbox has already toggled when the listener runs, so isChecked is the
                    // new state.
                    if (homeStationCheck.isChecked) {
                        homeStationPresenter.onHomeStationChecked()
                    } else {
                        homeStationPresenter.onHomeStationUnchecked()
                    }
                },
            )

            bottomSheetContainer.addOnLayoutChangeListener { _, _, _, _, _, _, _, _, _ -> updateHeight() }

            bottomSheet.addBottomSheetCallback(
                object : BottomSheetBehavior.BottomSheetCallback() {
                    override fun onSlide(
                        bottomSheet: View,
                        offset: Float,
                    ) {
                        updateHeight()
                    }

                    override fun onStateChanged(
                        bottomSheet: View,
                        state: Int,
                    ) {
                        // Hidden always reports a height of zero, whatever caused the hide.
                        when (state) {
                            BottomSheetBehavior.STATE_DRAGGING -> expanded = true
                            BottomSheetBehavior.STATE_EXPANDED -> expanded = false
                            BottomSheetBehavior.STATE_HIDDEN ->
                                onHeightChange?.invoke(
                                    0,
                                    0,
                                )
                            else -> this@VehicleSelectionFragment.requireFragment()
                        }
                        // Hidden after a drag, for example from dragging to hidden, notifies the
                        // presenter once and resets the flag. A programmatic hide(), as in
                        // dismissSheet, leaves the flag false and does not notify.
                        if (state == BottomSheetBehavior.STATE_HIDDEN && expanded) {
                            expanded = false
                            presenter.onSheetHidden()
                        }
                    }
                },
            )
        }
    }

    override fun hideHomeStationCheck() = binding.homeStationCheck.hideView()

    override fun hideSelectVehicle() = binding.selectVehicle.hideView()

    override fun showSelectVehicle() = binding.selectVehicle.showView()

    override fun showHomeStationCheck() = binding.homeStationCheck.showView()

    override fun checkHomeStation() {
        binding.homeStationCheck.isChecked = true
    }

    override fun uncheckHomeStation() {
        binding.homeStationCheck.isChecked = false
    }

    /**
     * Needs the adapter built by showVehicles first.
     */
    override fun selectVehicleById(vehicleId: String) = vehicleSelectionAdapter.selectVehicle(vehicleId)

    override fun expandSheet() {
        bottomSheet.runWhenReady { bottomSheet.state = BottomSheetBehavior.STATE_EXPANDED }
    }

    override fun showClickableDetails() {
        binding.run {
            additionalDetails.showView()
            // The chevron points up while the details are shown, and down in showPlainDetails.
            additionalDetailsClickable.setCompoundDrawablesWithIntrinsicBounds(
                null,
                null,
                ResourcesCompat.getDrawable(resources, R.drawable.ic_chevron_up, null),
                null,
            )
        }
    }

    override fun showPlainDetails() {
        binding.run {
            additionalDetails.hideView()
            additionalDetailsClickable.setCompoundDrawablesWithIntrinsicBounds(
                null,
                null,
                ResourcesCompat.getDrawable(resources, R.drawable.ic_chevron_down, null),
                null,
            )
        }
    }

    override fun hide() {
        bottomSheet.state = BottomSheetBehavior.STATE_HIDDEN
    }

    /**
     * Besides the button, this always shows the list content and hides the empty state, undoing
     * showEmptyState.
     */
    override fun setSelectVehicleVisible(visible: Boolean) =
        binding.run {
            selectVehicle.isVisible = visible
            vehiclesContent.isVisible = true
            emptyState.isVisible = false
        }

    /**
     * Each call replaces the adapter and adds decorations again. The spacing decoration takes its
     * two sizes from dimension resources.
     */
    override fun showVehicles(addFilterPanels: Boolean) {
        val layoutManager = LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false)
        val decoration =
            SpacingItemDecoration(
                resources.getDimension(R.dimen.vehicle_item_spacing).toInt(),
                resources.getDimension(R.dimen.vehicle_item_margin).toInt(),
            )

        vehicleSelectionAdapter = VehicleSelectionAdapter(presenter::onVehiclePressed, addFilterPanels)
        binding.vehicleList.run {
            this.layoutManager = layoutManager
            addItemDecoration(decoration)
            adapter = vehicleSelectionAdapter

            context?.let { context ->
                addItemDecoration(ListDividerDecoration(context))
            }
        }

        // Called last, so the presenter can select a vehicle in the adapter that was just
        // attached.
        presenter.onVehicleListReady()
    }

    @SuppressLint("SetTextI18n")
    private fun bindStation(station: StationDetails): Either<Nothing, Unit> {
        binding.run {
            val availabilityInfoText =
                "#${station.availableVehicles} / ${station.capacity}"
            // Zero available vehicles picks the unavailable color. For example, 0 of 10 gives "#0
            // / 10" in that color, and 3 of 10 gives "#3 / 10" in the available color.
            val textColor = if (station.availableVehicles == 0) R.color.vehicles_unavailable else R.color.vehicles_available

            availability.text =
                availabilityInfoText.styleWithColoredKeywords(resources, textColor)

            availability.setCompoundDrawablesWithIntrinsicBounds(station.type.getStationIcon(), 0, 0, 0)

            title.text = station.title
            picture.loadRoundedImage(station.pictureUrl)
            subtitle.text = station.subtitle
            // Null, empty or whitespace-only details hide both the toggle and the text. Otherwise
            // only the toggle is shown, and the text's visibility is left to showClickableDetails
            // and showPlainDetails.
            if (station.additionalDetails.isNullOrBlank()) {
                additionalDetailsClickable.hideView()
                additionalDetails.hideView()
            } else {
                additionalDetailsClickable.showView()
                additionalDetails.text = station.additionalDetails
            }
        }
        return Unit.right()
    }

    /**
     * Hides the button and list and shows the empty state. setSelectVehicleVisible reverses this.
     */
    private fun showEmptyState() = binding.run { selectVehicle.isGone = true; vehiclesContent.isGone = true; emptyState.isVisible = true }.right()

    override fun showStation(station: StationDetails) {
        bindStation(station).fold(ifLeft = { /* no-op */ }, ifRight = { showEmptyState() })
    }

    override fun updateStation(station: StationDetails) {
        // Refreshes the list before re-binding the header. The empty-state views are left as they
        // are.
        vehicleSelectionAdapter.updateVehicles(station.vehicles)
        bindStation(station)
    }

    /**
     * Passes the fragment's context, which is null once the fragment is detached.
     */
    override fun navigateTo(command: String.() -> Screen) = navigate(context, command)
}

/** Click listener that ignores clicks arriving within a second of the last handled one. */
private inline fun debouncedClickListener(crossinline action: () -> Unit): View.OnClickListener {
    // Held per listener, so each button debounces on its own.
    var lastClickTime = 0L
    return View.OnClickListener {
        // Clicks at 5000 ms and then 5800 ms give a gap of 800, so the second is ignored. A click
        // at 6100 ms gives a gap of 1100, so it is handled.
        if (SystemClock.elapsedRealtime() - lastClickTime > 1000L) {
            // Timing restarts only from handled clicks, so ignored clicks do not extend the wait.
            lastClickTime = SystemClock.elapsedRealtime()
            action()
        }
    }
}
