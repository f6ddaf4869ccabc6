/*
 * Runs a logbook form in which each edit and click is sent to LogbookViewModel as a LogbookAction.
 * The activity shows whatever the view model publishes. While the activity is STARTED it collects
 * uiState to update the loading indicator, the confirm button and the physical-key group. A
 * separate collector on navigationEvents closes the screen, hides the keyboard, or builds a
 * booking route and passes it to the injected navigator before calling finishAffinity. The view
 * model itself is fetched from the Kodein container through a custom factory.
 */
package seat.code.galnotec.logbook.ui.view

import android.content.Context
import android.os.Bundle
import android.os.SystemClock
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelLazy
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import databinding.LogbookBinding
import extensions.hideKeyboard
import app.ui.extensions.launchRepeatOnLifecycle
import injection.appComponent
import kotlinx.coroutines.launch
import logbook.R
import logbook.model.LogbookAction
import logbook.model.LogbookEvent
import app.navigation.BookingWithKeysRoute
import app.navigation.ReasonedBookingRoute
import org.kodein.di.DI
import org.kodein.di.DIAware
import org.kodein.di.direct
import org.kodein.di.instance
import org.kodein.di.provider
import app.navigation.Screen
import logbook.viewmodel.LogbookViewModel

class LogbookActivity : AppCompatActivity(R.layout.logbook), DIAware {
    override val di: DI by lazy { appComponent().di }

    private var isBusy: Boolean = false
    /**
     * The uiState block runs on every emission and again after each restart, so this flag makes
     * sure the three text watchers are attached only once.
     */
    private var textWatchersAdded: Boolean = false
    /**
     * Inflated once, on first use from the main thread, so no synchronization is needed.
     */
    private val binding: LogbookBinding by lazy(LazyThreadSafetyMode.NONE) {
        LogbookBinding.inflate(layoutInflater)
    }

    // The view model is resolved from the DI container
    private val viewModel: LogbookViewModel by ViewModelLazy(
        LogbookViewModel::class,
        { viewModelStore },
        {
            // The factory ignores modelClass and always returns a DI-provided LogbookViewModel.
            // The cast holds only because this ViewModelLazy asks for that class alone, and
            // viewModelStore keeps the instance across configuration changes.
            object : ViewModelProvider.Factory {
                @Suppress("UNCHECKED_CAST")
                override fun <T : ViewModel> create(modelClass: Class<T>): T =
                    direct.provider<LogbookViewModel>(tag = null)() as T
            }
        }
    )

    /**
     * super is not called, so the view model decides what Back does, for example by emitting
     * Close.
     */
    override fun onBackPressed() {
        viewModel.handleEvent(LogbookAction.Close)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Replaces the layout set through the constructor with the binding's own inflated view, so
        // the binding references the views that are actually on screen.
        setContentView(binding.root)
        initStateObservers()
        setupClickListeners()
    }

    private fun initStateObservers() {
        launchRepeatOnLifecycle(Lifecycle.State.STARTED) {
            viewModel.uiState.collect { uiState ->
                isBusy = uiState.isLoading
                showLoading(uiState.isLoading)

                setConfirmEnabled(uiState.confirmEnabled)

                if (!textWatchersAdded) {
                    textWatchersAdded = true
                    binding.destinationView.addTextChangedListener(object : TextWatcher {
                        override fun afterTextChanged(p0: Editable?) {}
                        override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
                        override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                            // Every keystroke sends the field's whole current text, not just the
                            // change.
                            viewModel.handleEvent(LogbookAction.DestinationChanged(s.toString()))
                        }
                    })

                    binding.reasonView.addTextChangedListener(object : TextWatcher {
                        override fun afterTextChanged(p0: Editable?) {}
                        override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
                        override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                            viewModel.handleEvent(LogbookAction.ReasonChanged(s.toString()))
                        }
                    })

                    binding.visitedPartnerView.addTextChangedListener(object : TextWatcher {
                        override fun afterTextChanged(p0: Editable?) {}
                        override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
                        override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                            viewModel.handleEvent(LogbookAction.PartnerChanged(s.toString()))
                        }
                    })
                }

                // This counter and the listener below are recreated on each emission. A click is
                // accepted only when it comes more than 1000 ms after the last accepted one, so
                // clicks at 5000 and 5600 ms send a single event.
                var lastClicked = 0L //prevent double clicking
                binding.physicalKeyCheck.setOnClickListener {
                    val currentClickTime = SystemClock.elapsedRealtime()
                    if (currentClickTime - lastClicked > 1000L) {
                        lastClicked = SystemClock.elapsedRealtime()
                        viewModel.handleEvent(LogbookAction.PhysicalKeyChanged(isChecked = binding.physicalKeyCheck.isChecked))
                    }
                }
                if (uiState.physicalKeyVisible) {
                    // The checkbox mirrors uiState.notes. Setting isChecked in code does not fire
                    // the OnClickListener, so this sync does not send a PhysicalKeyChanged back.
                    binding.physicalKeyCheck.isChecked = uiState.notes
                    binding.physicalKeyGroup.visibility = View.VISIBLE
                } else {
                    binding.physicalKeyGroup.visibility = View.GONE
                }
            }
        }

        // This collector is not tied to repeatOnLifecycle, so navigation events are handled until
        // the activity is destroyed, even while it is stopped.
        lifecycleScope.launch {
            viewModel.navigationEvents.collect { event ->
                when (event) {
                    is LogbookEvent.Close -> {
                        finish()
                    }
                    is LogbookEvent.FormConfirmation -> {
                        hideKeyboard()
                    }
                    is LogbookEvent.BookingRequest -> {
                        finishWithResult(buildReasonedScreen(event))
                    }
                    is LogbookEvent.ScheduledBookingRequest -> {
                        finishWithResult(buildBookingWithKeysScreen(event))
                    }
                }
            }
        }
    }

    private fun setupClickListeners() {
        // A toolbar tap has the same effect as Back, since it sends Close through the view model,
        // and it uses the same 1000 ms throttle.
        var lastClicked = 0L //prevent double clicking
        binding.toolbar.setOnClickListener {
            val currentClickTime = SystemClock.elapsedRealtime()
            if (currentClickTime - lastClicked > 1000L) {
                lastClicked = SystemClock.elapsedRealtime()
                viewModel.handleEvent(LogbookAction.Close)
            }
        }
        // Confirm has its own timestamp, so a toolbar tap does not block a confirm tap that
        // follows quickly.
        var lastClickedConfirm = 0L
        binding.confirmButton.setOnClickListener {
            val currentClickTime = SystemClock.elapsedRealtime()
            if (currentClickTime - lastClickedConfirm > 1000L) {
                lastClickedConfirm = SystemClock.elapsedRealtime()
                viewModel.handleEvent(LogbookAction.ConfirmForm)
            }
        }
    }

    /**
     * Resolved from the app DI container. The navigator receives a context and a function that
     * turns a String into the destination Screen.
     */
    private val navigator: (Context, (String) -> Screen) -> Unit by appComponent().instance()

    /**
     * Copies the event's id, time range, vehicle, type and notes into a route builder. The screen
     * itself is created later by the navigator.
     */
    private fun buildReasonedScreen(action: LogbookEvent.BookingRequest): (String) -> Screen =
            ReasonedBookingRoute.route(action.id, action.from, action.to, action.vehicle, action.type, action.notes)

    private fun buildBookingWithKeysScreen(action: LogbookEvent.ScheduledBookingRequest): (String) -> Screen =
            BookingWithKeysRoute.route(action.id, action.from, action.to, action.vehicle, action.type, action.startDateInMillis, action.endDateInMillis, action.notes)

    private fun finishWithResult(option: ((String) -> Screen)?) {
        // When option is null nothing happens and the activity stays open.
        option?.let {
            navigator.invoke(this, it)
            // Runs after navigation has started, and closes this activity together with the
            // activities below it in the task.
            finishAffinity()
        }
    }

    private fun hideKeyboard() {
        // Hides the keyboard for whichever view currently has focus inside the layout.
        hideKeyboard(binding.root.findFocus())
    }

    private fun setConfirmEnabled(bEnabled: Boolean) {
        binding.confirmButton.isEnabled = bEnabled
    }

    private fun showLoading(isLoading: Boolean) {
        binding.loading.visibility = if (isLoading) View.VISIBLE else View.GONE
    }
}
