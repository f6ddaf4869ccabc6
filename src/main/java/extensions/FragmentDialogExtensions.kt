/*
 * Fragment extensions that show NoticeFragment and DecisionDialog popups as children of the
 * receiving fragment, with texts, icons and tints taken from core resources. Each show function
 * first checks isAdded, then opens a transaction on childFragmentManager, adds the dialog under a
 * tag built from the dialog class's name, and commits. Button and dismiss callbacks are handed to
 * the dialog unchanged, so they run whenever the dialog calls them. Two helpers stand apart: one
 * finishes the host activity, and one adds the receiver itself to a given FragmentManager.
 */
package extensions

import android.os.Build
import androidx.annotation.StringRes
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import app.notice.DecisionDialog
import app.notice.NoticeFragment
import core.R
import fragments.getClassName

internal fun Fragment.requireFragment() {}

internal fun Fragment.finishHostActivity() {
    // activity is null once the fragment is detached, and then nothing happens.
    activity?.finish()
}

internal fun Fragment.showErrorDialog(
    isCancelable: Boolean=true,
    onDismiss: () -> Unit = {},
){
    // getString needs an attached context and childFragmentManager needs an attached fragment;
    // when the fragment is not added, the call returns silently and shows nothing.
    if(isAdded){
        // Every dialog of one class shares this tag, and nothing here looks for an existing one,
        // so each repeated call adds another instance.
        val tag = NoticeFragment::class.getClassName()
        val ft: androidx.fragment.app.FragmentTransaction = childFragmentManager.beginTransaction()
        ft.add(
            NoticeFragment.factory.create(
                icon = R.drawable.ic_warning,
                iconTint = R.color.primary,
                title = getString(R.string.core_attempts_error_dialog_title),
                subtitle = getString(R.string.core_attempts_error_dialog_subtitle),
                action = getString(R.string.core_attempts_error_dialog_action),
                isCancelable = isCancelable,
                onDismiss = onDismiss,
            ),
            tag
        )
        // commit() only schedules the transaction, so the dialog appears once pending transactions
        // run. If it is called after the host has saved its state, commit() throws
        // IllegalStateException.
        ft.commit()
    }
}
/**
 * The default positive action reads context when the button is clicked, not when the dialog is
 * built; if the fragment is detached by then, it does nothing.
 */
internal fun Fragment.showSettingsDialog(
    isCancelable: Boolean=true,
    onPositive: () -> Unit = { context?.let { openAppSettings(it) } },
    onNegative: () -> Unit = {},
){
    if(isAdded){
        val tag = DecisionDialog::class.getClassName()
        val ft: androidx.fragment.app.FragmentTransaction = childFragmentManager.beginTransaction()
        // VERSION_CODES.R is API 30, so devices on API 31 and above get the sdk31 subtitle. For
        // example, API 30 gets the generic text and API 31 gets the sdk31 text.
        val subtitleResource = if (Build.VERSION.SDK_INT > Build.VERSION_CODES.R) R.string.generic_permission_not_granted_error_dialog_subtitle_sdk31
        else  R.string.generic_permission_not_granted_error_dialog_subtitle

        ft.add(
            DecisionDialog.newInstance(
                icon = R.drawable.ic_location,
                iconTint = R.color.primary,
                title = getString(R.string.generic_permission_not_granted_error_dialog_title),
                subtitle = getString(subtitleResource),
                positive = getString(R.string.generic_permission_not_granted_error_dialog_button_settings),
                negative = getString(R.string.generic_permission_not_granted_error_dialog_button_cancel),
                buttonsAlignment = DecisionDialog.ButtonsAlignment.VERTICAL,
                isCancelable = isCancelable,
                onPositive = onPositive,
                onNegative = onNegative
            ),
            tag
        )
        ft.commit()
    }
}
/**
 * Uses the same tag as the other DecisionDialog helpers, so its dialog cannot be told apart by tag
 * from a settings or cancel dialog.
 */
internal fun Fragment.showLocationOffDialog(
    @StringRes subtitleRes: Int? = null,
    isCancelable: Boolean=true,
    onPositive: () -> Unit = { context?.let { openLocationSettings(it) } },
    onNegative: () -> Unit = {},
){
    if(isAdded){
            val tag = DecisionDialog::class.getClassName()
            val ft: androidx.fragment.app.FragmentTransaction = childFragmentManager.beginTransaction()
            // A null subtitleRes falls back to the generic location-off subtitle; any non-null id
            // is used as given.
            val subtitleResource = subtitleRes ?: R.string.generic_location_turned_off_error_dialog_subtitle
            ft.add(
                DecisionDialog.newInstance(
                    icon = R.drawable.ic_location,
                    iconTint = R.color.primary,
                    title = getString(R.string.generic_location_turned_off_error_dialog_title),
                    subtitle = getString(subtitleResource),
                    positive = getString(R.string.generic_location_turned_off_error_dialog_button_settings),
                    negative = getString(R.string.generic_location_turned_off_error_dialog_button_cancel),
                    buttonsAlignment = DecisionDialog.ButtonsAlignment.VERTICAL,
                    isCancelable = isCancelable,
                    onPositive = onPositive,
                    onNegative = onNegative
                ),
                tag
            )
            ft.commit()
        }

}
/**
 * Only the positive action is supplied. The negative button and cancelability use whatever
 * defaults DecisionDialog.newInstance defines.
 */
internal fun Fragment.showPermissionDeniedDialog(){
    if(isAdded){
        val tag = DecisionDialog::class.getClassName()
        val ft: androidx.fragment.app.FragmentTransaction = childFragmentManager.beginTransaction()
        ft.add(
            DecisionDialog.newInstance(
                icon = R.drawable.ic_blocked,
                iconTint = R.color.primary,
                title = getString(R.string.generic_permission_notgranted_dialog_title),
                subtitle = getString(R.string.generic_permission_notgranted_dialog_subtitle),
                positive = getString(R.string.generic_permission_notgranted_dialog_button),
                negative = getString(R.string.generic_dialog_button_cancel),
                buttonsAlignment = DecisionDialog.ButtonsAlignment.VERTICAL,
                onPositive = { context?.let { openAppSettings(it) } }
            ),
            tag
        )
        ft.commit()
    }
}
/**
 * A single-button notice with no dismiss callback, so closing it only removes the dialog.
 */
internal fun Fragment.showCameraPermissionDialog(){
    if(isAdded){
        val tag = NoticeFragment::class.getClassName()
        val ft: androidx.fragment.app.FragmentTransaction = childFragmentManager.beginTransaction()
        ft.add(
            NoticeFragment.factory.create(
                icon = R.drawable.ic_camera,
                iconTint = R.color.primary,
                title = getString(R.string.generic_permission_camera_dialog_title),
                subtitle = getString(R.string.generic_permission_camera_dialog_subtitle),
                action = getString(R.string.generic_dialog_button_understood),
            ),
            tag
        )
        ft.commit()
    }
}

/**
 * Same structure as the camera notice, with the warning icon and the media-files texts.
 */
internal fun Fragment.showMediaFilesDialog(){
    if(isAdded){
        val tag = NoticeFragment::class.getClassName()
        val ft: androidx.fragment.app.FragmentTransaction = childFragmentManager.beginTransaction()
        ft.add(
            NoticeFragment.factory.create(
                icon = R.drawable.ic_warning,
                iconTint = R.color.primary,
                title = getString(R.string.generic_permission_mediafiles_dialog_title),
                subtitle = getString(R.string.generic_permission_mediafiles_dialog_subtitle),
                action = getString(R.string.generic_dialog_button_understood),
            ),
            tag
        )
        ft.commit()
    }
}
/**
 * cancelBlock is wired to the negative button, not the positive one, and no subtitle is passed.
 * The positive button gets no handler from this call.
 */
internal fun Fragment.showCancelDialog(cancelBlock: () -> Unit){
    if(isAdded){
        val tag = DecisionDialog::class.getClassName()
        val ft: androidx.fragment.app.FragmentTransaction = childFragmentManager.beginTransaction()
        ft.add(
            DecisionDialog.newInstance(
                iconTint = R.color.primary,
                icon = R.drawable.ic_warning,
                title = getString(R.string.core_operation_cancel_dialog_title),
                positive = getString(R.string.core_operation_cancel_dialog_positive),
                negative = getString(R.string.core_operation_cancel_dialog_negative),
                isCancelable = true,
                onNegative = { cancelBlock.invoke() }
            ),
            tag
        )
        ft.commit()
    }
}

/**
 * Adds the receiver fragment itself, not a child, to the given manager, with no isAdded check. The
 * caller chooses both the manager and the tag.
 */
internal fun Fragment.showDialogFragment(manager: FragmentManager, tag: String){
    manager.beginTransaction()
        .apply {
            add(this@showDialogFragment, tag)
        }
        .commit()
}

/**
 * Title and subtitle always come from the fixed unknown-error resources, and the error icon and
 * error tint set it apart from the generic error dialog.
 */
internal fun Fragment.showErrorMessageDialog(
    error: String = "",
    isCancelable: Boolean=true,
    onDismiss: () -> Unit = {},
){
    if(isAdded){
        val tag = NoticeFragment::class.getClassName()
        val ft: androidx.fragment.app.FragmentTransaction = childFragmentManager.beginTransaction()
        ft.add(
            NoticeFragment.factory.create(
                icon = R.drawable.ic_error,
                iconTint = R.color.error,
                title = getString(R.string.core_unknown_error_dialog_title),
                subtitle = getString(R.string.core_unknown_error_dialog_subtitle),
                action = getString(R.string.core_unknown_error_dialog_action),
                isCancelable = isCancelable,
                onDismiss = onDismiss,
            ),
            tag
        )
        ft.commit()
    }
}

/** A notice with the given title and message whose button runs [onDismiss]. */
internal fun Fragment.showInfoDialog(@StringRes titleRes: Int, @StringRes messageRes: Int, onDismiss: () -> Unit = {}) {
    // Instead of building the transaction by hand, this calls show on the created notice, passing
    // childFragmentManager and the class-name tag.
    if (isAdded) {
        NoticeFragment.create(
            icon = R.drawable.ic_notice,
            iconTint = R.color.primary,
            title = getString(titleRes),
            subtitle = getString(messageRes),
            action = getString(R.string.generic_dialog_button_understood),
            onDismiss = onDismiss,
        ).show(childFragmentManager, NoticeFragment::class.getClassName())
    }
}
