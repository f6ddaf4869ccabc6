/*
 * Wraps the menu_notifications layout, whose root is itself the single TextView, so one cast gives
 * both the root and the only exposed view; callers either inflate the layout or bind a view they
 * already have.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import android.widget.TextView;
import androidx.viewbinding.ViewBinding;

import seat.code.emobility.R;

/** Binding for the menu's notifications entry: the layout is the one view. */
public final class NotificationsBinding implements ViewBinding {
    private final TextView rootView;
    public final TextView notifications;

    private NotificationsBinding(final TextView rootView) {
        this.rootView = rootView;
        // Same object as rootView, because the layout has no children to look up.
        this.notifications = rootView;
    }

    @Override
    public TextView getRoot() {
        return rootView;
    }

    public static NotificationsBinding inflate(final LayoutInflater inflater, final ViewGroup parent, final boolean attachToParent) {
        // Inflating against parent without attaching lets the parent supply layout params;
        // attaching is done by hand below, and attachToParent true with a null parent makes
        // addView throw.
        final View root = inflater.inflate(R.layout.menu_notifications, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static NotificationsBinding bind(final View rootView) {
        return new NotificationsBinding((TextView) rootView);
    }
}
