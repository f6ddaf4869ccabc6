/*
 * Binds the payment_method_loading layout, a FrameLayout root holding one included card-loading
 * view, which it hands to CardLoadingBinding for its own binding. Only the root is null-checked
 * here; the included view's lookup result is passed on as it is.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.viewbinding.ViewBinding;

import seat.code.emobility.R;

/** View binding of the payment_method_loading layout. */
public final class PaymentMethodLoadingBinding implements ViewBinding {
    private final android.widget.FrameLayout rootView;
    public final CardLoadingBinding cardLoading;

    private PaymentMethodLoadingBinding(final android.widget.FrameLayout rootView, final CardLoadingBinding cardLoading) {
        this.rootView = rootView;
        this.cardLoading = cardLoading;
    }

    @Override
    public android.widget.FrameLayout getRoot() {
        return rootView;
    }

    public static PaymentMethodLoadingBinding inflate(final LayoutInflater inflater) {
        // No parent means no attach and no parent-derived layout params.
        return inflate(inflater, null, false);
    }

    public static PaymentMethodLoadingBinding inflate(final LayoutInflater inflater, final ViewGroup parent, final boolean attachToParent) {
        final View root = inflater.inflate(R.layout.payment_method_loading, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static PaymentMethodLoadingBinding bind(final View rootView) {
        if (rootView == null) {
            throw new NullPointerException("rootView");
        }
        // The cast fails with ClassCastException for a root that is not a FrameLayout.
        return new PaymentMethodLoadingBinding((android.widget.FrameLayout) rootView, CardLoadingBinding.bind(rootView.findViewById(R.id.cardLoading)));
    }
}
