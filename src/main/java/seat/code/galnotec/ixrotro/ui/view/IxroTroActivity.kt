/*
 * Hosts the IxroTroScreen composable in a ComposeView. It passes the screen a view model and a
 * navigator function, both resolved from the application's Kodein container through App.get(). It
 * also passes a station id read from the launching intent's data URI. The station id is required,
 * and building the content fails without it.
 */
package seat.code.galnotec.ixrotro.ui.view

import android.content.Context
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.ViewCompositionStrategy
import app.navigation.Screen
import org.kodein.di.DIAware
import org.kodein.di.instance
import stationagendadi.App
import app.agenda.ui.IxroTroScreen
import app.ixrotro.viewmodel.IxroTroViewModel

class IxroTroActivity : AppCompatActivity(), DIAware {

    override val di by lazy { App.get().di }

    private val viewModel: IxroTroViewModel by App.get().instance()
    private val navigator: (Context, (String) -> Screen) -> Unit by App.get().instance()

    /**
     * Because this is a getter, the value is read again from the intent's data URI on each access.
     * A missing URI or missing stationId query parameter throws IllegalArgumentException.
     */
    private val stationId: String
        get() = intent?.data?.getQueryParameter("stationId")
            ?: throw IllegalArgumentException("The station id argument must not be null.")

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        val composeView = ComposeView(this).apply {
            // Dispose the Composition when the view's LifecycleOwner is destroyed
            setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed)
            setContent {
                IxroTroScreen(
                    viewModel = viewModel,
                    navigator = navigator,
                    stationId = stationId
                )
            }
        }
        setContentView(composeView)
    }
}
