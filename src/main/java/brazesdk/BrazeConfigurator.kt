/*
 * Calls Braze.configure with the application whenever configure() is invoked.
 */
package brazesdk

import android.app.Application
import com.braze.Braze

class BrazeConfigurator(private val application: Application) {
    fun configure() {
        Braze.configure(application)
    }
}
