/*
 * Gives typed access to the sheet's views, and bind() is the only way to build one. It finds
 * close_button before projects_recycler_view and reports the first absent view by its resource
 * name. The root must be a LinearLayout, because bind casts it.
 */
package selectorbinding;

import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import selectorres.R;

/**
 * Binding for the project list sheet: its close button and the list. bind() throws if either is missing.
 */
public final class ProjectSelectableSheetFragmentBinding implements ViewBinding {
    private final LinearLayout rootView;
    public final ImageButton closeButton;
    public final RecyclerView projectsRecyclerView;

    private ProjectSelectableSheetFragmentBinding(final LinearLayout rootView, final ImageButton closeButton,
                                                  final RecyclerView projectsRecyclerView) {
        this.rootView = rootView;
        this.closeButton = closeButton;
        this.projectsRecyclerView = projectsRecyclerView;
    }

    @Override
    public LinearLayout getRoot() {
        return rootView;
    }

    /**
     * id tracks the lookup in progress. So if the close button is present but the list is absent,
     * the message names projects_recycler_view.
     */
    public static ProjectSelectableSheetFragmentBinding bind(final View rootView) {
        int id = R.id.close_button;
        final ImageButton closeButton = ViewBindings.findChildViewById(rootView, id);
        if (closeButton != null) {
            id = R.id.projects_recycler_view;
            final RecyclerView projectsRecyclerView = ViewBindings.findChildViewById(rootView, id);
            if (projectsRecyclerView != null) {
                return new ProjectSelectableSheetFragmentBinding((LinearLayout) rootView, closeButton, projectsRecyclerView);
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }
}
