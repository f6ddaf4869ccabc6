/*
 * Binds the fragment_profile_composer layout: a LinearLayout root with a collapsing toolbar, its
 * toolbar and a FrameLayout container. inflate goes through bind, and the constructor's require
 * calls turn each absent id into a NullPointerException with the resource name, so all three
 * fields are non-null once built.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.viewbinding.ViewBinding;

import seat.code.emobility.R;

/**
 * Binding for the fragment_profile_composer layout. Every view below is required, and bind() throws if one is missing.
 */
public final class ProfileComposerBinding implements ViewBinding {
    private final android.widget.LinearLayout rootView;
    public final com.google.android.material.appbar.CollapsingToolbarLayout collapsingToolbar;
    public final androidx.appcompat.widget.Toolbar toolbar;
    public final android.widget.FrameLayout profileContainer;

    private ProfileComposerBinding(final android.widget.LinearLayout root) {
        rootView = root;
        collapsingToolbar = require(root, R.id.collapsing_toolbar);
        // The field is the AppCompat Toolbar, so a platform Toolbar under this id fails the
        // inferred cast.
        toolbar = require(root, R.id.toolbar);
        profileContainer = require(root, R.id.profile_container);
    }

    @Override
    public android.widget.LinearLayout getRoot() {
        return rootView;
    }

    public static ProfileComposerBinding inflate(final LayoutInflater inflater, final ViewGroup parent, final boolean attachToParent) {
        // With attachToParent true, parent must be non-null or addView throws.
        final View root = inflater.inflate(R.layout.fragment_profile_composer, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static ProfileComposerBinding bind(final View root) {
        return new ProfileComposerBinding((android.widget.LinearLayout) root);
    }

    private static <T extends View> T require(final View root, final int id) {
        final T view = root.findViewById(id);
        if (view == null) {
            throw new NullPointerException("Missing required view with ID: " + root.getResources().getResourceName(id));
        }
        return view;
    }
}
