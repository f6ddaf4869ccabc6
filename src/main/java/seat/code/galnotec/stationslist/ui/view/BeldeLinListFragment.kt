/*
 * Displays a searchable, vertically scrolling list of BeldeLin entries for one
 * BeldeLinListViewType, which newInstance stores in the arguments and which is passed to the view
 * model when it is resolved. Search text, reset, toolbar navigation, item taps and resume each
 * become a BeldeLinListAction sent through handleEvent. The view model's state flow feeds the
 * adapter, and its events flow can close the hosting activity. onViewCreated starts observation,
 * then builds the adapter and list, then wires the listeners.
 */
package seat.code.galnotec.stationslist.ui.view

import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import androidx.fragment.app.Fragment
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import mobility.options.BeldeLinListAction
import mobility.options.BeldeLinListEffect
import do0.BeldeLinListAdapter
import app.stationslist.viewmodel.BeldeLinListViewModel
import app.feature.flags.FeatureFlag
import fragments.withArguments
import kotlinx.coroutines.launch
import mu.d_2
import mu.e_2
import org.kodein.di.DI
import pu.r_2
import r60.DividerDecoration
import r60.SpacingItemDecoration
import app.ui.extensions.launchRepeatOnLifecycle
import app.ui.extensions.viewBinding
import un0.Dimens
import un0.Layouts
import xn0.BeldeLinListFragmentBinding
import app.di9.appModule
import app.mobility.model.BeldeLin
import app.stationslist.model.BeldeLinListViewType

class BeldeLinListFragment : Fragment(Layouts.mobility_option_list_fragment), d_2, FeatureFlag {

    companion object {
        private const val EXTRA_MOBILITY_OPTION_LIST_VIEW_TYPE = "extra:beldeLinListViewType"

        /**
         * The enum is stored by name, so DROP_OFF_STOP goes in as the string "DROP_OFF_STOP" and
         * is turned back into the constant with valueOf in beldeLinListViewType.
         */
        fun newInstance(beldeLinListViewType: BeldeLinListViewType): BeldeLinListFragment =
            BeldeLinListFragment().withArguments(
                EXTRA_MOBILITY_OPTION_LIST_VIEW_TYPE to beldeLinListViewType.name
            )
    }

    private val di: DI by lazy { appModule.di }
    private val binding by viewBinding(BeldeLinListFragmentBinding::bind)

    /**
     * Assigned only in setupRecyclerView; the state collector reads it, so it must be set before
     * the first state is collected.
     */
    private lateinit var adapter: BeldeLinListAdapter

    // Resolved from the DI container, passing the list view type as the factory argument
    private val viewModel: BeldeLinListViewModel<BeldeLin> by lazy {
        e_2.f(appModule).f().g(
            pu.d_2(
                r_2.d(object : pu.o_2<BeldeLinListViewType>() {}.superType),
                BeldeLinListViewType::class.java
            ),
            pu.d_2(
                r_2.d(object : pu.o_2<BeldeLinListViewModel<BeldeLin>>() {}.superType),
                BeldeLinListViewModel::class.java
            ),
            null,
            beldeLinListViewType
        )
    }

    /**
     * Re-read from the arguments on each access; a missing argument throws the given exception,
     * and a name that matches no enum constant makes valueOf throw IllegalArgumentException.
     */
    private val beldeLinListViewType: BeldeLinListViewType
        get() = arguments?.getString(EXTRA_MOBILITY_OPTION_LIST_VIEW_TYPE)?.let { BeldeLinListViewType.valueOf(it) }
            ?: throw IllegalArgumentException("Mobility options list view type must not be null.")

    override fun K(): DI = di

    private fun observeState() {
        viewLifecycleOwner.launchRepeatOnLifecycle(Lifecycle.State.STARTED) {
            viewModel.state.collect { state ->
                val filteredStations = state.filterOptions()
                adapter.submitList(filteredStations)
            }
        }

        // This collector is not tied to STARTED: effects are collected from launch until the
        // view is destroyed.
        viewLifecycleOwner.lifecycleScope.launch {
            viewModel.events.collect { effect ->
                if (effect == BeldeLinListEffect.NavigateBack) {
                    activity?.finish()
                }
            }
        }
    }

    override fun onResume() {
        super.onResume()
        // Sent on every resume, including the first one right after the view is created and
        // started.
        viewModel.handleEvent(BeldeLinListAction.Cancel)
    }

    private fun setupListeners() = with(binding) {
        beldeLinSearchField.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(editable: Editable?) {}

            override fun beforeTextChanged(sequence: CharSequence?, start: Int, count: Int, after: Int) {}

            override fun onTextChanged(sequence: CharSequence?, start: Int, before: Int, count: Int) {
                // Fires on each character change and sends the whole current text, not just the
                // changed part.
                viewModel.handleEvent(BeldeLinListAction.SearchTextChanged(sequence.toString()))
            }
        })
        reset.setEndIconOnClickListener {
            // Clearing the field triggers the watcher above, so the view model first receives
            // SearchTextChanged with an empty string and then Retry.
            beldeLinSearchField.setText("")
            viewModel.handleEvent(BeldeLinListAction.Retry)
        }
        toolbar.setNavigationOnClickListener { viewModel.handleEvent(BeldeLinListAction.Dismiss) }
    }

    private fun setupRecyclerView() {
        // Vertical and not reversed, so items run top to bottom in the order the adapter holds
        // them.
        val layoutManager = LinearLayoutManager(context, RecyclerView.VERTICAL, false)
        val gridSpacing = resources.getDimension(Dimens.grid_spacing).toInt()
        val outerSpacing = resources.getDimension(Dimens.outer_spacing).toInt()
        val spacingItemDecoration = SpacingItemDecoration(gridSpacing, outerSpacing)
        adapter = BeldeLinListAdapter{ station -> viewModel.handleEvent(BeldeLinListAction.BeldeLinSelected(station)) }
        binding.stationList.layoutManager = layoutManager
        binding.stationList.addItemDecoration(spacingItemDecoration)
        // The divider is added after the spacing decoration, and only when the fragment has a
        // context.
        context?.let { binding.stationList.addItemDecoration(DividerDecoration(it)) }
        binding.stationList.adapter = adapter
    }

    override fun onViewCreated(view: View, bundle: Bundle?) {
        // observeState runs before setupRecyclerView assigns adapter; this works because the state
        // collector is tied to STARTED, which the view reaches only after onViewCreated returns.
        observeState()
        setupRecyclerView()
        setupListeners()
    }

    override fun isEnabled(): Boolean {
        // Each call dispatches Dismiss to the view model before reporting true, so querying this
        // flag also triggers dismissal.
        viewModel.handleEvent(BeldeLinListAction.Dismiss)
        return true
    }

}
