/*
 * Binds UseUserActivity's toolbar, LoadingLayout and RecyclerView fields to views found in its
 * layout. No click handlers are attached, so unbind only nulls the three fields.
 */
package com.elbevo.passanger.beautiful.mvp.view.ui.act;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.weavey.loading.lib.LoadingLayout;
import com.elbevo.passanger.R;
import com.elbevo.passanger.beautiful.common.widget.Toolbar;

public class UseUserActivity_ViewBinding implements Unbinder {
  private UseUserActivity target;

  @UiThread
  public UseUserActivity_ViewBinding(UseUserActivity target) {
    // Uses the decor view as the lookup root, so the layout must be set first or the required
    // lookups throw.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public UseUserActivity_ViewBinding(UseUserActivity target, View source) {
    this.target = target;

    target.tlToolbar = Utils.findRequiredViewAsType(source, R.id.tl_toolbar, "field 'tlToolbar'", Toolbar.class);
    // Throws when the id is missing or the view found is not a LoadingLayout.
    target.llLoadingLayout = Utils.findRequiredViewAsType(source, R.id.ll_loading_layout, "field 'llLoadingLayout'", LoadingLayout.class);
    target.rvRecyclerView = Utils.findRequiredViewAsType(source, R.id.rv_recycler_view, "field 'rvRecyclerView'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    UseUserActivity target = this.target;
    // A binding can be cleared once; a second unbind throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tlToolbar = null;
    target.llLoadingLayout = null;
    target.rvRecyclerView = null;
  }
}
