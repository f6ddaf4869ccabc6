/*
 * Binds the fragment_booking_detail layout in two stages: the constructor takes the FrameLayout
 * root, the scroll view and the nested loading binding, and bind then fills in the remaining views
 * by id. inflate creates the view tree and passes it to bind, so both entry points end with every
 * field assigned.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import seat.code.emobility.R;

/** Binding for fragment_booking_detail: the booking detail's views and its loading placeholder. */
public final class BookingDetailBinding implements ViewBinding {
    private final FrameLayout rootView;
    public final ScrollView scrollView;
    /**
     * A nested binding for the loading placeholder, built by BookingDetailLoadingBinding.bind from
     * the view found under loading_view.
     */
    public final BookingDetailLoadingBinding loadingView;
    /**
     * These fields are not final, so code holding the binding can reassign them; they are null
     * between construction and the assignments in bind, which finishes them before returning the
     * binding.
     */
    public ImageView back;
    public Button editBooking;
    public TextView bookingReference;
    public TextView activeTimeHeadline;
    public TextView timeFrom;
    public TextView timeTo;
    public ImageView mapPicture;
    public LinearLayout vehicleData;
    public ImageView vehicleImage;
    public TextView vehicleLicencePlate;
    public LinearLayout originData;
    public TextView origin;
    public LinearLayout destinationData;
    public TextView destination;
    public LinearLayout passengersData;
    public TextView passengers;
    public TextView usedTime;
    public TextView usedTimeCost;
    public TextView pausedTime;
    public TextView pausedTimeCost;
    public TextView balanceRedeemedTitle;
    public TextView balanceRedeemedAmount;
    public TextView voucherApplied;
    public TextView voucherAppliedDiscount;
    public TextView passApplied;
    public TextView passAppliedDiscount;
    public TextView totalTime;
    public LinearLayout totalCostData;
    public TextView totalCost;
    public Button cancelButton;

    /**
     * Takes only the root, the scroll view and the loading binding; being private, it is reached
     * only through bind, which sets the other fields afterwards.
     */
    private BookingDetailBinding(FrameLayout rootView, ScrollView scrollView, BookingDetailLoadingBinding loadingView) {
        this.rootView = rootView;
        this.scrollView = scrollView;
        this.loadingView = loadingView;
    }

    @Override
    public FrameLayout getRoot() {
        return rootView;
    }

    public static BookingDetailBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // attachToRoot is false so that root is the inflated layout itself, not the parent;
        // attachToParent true then adds it by hand and needs a non-null parent.
        View root = inflater.inflate(R.layout.fragment_booking_detail, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static BookingDetailBinding bind(View root) {
        // The root must be a FrameLayout, or the cast throws ClassCastException; the loading view
        // is looked up and bound before any other field is set.
        BookingDetailBinding binding = new BookingDetailBinding((FrameLayout) root,
            ViewBindings.findChildViewById(root, R.id.scroll_view),
            BookingDetailLoadingBinding.bind(ViewBindings.findChildViewById(root, R.id.loading_view)));
        // findChildViewById returns null for an absent id, so any of these fields is null when the
        // layout lacks its view; each result is cast to its field's type, and a view of another
        // class throws ClassCastException here.
        binding.back = ViewBindings.findChildViewById(root, R.id.back);
        binding.editBooking = ViewBindings.findChildViewById(root, R.id.edit_booking);
        binding.bookingReference = ViewBindings.findChildViewById(root, R.id.booking_reference);
        binding.activeTimeHeadline = ViewBindings.findChildViewById(root, R.id.active_time_headline);
        binding.timeFrom = ViewBindings.findChildViewById(root, R.id.time_from);
        binding.timeTo = ViewBindings.findChildViewById(root, R.id.time_to);
        binding.mapPicture = ViewBindings.findChildViewById(root, R.id.map_picture);
        binding.vehicleData = ViewBindings.findChildViewById(root, R.id.vehicle_data);
        binding.vehicleImage = ViewBindings.findChildViewById(root, R.id.vehicle_image);
        binding.vehicleLicencePlate = ViewBindings.findChildViewById(root, R.id.vehicle_licence_plate);
        binding.originData = ViewBindings.findChildViewById(root, R.id.origin_data);
        binding.origin = ViewBindings.findChildViewById(root, R.id.origin);
        binding.destinationData = ViewBindings.findChildViewById(root, R.id.destination_data);
        binding.destination = ViewBindings.findChildViewById(root, R.id.destination);
        binding.passengersData = ViewBindings.findChildViewById(root, R.id.passengers_data);
        binding.passengers = ViewBindings.findChildViewById(root, R.id.passengers);
        binding.usedTime = ViewBindings.findChildViewById(root, R.id.used_time);
        binding.usedTimeCost = ViewBindings.findChildViewById(root, R.id.used_time_cost);
        binding.pausedTime = ViewBindings.findChildViewById(root, R.id.paused_time);
        binding.pausedTimeCost = ViewBindings.findChildViewById(root, R.id.paused_time_cost);
        binding.balanceRedeemedTitle = ViewBindings.findChildViewById(root, R.id.balance_redeemed_title);
        binding.balanceRedeemedAmount = ViewBindings.findChildViewById(root, R.id.balance_redeemed_amount);
        binding.voucherApplied = ViewBindings.findChildViewById(root, R.id.voucher_applied);
        binding.voucherAppliedDiscount = ViewBindings.findChildViewById(root, R.id.voucher_applied_discount);
        binding.passApplied = ViewBindings.findChildViewById(root, R.id.pass_applied);
        binding.passAppliedDiscount = ViewBindings.findChildViewById(root, R.id.pass_applied_discount);
        binding.totalTime = ViewBindings.findChildViewById(root, R.id.total_time);
        binding.totalCostData = ViewBindings.findChildViewById(root, R.id.total_cost_data);
        binding.totalCost = ViewBindings.findChildViewById(root, R.id.total_cost);
        binding.cancelButton = ViewBindings.findChildViewById(root, R.id.cancel_button);
        // Returned only once the assignments above have run, so callers see every field as found
        // in the layout.
        return binding;
    }
}
