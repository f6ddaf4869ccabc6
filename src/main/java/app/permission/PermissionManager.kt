/*
 * Checks and requests runtime permissions through a process-wide context that must be assigned
 * before any call here does anything. checkPermission answers at once. checkPermissionSuspend
 * instead suspends the coroutine, stores a resume callback in PermissionListenerHolder and starts
 * RequestPermissionsActivity, resuming when a GrantState reaches that callback. Location
 * permissions are refused at once. Only one callback is held at a time, so a newer request
 * replaces the callback of one that is still pending.
 */
package app.permission

import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import app.permission2.AppPermission
import app.permission2.GrantState
import app.permission2.isLocationPermission
import result.Result
import result.failure
import result.success
import kotlin.coroutines.resume
import kotlinx.coroutines.suspendCancellableCoroutine
import seat.code.emobility.core.permissions.model.PermissionDeniedException
import seat.code.emobility.core.permissions.view.RequestPermissionsActivity

lateinit var PERMISSIONS_APPLICATION_CONTEXT: Context

fun launchRequestActivity(permission: AppPermission) {
    startRequestActivity(permission)
}

private fun startRequestActivity(permission: AppPermission) {
    // With no context assigned, nothing is launched and the held callback is not invoked, so a
    // suspended request stays suspended until its coroutine is cancelled.
    if (::PERMISSIONS_APPLICATION_CONTEXT.isInitialized) {
        Intent(PERMISSIONS_APPLICATION_CONTEXT, RequestPermissionsActivity::class.java).apply {
            putExtra("extra:permission", permission)
            // Required because the activity is started from an application context rather than
            // from an activity.
            flags = Intent.FLAG_ACTIVITY_NEW_TASK
        }.also {
            // A launch failure is logged and reported to the pending listener as a denial.
            try {
                PERMISSIONS_APPLICATION_CONTEXT.startActivity(it)
            } catch (ex: Exception) {
                tq0.a_2.a.c("Error starting RequestPermissionsActivity :$ex")
                PermissionListenerHolder.listener?.invoke(GrantState.DENIED)
            }
        }
    }
}

fun checkPermission(permission: AppPermission): Result<PermissionDeniedException, GrantState> {
    return if (::PERMISSIONS_APPLICATION_CONTEXT.isInitialized) {
        // Any answer other than PERMISSION_GRANTED becomes a failure carrying the permission.
        when (androidx.core.content.a_2.a(PERMISSIONS_APPLICATION_CONTEXT, permission.systemPermission)) {
            PackageManager.PERMISSION_GRANTED -> success(GrantState.GRANTED)
            else -> failure(PermissionDeniedException(permission))
        }
    } else {
        failure(PermissionDeniedException(permission))
    }
}

suspend fun checkPermissionSuspend(
    permission: AppPermission,
): Result<PermissionDeniedException, GrantState> {
    return suspendCancellableCoroutine { cont ->
        when (permission.isLocationPermission) {
            true -> {
                tq0.a_2.a.c("Use requestSystemLocationPermission method to request location permission!!!")
                // Resumes at once with failure without launching the request activity.
                cont.resume(failure(PermissionDeniedException(permission)))
                // Returning here skips the activity launch below.
                return@suspendCancellableCoroutine
            }

            // Replaces any earlier callback; the isActive check drops calls that arrive after the
            // coroutine has resumed or been cancelled.
            false -> PermissionListenerHolder.listener = { result ->
                if (cont.isActive) {
                    val returnResult: Result<PermissionDeniedException, GrantState> = when (result) {
                        GrantState.GRANTED -> {
                            success(result)
                        }

                        GrantState.DENIED -> {
                            failure(PermissionDeniedException(permission))
                        }
                    }
                    cont.resume(returnResult)
                }
            }
        }

        // Launching app dialog
        launchRequestActivity(permission)
    }
}
