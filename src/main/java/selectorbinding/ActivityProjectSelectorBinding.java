/*
 * Wraps the selector activity's root frame. bind only casts the view and does no child lookups, so
 * it throws ClassCastException for any other root type.
 */
package selectorbinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import androidx.viewbinding.ViewBinding;

import selectorres.R;

/**
 * Binding for the project selector's activity layout: a frame that holds the selector's fragment.
 */
public final class ActivityProjectSelectorBinding implements ViewBinding {
    private final FrameLayout rootView;

    private ActivityProjectSelectorBinding(final FrameLayout rootView) {
        this.rootView = rootView;
    }

    @Override
    public FrameLayout getRoot() {
        return rootView;
    }

    /**
     * Inflated with no parent and not attached, for use as the activity's content view. Because
     * there is no parent, the root's layout_ attributes from the XML are not applied.
     */
    public static ActivityProjectSelectorBinding inflate(final LayoutInflater inflater) {
        return bind(inflater.inflate(R.layout.activity_project_selector, null, false));
    }

    public static ActivityProjectSelectorBinding bind(final View rootView) {
        return new ActivityProjectSelectorBinding((FrameLayout) rootView);
    }
}
