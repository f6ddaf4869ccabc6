/*
 * Binds a promoted pack row: a LinearLayout root with a promoted title, a pack container and three
 * texts for the pack's name, amount and price. Both inflate overloads end in bind. bind does every
 * lookup with findViewById and passes the results in one call to the constructor, which only
 * stores them.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.viewbinding.ViewBinding;

import seat.code.emobility.R;

/** View binding of the item_promoted_pack layout. */
public final class ItemPromotedPackBinding implements ViewBinding {
    private final android.widget.LinearLayout rootView;
    public final android.widget.TextView promotedTitle;
    public final android.widget.LinearLayout packContainer;
    public final android.widget.TextView nameText;
    public final android.widget.TextView amountText;
    public final android.widget.TextView priceText;

    /**
     * The parameters are positional, and four of them are TextViews. The order here must match the
     * argument order in bind, or the fields would silently point at each other's views.
     */
    private ItemPromotedPackBinding(final android.widget.LinearLayout rootView, final android.widget.TextView promotedTitle, final android.widget.LinearLayout packContainer, final android.widget.TextView nameText, final android.widget.TextView amountText, final android.widget.TextView priceText) {
        this.rootView = rootView;
        this.promotedTitle = promotedTitle;
        this.packContainer = packContainer;
        this.nameText = nameText;
        this.amountText = amountText;
        this.priceText = priceText;
    }

    @Override
    public android.widget.LinearLayout getRoot() {
        return rootView;
    }

    public static ItemPromotedPackBinding inflate(final LayoutInflater inflater) {
        // Delegates with a null parent and no attaching. The XML root's layout attributes are then
        // not applied as LayoutParams.
        return inflate(inflater, null, false);
    }

    public static ItemPromotedPackBinding inflate(final LayoutInflater inflater, final ViewGroup parent, final boolean attachToParent) {
        final View root = inflater.inflate(R.layout.item_promoted_pack, parent, false);
        if (attachToParent) {
            // A true flag with a null parent throws NullPointerException here.
            parent.addView(root);
        }
        return bind(root);
    }

    public static ItemPromotedPackBinding bind(final View rootView) {
        if (rootView == null) {
            // Guards the root explicitly, so a null view fails with the message rootView rather
            // than later.
            throw new NullPointerException("rootView");
        }
        // Each child comes from findViewById, including those inside packContainer, because the
        // search covers the whole tree below the root. An absent ID yields null, which the cast
        // lets through.
        return new ItemPromotedPackBinding((android.widget.LinearLayout) rootView, (android.widget.TextView) rootView.findViewById(R.id.promotedTitle), (android.widget.LinearLayout) rootView.findViewById(R.id.packContainer), (android.widget.TextView) rootView.findViewById(R.id.nameText), (android.widget.TextView) rootView.findViewById(R.id.amountText), (android.widget.TextView) rootView.findViewById(R.id.priceText));
    }
}
