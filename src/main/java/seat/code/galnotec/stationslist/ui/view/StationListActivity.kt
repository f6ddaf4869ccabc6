/*
 * Overrides createFragment to supply the shared list fragment configured to list stations.
 */
package seat.code.galnotec.stationslist.ui.view

import androidx.fragment.app.Fragment
import base.BaseActivity
import app.stationslist.model.BeldeLinListViewType

class StationListActivity : BaseActivity() {

    override fun createFragment(): Fragment = BeldeLinListFragment.newInstance(BeldeLinListViewType.STATION)

}
