/*
 * Binds a layout that consists of a single TextView, which serves as both the root and the one
 * named view. inflate funnels into bind, which casts the root.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import android.widget.TextView;
import androidx.viewbinding.ViewBinding;

import seat.code.emobility.R;

/** Binding for the menu's support entry: the layout is the one view. */
public final class ContactSupportBinding implements ViewBinding {
    private final TextView rootView;
    public final TextView contactSupport;

    private ContactSupportBinding(final TextView rootView) {
        this.rootView = rootView;
        // The root doubles as contactSupport, so both fields refer to the same view.
        this.contactSupport = rootView;
    }

    @Override
    public TextView getRoot() {
        return rootView;
    }

    public static ContactSupportBinding inflate(final LayoutInflater inflater, final ViewGroup parent, final boolean attachToParent) {
        final View root = inflater.inflate(R.layout.menu_contact_support, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static ContactSupportBinding bind(final View rootView) {
        // The layout's root must be a TextView; otherwise the cast throws ClassCastException.
        return new ContactSupportBinding((TextView) rootView);
    }
}
