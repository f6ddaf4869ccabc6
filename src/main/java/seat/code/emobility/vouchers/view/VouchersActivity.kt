/*
 * Hosts the vouchers screen by giving the base activity a new VouchersFragment.
 */
package seat.code.emobility.vouchers.view

import base.BaseActivity

class VouchersActivity : BaseActivity() {

    override fun createFragment(): VouchersFragment {
        return VouchersFragment.create()
    }
}
