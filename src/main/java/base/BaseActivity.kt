package base

import android.os.Bundle
import android.widget.FrameLayout
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment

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

    companion object {
        const val CONTENT_ID = android.R.id.content + 1
    }
}
