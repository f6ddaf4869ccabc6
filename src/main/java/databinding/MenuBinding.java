/*
 * The menu_links layout's root is the RecyclerView itself, so the binding stores it both as its
 * root and as menuList. inflate optionally attaches it, and bind does the cast.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import seat.code.emobility.R;

/** Binding for the menu's remotely configured links: the layout is the one view. */
public final class MenuBinding implements ViewBinding {
    private final RecyclerView rootView;
    public final RecyclerView menuList;

    private MenuBinding(final RecyclerView rootView) {
        this.rootView = rootView;
        // Same object as rootView. No lookup runs, so menuList can only be null if the root passed
        // to bind was null.
        this.menuList = rootView;
    }

    @Override
    public RecyclerView getRoot() {
        return rootView;
    }

    public static MenuBinding inflate(final LayoutInflater inflater, final ViewGroup parent, final boolean attachToParent) {
        final View root = inflater.inflate(R.layout.menu_links, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static MenuBinding bind(final View rootView) {
        // Throws ClassCastException unless the given root is a RecyclerView.
        return new MenuBinding((RecyclerView) rootView);
    }
}
