/*
 * Binds the fragment_logout layout: a FrameLayout root and its logout button. inflate inflates,
 * optionally attaches to the parent and calls bind. bind casts the root, and the constructor
 * resolves the button through require.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.viewbinding.ViewBinding;

import seat.code.emobility.R;

/**
 * Binding for the fragment_logout layout. Every view below is required, and bind() throws if one is missing.
 */
public final class LogoutBinding implements ViewBinding {
    private final android.widget.FrameLayout rootView;
    public final android.widget.Button logout;

    private LogoutBinding(final android.widget.FrameLayout root) {
        rootView = root;
        // Resolved at construction, so a binding is only ever returned with a non-null logout
        // button.
        logout = require(root, R.id.logout);
    }

    @Override
    public android.widget.FrameLayout getRoot() {
        return rootView;
    }

    public static LogoutBinding inflate(final LayoutInflater inflater, final ViewGroup parent, final boolean attachToParent) {
        final View root = inflater.inflate(R.layout.fragment_logout, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static LogoutBinding bind(final View root) {
        return new LogoutBinding((android.widget.FrameLayout) root);
    }

    /**
     * Looks up the ID anywhere under root, including root itself. When nothing matches, it throws
     * NullPointerException naming the resource, for example package:id/logout. A view of another
     * type fails with ClassCastException where the result is assigned.
     */
    private static <T extends View> T require(final View root, final int id) {
        final T view = root.findViewById(id);
        if (view == null) {
            throw new NullPointerException("Missing required view with ID: " + root.getResources().getResourceName(id));
        }
        return view;
    }
}
