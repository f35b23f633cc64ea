/*
 * Looks up the views of a layout by resource id, stores them in fields of a
 * ChooseStartAddressActivity, and attaches click listeners that call that activity's handler
 * methods. The constructor binds every view in one pass, and unbind later undoes it: it clears the
 * activity's fields and detaches every listener. Views that only carry a click handler are kept in
 * private fields so unbind can reach them. Bind once with the layout in place, and unbind at most
 * once.
 */
package com.elbevo.passanger.beautiful.mvp.view.ui.act;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.constraint.ConstraintLayout;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.baidu.mapapi.map.MapView;
import com.elbevo.passanger.R;
import com.elbevo.passanger.beautiful.common.widget.ClearEditText;

public class ChooseStartAddressActivity_ViewBinding implements Unbinder {
  /**
   * Stays set from construction until unbind, and null afterwards; unbind uses that null as its
   * guard against being run twice.
   */
  private ChooseStartAddressActivity target;

  /**
   * Each of the five private View fields holds a view that has a click listener, so unbind can
   * remove the listener later.
   */
  private View cityNameView;

  private View gotoTaxiView;

  private View cvHistoryView;

  private View llMapChoosePointView;

  private View ivBlackView;

  @UiThread
  public ChooseStartAddressActivity_ViewBinding(ChooseStartAddressActivity target) {
    // Uses the window's decor view as the lookup root, so the activity's content view must already
    // be set; otherwise the first required lookup throws.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ChooseStartAddressActivity_ViewBinding(final ChooseStartAddressActivity target,
      View source) {
    this.target = target;

    View view;
    // Throws IllegalStateException, with this description in the message, when no view with the id
    // exists. This view is both stored in a field and wired to onBack.
    view = Utils.findRequiredView(source, R.id.tv_city_name, "field 'tvCityNameView' and method 'onBack'");
    target.tvCityNameView = Utils.castView(view, R.id.tv_city_name, "field 'tvCityNameView'", TextView.class);
    cityNameView = view;
    // The debouncing listener ignores further clicks until the main thread has run its next posted
    // task, so a quick double tap reaches onBack only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBack();
      }
    });
    // Each call looks up the view and casts it in one step. A missing or mistyped view aborts the
    // constructor partway, and the fields assigned before it stay set.
    target.cetSearchView = Utils.findRequiredViewAsType(source, R.id.cet_search_content, "field 'cetSearchView'", ClearEditText.class);
    target.tvHistoryView = Utils.findRequiredViewAsType(source, R.id.tv_history, "field 'tvHistoryView'", TextView.class);
    target.llHistoryContainer = Utils.findRequiredViewAsType(source, R.id.ll_history_container, "field 'llHistoryContainer'", LinearLayout.class);
    target.rvNearbyRecyclerView = Utils.findRequiredViewAsType(source, R.id.rv_nearby_recycler_view, "field 'rvNearbyRecyclerView'", RecyclerView.class);
    target.tvAddressNameView = Utils.findRequiredViewAsType(source, R.id.tv_address_name, "field 'tvAddressNameView'", TextView.class);
    target.tvAddressInfoView = Utils.findRequiredViewAsType(source, R.id.tv_address_info, "field 'tvAddressInfoView'", TextView.class);
    target.clMapContainer = Utils.findRequiredViewAsType(source, R.id.cl_map_container, "field 'clMapContainer'", ConstraintLayout.class);
    target.mvMapView = Utils.findRequiredViewAsType(source, R.id.mv_map_view, "field 'mvMapView'", MapView.class);
    target.nsvScrollerView = Utils.findRequiredViewAsType(source, R.id.nsv_scroller_view, "field 'nsvScrollerView'", NestedScrollView.class);
    target.tvCurLocationView = Utils.findRequiredViewAsType(source, R.id.tv_cur_location, "field 'tvCurLocationView'", TextView.class);
    // Bound only for its click, so the activity gets no field for this view.
    view = Utils.findRequiredView(source, R.id.tv_goto_taxi, "method 'gotoTaxiView'");
    gotoTaxiView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.gotoTaxiView();
      }
    });
    view = Utils.findRequiredView(source, R.id.cv_history, "method 'clickHistory'");
    cvHistoryView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickHistory();
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_map_choose_point, "method 'clickMapChoosePoint'");
    llMapChoosePointView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickMapChoosePoint();
      }
    });
    // A second view wired to onBack, so either this view or the city name view triggers the same
    // handler.
    view = Utils.findRequiredView(source, R.id.iv_black, "method 'onBack'");
    ivBlackView = view;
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
    // Reads and clears the field first, so a repeated call fails the null check and throws instead
    // of working on views that are already released.
    ChooseStartAddressActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvCityNameView = null;
    target.cetSearchView = null;
    target.tvHistoryView = null;
    target.llHistoryContainer = null;
    target.rvNearbyRecyclerView = null;
    target.tvAddressNameView = null;
    target.tvAddressInfoView = null;
    target.clMapContainer = null;
    target.mvMapView = null;
    target.nsvScrollerView = null;
    target.tvCurLocationView = null;

    // Each listener captures the activity, so detaching the listeners keeps the views from holding
    // the activity after unbind.
    cityNameView.setOnClickListener(null);
    cityNameView = null;
    gotoTaxiView.setOnClickListener(null);
    gotoTaxiView = null;
    cvHistoryView.setOnClickListener(null);
    cvHistoryView = null;
    llMapChoosePointView.setOnClickListener(null);
    llMapChoosePointView = null;
    ivBlackView.setOnClickListener(null);
    ivBlackView = null;
  }
}
