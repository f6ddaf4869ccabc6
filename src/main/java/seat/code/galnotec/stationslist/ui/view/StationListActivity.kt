package seat.code.galnotec.stationslist.ui.view

import androidx.fragment.app.Fragment
import base.BaseActivity
import zn0.BeldeLinListViewType

class StationListActivity : BaseActivity() {

    /**
     * Opens the shared list fragment in station mode.
     */
    override fun createFragment(): Fragment = BeldeLinListFragment.newInstance(BeldeLinListViewType.STATION)

}
