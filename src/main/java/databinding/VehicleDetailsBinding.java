package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.viewbinding.ViewBinding;

import seat.code.emobility.R;

/** View binding of the vehicle_details layout. */
public final class VehicleDetailsBinding implements ViewBinding {
    private final android.widget.LinearLayout rootView;

    public final android.widget.TextView model;
    public final android.widget.TextView label;
    public final android.widget.TextView licensePlate;
    public final seat.code.galnotec.core.view.widget.EnergyTextView energy;

    private VehicleDetailsBinding(final android.widget.LinearLayout rootView, final android.widget.TextView model, final android.widget.TextView label, final android.widget.TextView licensePlate, final seat.code.galnotec.core.view.widget.EnergyTextView energy) {
        this.rootView = rootView;
        this.model = model;
        this.label = label;
        this.licensePlate = licensePlate;
        this.energy = energy;
    }

    @Override
    public android.widget.LinearLayout getRoot() {
        return rootView;
    }

    public static VehicleDetailsBinding inflate(final LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static VehicleDetailsBinding inflate(final LayoutInflater inflater, final ViewGroup parent, final boolean attachToParent) {
        final View root = inflater.inflate(R.layout.vehicle_details, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static VehicleDetailsBinding bind(final View rootView) {
        if (rootView == null) {
            throw new NullPointerException("rootView");
        }
        final android.widget.TextView model = rootView.findViewById(R.id.model);
        if (model == null) {
            throw new NullPointerException("Missing required view with ID: model");
        }
        final android.widget.TextView label = rootView.findViewById(R.id.label);
        if (label == null) {
            throw new NullPointerException("Missing required view with ID: label");
        }
        final android.widget.TextView licensePlate = rootView.findViewById(R.id.licensePlate);
        if (licensePlate == null) {
            throw new NullPointerException("Missing required view with ID: licensePlate");
        }
        final seat.code.galnotec.core.view.widget.EnergyTextView energy = rootView.findViewById(R.id.energy);
        if (energy == null) {
            throw new NullPointerException("Missing required view with ID: energy");
        }
        return new VehicleDetailsBinding((android.widget.LinearLayout) rootView, model, label, licensePlate, energy);
    }
}
