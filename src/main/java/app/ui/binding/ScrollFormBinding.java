/*
 * Gives typed access to the views of a scrolling form layout: caption, subtitle and footer texts,
 * the content container, six input fields each paired with its surrounding TextInputLayout, and
 * submit and cancel buttons. inflate builds the view tree and hands its root to bind, which looks
 * up all eighteen children by id in a fixed order and either returns one binding holding them or
 * throws naming the first id not found. The binding keeps nothing but these final references.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatButton;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

import res.LayoutIds;
import res.ViewIds;

public final class ScrollFormBinding implements ViewBinding {
  /**
   * Same object passed to bind, cast to ScrollView, so getRoot returns the layout root itself.
   */
  private final ScrollView rootView;

  public final TextView captionText;

  public final ConstraintLayout contentLayout;

  public final TextView subtitleText;

  public final TextInputLayout emailLayout;

  public final TextInputEditText emailInput;

  public final TextInputLayout passwordLayout;

  public final TextInputEditText passwordInput;

  public final TextInputLayout confirmLayout;

  public final TextInputEditText confirmInput;

  public final TextInputLayout phoneLayout;

  public final TextInputEditText phoneInput;

  public final AppCompatButton submitButton;

  public final Button cancelButton;

  public final TextInputLayout nameLayout;

  public final TextInputEditText nameInput;

  public final TextInputLayout codeLayout;

  public final TextInputEditText codeInput;

  public final TextView footerText;

  /**
   * Private so instances come only from bind, after every argument has passed its null check.
   */
  private ScrollFormBinding(ScrollView rootView, TextView captionText,
      ConstraintLayout contentLayout, TextView subtitleText,
      TextInputLayout emailLayout, TextInputEditText emailInput,
      TextInputLayout passwordLayout, TextInputEditText passwordInput,
      TextInputLayout confirmLayout, TextInputEditText confirmInput,
      TextInputLayout phoneLayout, TextInputEditText phoneInput,
      AppCompatButton submitButton, Button cancelButton,
      TextInputLayout nameLayout, TextInputEditText nameInput,
      TextInputLayout codeLayout, TextInputEditText codeInput,
      TextView footerText) {
    this.rootView = rootView;
    this.captionText = captionText;
    this.contentLayout = contentLayout;
    this.subtitleText = subtitleText;
    this.emailLayout = emailLayout;
    this.emailInput = emailInput;
    this.passwordLayout = passwordLayout;
    this.passwordInput = passwordInput;
    this.confirmLayout = confirmLayout;
    this.confirmInput = confirmInput;
    this.phoneLayout = phoneLayout;
    this.phoneInput = phoneInput;
    this.submitButton = submitButton;
    this.cancelButton = cancelButton;
    this.nameLayout = nameLayout;
    this.nameInput = nameInput;
    this.codeLayout = codeLayout;
    this.codeInput = codeInput;
    this.footerText = footerText;
  }

  @Override
  public ScrollView getRoot() {
    return rootView;
  }

  public static ScrollFormBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // Inflated detached and added by hand so the result is always the inflated ScrollView;
    // attachToParent true with a null parent fails in addView.
    View root = inflater.inflate(LayoutIds.scrollForm, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static ScrollFormBinding bind(View rootView) {
    int id;
    // Any failed lookup breaks out of this block past the constructor to the shared error path,
    // and because id is reassigned before every lookup it then holds exactly the missing id. For
    // example, if the layout lacks the phone input, the checks from caption through phone layout
    // pass, id becomes ViewIds.phoneInput, the lookup returns null, and the message names that
    // resource.
    missingId: {
      id = ViewIds.captionText;
      TextView captionText = ViewBindings.findChildViewById(rootView, id);
      if (captionText == null) {
        break missingId;
      }

      id = ViewIds.contentLayout;
      ConstraintLayout contentLayout = ViewBindings.findChildViewById(rootView, id);
      if (contentLayout == null) {
        break missingId;
      }

      id = ViewIds.subtitleText;
      TextView subtitleText = ViewBindings.findChildViewById(rootView, id);
      if (subtitleText == null) {
        break missingId;
      }

      // Each input field is checked as two views, the outer TextInputLayout first and then its
      // TextInputEditText, so a present layout with a missing edit text still fails, on the edit
      // text's id.
      id = ViewIds.emailLayout;
      TextInputLayout emailLayout = ViewBindings.findChildViewById(rootView, id);
      if (emailLayout == null) {
        break missingId;
      }

      id = ViewIds.emailInput;
      TextInputEditText emailInput = ViewBindings.findChildViewById(rootView, id);
      if (emailInput == null) {
        break missingId;
      }

      id = ViewIds.passwordLayout;
      TextInputLayout passwordLayout = ViewBindings.findChildViewById(rootView, id);
      if (passwordLayout == null) {
        break missingId;
      }

      id = ViewIds.passwordInput;
      TextInputEditText passwordInput = ViewBindings.findChildViewById(rootView, id);
      if (passwordInput == null) {
        break missingId;
      }

      id = ViewIds.confirmLayout;
      TextInputLayout confirmLayout = ViewBindings.findChildViewById(rootView, id);
      if (confirmLayout == null) {
        break missingId;
      }

      id = ViewIds.confirmInput;
      TextInputEditText confirmInput = ViewBindings.findChildViewById(rootView, id);
      if (confirmInput == null) {
        break missingId;
      }

      id = ViewIds.phoneLayout;
      TextInputLayout phoneLayout = ViewBindings.findChildViewById(rootView, id);
      if (phoneLayout == null) {
        break missingId;
      }

      id = ViewIds.phoneInput;
      TextInputEditText phoneInput = ViewBindings.findChildViewById(rootView, id);
      if (phoneInput == null) {
        break missingId;
      }

      // The lookup's result is cast to the declared AppCompatButton, so a view of another type
      // under this id throws ClassCastException instead of taking the missing-id path.
      id = ViewIds.submitButton;
      AppCompatButton submitButton = ViewBindings.findChildViewById(rootView, id);
      if (submitButton == null) {
        break missingId;
      }

      id = ViewIds.cancelButton;
      Button cancelButton = ViewBindings.findChildViewById(rootView, id);
      if (cancelButton == null) {
        break missingId;
      }

      id = ViewIds.nameLayout;
      TextInputLayout nameLayout = ViewBindings.findChildViewById(rootView, id);
      if (nameLayout == null) {
        break missingId;
      }

      id = ViewIds.nameInput;
      TextInputEditText nameInput = ViewBindings.findChildViewById(rootView, id);
      if (nameInput == null) {
        break missingId;
      }

      id = ViewIds.codeLayout;
      TextInputLayout codeLayout = ViewBindings.findChildViewById(rootView, id);
      if (codeLayout == null) {
        break missingId;
      }

      id = ViewIds.codeInput;
      TextInputEditText codeInput = ViewBindings.findChildViewById(rootView, id);
      if (codeInput == null) {
        break missingId;
      }

      id = ViewIds.footerText;
      TextView footerText = ViewBindings.findChildViewById(rootView, id);
      if (footerText == null) {
        break missingId;
      }

      return new ScrollFormBinding((ScrollView) rootView, captionText, contentLayout, subtitleText,
          emailLayout, emailInput, passwordLayout, passwordInput, confirmLayout, confirmInput,
          phoneLayout, phoneInput, submitButton, cancelButton, nameLayout, nameInput, codeLayout,
          codeInput, footerText);
    }
    // getResourceName turns the numeric id into its resource name for the message and throws
    // Resources.NotFoundException if the root's resources do not know the id.
    String missingId = rootView.getResources().getResourceName(id);
    // An incomplete layout is reported as an unchecked NullPointerException, never as a null
    // return.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
