/*
 * Binds five views of SmsCodeActivity by resource id and sends clicks on the login button to
 * onLogin through ButterKnife's DebouncingOnClickListener. That listener drops a repeat click that
 * arrives before the main thread's next pass, so a quick double tap posts one login request.
 * unbind nulls the fields and detaches the click listener, and it may be called only once.
 */
package com.elbevo.passanger.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.elbevo.passanger.R;

public class SmsCodeActivity_ViewBinding implements Unbinder {
  private SmsCodeActivity target;

  /**
   * Kept apart from target.btn_login so unbind can still reach the view to detach its listener
   * after the activity's fields are cleared.
   */
  private View btnLoginView;

  @UiThread
  public SmsCodeActivity_ViewBinding(SmsCodeActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SmsCodeActivity_ViewBinding(final SmsCodeActivity target, View source) {
    this.target = target;

    target.txt_phone = Utils.findRequiredViewAsType(source, R.id.txt_phone, "field 'txt_phone'", TextView.class);
    target.txt_time = Utils.findRequiredViewAsType(source, R.id.txt_time, "field 'txt_time'", TextView.class);
    target.txt_show = Utils.findRequiredViewAsType(source, R.id.txt_show, "field 'txt_show'", TextView.class);
    target.edit_code = Utils.findRequiredViewAsType(source, R.id.edit_code, "field 'edit_code'", EditText.class);
    View view;
    // One lookup serves both the btn_login field and the click binding, and the description text
    // names both when the id is missing.
    view = Utils.findRequiredView(source, R.id.btn_login, "field 'btn_login' and method 'onLogin'");
    target.btn_login = Utils.castView(view, R.id.btn_login, "field 'btn_login'", Button.class);
    btnLoginView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onLogin();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    SmsCodeActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.txt_phone = null;
    target.txt_time = null;
    target.txt_show = null;
    target.edit_code = null;
    target.btn_login = null;

    // The listener holds the activity, so detaching it keeps a later click from calling onLogin on
    // an unbound screen.
    btnLoginView.setOnClickListener(null);
    btnLoginView = null;
  }
}
