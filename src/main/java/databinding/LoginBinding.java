/*
 * The menu_login layout's root is itself the TextView, so the binding keeps that one view both as
 * its root and as login. inflate inflates and optionally attaches, then bind casts the root.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import android.widget.TextView;
import androidx.viewbinding.ViewBinding;

import seat.code.emobility.R;

/** Binding for the menu's log-in entry: the layout is the one view. */
public final class LoginBinding implements ViewBinding {
    private final TextView rootView;
    public final TextView login;

    private LoginBinding(final TextView rootView) {
        this.rootView = rootView;
        // login and rootView refer to the same object, so a change made through either is seen
        // through both.
        this.login = rootView;
    }

    @Override
    public TextView getRoot() {
        return rootView;
    }

    public static LoginBinding inflate(final LayoutInflater inflater, final ViewGroup parent, final boolean attachToParent) {
        final View root = inflater.inflate(R.layout.menu_login, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static LoginBinding bind(final View rootView) {
        // Throws ClassCastException if menu_login's root is anything other than a TextView.
        return new LoginBinding((TextView) rootView);
    }
}
