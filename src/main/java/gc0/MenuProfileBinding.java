/*
 * Wraps the single-TextView menu_profile layout: the root and the profile field are the same view.
 * inflate adds the view to parent itself, so attachToParent true needs a non-null parent.
 */
package gc0;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import android.widget.TextView;
import androidx.viewbinding.ViewBinding;

import seat.code.emobility.R;

/** Binding for the menu's account entry: the layout is the one view. */
public final class MenuProfileBinding implements ViewBinding {
    private final TextView rootView;
    public final TextView profile;

    private MenuProfileBinding(final TextView rootView) {
        this.rootView = rootView;
        this.profile = rootView;
    }

    @Override
    public TextView getRoot() {
        return rootView;
    }

    public static MenuProfileBinding inflate(final LayoutInflater inflater, final ViewGroup parent, final boolean attachToParent) {
        final View root = inflater.inflate(R.layout.menu_profile, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * The root is cast without a check, so a root that is not a TextView throws
     * ClassCastException.
     */
    public static MenuProfileBinding bind(final View rootView) {
        return new MenuProfileBinding((TextView) rootView);
    }
}
