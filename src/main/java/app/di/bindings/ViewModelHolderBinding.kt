/*
 * Returns a new ViewModelHolder on each invoke and takes nothing from the provider.
 */
package app.di.bindings

import app.viewmodels.ViewModelHolder
import nu.j_2

// Binding: ViewModelHolder
internal object ViewModelHolderBinding : (j_2<*>) -> ViewModelHolder {

  override fun invoke(provider: j_2<*>): ViewModelHolder = ViewModelHolder()}
