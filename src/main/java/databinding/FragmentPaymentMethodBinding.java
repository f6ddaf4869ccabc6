/*
 * Binds the payment-method screen: its root, a back button, the card list and a nested loading
 * binding. The one-argument inflate delegates with no parent, and the three-argument one inflates
 * and optionally attaches. Both end in bind, which does every lookup and hands the results to the
 * constructor in one call.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.viewbinding.ViewBinding;

import seat.code.emobility.R;

/** View binding of the fragment_payment_method layout. */
public final class FragmentPaymentMethodBinding implements ViewBinding {
    private final android.widget.LinearLayout rootView;
    public final android.widget.ImageButton back;
    public final androidx.recyclerview.widget.RecyclerView cards;
    public final PaymentMethodLoadingBinding paymentMethodLoading;

    private FragmentPaymentMethodBinding(final android.widget.LinearLayout rootView, final android.widget.ImageButton back, final androidx.recyclerview.widget.RecyclerView cards, final PaymentMethodLoadingBinding paymentMethodLoading) {
        this.rootView = rootView;
        this.back = back;
        this.cards = cards;
        this.paymentMethodLoading = paymentMethodLoading;
    }

    @Override
    public android.widget.LinearLayout getRoot() {
        return rootView;
    }

    public static FragmentPaymentMethodBinding inflate(final LayoutInflater inflater) {
        // With no parent, nothing is attached and the layout parameters declared on the XML root
        // are not turned into LayoutParams.
        return inflate(inflater, null, false);
    }

    public static FragmentPaymentMethodBinding inflate(final LayoutInflater inflater, final ViewGroup parent, final boolean attachToParent) {
        final View root = inflater.inflate(R.layout.fragment_payment_method, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static FragmentPaymentMethodBinding bind(final View rootView) {
        // A null root fails here with the message rootView, before any cast or lookup is
        // attempted.
        if (rootView == null) {
            throw new NullPointerException("rootView");
        }
        // The arguments must follow the constructor's order. Each findViewById result can be null.
        // The view under paymentMethodLoading is not stored as is: it is given to
        // PaymentMethodLoadingBinding.bind, and that binding is what the field keeps.
        return new FragmentPaymentMethodBinding((android.widget.LinearLayout) rootView, (android.widget.ImageButton) rootView.findViewById(R.id.back), (androidx.recyclerview.widget.RecyclerView) rootView.findViewById(R.id.cards), PaymentMethodLoadingBinding.bind(rootView.findViewById(R.id.paymentMethodLoading)));
    }
}
