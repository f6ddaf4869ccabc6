/*
 * Hosts the service-hours screen by supplying a fresh ServiceHoursFragment as its content.
 */
package seat.code.galnotec.servicehours.view

import androidx.fragment.app.Fragment
import base.BaseActivity

public class ServiceHoursActivity : BaseActivity() {
    override fun createFragment(): Fragment {
        return ServiceHoursFragment.create()
    }
}
