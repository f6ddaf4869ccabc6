/*
 * Binds a ConstraintLayout page that holds a ViewPager2, a CircleIndicator3, two ImageButtons, a
 * title and a content layout. inflate builds the view from R.layout.item_page, adds it to the
 * parent only when asked, and then calls bind. bind searches for the six children one by one and
 * constructs the instance only after all of them are found, so a constructed binding never has a
 * null field. The first missing id ends the search with a NullPointerException.
 */
package app.ui.bindings;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewpager2.widget.ViewPager2;

import me.relex.circleindicator.CircleIndicator3;


import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import seat.code.emobility.R;

/**
 * Holds the six required child views of the item page layout; getRoot() returns the root.
 */
public final class ItemPageBinding implements ViewBinding {
    private final ConstraintLayout rootView;
    public final CircleIndicator3 indicator;
    public final ImageButton closeButton;
    public final TextView titleView;
    public final ConstraintLayout contentLayout;
    public final ImageButton actionButton;
    public final ViewPager2 viewPager;

    /**
     * Both buttons have the same type, so argument order alone decides the mapping: the first
     * ImageButton becomes closeButton and the second becomes actionButton. Swapping them would
     * compile but mix up the two buttons.
     */
    private ItemPageBinding(ConstraintLayout rootView, CircleIndicator3 indicator, ImageButton button, 
                           TextView textView, ConstraintLayout layout, ImageButton imageButton, ViewPager2 viewPager) {
        this.rootView = rootView;
        this.indicator = indicator;
        this.closeButton = button;
        this.titleView = textView;
        this.contentLayout = layout;
        this.actionButton = imageButton;
        this.viewPager = viewPager;
    }

    @Override
    public ConstraintLayout getRoot() {
        return rootView;
    }

    public static ItemPageBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Passing false keeps the returned view as the page root itself, which bind needs; addView
        // then attaches it if requested.
        View view = inflater.inflate(R.layout.item_page, parent, false);
        if (attachToParent) {
            parent.addView(view);
        }
        return bind(view);
    }

    public static ItemPageBinding bind(View view) {
        // Each lookup overwrites id first, so after a failed check id names the child that was
        // absent.
        int id = R.id.indicator;
        CircleIndicator3 indicator = ViewBindings.findChildViewById(view, id);
        if (indicator != null) {
            id = R.id.closeButton;
            ImageButton button = ViewBindings.findChildViewById(view, id);
            if (button != null) {
                id = R.id.pageTitle;
                TextView textView = ViewBindings.findChildViewById(view, id);
                if (textView != null) {
                    id = R.id.pageContent;
                    ConstraintLayout layout = ViewBindings.findChildViewById(view, id);
                    if (layout != null) {
                        id = R.id.actionButton;
                        ImageButton imageButton = ViewBindings.findChildViewById(view, id);
                        if (imageButton != null) {
                            id = R.id.viewPager;
                            ViewPager2 pager = ViewBindings.findChildViewById(view, id);
                            if (pager != null) {
                                // Casting the root requires the layout's root to be a
                                // ConstraintLayout, or a ClassCastException is thrown.
                                return new ItemPageBinding((ConstraintLayout) view, indicator, button, textView, layout, imageButton, pager);
                            }
                        }
                    }
                }
            }
        }
        // getResourceName turns the leftover int id into a readable resource name for the message.
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
    }
}
