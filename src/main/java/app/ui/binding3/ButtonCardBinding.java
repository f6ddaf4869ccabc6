/*
 * View binding for the button card layout. inflate builds the view from LayoutIds.buttonCard and
 * hands it to bind, which looks up six required children by ID and wraps them with the
 * ConstraintLayout root. Lookups run in a fixed order and stop at the first missing view, so the
 * resulting exception names only that view. Callers read the public final fields, and getRoot
 * returns the inflated root.
 */
package app.ui.binding3;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cards.LayoutIds;
import cards.ViewIds;

public final class ButtonCardBinding implements ViewBinding {
    private final ConstraintLayout rootView;
    public final Button actionButton;
    public final ImageView iconView;
    public final ImageView badgeView;
    public final TextView titleView;
    public final TextView subtitleView;
    public final TextView warningView;

    /**
     * The parameter names differ from the fields: titleText, subtitleText and detailText fill
     * titleView, subtitleView and warningView.
     */
    private ButtonCardBinding(final ConstraintLayout rootView, final Button actionButton,
                              final ImageView iconView, final ImageView badgeView,
                              final TextView titleText, final TextView subtitleText,
                              final TextView detailText) {
        this.rootView = rootView;
        this.actionButton = actionButton;
        this.iconView = iconView;
        this.badgeView = badgeView;
        this.titleView = titleText;
        this.subtitleView = subtitleText;
        this.warningView = detailText;
    }

    @Override
    public ConstraintLayout getRoot() {
        return rootView;
    }

    public static ButtonCardBinding inflate(final LayoutInflater inflater, final ViewGroup parent,
                                            final boolean attachToParent) {
        // Inflating with attach set to false returns the card itself rather than the parent, while
        // the parent still supplies layout params. The card is then added by hand only when asked.
        // If attachToParent is true and the parent is null, the call fails on addView.
        final View root = inflater.inflate(LayoutIds.buttonCard, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }

        return bind(root);
    }

    public static ButtonCardBinding bind(final View rootView) {
        // id always holds the ID being checked, so after a failed lookup it names the missing
        // view; for example, if the icon is absent, id is ViewIds.icon.
        int id = ViewIds.actionButton;
        final Button actionButton = (Button) ViewBindings.findChildViewById(rootView, id);
        if (actionButton != null) {
            id = ViewIds.icon;
            final ImageView iconView = (ImageView) ViewBindings.findChildViewById(rootView, id);
            if (iconView != null) {
                id = ViewIds.badge;
                final ImageView badgeView = (ImageView) ViewBindings.findChildViewById(rootView, id);
                if (badgeView != null) {
                    id = ViewIds.title;
                    final TextView titleText = (TextView) ViewBindings.findChildViewById(rootView, id);
                    if (titleText != null) {
                        id = ViewIds.subtitle;
                        final TextView subtitleText = (TextView) ViewBindings.findChildViewById(rootView, id);
                        if (subtitleText != null) {
                            id = ViewIds.detail;
                            final TextView detailText = (TextView) ViewBindings.findChildViewById(rootView, id);
                            if (detailText != null) {
                                // The cast throws ClassCastException if the root is not a
                                // ConstraintLayout.
                                return new ButtonCardBinding((ConstraintLayout) rootView, actionButton, iconView, badgeView, titleText, subtitleText, detailText);
                            }
                        }
                    }
                }
            }
        }

        final String name = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(name));
    }
}
