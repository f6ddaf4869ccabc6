/*
 * Hosts the project selection flow and picks which fragment to show from the multi-project feature
 * flag. The back button is ignored, so the user cannot leave this screen with back. When onCreate
 * runs again, for example after a configuration change, a fragment already restored by the
 * fragment manager is kept instead of being replaced.
 */
package seat.code.galnotec.projectselector.ui.view

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import app.config.FeatureFlags
import fragments.getClassName
import fragments.replaceFragment
import seat.code.emobility.projectselector.ui.view.ProjectSelectableFragment
import selectorbinding.ActivityProjectSelectorBinding
import selectorres.R

class ProjectSelectorActivity : AppCompatActivity(R.layout.activity_project_selector) {

    /**
     * LazyThreadSafetyMode.NONE is used because the binding is only touched on the main thread. It
     * is first created in onCreate, when setContentView reads it.
     */
    private val binding: ActivityProjectSelectorBinding by lazy(LazyThreadSafetyMode.NONE) {
        ActivityProjectSelectorBinding.inflate(layoutInflater)
    }

    override fun onBackPressed() {
        // Disable back button by not calling super.onBackPressed()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContentView(binding.root)

        addMultiProjectFragment()
    }

    private fun addMultiProjectFragment() {
        val fragmentManager = supportFragmentManager
        // The flag is read on every onCreate, so it decides both which tag to look up and which
        // fragment to create.
        val multiProjectEnabled = FeatureFlags.get().isMultiProjectEnabled()
        val fragment = if (multiProjectEnabled)
            fragmentManager.findFragmentByTag(ProjectSelectableFragment::class.getClassName()) as? ProjectSelectableFragment
        else
            fragmentManager.findFragmentByTag(SingleProjectFragment::class.getClassName()) as? SingleProjectFragment

        // The fragment is null on first launch. It is also null when the restored fragment is the
        // other type, for example if the flag changed, because the safe cast then fails and the
        // container is replaced.
        if (fragment == null) {
            fragmentManager.replaceFragment(
                containerId = R.id.fragment_container,
                fragment = if (multiProjectEnabled) ProjectSelectableFragment.createFragment() else SingleProjectFragment.create(),
            )
        }
    }
}
