/*
 * Holds references to the country-code sheet's views so callers need not look them up again.
 * inflate builds both the layout and the binding, and the nested binding wraps the included row
 * for the device's own country. Every view is looked up once in the constructor and kept in a
 * final field, tied to that one inflated layout.
 */
package app.countrycode.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

import seat.code.emobility.R;

/** Binding for the country-code picker: search, the device's own country and its separator, the list, the empty view. */
public final class SheetCountryCodesBinding implements ViewBinding {
    private final LinearLayout rootView;
    public final TextInputLayout sheetSearchLayout;
    public final TextInputEditText sheetEditSearch;
    public final DefaultCountryCodeBinding defaultCountryCode;
    public final View defaultCountryCodeSeparator;
    public final TextView sheetEmpty;
    public final RecyclerView sheetRecyclerView;

    private SheetCountryCodesBinding(final LinearLayout rootView) {
        this.rootView = rootView;
        // findChildViewById returns null when the layout has no view with that id, and nothing
        // here checks for it.
        this.sheetSearchLayout = ViewBindings.findChildViewById(rootView, R.id.sheet_search_layout);
        this.sheetEditSearch = ViewBindings.findChildViewById(rootView, R.id.sheet_edit_search);
        // The included row gets its own binding, and its root must be a LinearLayout or the cast
        // in bind throws.
        this.defaultCountryCode = DefaultCountryCodeBinding.bind(ViewBindings.findChildViewById(rootView, R.id.default_country_code));
        this.defaultCountryCodeSeparator = ViewBindings.findChildViewById(rootView, R.id.default_country_code_separator);
        this.sheetEmpty = ViewBindings.findChildViewById(rootView, R.id.sheet_empty);
        this.sheetRecyclerView = ViewBindings.findChildViewById(rootView, R.id.sheet_recycler_view);
    }

    @Override
    public LinearLayout getRoot() {
        return rootView;
    }

    public static SheetCountryCodesBinding inflate(final LayoutInflater inflater, final ViewGroup parent,
                                                   final boolean attachToParent) {
        // Inflating with attachToParent false returns the layout's own root rather than the
        // parent, which the cast below needs. The root is then added by hand, so parent must be
        // non-null whenever attachToParent is true.
        final View root = inflater.inflate(R.layout.sheet_country_codes, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        // The layout's root must be a LinearLayout, or this cast throws ClassCastException.
        return new SheetCountryCodesBinding((LinearLayout) root);
    }

    /** The row of the device's own country. */
    public static final class DefaultCountryCodeBinding implements ViewBinding {
        private final LinearLayout rootView;
        public final TextView textFlag;
        public final TextView textName;
        public final TextView textCode;

        private DefaultCountryCodeBinding(final LinearLayout rootView) {
            this.rootView = rootView;
            // These ids are looked up under the row's root, so they resolve to the row's own
            // views.
            this.textFlag = ViewBindings.findChildViewById(rootView, R.id.text_flag);
            this.textName = ViewBindings.findChildViewById(rootView, R.id.text_name);
            this.textCode = ViewBindings.findChildViewById(rootView, R.id.text_code);
        }

        @Override
        public LinearLayout getRoot() {
            return rootView;
        }

        static DefaultCountryCodeBinding bind(final View rootView) {
            return new DefaultCountryCodeBinding((LinearLayout) rootView);
        }
    }
}
