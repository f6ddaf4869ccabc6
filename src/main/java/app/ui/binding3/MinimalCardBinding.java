/*
 * View binding for a card with no required children. inflate builds LayoutIds.minimalCard and
 * optionally attaches it, and bind only wraps the root.
 */
package app.ui.binding3;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import cards.LayoutIds;

public final class MinimalCardBinding implements ViewBinding {
    private final ConstraintLayout rootView;

    private MinimalCardBinding(final ConstraintLayout rootView) {
        this.rootView = rootView;
    }

    @Override
    public ConstraintLayout getRoot() {
        return rootView;
    }

    public static MinimalCardBinding inflate(final LayoutInflater inflater, final ViewGroup parent,
                                              final boolean attachToParent) {
        final View root = inflater.inflate(LayoutIds.minimalCard, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }

        return bind(root);
    }

    public static MinimalCardBinding bind(final View rootView) {
        // A null root throws NullPointerException with the message rootView, while a non-null root
        // that is not a ConstraintLayout fails on the cast instead.
        if (rootView == null) {
            throw new NullPointerException("rootView");
        }

        return new MinimalCardBinding((ConstraintLayout) rootView);
    }
}
