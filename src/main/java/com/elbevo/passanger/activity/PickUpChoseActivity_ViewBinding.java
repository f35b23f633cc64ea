/*
 * Connects PickUpChoseActivity to its layout. The constructor looks up six views by id, stores
 * them in the activity's fields, and gives the change_province view a debounced click listener
 * that calls getProvince. unbind undoes this by nulling those fields and removing the listener,
 * and it can run only once for each binding.
 */
package com.elbevo.passanger.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.elbevo.passanger.R;

public class PickUpChoseActivity_ViewBinding implements Unbinder {
  private PickUpChoseActivity target;

  /**
   * Kept so that unbind can remove the listener it set.
   */
  private View changeProvinceView;

  @UiThread
  public PickUpChoseActivity_ViewBinding(PickUpChoseActivity target) {
    // When only the activity is given, the window's decor view is the root searched for the ids.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PickUpChoseActivity_ViewBinding(final PickUpChoseActivity target, View source) {
    this.target = target;

    View view;
    // Each lookup is required: a missing id, or a view of another type, makes the constructor
    // throw with the field's name in the message.
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycler, "field 'mRecyclerView'", RecyclerView.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.slyout, "field 'refreshLayout'", SwipeRefreshLayout.class);
    target.recycleMiddleCity = Utils.findRequiredViewAsType(source, R.id.recycle_middle_city, "field 'recycleMiddleCity'", RecyclerView.class);
    target.recyclerViewLetter = Utils.findRequiredViewAsType(source, R.id.letter, "field 'recyclerViewLetter'", RecyclerView.class);
    target.stationLinear = Utils.findRequiredViewAsType(source, R.id.station, "field 'stationLinear'", LinearLayout.class);
    target.stationSite = Utils.findRequiredViewAsType(source, R.id.station_site, "field 'stationSite'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.change_province, "method 'getProvince'");
    changeProvinceView = view;
    // DebouncingOnClickListener ignores a click that comes right after one it has just handled, so
    // a fast double tap calls getProvince once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.getProvince();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    PickUpChoseActivity target = this.target;
    // A second call finds target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecyclerView = null;
    target.refreshLayout = null;
    target.recycleMiddleCity = null;
    target.recyclerViewLetter = null;
    target.stationLinear = null;
    target.stationSite = null;

    // Removing the listener drops the activity reference it captured through target.
    changeProvinceView.setOnClickListener(null);
    changeProvinceView = null;
  }
}
