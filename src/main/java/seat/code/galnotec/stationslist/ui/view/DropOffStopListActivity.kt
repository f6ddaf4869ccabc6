/*
 * Overrides createFragment to supply the shared list fragment configured for drop-off stops.
 */
package seat.code.galnotec.stationslist.ui.view

import androidx.fragment.app.Fragment
import base.BaseActivity
import app.stationslist.model.BeldeLinListViewType

class DropOffStopListActivity : BaseActivity() {

    override fun createFragment(): Fragment =
        BeldeLinListFragment.newInstance(BeldeLinListViewType.DROP_OFF_STOP)

}
