/*
 * Bridges one permission request between the listener held in PermissionListenerHolder and the
 * system dialog, turning the boolean answer into a GrantState.
 */
package seat.code.emobility.core.permissions.view

import android.os.Bundle
import androidx.activity.ComponentActivity
import androidx.activity.result.contract.ActivityResultContracts
import app.permission.PermissionListenerHolder
import app.permission2.AppPermission
import app.permission2.GrantState

/**
 * Asks the system for the permission in "extra:permission" and hands the answer to the pending
 * request's listener, then closes.
 */
class RequestPermissionsActivity : ComponentActivity() {

    /**
     * Registered while the activity is constructed, as the result API requires before it starts.
     */
    private val request = registerForActivityResult(ActivityResultContracts.RequestPermission()) { granted ->
        PermissionListenerHolder.listener?.invoke(if (granted) GrantState.GRANTED else GrantState.DENIED)
        finish()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // A re-created activity launches nothing again, and the pending answer still comes to this
        // launcher.
        if (savedInstanceState != null) return
        @Suppress("DEPRECATION")
        val permission = intent.getSerializableExtra("extra:permission") as? AppPermission
        // Without a readable permission it closes, and the listener hears nothing.
        if (permission == null) finish() else request.launch(permission.systemPermission)
    }
}
