/*
 * Shows TimeIxroTroScreen in a ComposeView. It gives the screen a view model from the
 * application's Kodein container and a millisecond range taken from two query parameters of the
 * launching intent's data URI. Both bounds are mandatory.
 */
package seat.code.galnotec.ixrotro.ui.view

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.ViewCompositionStrategy
import org.kodein.di.DIAware
import org.kodein.di.instance
import stationagendadi.App
import app.agenda.ui.TimeIxroTroScreen as timeIxroTroScreen
import app.ixrotro.viewmodel.TimeIxroTroViewModel

class TimeIxroTroActivity : AppCompatActivity(), DIAware {

    override val di by lazy { App.get().di }

    private val viewModel: TimeIxroTroViewModel by App.get().instance()

    /**
     * The value is parsed again on each read. A missing URI or parameter throws
     * IllegalArgumentException, and a non-numeric value such as "abc" makes toLong throw
     * NumberFormatException.
     */
    private val minDateMillis: Long
        get() = intent?.data?.getQueryParameter("ixroTroMinDate")?.toLong()
            ?: throw IllegalArgumentException("The minDateMillis argument must not be null.")
    /**
     * Parsed the same way as minDateMillis, but from the ixroTroMaxDate parameter.
     */
    private val maxDateMillis: Long
        get() = intent?.data?.getQueryParameter("ixroTroMaxDate")?.toLong()
            ?: throw IllegalArgumentException("The maxDateMillis argument must not be null.")

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        val composeView = ComposeView(this).apply {
            // Dispose the Composition when the view's LifecycleOwner is destroyed
            setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed)
            setContent {
                timeIxroTroScreen(
                    viewModel = viewModel,
                    minDateMillis = minDateMillis,
                    maxDateMillis = maxDateMillis
                )
            }
        }
        setContentView(composeView)
    }
}
