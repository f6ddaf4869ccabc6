/*
 * Wraps the unpair_motorcycle layout, a single TextView that serves as the menu's unpair entry.
 * The binding exposes that one view twice, as the root and as unpair.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;

import seat.code.emobility.R;

/** Binding for the menu's unpair entry: its one button. */
public final class UnpairMotorcycleBinding implements ViewBinding {
    private final TextView rootView;
    public final TextView unpair;

    private UnpairMotorcycleBinding(final TextView rootView) {
        this.rootView = rootView;
        // This is the same object as rootView, so a click listener set on unpair is set on the
        // root.
        this.unpair = rootView;
    }

    @Override
    public TextView getRoot() {
        return rootView;
    }

    public static UnpairMotorcycleBinding inflate(final LayoutInflater inflater, final ViewGroup parent, final boolean attachToParent) {
        final View root = inflater.inflate(R.layout.unpair_motorcycle, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return new UnpairMotorcycleBinding((TextView) root);
    }
}
