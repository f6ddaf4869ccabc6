/*
 * Wraps the inflated menu layout with direct references to its root scroll view and two child
 * views, looked up once when the binding is made.
 */
package seat.code.emobility.menu.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;

import seat.code.emobility.R;

/** Binding for the menu's layout: the divider above the switch-project entry and the app's version. */
public final class MenuComposerBinding implements ViewBinding {
    private final ScrollView rootView;
    public final View dividerSwitchProject;
    public final TextView appVersion;

    private MenuComposerBinding(final ScrollView rootView) {
        this.rootView = rootView;
        this.dividerSwitchProject = rootView.findViewById(R.id.divider_switch_project);
        this.appVersion = rootView.findViewById(R.id.app_version);
    }

    @Override
    public ScrollView getRoot() {
        return rootView;
    }

    public static MenuComposerBinding inflate(final LayoutInflater inflater, final ViewGroup parent, final boolean attachToParent) {
        // Inflated unattached and then added by hand, so the binding's root is always the layout's
        // own root.
        final View root = inflater.inflate(R.layout.menu_composer, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static MenuComposerBinding bind(final View rootView) {
        // The root must be a ScrollView, or the cast throws ClassCastException.
        return new MenuComposerBinding((ScrollView) rootView);
    }
}
