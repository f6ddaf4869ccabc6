/*
 * Follows the view-binding pattern for a ConstraintLayout item. inflate creates the view from a
 * layout resource without attaching it, adds it to the parent on request, then delegates to bind.
 * bind looks up each required child by id in a fixed order and builds the instance only when every
 * lookup succeeds. Otherwise it throws a NullPointerException naming the first id it could not
 * find.
 */
package app.ui.bindings;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;


import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import seat.code.emobility.R;

/**
 * Holds the five required child views of the check item layout; getRoot() returns the root.
 */
public final class ItemCheckBinding implements ViewBinding {
    private final ConstraintLayout rootView;
    public final CheckBox checkBox;
    public final ImageView iconView;
    public final TextView titleView;
    public final ConstraintLayout contentLayout;
    public final TextView subtitleView;

    private ItemCheckBinding(ConstraintLayout rootView, CheckBox checkBox, ImageView iconView, 
                            TextView titleView, ConstraintLayout contentLayout, TextView subtitleView) {
        this.rootView = rootView;
        this.checkBox = checkBox;
        this.iconView = iconView;
        this.titleView = titleView;
        this.contentLayout = contentLayout;
        this.subtitleView = subtitleView;
    }

    @Override
    public ConstraintLayout getRoot() {
        return rootView;
    }

    public static ItemCheckBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Inflating with false and adding the view afterwards keeps bind working on the inflated
        // root; inflating with true would return the parent instead.
        View view = inflater.inflate(R.layout.fragment_onboarding_page, parent, false);
        // parent must be non-null when attachToParent is true, or addView throws.
        if (attachToParent) {
            parent.addView(view);
        }
        return bind(view);
    }

    public static ItemCheckBinding bind(View view) {
        // id is reassigned before each lookup, so when a check fails it still holds the id that
        // was missing; for example, if checkTitle is absent, the message names R.id.checkTitle.
        int id = R.id.checkBox;
        CheckBox checkBox = ViewBindings.findChildViewById(view, id);
        if (checkBox != null) {
            id = R.id.checkIcon;
            ImageView iconView = ViewBindings.findChildViewById(view, id);
            if (iconView != null) {
                id = R.id.checkTitle;
                TextView titleView = ViewBindings.findChildViewById(view, id);
                if (titleView != null) {
                    id = R.id.checkContent;
                    ConstraintLayout contentLayout = ViewBindings.findChildViewById(view, id);
                    if (contentLayout != null) {
                        id = R.id.checkSubtitle;
                        TextView subtitleView = ViewBindings.findChildViewById(view, id);
                        if (subtitleView != null) {
                            // The cast requires the given view to be a ConstraintLayout; any other
                            // root type throws ClassCastException.
                            return new ItemCheckBinding((ConstraintLayout) view, checkBox, iconView, titleView, contentLayout, subtitleView);
                        }
                    }
                }
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
    }
}
