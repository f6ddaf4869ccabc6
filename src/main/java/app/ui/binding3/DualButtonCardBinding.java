/*
 * View binding for the two-button card. inflate creates the view from LayoutIds.dualButtonCard and
 * passes it to bind, which resolves six required children in the order icon, first button, second
 * button, title, subtitle, detail. The first child not found ends the search with a
 * NullPointerException that names it. On success, the children are exposed as public final fields
 * next to the ConstraintLayout root.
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

public final class DualButtonCardBinding implements ViewBinding {
    private final ConstraintLayout rootView;
    public final ImageView iconView;
    public final Button firstButton;
    public final Button secondButton;
    public final TextView titleView;
    public final TextView subtitleView;
    public final TextView warningView;

    /**
     * detailText is stored as warningView, and the title and subtitle texts go to titleView and
     * subtitleView.
     */
    private DualButtonCardBinding(final ConstraintLayout rootView, final ImageView iconView,
                                  final Button firstButton, final Button secondButton,
                                  final TextView titleText, final TextView subtitleText,
                                  final TextView detailText) {
        this.rootView = rootView;
        this.iconView = iconView;
        this.firstButton = firstButton;
        this.secondButton = secondButton;
        this.titleView = titleText;
        this.subtitleView = subtitleText;
        this.warningView = detailText;
    }

    @Override
    public ConstraintLayout getRoot() {
        return rootView;
    }

    public static DualButtonCardBinding inflate(final LayoutInflater inflater, final ViewGroup parent,
                                            final boolean attachToParent) {
        // Passing the parent without attaching gives the inflated card the parent's layout params
        // and returns the card itself. addView then attaches the card only when attachToParent is
        // true, and it throws if the parent is null in that case.
        final View root = inflater.inflate(LayoutIds.dualButtonCard, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }

        return bind(root);
    }

    public static DualButtonCardBinding bind(final View rootView) {
        // Each step overwrites id before its lookup, so a missing secondButton leaves id at
        // ViewIds.secondButton for the message below.
        int id = ViewIds.icon;
        final ImageView iconView = (ImageView) ViewBindings.findChildViewById(rootView, id);
        if (iconView != null) {
            id = ViewIds.firstButton;
            final Button firstButton = (Button) ViewBindings.findChildViewById(rootView, id);
            if (firstButton != null) {
                id = ViewIds.secondButton;
                final Button secondButton = (Button) ViewBindings.findChildViewById(rootView, id);
                if (secondButton != null) {
                    id = ViewIds.title;
                    final TextView titleText = (TextView) ViewBindings.findChildViewById(rootView, id);
                    if (titleText != null) {
                        id = ViewIds.subtitle;
                        final TextView subtitleText = (TextView) ViewBindings.findChildViewById(rootView, id);
                        if (subtitleText != null) {
                            id = ViewIds.detail;
                            final TextView detailText = (TextView) ViewBindings.findChildViewById(rootView, id);
                            if (detailText != null) {
                                return new DualButtonCardBinding((ConstraintLayout) rootView, iconView, firstButton, secondButton, titleText, subtitleText, detailText);
                            }
                        }
                    }
                }
            }
        }

        // getResourceName yields the package:type/entry form, and an ID absent from the resources
        // makes it throw Resources.NotFoundException instead.
        final String name = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(name));
    }
}
