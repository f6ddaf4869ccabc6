/*
 * Shows a station's engine-type and model choices in two horizontal lists and acts as the View of
 * BookingPreferencesPresenter. The fragment only wires UI: adapter item clicks, toolbar navigation
 * and the availability button all go to the presenter. The presenter drives the fragment back
 * through titles, show and hide calls, list contents, loading, navigation and closing. Order
 * matters in onViewCreated: both adapters must exist before attachView, because setEngineTypes and
 * setModels use the lateinit adapter fields. The station id and type come from fragment arguments
 * that newInstance writes under "extra:" keys.
 */
package seat.code.galnotec.booking.preferences.view

import android.content.Context
import android.os.Bundle
import android.os.SystemClock
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import cz.R
import base.BaseFragment
import fragments.hideView
import fragments.showView
import fragments.withArguments
import gz.FragmentBookingPreferencesBinding
import hz.bookingPreferencesDIAware
import app.navigation.Screen
import kz.BookingPreferencesPresenter
import mu.instance
import mz.BookingPreference
import app.mobility.booking.StationType
import oz.BookingPreferencesAdapter
import oz.EngineTypesAdapter
import r60.SpacingItemDecoration
import app.config.FeatureFlags
import extensions.finishHostActivity
import app.ui.extensions.showCloseDialog
import w60.Loading

internal class BookingPreferencesFragment :
    BaseFragment<FragmentBookingPreferencesBinding>(R.layout.fragment_booking_preferences),
    BookingPreferencesPresenter.View {

    companion object {
        /**
         * These keys must match the ones read by the stationId and stationType getters. The type
         * is stored as a String and parsed back there.
         */
        fun newInstance(
            stationId: String,
            stationType: String,
        ) = BookingPreferencesFragment().withArguments(
            "extra:stationId" to stationId,
            "extra:stationType" to stationType,
        )
    }

    /**
     * The presenter, loading and navigate are each resolved from bookingPreferencesDIAware().
     */
    private val presenter: BookingPreferencesPresenter by bookingPreferencesDIAware().instance()

    private val loading: Loading by bookingPreferencesDIAware().instance()

    private val navigate: (Context?, ((String) -> Screen)) -> Unit by bookingPreferencesDIAware().instance()

    /**
     * Both fields are assigned in the setup*Recycler methods during onViewCreated. Reading them
     * earlier throws UninitializedPropertyAccessException.
     */
    private lateinit var engineTypesAdapter: BookingPreferencesAdapter

    private lateinit var modelsAdapter: BookingPreferencesAdapter

    /**
     * Throws IllegalArgumentException when the fragment has no arguments or no stationId, for
     * example if it was not created through newInstance.
     */
    override val stationId: String get() {
        return requireNotNull(arguments?.getString("extra:stationId")) {
            "The station id argument must not be null."
        }
    }

    override val stationType: StationType
        get() {
            // valueOf throws IllegalArgumentException unless the stored string exactly matches a
            // StationType constant name, including case.
            return requireNotNull(arguments?.getString("extra:stationType")) {
                "The station type argument must not be null."
            }.let { StationType.valueOf(it) }
        }

    override fun setupListeners() {
        with (binding) {
            toolbar.setNavigationOnClickListener { presenter.onClose() }
            // Ignores clicks that come within a second of the last handled one
            var lastClickTime = 0L
            checkAvailabilityButton.setOnClickListener {
                // For example, with clicks at 5000 ms, 5600 ms and 6100 ms, the first is handled
                // and the second is ignored (600 ≤ 1000). The third is handled because 6100 − 5000
                // = 1100 > 1000.
                if (SystemClock.elapsedRealtime() - lastClickTime > 1_000L) {
                    lastClickTime = SystemClock.elapsedRealtime()
                    presenter.onCheckAvailabilityClicked()
                }
            }
        }
    }

    override fun onViewCreated(bundle: Bundle?) {
        setupEngineTypesRecycler()
        setupModelsRecycler()

        // shouldNotifyViewWillAppear is true only when bundle is null.
        presenter.attachView(
            view = this,
            shouldNotifyViewWillAppear = bundle == null,
        )
    }

    override fun inflateBinding(inflater: LayoutInflater, container: ViewGroup?): FragmentBookingPreferencesBinding {
        return FragmentBookingPreferencesBinding.inflate(inflater, container, false)
    }

    override fun navigateTo(command: (String) -> Screen) {
        // context is null while the fragment is not attached, and it is passed on as is.
        navigate(context, command)
    }

    override fun showLoading() {
        loading.show(this)
    }

    override fun hideLoading() {
        loading.hide(this)
    }

    override fun close() {
        finishHostActivity()
    }

    override fun showCloseConfirmation() {
        // Confirming the dialog calls presenter.onClose rather than closing the host directly.
        showCloseDialog(command = presenter::onClose)
    }

    override fun setupModelsTitle() {
        with (binding) {
            modelsTitle.text = getString(R.string.booking_preferences_models_title)
            // When the flag is enabled the label is blank. Otherwise it shows the optional string
            // wrapped in parentheses.
            modelOptionalLabel.text = if (FeatureFlags.getInstance().isEnabled()) {
                ""
            } else {
                buildString {
                    append("(", getString(R.string.booking_preferences_optional), ")")
                }
            }
        }
    }

    override fun setupEngineTypesTitle() {
        with (binding) {
            engineTypesTitle.text = getString(R.string.booking_preferences_engine_types_title)
            // Follows the same flag rule as the models label.
            engineTypeOptionalLabel.text = if (FeatureFlags.getInstance().isEnabled()) {
                ""
            } else {
                buildString {
                    append("(", getString(R.string.booking_preferences_optional), ")")
                }
            }
        }
    }

    override fun showModels() {
        binding.modelGroup.showView()
    }

    override fun hideModels() {
        binding.modelGroup.hideView()
    }

    override fun showEngineTypes() {
        binding.engineTypeGroup.showView()
    }

    override fun hideEngineTypes() {
        binding.engineTypeGroup.hideView()
    }

    override fun setEngineTypes(engineTypes: List<BookingPreference>) {
        // The list goes straight to the adapter created in setupEngineTypesRecycler.
        engineTypesAdapter.setItems(engineTypes)
    }

    override fun setModels(models: List<BookingPreference>) {
        modelsAdapter.setItems(models)
    }

    private fun setupEngineTypesRecycler() {
        val binding = this.binding

        // EngineTypesAdapter is stored in a BookingPreferencesAdapter field, so it must be a
        // subtype of it. The selected item is passed to presenter.onEngineTypeSelected.
        engineTypesAdapter = EngineTypesAdapter { presenter.onEngineTypeSelected(it) }
        val adapter = engineTypesAdapter
        val layoutManager = LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)

        binding.engineTypesRecyclerView.apply {
            // getDimension returns pixels as a Float, and toInt truncates, so 12.75 becomes 12.
            // Each call adds one more decoration to this RecyclerView.
            addItemDecoration(SpacingItemDecoration(
                itemSpacing = this@BookingPreferencesFragment.resources
                    .getDimension(R.dimen.booking_preferences_item_spacing).toInt(),
                lastItemEndSpacing = this@BookingPreferencesFragment.resources
                    .getDimension(R.dimen.booking_preferences_last_item_end_spacing).toInt(),
                firstAndLastItemsPaddingDp = this@BookingPreferencesFragment.resources
                    .getDimension(R.dimen.booking_preferences_horizontal_padding).toInt(),
            ))
            this.layoutManager = layoutManager
            this.adapter = adapter
        }
    }

    private fun setupModelsRecycler() {
        val binding = this.binding

        // The models list uses the base adapter, and each selected item goes to
        // presenter.onModelSelected.
        modelsAdapter = BookingPreferencesAdapter {
            presenter.onModelSelected(it)
        }
        val adapter = modelsAdapter
        val layoutManager = LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)

        binding.modelsRecyclerView.apply {
            // Uses the same spacing dimensions as the engine types list, so both rows line up.
            addItemDecoration(SpacingItemDecoration(
                itemSpacing = this@BookingPreferencesFragment.resources
                    .getDimension(R.dimen.booking_preferences_item_spacing).toInt(),
                lastItemEndSpacing = this@BookingPreferencesFragment.resources
                    .getDimension(R.dimen.booking_preferences_last_item_end_spacing).toInt(),
                firstAndLastItemsPaddingDp = this@BookingPreferencesFragment.resources
                    .getDimension(R.dimen.booking_preferences_horizontal_padding).toInt(),
            ))
            this.layoutManager = layoutManager
            this.adapter = adapter
        }
    }
}
