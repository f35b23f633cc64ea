/*
 * Looks up five views of a SetPasswordActivity by resource id, stores them in the activity's
 * fields, and sets those fields back to null on unbind. The one-argument constructor searches from
 * the window's decor view, so ids anywhere in the activity's layout are found. Each lookup is
 * required: a missing id or a view of the wrong type makes construction throw rather than leave a
 * field null.
 */
package com.elbevo.passanger.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.elbevo.passanger.R;

public class SetPasswordActivity_ViewBinding implements Unbinder {
  private SetPasswordActivity target;

  @UiThread
  public SetPasswordActivity_ViewBinding(SetPasswordActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SetPasswordActivity_ViewBinding(SetPasswordActivity target, View source) {
    this.target = target;

    target.edit_newpassword = Utils.findRequiredViewAsType(source, R.id.edit_newpassword, "field 'edit_newpassword'", EditText.class);
    target.edit_confirmpassword = Utils.findRequiredViewAsType(source, R.id.edit_confirmpassword, "field 'edit_confirmpassword'", EditText.class);
    target.btn_confirm = Utils.findRequiredViewAsType(source, R.id.btn_confirm, "field 'btn_confirm'", Button.class);
    target.tv_msg = Utils.findRequiredViewAsType(source, R.id.tv_msg, "field 'tv_msg'", TextView.class);
    target.layout_confirm = Utils.findRequiredViewAsType(source, R.id.layout_confirm, "field 'layout_confirm'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SetPasswordActivity target = this.target;
    // A second unbind fails here, because target is cleared before the fields are nulled, so
    // unbind may be called only once per binding.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.edit_newpassword = null;
    target.edit_confirmpassword = null;
    target.btn_confirm = null;
    target.tv_msg = null;
    target.layout_confirm = null;
  }
}
