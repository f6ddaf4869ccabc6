/*
 * Creates an InjectingViewModelFactory from provider.di after passing it through e_2.f.
 */
package app.di.bindings

import app.viewmodel.InjectingViewModelFactory
import mu.e_2
import nu.j_2

// Binding: ViewModel factory
internal object InjectingViewModelFactoryBinding : (j_2<*>) -> InjectingViewModelFactory {

  override fun invoke(provider: j_2<*>): InjectingViewModelFactory = InjectingViewModelFactory(
      e_2.f(provider.di))
}
