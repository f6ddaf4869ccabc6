/*
 * Binding for menu_trips_history, a layout of one TextView that serves as both the root and
 * menuTripsHistory.
 */
package gc0;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import android.widget.TextView;
import androidx.viewbinding.ViewBinding;

import seat.code.emobility.R;

/** Binding for the menu's trips entry: the layout is the one view. */
public final class MenuTripsHistoryBinding implements ViewBinding {
    private final TextView rootView;
    public final TextView menuTripsHistory;

    private MenuTripsHistoryBinding(final TextView rootView) {
        this.rootView = rootView;
        this.menuTripsHistory = rootView;
    }

    @Override
    public TextView getRoot() {
        return rootView;
    }

    /**
     * The view is inflated unattached and added afterwards when attachToParent is true, which
     * throws NullPointerException on a null parent.
     */
    public static MenuTripsHistoryBinding inflate(final LayoutInflater inflater, final ViewGroup parent, final boolean attachToParent) {
        final View root = inflater.inflate(R.layout.menu_trips_history, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * There is no id lookup: rootView itself is cast to TextView, and any other kind of view
     * throws ClassCastException.
     */
    public static MenuTripsHistoryBinding bind(final View rootView) {
        return new MenuTripsHistoryBinding((TextView) rootView);
    }
}
