/*
 * Wraps the menu_service_hours layout, whose root is a single TextView, so the binding's only
 * field is that root itself. inflate builds the view and hands it to bind, which can also wrap a
 * view inflated elsewhere.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import android.widget.TextView;
import androidx.viewbinding.ViewBinding;

import seat.code.emobility.R;

/** Binding for the menu's service-hours entry: the layout is the one view. */
public final class ServiceHoursBinding implements ViewBinding {
    private final TextView rootView;
    public final TextView menuServiceHours;

    private ServiceHoursBinding(final TextView rootView) {
        this.rootView = rootView;
        this.menuServiceHours = rootView;
    }

    @Override
    public TextView getRoot() {
        return rootView;
    }

    public static ServiceHoursBinding inflate(final LayoutInflater inflater, final ViewGroup parent, final boolean attachToParent) {
        final View root = inflater.inflate(R.layout.menu_service_hours, parent, false);
        if (attachToParent) {
            // attachToParent needs a non-null parent. The view is added after inflation, so the
            // root and not the parent reaches bind.
            parent.addView(root);
        }
        return bind(root);
    }

    public static ServiceHoursBinding bind(final View rootView) {
        return new ServiceHoursBinding((TextView) rootView);
    }
}
