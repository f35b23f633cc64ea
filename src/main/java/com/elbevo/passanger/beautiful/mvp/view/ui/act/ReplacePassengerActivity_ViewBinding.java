/*
 * Wires ReplacePassengerActivity to its layout. The constructor finds the toolbar and the two
 * ClearEditText inputs and stores them in the activity's fields. It then attaches click listeners
 * that forward to gotoUsedUserView, gotoCallDriver and gotoUserProtocolView. unbind nulls those
 * fields, removes the three listeners, and may run only once for each binding.
 */
package com.elbevo.passanger.beautiful.mvp.view.ui.act;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.elbevo.passanger.R;
import com.elbevo.passanger.beautiful.common.widget.ClearEditText;
import com.elbevo.passanger.beautiful.common.widget.Toolbar;

public class ReplacePassengerActivity_ViewBinding implements Unbinder {
  private ReplacePassengerActivity target;

  /**
   * All three click views are stored only so unbind can detach their listeners.
   */
  private View view2131231214;

  private View view2131230794;

  private View view2131231215;

  @UiThread
  public ReplacePassengerActivity_ViewBinding(ReplacePassengerActivity target) {
    // Looks up views under the window's decor view, so the activity's layout must be in place
    // before this runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ReplacePassengerActivity_ViewBinding(final ReplacePassengerActivity target, View source) {
    this.target = target;

    View view;
    // Each required lookup throws if the id is missing or the view is not of the given type. The
    // quoted text names the field or method in the error message.
    target.tlToolbar = Utils.findRequiredViewAsType(source, R.id.tl_toolbar, "field 'tlToolbar'", Toolbar.class);
    target.cetUsernameView = Utils.findRequiredViewAsType(source, R.id.et_username, "field 'cetUsernameView'", ClearEditText.class);
    target.cetPhoneView = Utils.findRequiredViewAsType(source, R.id.et_phone, "field 'cetPhoneView'", ClearEditText.class);
    view = Utils.findRequiredView(source, R.id.tv_used_user, "method 'gotoUsedUserView'");
    view2131231214 = view;
    // Clicks go through a debouncing listener, which ignores repeats fired in quick succession.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.gotoUsedUserView();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_call_driver, "method 'gotoCallDriver'");
    view2131230794 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.gotoCallDriver();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_user_protocol, "method 'gotoUserProtocolView'");
    view2131231215 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.gotoUserProtocolView();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ReplacePassengerActivity target = this.target;
    // Calling unbind a second time throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tlToolbar = null;
    target.cetUsernameView = null;
    target.cetPhoneView = null;

    view2131231214.setOnClickListener(null);
    view2131231214 = null;
    view2131230794.setOnClickListener(null);
    view2131230794 = null;
    view2131231215.setOnClickListener(null);
    view2131231215 = null;
  }
}
