/*
 * Hosts the shared requisites fragment, created with START_REQUISITES so that the injector
 * supplies the presenter for the start flow.
 */
package seat.code.galnotec.booking.requisites.view

import androidx.fragment.app.Fragment
import base.BaseActivity
import model.RequisitesNavigationType

class BookingStartRequisitesActivity : BaseActivity() {

    override fun createFragment(): Fragment = BookingRequisitesFragment.create(RequisitesNavigationType.START_REQUISITES)
}
