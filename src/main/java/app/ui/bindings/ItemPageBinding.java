package app.ui.bindings;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewpager2.widget.ViewPager2;

import me.relex.circleindicator.CircleIndicator3;

import res.Layouts;
import res.ViewIds;

import u3.a_2;
import u3.b_2;

/**
 * Holds the six required child views of the item page layout; a() returns the root.
 */
public final class ItemPageBinding implements a_2 {
    private final ConstraintLayout rootView;
    public final CircleIndicator3 indicator;
    public final ImageButton closeButton;
    public final TextView titleView;
    public final ConstraintLayout contentLayout;
    public final ImageButton actionButton;
    public final ViewPager2 viewPager;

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
    public ConstraintLayout a() {
        return rootView;
    }

    /**
     * Inflates with attachToRoot false so the returned view is the layout's own root, then adds it
     * to parent by hand. parent must be non-null when attachToParent is true.
     */
    public static ItemPageBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View view = inflater.inflate(Layouts.itemPage, parent, false);
        if (attachToParent) {
            parent.addView(view);
        }
        return bind(view);
    }

    /**
     * Looks up each child in order and throws on the first one missing. The root view must be a
     * ConstraintLayout or the cast fails.
     */
    public static ItemPageBinding bind(View view) {
        // id always holds the last ID tried, so the exception below names the view that was
        // missing.
        int id = ViewIds.indicator;
        CircleIndicator3 indicator = b_2.a(view, id);
        if (indicator != null) {
            id = ViewIds.closeButton;
            ImageButton button = b_2.a(view, id);
            if (button != null) {
                id = ViewIds.pageTitle;
                TextView textView = b_2.a(view, id);
                if (textView != null) {
                    id = ViewIds.pageContent;
                    ConstraintLayout layout = b_2.a(view, id);
                    if (layout != null) {
                        id = ViewIds.actionButton;
                        ImageButton imageButton = b_2.a(view, id);
                        if (imageButton != null) {
                            id = ViewIds.viewPager;
                            ViewPager2 pager = b_2.a(view, id);
                            if (pager != null) {
                                return new ItemPageBinding((ConstraintLayout) view, indicator, button, textView, layout, imageButton, pager);
                            }
                        }
                    }
                }
            }
        }
        // Reached only when one of the lookups returned null.
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
    }
}
