/*
 * Gives typed access to the selector layout's views. bind() looks each one up under the given root
 * in a fixed order, and only then calls the private constructor, so an instance always holds all
 * three views. Callers use getRoot() for the LinearLayout at the top and the public fields for the
 * children.
 */
package seat.code.emobility.projectselector.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import seat.code.emobility.projectselector.R;

/**
 * Binding for the project selector: the chosen project's name, the submit button and the loading indicator.
 * bind() throws if any one is missing.
 */
public final class ProjectSelectableFragmentBinding implements ViewBinding {
    private final LinearLayout rootView;
    public final TextView projectName;
    public final Button submitButton;
    public final ProgressBar loading;

    private ProjectSelectableFragmentBinding(final LinearLayout rootView, final TextView projectName,
                                             final Button submitButton, final ProgressBar loading) {
        this.rootView = rootView;
        this.projectName = projectName;
        this.submitButton = submitButton;
        this.loading = loading;
    }

    @Override
    public LinearLayout getRoot() {
        return rootView;
    }

    /**
     * The lookups run in the order project_name, submit_button, loading, and id is updated before
     * each one, so when a lookup returns null the error names that view. For example, if the name
     * is found but the button is absent, the message names submit_button. The root is cast to
     * LinearLayout, which throws ClassCastException for any other type.
     */
    public static ProjectSelectableFragmentBinding bind(final View rootView) {
        int id = R.id.project_name;
        final TextView projectName = ViewBindings.findChildViewById(rootView, id);
        if (projectName != null) {
            id = R.id.submit_button;
            final Button submitButton = ViewBindings.findChildViewById(rootView, id);
            if (submitButton != null) {
                id = R.id.loading;
                final ProgressBar loading = ViewBindings.findChildViewById(rootView, id);
                if (loading != null) {
                    return new ProjectSelectableFragmentBinding((LinearLayout) rootView, projectName, submitButton, loading);
                }
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }
}
