package base

import android.os.Bundle
import android.widget.FrameLayout
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import app.feature.flags.FeatureFlag
import backpress.BackPressHandler
import navigation.OnBackPressedListener

/** An activity that shows one fragment, made by [createFragment] on first creation. */
abstract class BaseActivity : AppCompatActivity() {
    abstract fun createFragment(): Fragment

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(FrameLayout(this).apply { id = CONTENT_ID })
        if (savedInstanceState == null) {
            supportFragmentManager.beginTransaction().add(CONTENT_ID, createFragment()).commit()
        }
    }

    /** The shown fragment answers the back press first, when it is a [FeatureFlag], [BackPressHandler] or [OnBackPressedListener]. */
    @Deprecated("Deprecated in Java")
    override fun onBackPressed() {
        val shown = supportFragmentManager.findFragmentById(CONTENT_ID)
        if ((shown as? FeatureFlag)?.isEnabled() == true || (shown as? BackPressHandler)?.onBackPressed() == true ||
            (shown as? OnBackPressedListener)?.onBackPressed() == true) return
        @Suppress("DEPRECATION")
        super.onBackPressed()
    }

    companion object {
        const val CONTENT_ID = android.R.id.content + 1
    }
}
