/*
 * Overrides createFragment to supply the shared list fragment in its pick-up stop mode.
 */
package seat.code.galnotec.stationslist.ui.view

import androidx.fragment.app.Fragment
import base.BaseActivity
import app.stationslist.model.BeldeLinListViewType

class PickUpStopListActivity : BaseActivity() {

    override fun createFragment(): Fragment =
        BeldeLinListFragment.newInstance(BeldeLinListViewType.PICK_UP_STOP)

}
