package seat.code.emobility.root.view

import base.BaseActivity

class MainServiceActivity : BaseActivity() {
    /**
     * The return type is narrowed to GalnotecRootFragment, the only fragment this activity hosts.
     */
    override fun createFragment(): GalnotecRootFragment {
        return GalnotecRootFragment.create()
    }

}
