package app.ui.bindings;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import res.Layouts;
import res.ViewIds;

import u3.a_2;
import u3.b_2;

/**
 * Holds the five required child views of the check item layout; a() returns the root.
 */
public final class ItemCheckBinding implements a_2 {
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
    public ConstraintLayout a() {
        return rootView;
    }

    /**
     * Inflates with attachToRoot false so the returned view is the layout's own root, then adds it
     * to parent by hand. parent must be non-null when attachToParent is true.
     */
    public static ItemCheckBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View view = inflater.inflate(Layouts.itemCheck, parent, false);
        if (attachToParent) {
            parent.addView(view);
        }
        return bind(view);
    }

    /**
     * Looks up each child in order and throws on the first one missing. The root must be a
     * ConstraintLayout.
     */
    public static ItemCheckBinding bind(View view) {
        // id tracks the last ID tried, so the exception names the missing view.
        int id = ViewIds.checkBox;
        CheckBox checkBox = b_2.a(view, id);
        if (checkBox != null) {
            id = ViewIds.checkIcon;
            ImageView iconView = b_2.a(view, id);
            if (iconView != null) {
                id = ViewIds.checkTitle;
                TextView titleView = b_2.a(view, id);
                if (titleView != null) {
                    id = ViewIds.checkContent;
                    ConstraintLayout contentLayout = b_2.a(view, id);
                    if (contentLayout != null) {
                        id = ViewIds.checkSubtitle;
                        TextView subtitleView = b_2.a(view, id);
                        if (subtitleView != null) {
                            return new ItemCheckBinding((ConstraintLayout) view, checkBox, iconView, titleView, contentLayout, subtitleView);
                        }
                    }
                }
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
    }
}
