/*
 * Binds LoginActivity's annotated fields to views found by id in a source view, which defaults to
 * the window's decor view, and routes login button clicks to LoginActivity.Login through a
 * debouncing listener. unbind reverses this by nulling each field and removing the listener; a
 * second call throws, because target is already null.
 */
package com.solbetec.khotab.ui.login;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.solbetec.khotab.R;

public class LoginActivity_ViewBinding implements Unbinder {
  private LoginActivity target;

  /**
   * Holds the login button so unbind can detach its click listener.
   */
  private View view7f090191;

  public LoginActivity_ViewBinding(LoginActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public LoginActivity_ViewBinding(final LoginActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is missing from the layout or the view has a
    // different type, so layout and field types must match.
    target.mUserNameEditText = Utils.findRequiredViewAsType(source, R.id.user_name_edit_text, "field 'mUserNameEditText'", EditText.class);
    target.mPhoneImage = Utils.findRequiredViewAsType(source, R.id.phone_image, "field 'mPhoneImage'", ImageView.class);
    target.mEmailImage = Utils.findRequiredViewAsType(source, R.id.email_image, "field 'mEmailImage'", ImageView.class);
    target.whatsAppImage = Utils.findRequiredViewAsType(source, R.id.whatsapp_image, "field 'whatsAppImage'", ImageView.class);
    target.mPasswordEditText = Utils.findRequiredViewAsType(source, R.id.password_edit_text, "field 'mPasswordEditText'", EditText.class);
    view = Utils.findRequiredView(source, R.id.login_button, "field 'mLoginButton' and method 'Login'");
    target.mLoginButton = Utils.castView(view, R.id.login_button, "field 'mLoginButton'", Button.class);
    view7f090191 = view;
    // The debouncing listener ignores repeated clicks in quick succession, so a double tap starts
    // a single login.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.Login();
      }
    });
  }

  @Override
  public void unbind() {
    LoginActivity target = this.target;
    // The null check ensures the bindings are cleared only once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mUserNameEditText = null;
    target.mPhoneImage = null;
    target.mEmailImage = null;
    target.whatsAppImage = null;
    target.mPasswordEditText = null;
    target.mLoginButton = null;

    view7f090191.setOnClickListener(null);
    view7f090191 = null;
  }
}
