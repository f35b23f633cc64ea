/*
 * Binds the two views of WebActivityActivity by id and clears them on unbind; a view missing from
 * the layout makes findRequiredViewAsType fail at bind time.
 */
package com.elbevo.passanger.beautiful.mvp.view.ui.act;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.webkit.WebView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.weavey.loading.lib.LoadingLayout;
import com.elbevo.passanger.R;

public class WebActivityActivity_ViewBinding implements Unbinder {
  private WebActivityActivity target;

  @UiThread
  public WebActivityActivity_ViewBinding(WebActivityActivity target) {
    // Looks the views up from the window's decor view, so it must run after the content view is
    // set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public WebActivityActivity_ViewBinding(WebActivityActivity target, View source) {
    this.target = target;

    target.wvWebView = Utils.findRequiredViewAsType(source, R.id.wv_web_view, "field 'wvWebView'", WebView.class);
    target.llLoadingLayout = Utils.findRequiredViewAsType(source, R.id.ll_loading_layout, "field 'llLoadingLayout'", LoadingLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    WebActivityActivity target = this.target;
    // A second unbind throws, because the first call clears target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.wvWebView = null;
    target.llLoadingLayout = null;
  }
}
