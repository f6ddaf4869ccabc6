/*
 * Exposes the four text views of the origin_destination layout, an origin name and address and a
 * destination name and address, under a LinearLayout root. Both inflate overloads lead to bind,
 * which looks each view up by id and throws a NullPointerException naming the first absent one. A
 * binding therefore only exists with all four views present.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.viewbinding.ViewBinding;

import seat.code.emobility.R;

/** View binding of the origin_destination layout. */
public final class OriginDestinationBinding implements ViewBinding {
    private final android.widget.LinearLayout rootView;

    public final android.widget.TextView originNameText;
    public final android.widget.TextView originAddressText;
    public final android.widget.TextView destinationNameText;
    public final android.widget.TextView destinationAddressText;

    private OriginDestinationBinding(final android.widget.LinearLayout rootView, final android.widget.TextView originNameText, final android.widget.TextView originAddressText, final android.widget.TextView destinationNameText, final android.widget.TextView destinationAddressText) {
        this.rootView = rootView;
        this.originNameText = originNameText;
        this.originAddressText = originAddressText;
        this.destinationNameText = destinationNameText;
        this.destinationAddressText = destinationAddressText;
    }

    @Override
    public android.widget.LinearLayout getRoot() {
        return rootView;
    }

    public static OriginDestinationBinding inflate(final LayoutInflater inflater) {
        // With a null parent and no attach, the inflated root gets no layout params from a parent;
        // the caller adds it to a container later.
        return inflate(inflater, null, false);
    }

    public static OriginDestinationBinding inflate(final LayoutInflater inflater, final ViewGroup parent, final boolean attachToParent) {
        // Passing parent while not attaching lets the inflater build layout params from the
        // parent, and attaching is then done by hand below; attachToParent true requires a
        // non-null parent, or addView throws.
        final View root = inflater.inflate(R.layout.origin_destination, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static OriginDestinationBinding bind(final View rootView) {
        if (rootView == null) {
            throw new NullPointerException("rootView");
        }
        // Checks run in field order, so if both originNameText and destinationAddressText were
        // absent the message would name originNameText.
        final android.widget.TextView originNameText = rootView.findViewById(R.id.originNameText);
        if (originNameText == null) {
            throw new NullPointerException("Missing required view with ID: originNameText");
        }
        final android.widget.TextView originAddressText = rootView.findViewById(R.id.originAddressText);
        if (originAddressText == null) {
            throw new NullPointerException("Missing required view with ID: originAddressText");
        }
        final android.widget.TextView destinationNameText = rootView.findViewById(R.id.destinationNameText);
        if (destinationNameText == null) {
            throw new NullPointerException("Missing required view with ID: destinationNameText");
        }
        final android.widget.TextView destinationAddressText = rootView.findViewById(R.id.destinationAddressText);
        if (destinationAddressText == null) {
            throw new NullPointerException("Missing required view with ID: destinationAddressText");
        }
        // The cast throws ClassCastException when the root is not a LinearLayout, after all four
        // lookups have already succeeded.
        return new OriginDestinationBinding((android.widget.LinearLayout) rootView, originNameText, originAddressText, destinationNameText, destinationAddressText);
    }
}
