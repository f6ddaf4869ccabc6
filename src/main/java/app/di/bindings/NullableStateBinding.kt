/*
 * Provides an s_2 of Any? whose starting value is null, built by i0_2.a.
 */
package app.di.bindings

import nu.j_2
import os.i0_2
import os.s_2

// Binding: s_2 holding null
internal object NullableStateBinding : (j_2<*>) -> s_2<Any?> {

  override fun invoke(singleton: j_2<*>): s_2<Any?> = i0_2.a(null)
}
