/*
 * Binds a home layout whose root is a MenuPanels view holding a panel frame, a menu button, a
 * selector text and four banners. inflate attaches the view if asked and calls bind. bind resolves
 * the plain children by id and hands each banner's view to that banner's own binding, so banner
 * content is reached through nested bindings. The root is exposed twice, through getRoot and
 * through panels.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import seat.code.emobility.R;
import seat.code.emobility.root.view.MenuPanels;

/** Binding for the home's root layout: the panels, the menu button, the service selector and the banners. */
public final class EmobilityRootBinding implements ViewBinding {
    private final MenuPanels rootView;
    /**
     * Same object as rootView, exposed publicly under its MenuPanels type.
     */
    public final MenuPanels panels;
    public final FrameLayout panelTarget;
    public final ImageButton menuButton;
    public final TextView serviceSelector;
    /**
     * Three banners share one warning binding type and differ only in which included view they
     * wrap. The service hours banner has its own type.
     */
    public final HomeWarningBannerBinding userBlockedWarning;
    public final HomeWarningBannerBinding pendingDocumentsWarning;
    public final HomeWarningBannerBinding pendingVerificationDocumentsWarning;
    public final HomeServiceHoursBannerBinding outsideServiceHoursWarning;

    private EmobilityRootBinding(final MenuPanels rootView, final FrameLayout panelTarget, final ImageButton menuButton,
                                 final TextView serviceSelector, final HomeWarningBannerBinding userBlockedWarning,
                                 final HomeWarningBannerBinding pendingDocumentsWarning,
                                 final HomeWarningBannerBinding pendingVerificationDocumentsWarning,
                                 final HomeServiceHoursBannerBinding outsideServiceHoursWarning) {
        this.rootView = rootView;
        // panels is assigned from rootView rather than looked up, so it can never be a different
        // view from the one getRoot returns.
        this.panels = rootView;
        this.panelTarget = panelTarget;
        this.menuButton = menuButton;
        this.serviceSelector = serviceSelector;
        this.userBlockedWarning = userBlockedWarning;
        this.pendingDocumentsWarning = pendingDocumentsWarning;
        this.pendingVerificationDocumentsWarning = pendingVerificationDocumentsWarning;
        this.outsideServiceHoursWarning = outsideServiceHoursWarning;
    }

    @Override
    public MenuPanels getRoot() {
        return rootView;
    }

    public static EmobilityRootBinding inflate(final LayoutInflater inflater, final ViewGroup parent,
                                               final boolean attachToParent) {
        // The inflated layout must have a MenuPanels root, or bind's cast throws
        // ClassCastException.
        final View root = inflater.inflate(R.layout.galnotec_root, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static EmobilityRootBinding bind(final View rootView) {
        // Plain children come from findChildViewById and may be null. The banners instead use
        // rootView.findViewById, which also checks the root itself, and the result, null included,
        // goes straight to each nested bind.
        return new EmobilityRootBinding(
                (MenuPanels) rootView,
                ViewBindings.findChildViewById(rootView, R.id.panelTarget),
                ViewBindings.findChildViewById(rootView, R.id.menuButton),
                ViewBindings.findChildViewById(rootView, R.id.serviceSelector),
                HomeWarningBannerBinding.bind(rootView.findViewById(R.id.userBlockedWarning)),
                HomeWarningBannerBinding.bind(rootView.findViewById(R.id.pendingDocumentsWarning)),
                HomeWarningBannerBinding.bind(rootView.findViewById(R.id.pendingVerificationDocumentsWarning)),
                HomeServiceHoursBannerBinding.bind(rootView.findViewById(R.id.outsideServiceHoursWarning)));
    }
}
