/*
 * Builds a Kodein DI module that supplies coroutine scopes, Android resources, a family of
 * formatters, screen storage and interaction, checkout routing, a context holder and a Bluetooth
 * holder. Every binding uses provider, so each lookup constructs a fresh object and nothing is
 * cached between callers. Several bindings resolve Context through instance(), which is not bound
 * here, so the container this module is imported into must bind Context. Composite formatters
 * resolve their parts from the same container, so they depend on the simpler formatter and
 * Resources bindings declared here.
 */
package app.di6

import android.bluetooth.BluetoothAdapter
import android.bluetooth.BluetoothManager
import android.content.Context
import android.content.res.Resources
import android.os.Build
import app.bluetooth.BluetoothHolder
import app.checkout.CheckoutRouter
import app.core.ContextHolder
import app.formatting.CompositeFormatter
import app.formatting.CurrencyFormatter
import app.formatting.DateFormatter
import app.formatting.DateTimeFormatter
import app.formatting.DurationFormatter
import app.formatting.FormatterDefaults
import app.formatting.LocaleFormatter
import app.formatting.MoneyFormatter
import app.formatting.PhoneNumberFormatter
import app.formatting.ResourceFormatter
import formatting.TimeFormatter
import app.screen.DataSource
import app.screen.ScreenInteractor
import app.screen.Storage
import app.threading.backgroundScope
import app.threading.mainScope
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.SupervisorJob
import org.kodein.di.DI
import org.kodein.di.bind
import org.kodein.di.instance
import org.kodein.di.provider

val module = DI.Module("coreViewModule") {
    // Both CoroutineScope bindings share one type and differ only by tag, so a lookup must pass
    // the exact tag string to pick main or background.
    bind<CoroutineScope>(
        tag = "coroutine_scope:main",
    ) with provider {
        CoroutineScope(mainScope)
    }

    bind<CoroutineScope>(
        tag = "coroutine_scope:bg",
    ) with provider {
        // SupervisorJob keeps one failing child from cancelling its siblings, and because this is
        // a provider each lookup gets its own job, so cancelling one scope leaves others running.
        CoroutineScope(backgroundScope + SupervisorJob())
    }

    // Resources is read from the bound Context on each lookup; CompositeFormatter,
    // DateTimeFormatter and MoneyFormatter receive it through this binding.
    bind<Resources>() with provider {
        val context: Context = instance()
        context.resources
    }

    bind<CurrencyFormatter>() with provider { CurrencyFormatter() }

    bind<FormatterDefaults>() with provider { FormatterDefaults() }

    bind<TimeFormatter>() with provider {
        TimeFormatter(
            resources = instance<Context>().resources,
        )
    }

    // ScreenInteractor below resolves its storageProvider through this binding, so each interactor
    // gets a new Storage rather than a shared one.
    bind<DataSource>() with provider { Storage() }

    bind<ScreenInteractor>() with provider {
        ScreenInteractor(storageProvider = instance())
    }

    bind<DateFormatter>() with provider { DateFormatter() }

    bind<PhoneNumberFormatter>() with provider { PhoneNumberFormatter() }

    bind<LocaleFormatter>() with provider { LocaleFormatter() }

    bind<DurationFormatter>() with provider { DurationFormatter() }

    bind<CompositeFormatter>() with provider {
        CompositeFormatter(
            currencyFormatter = instance(),
            timeFormatter = instance(),
            resources = instance(),
        )
    }

    bind<DateTimeFormatter>() with provider {
        DateTimeFormatter(
            dateFormatter = instance(),
            timeFormatter = instance(),
            resources = instance()
        )
    }

    bind<ResourceFormatter>() with provider { ResourceFormatter(instance()) }

    bind<MoneyFormatter>() with provider {
        MoneyFormatter(
            currencyFormatter = instance(),
            resources = instance(),
        )
    }

    bind<CheckoutRouter>() with provider { CheckoutRouter() }

    bind<ContextHolder>() with provider { ContextHolder(instance()) }

    bind<BluetoothHolder>() with provider {
        // On API 33 and later the adapter comes from the BluetoothManager system service; earlier
        // versions use the static default adapter.
        val bluetoothAdapter = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            val bluetoothManager =
                instance<Context>().getSystemService(Context.BLUETOOTH_SERVICE) as BluetoothManager
            bluetoothManager.adapter
        } else {
            BluetoothAdapter.getDefaultAdapter()
        }
        BluetoothHolder(bluetoothAdapter = bluetoothAdapter)
    }
}
