/*
 * Connects PrivacyPolicyActivity to its layout. The constructor finds the title text view, the
 * content text view and the back image under a root view. It stores the text views in the
 * activity's fields and attaches a click listener that calls onBack. unbind undoes both steps.
 */
package com.elbevo.passanger.beautiful.mvp.view.ui.act;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.elbevo.passanger.R;

public class PrivacyPolicyActivity_ViewBinding implements Unbinder {
  private PrivacyPolicyActivity target;

  /**
   * Held only so unbind can detach the listener from the back image.
   */
  private View view2131230924;

  @UiThread
  public PrivacyPolicyActivity_ViewBinding(PrivacyPolicyActivity target) {
    // Looks up views under the window's decor view, so the activity's layout must already be set
    // or the required lookups throw.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PrivacyPolicyActivity_ViewBinding(final PrivacyPolicyActivity target, View source) {
    this.target = target;

    View view;
    target.txtTitle = Utils.findRequiredViewAsType(source, R.id.txt_title, "field 'txtTitle'", TextView.class);
    target.tvContentView = Utils.findRequiredViewAsType(source, R.id.tv_content, "field 'tvContentView'", TextView.class);
    view = Utils.findRequiredView(source, R.id.img_back, "method 'onBack'");
    view2131230924 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBack();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    PrivacyPolicyActivity target = this.target;
    // A binding can be cleared once; calling unbind again throws instead of clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.txtTitle = null;
    target.tvContentView = null;

    view2131230924.setOnClickListener(null);
    view2131230924 = null;
  }
}
