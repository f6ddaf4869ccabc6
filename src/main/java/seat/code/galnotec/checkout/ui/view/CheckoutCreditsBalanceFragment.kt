/*
 * Shows the checkout credits balance as Compose content inside a Fragment by handing a
 * CreditsBalanceViewModel and a navigator function to CheckoutCreditsBalanceScreen. The DI
 * container is read lazily from AppDi and returned through K. The view model is created on first
 * access, kept in this fragment's own ViewModelStore, and built by a factory that passes this
 * fragment to e_2.f.
 */
package seat.code.galnotec.checkout.ui.view

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.ViewCompositionStrategy
import androidx.fragment.app.Fragment
import androidx.fragment.app.createViewModelLazy
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStore
import androidx.lifecycle.ViewModelStoreOwner
import app.di4.AppDi
import mu.d_2
import mu.e_2
import mu.g_2
import mu.l_2
import app.navigation.Screen
import org.kodein.di.DI
import pu.o_2
import pu.r_2
import app.ui.retryerror.CheckoutCreditsBalanceScreen
import checkout.ui.viewmodel.CreditsBalanceViewModel

/**
 * Hosts Compose content for checkout credits balance within a Fragment.
 */
class CheckoutCreditsBalanceFragment : Fragment(), d_2{

    companion object {
        fun newInstance(): CheckoutCreditsBalanceFragment = CheckoutCreditsBalanceFragment()
    }

    /**
     * Lazy, so AppDi is only read the first time di or K is used, not when the fragment is
     * constructed.
     */
    private val di: DI by lazy(DiProvider)

    override fun K(): DI = di

    // Resolved from the application-wide DI container rather than from this fragment's DI
    private val navigator: (Context, (String) -> Screen) -> Unit by e_2.a(
        AppDi.getAppDi(),
        pu.d_2(r_2.d(NavigatorTypeRef().superType), Function2::class.java),
        null
    )
    /**
     * The store owner is this fragment, so the same instance is returned while the fragment's
     * ViewModelStore lives, including across configuration changes.
     */
    private val viewModel: CreditsBalanceViewModel by createViewModelLazy(
        CreditsBalanceViewModel::class,
        ViewModelStoreProvider(FragmentProvider(this)),
        factoryProducer = ViewModelFactoryProvider(this)
    )


    private object DiProvider : () -> DI {
        override operator fun invoke(): DI = AppDi.getAppDi().di
    }

    private class NavigatorTypeRef : o_2<(Context, (String) -> Screen) -> Unit>()

    private class FragmentProvider(private val fragment: Fragment) : () -> Fragment {
        override fun invoke(): Fragment = fragment
    }

    /**
     * No argument is supplied where this is built below, so arg stays null when it reaches the
     * resolution call.
     */
    private class ViewModelFactoryProvider(private val fragment: Fragment, private val arg: Any? = null) :
        () -> ViewModelProvider.Factory {
        override operator fun invoke(): ViewModelProvider.Factory = ViewModelFactory(fragment, arg)

        private class ViewModelFactory(private val fragment: Fragment, private val arg: Any?) :
            ViewModelProvider.Factory {
            // modelClass is ignored and a CreditsBalanceViewModel is always resolved, so the
            // unchecked cast to T holds only when that class is requested.
            override fun <T : ViewModel> create(modelClass: Class<T>): T {
                return e_2.f(fragment as d_2).f().d<CreditsBalanceViewModel>(
                    pu.d_2(r_2.d(ViewModelTypeRef().superType), CreditsBalanceViewModel::class.java),
                    arg
                )() as T
            }

            private class ViewModelTypeRef : o_2<CreditsBalanceViewModel>()

        }
    }

    private class ViewModelStoreProvider(private val ownerProducer: () -> ViewModelStoreOwner) : () -> ViewModelStore {
        /**
         * The owner is fetched on every call, so the current fragment's store is used.
         */
        override operator fun invoke(): ViewModelStore = (ownerProducer()).viewModelStore
    }

    override fun b9(): g_2<*> = d_2.a_2.a(this)

    /**
     * Calls d_2.a_2.b for its effect only, then returns null.
     */
    override fun s3(): l_2? {
        d_2.a_2.b(this)
        return null

    }


    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        return ComposeView(requireContext()).apply {
            // The composition is disposed when the view tree's lifecycle is destroyed, so it is
            // released with the fragment's view rather than the fragment itself.
            setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed)
            setContent {
                CheckoutCreditsBalanceScreen(viewModel,navigator)
            }
        }
    }
}
