/*
 * Binds the service row, whose layout root is itself the TextView, so rootView and serviceName are
 * the same object. inflate builds the view, attaches it only on request and hands it to bind,
 * which casts the root.
 */
package app.ui.service.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;

import seat.code.emobility.R;

/**
 * View binding of the service list's row (service_item.xml): the row is the service's name.
 */
public final class ServiceItemBinding implements ViewBinding {
  private final TextView rootView;

  public final TextView serviceName;

  private ServiceItemBinding(TextView rootView, TextView serviceName) {
    this.rootView = rootView;
    this.serviceName = serviceName;
  }

  @Override
  public TextView getRoot() {
    return rootView;
  }

  public static ServiceItemBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    // Passing false means parent supplies the layout params but the view is not attached here, so
    // the add below happens at most once.
    View root = inflater.inflate(R.layout.service_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static ServiceItemBinding bind(View rootView) {
    // If the root of service_item is not a TextView, this cast throws ClassCastException.
    TextView serviceName = (TextView) rootView;
    return new ServiceItemBinding(serviceName, serviceName);
  }
}
