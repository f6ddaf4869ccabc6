/*
 * Reads the encodedUrl query parameter from the launching intent's data URI and hands it to a new
 * WebviewFragment; a missing parameter throws.
 */
package seat.code.emobility.webview.view

import base.BaseActivity

class WebviewActivity : BaseActivity() {

    private fun getEncodedUrl(): String {
        return intent?.data?.getQueryParameter("encodedUrl")
            ?: throw IllegalArgumentException("The url argument must not be null.")
    }

    override fun createFragment(): WebviewFragment {
        return WebviewFragment.newInstance(getEncodedUrl())
    }
}
