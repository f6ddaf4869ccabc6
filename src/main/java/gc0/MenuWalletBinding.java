/*
 * Holds the menu_wallet layout's lone TextView, exposed both as getRoot and as menuWallet, and
 * built through inflate or bind.
 */
package gc0;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import android.widget.TextView;
import androidx.viewbinding.ViewBinding;

import seat.code.emobility.R;

/** Binding for the menu's wallet entry: the layout is the one view. */
public final class MenuWalletBinding implements ViewBinding {
    private final TextView rootView;
    public final TextView menuWallet;

    private MenuWalletBinding(final TextView rootView) {
        this.rootView = rootView;
        this.menuWallet = rootView;
    }

    @Override
    public TextView getRoot() {
        return rootView;
    }

    /**
     * Passing parent with attach false lets parent size the root's layout params; the addView step
     * then attaches the root only on request.
     */
    public static MenuWalletBinding inflate(final LayoutInflater inflater, final ViewGroup parent, final boolean attachToParent) {
        final View root = inflater.inflate(R.layout.menu_wallet, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * A view that is not a TextView fails the cast here.
     */
    public static MenuWalletBinding bind(final View rootView) {
        return new MenuWalletBinding((TextView) rootView);
    }
}
