/*
 * Hosts the shared requisites fragment, created with END_REQUISITES so that the injector supplies
 * the presenter for the end flow.
 */
package seat.code.galnotec.booking.requisites.view

import androidx.fragment.app.Fragment
import base.BaseActivity
import model.RequisitesNavigationType

class BookingEndRequisitesActivity : BaseActivity() {

    override fun createFragment(): Fragment = BookingRequisitesFragment.create(RequisitesNavigationType.END_REQUISITES)
}
