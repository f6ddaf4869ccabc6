/*
 * Binds the menu_switch_project layout, whose root is a single TextView; menuSwitchProject and
 * getRoot return that same view.
 */
package gc0;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import android.widget.TextView;
import androidx.viewbinding.ViewBinding;

import seat.code.emobility.R;

/** Binding for the menu's switch-project entry: the layout is the one view. */
public final class MenuSwitchProjectBinding implements ViewBinding {
    private final TextView rootView;
    public final TextView menuSwitchProject;

    private MenuSwitchProjectBinding(final TextView rootView) {
        this.rootView = rootView;
        this.menuSwitchProject = rootView;
    }

    @Override
    public TextView getRoot() {
        return rootView;
    }

    /**
     * Inflates with attachToParent false so the root still gets layout params from parent, then
     * adds it only when asked; parent may be null only when attach is false.
     */
    public static MenuSwitchProjectBinding inflate(final LayoutInflater inflater, final ViewGroup parent, final boolean attachToParent) {
        final View root = inflater.inflate(R.layout.menu_switch_project, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Throws ClassCastException if rootView is not a TextView.
     */
    public static MenuSwitchProjectBinding bind(final View rootView) {
        return new MenuSwitchProjectBinding((TextView) rootView);
    }
}
