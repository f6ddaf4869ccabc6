/*
 * Binds one payment card row: a LinearLayout root with the card number, its expiration and a
 * change-card button. Both inflate overloads end in bind. The one-argument form passes no parent
 * and never attaches. bind resolves the three children and hands them positionally to the
 * constructor.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.viewbinding.ViewBinding;

import seat.code.emobility.R;

/** View binding of the item_payment_card layout. */
public final class ItemPaymentCardBinding implements ViewBinding {
    private final android.widget.LinearLayout rootView;
    public final android.widget.TextView cardNumber;
    public final android.widget.TextView cardExpiration;
    public final android.widget.Button changeCard;

    private ItemPaymentCardBinding(final android.widget.LinearLayout rootView, final android.widget.TextView cardNumber, final android.widget.TextView cardExpiration, final android.widget.Button changeCard) {
        this.rootView = rootView;
        this.cardNumber = cardNumber;
        this.cardExpiration = cardExpiration;
        this.changeCard = changeCard;
    }

    @Override
    public android.widget.LinearLayout getRoot() {
        return rootView;
    }

    public static ItemPaymentCardBinding inflate(final LayoutInflater inflater) {
        // Equivalent to inflate(inflater, null, false). The root is not attached and gets no
        // parent-generated layout parameters.
        return inflate(inflater, null, false);
    }

    public static ItemPaymentCardBinding inflate(final LayoutInflater inflater, final ViewGroup parent, final boolean attachToParent) {
        final View root = inflater.inflate(R.layout.item_payment_card, parent, false);
        if (attachToParent) {
            // Throws NullPointerException when attachToParent is true and parent is null.
            parent.addView(root);
        }
        return bind(root);
    }

    public static ItemPaymentCardBinding bind(final View rootView) {
        // A null root fails here with the message rootView, before any cast or lookup.
        if (rootView == null) {
            throw new NullPointerException("rootView");
        }
        // Argument order must match the constructor: number, expiration, then button. cardNumber
        // and cardExpiration are both TextViews, so swapping them would compile yet bind the wrong
        // text. Absent IDs become null fields.
        return new ItemPaymentCardBinding((android.widget.LinearLayout) rootView, (android.widget.TextView) rootView.findViewById(R.id.cardNumber), (android.widget.TextView) rootView.findViewById(R.id.cardExpiration), (android.widget.Button) rootView.findViewById(R.id.changeCard));
    }
}
