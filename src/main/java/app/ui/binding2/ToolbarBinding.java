/*
 * View binding for a CoordinatorLayout screen with an app bar, collapsing toolbar, text input,
 * subtitle, content layout, action button and toolbar. bind finds the eight children by id in a
 * fixed order and stops at the first missing one. inflate builds the layout from
 * LayoutIds.toolbarScreen before binding it. The root view is stored twice, as rootView for
 * getRoot and as the public contentRoot.
 */
package app.ui.binding2;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

import app.ui.res.LayoutIds;
import app.ui.res.ViewIds;

public final class ToolbarBinding implements androidx.viewbinding.ViewBinding
{
    private final CoordinatorLayout rootView;

    public final AppBarLayout appBar;

    public final CollapsingToolbarLayout collapsingToolbar;

    /**
     * Same object as rootView, because bind passes the cast root for both.
     */
    public final CoordinatorLayout contentRoot;

    public final TextInputEditText inputEdit;

    public final TextInputLayout inputLayout;

    public final LinearLayout contentLayout;

    public final Button actionButton;

    public final Toolbar toolbar;

    public final TextView subtitleView;

    /**
     * Parameter order differs from field order: subtitleView comes before contentLayout here, and
     * bind passes its arguments in this order.
     */
    private ToolbarBinding(
            CoordinatorLayout rootView,
            AppBarLayout appBar,
            CollapsingToolbarLayout collapsingToolbar,
            CoordinatorLayout contentRoot,
            TextInputEditText inputEdit,
            TextInputLayout inputLayout,
            TextView subtitleView,
            LinearLayout contentLayout,
            Button actionButton,
            Toolbar toolbar
    )
    {
        this.rootView = rootView;
        this.appBar = appBar;
        this.collapsingToolbar = collapsingToolbar;
        this.contentRoot = contentRoot;
        this.inputEdit = inputEdit;
        this.inputLayout = inputLayout;
        this.subtitleView = subtitleView;
        this.contentLayout = contentLayout;
        this.actionButton = actionButton;
        this.toolbar = toolbar;
    }

    @Override
    public CoordinatorLayout getRoot()
    {
        return this.rootView;
    }

    public static ToolbarBinding bind(View view)
    {
        // viewId tracks the current lookup so the failure message names the first missing id; a
        // screen lacking both the action button and the toolbar reports the button.
        int viewId = ViewIds.appBar;
        AppBarLayout appBar = view.findViewById(viewId);
        if (appBar != null)
        {
            viewId = ViewIds.collapsingToolbar;
            CollapsingToolbarLayout collapsingToolbar = view.findViewById(viewId);
            if (collapsingToolbar != null)
            {
                // The cast runs only after the app bar and collapsing toolbar are found, so a root
                // of another type that has those children throws ClassCastException here instead
                // of the missing-view error.
                CoordinatorLayout rootLayout = (CoordinatorLayout) view;
                viewId = ViewIds.inputEdit;
                TextInputEditText inputEdit = view.findViewById(viewId);
                if (inputEdit != null)
                {
                    viewId = ViewIds.inputLayout;
                    TextInputLayout inputLayout = view.findViewById(viewId);
                    if (inputLayout != null)
                    {
                        viewId = ViewIds.subtitleView;
                        TextView subtitleView = view.findViewById(viewId);
                        if (subtitleView != null)
                        {
                            viewId = ViewIds.contentLayout;
                            LinearLayout contentLayout = view.findViewById(viewId);
                            if (contentLayout != null)
                            {
                                viewId = ViewIds.actionButton;
                                Button actionButton = view.findViewById(viewId);
                                if (actionButton != null)
                                {
                                    viewId = ViewIds.toolbar;
                                    Toolbar toolbar = view.findViewById(viewId);
                                    if (toolbar != null)
                                    {
                                        // Only reached when all eight lookups succeed, so none of
                                        // the fields is null afterwards.
                                        return new ToolbarBinding(rootLayout, appBar, collapsingToolbar, rootLayout, inputEdit, inputLayout, subtitleView, contentLayout, actionButton, toolbar);
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }

        // Failure surfaces as a NullPointerException with the missing view's resource name, never
        // as a null binding.
        String missingId = view.getResources().getResourceName(viewId);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    public static ToolbarBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToRoot)
    {
        // The view is inflated unattached and added by hand, so bind receives the
        // CoordinatorLayout itself; parent must be non-null if attachToRoot is true.
        View view = inflater.inflate(LayoutIds.toolbarScreen, parent, false);
        if (attachToRoot)
        {
            parent.addView(view);
        }

        return bind(view);
    }

}
