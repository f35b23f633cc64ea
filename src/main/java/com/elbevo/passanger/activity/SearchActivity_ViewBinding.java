/*
 * Attaches the five views that SearchActivity declares with @BindView to their layout ids. The
 * views are looked up under the given root view, and unbind clears them again. unbind can run only
 * once per binding.
 */
package com.elbevo.passanger.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.elbevo.passanger.R;

public class SearchActivity_ViewBinding implements Unbinder {
  private SearchActivity target;

  @UiThread
  public SearchActivity_ViewBinding(SearchActivity target) {
    // With no root given, views are looked up from the activity window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SearchActivity_ViewBinding(SearchActivity target, View source) {
    this.target = target;

    // The field description text is used in the exception thrown when a required view is missing
    // or has a different type.
    target.deatilAddress = Utils.findRequiredViewAsType(source, R.id.get_borad, "field 'deatilAddress'", EditText.class);
    target.llyoutAddressList = Utils.findRequiredViewAsType(source, R.id.llyout_address_list, "field 'llyoutAddressList'", LinearLayout.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycler, "field 'mRecyclerView'", RecyclerView.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.slyout, "field 'refreshLayout'", SwipeRefreshLayout.class);
    target.txtsite = Utils.findRequiredViewAsType(source, R.id.txt_site, "field 'txtsite'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SearchActivity target = this.target;
    // A second unbind throws, because the target was dropped by the first one.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target reference is dropped before the view fields are cleared, so the binding no longer
    // holds the activity.
    this.target = null;

    target.deatilAddress = null;
    target.llyoutAddressList = null;
    target.mRecyclerView = null;
    target.refreshLayout = null;
    target.txtsite = null;
  }
}
