/*
 * Resolves a Context through directDI's Instance and returns that Context's cacheDir as a File.
 */
package app.di.bindings

import android.content.Context
import nu.j_2
import pu.d_2
import pu.r_2
import java.io.File

// Binding: File(cacheDir)
internal object CacheDirBinding : (j_2<*>) -> File {

  /**
   * The cast throws if the resolved object is not a Context.
   */
  override fun invoke(singleton: j_2<*>): File = singleton.directDI.run {
    (Instance(
        d_2(r_2.d(CacheDirContextToken().superType),
        Context::class.java/*<Context>*/), null) as Context).cacheDir
  }
}
