/*
 * Shows the catalog screen for one station inside a Compose view. The station id comes from the
 * catalogStationId query parameter of the intent's data URI. The view model is built by a factory
 * that resolves it from the catalog DI container. The injected navigator is passed into the screen
 * along with the view model and the id.
 */
package seat.code.galnotec.catalog.ui.view

import android.content.Context
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.ViewCompositionStrategy
import catalog.CatalogViewModel
import catalogdi.catalogDiAware
import catalog.ui.composable.CatalogScreen
import app.navigation.Screen
import org.kodein.di.DI
import org.kodein.di.DIAware
import androidx.activity.viewModels
import androidx.lifecycle.viewmodel.initializer
import androidx.lifecycle.viewmodel.viewModelFactory
import org.kodein.di.direct
import org.kodein.di.instance

class CatalogActivity : AppCompatActivity(), DIAware {
    /**
     * Exposing the catalog container here lets direct.instance() in the view model factory resolve
     * from it.
     */
    override val di: DI by lazy {
        catalogDiAware().di
    }

    private val navigator by catalogDiAware().instance<(Context, (String) -> Screen) -> Unit>()
    /**
     * viewModels keeps one CatalogViewModel across configuration changes; the factory runs only
     * when none exists yet.
     */
    private val viewModel by viewModels<CatalogViewModel> { viewModelFactory { initializer<CatalogViewModel> { direct.instance() } } }

    /**
     * Re-read from the intent on every access; a data URI with ?catalogStationId=42 yields "42",
     * while missing data or a missing parameter throws.
     */
    private val catalogStationId: String
        get() {
            intent?.data?.getQueryParameter("catalogStationId")?.let {
                return it
            }

            throw IllegalArgumentException("The station id argument must not be null.")
        }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val composeView = ComposeView(this@CatalogActivity)
        with(composeView) {
            // Disposes the composition when the activity's view tree lifecycle is destroyed rather
            // than when the view is detached.
            setViewCompositionStrategy(
                ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed
            )

            setContent {
                // The id is read here during composition, so a launch without the parameter fails
                // when the screen is first composed.
                CatalogScreen(viewModel, navigator, catalogStationId)
            }
        }

        setContentView(composeView)
    }
}
