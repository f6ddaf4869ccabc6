/*
 * inflate builds the engine assistant's layout and passes its root to bind, which finds the switch
 * and wraps both; getRoot hands back the container.
 */
package engineassistantbinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.appcompat.widget.SwitchCompat;
import androidx.viewbinding.ViewBinding;

import seat.code.emobility.R;

/**
 * View binding of the engine assistant (fragment_engine_assistant.xml): its container and switch.
 */
public final class EngineAssistantBinding implements ViewBinding {
  private final FrameLayout rootView;

  public final SwitchCompat switchView;

  private EngineAssistantBinding(FrameLayout rootView, SwitchCompat switchView) {
    this.rootView = rootView;
    this.switchView = switchView;
  }

  @Override
  public FrameLayout getRoot() {
    return rootView;
  }

  public static EngineAssistantBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    // Inflated unattached and added by hand when asked, so bind gets the layout's own root; parent
    // must be non-null if attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_engine_assistant, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static EngineAssistantBinding bind(View rootView) {
    SwitchCompat switchView = rootView.findViewById(R.id.switchView);
    // Throws ClassCastException unless the layout's root is a FrameLayout.
    return new EngineAssistantBinding((FrameLayout) rootView, switchView);
  }
}
