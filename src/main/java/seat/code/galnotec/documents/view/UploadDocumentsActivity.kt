package seat.code.galnotec.documents.view

import androidx.fragment.app.Fragment
import base.BaseActivity

/**
 *Activity zum Upload von Dokumenten im Composer Flow
 */
class UploadDocumentsActivity : BaseActivity() {
    /**
     * Hosts a new UploadDocumentsFragment, which drives the whole flow.
     */
    override fun createFragment(): Fragment {
        return UploadDocumentsFragment.create()
    }
}
