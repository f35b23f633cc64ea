/*
 * Binds a layout's views to fields of a ChooseStartAddressActivity_ and routes their clicks to its
 * handler methods through debounced listeners. The constructor does all lookups and casts in one
 * pass. unbind clears the stored fields, removes every listener, and can run only once. It follows
 * the same pattern as ChooseStartAddressActivity_ViewBinding, except that the taxi view is also
 * kept in a field of the activity, and unbind clears that field as well.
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

public class ChooseStartAddressActivity__ViewBinding implements Unbinder {
  /**
   * Non-null only between construction and unbind; a null value tells unbind that the bindings are
   * already cleared.
   */
  private ChooseStartAddressActivity_ target;

  /**
   * The five private fields keep the clickable views reachable so unbind can detach their
   * listeners.
   */
  private View cityNameView;

  private View gotoTaxiView;

  private View cvHistoryView;

  private View llMapChoosePointView;

  private View ivBlackView;

  @UiThread
  public ChooseStartAddressActivity__ViewBinding(ChooseStartAddressActivity_ target) {
    // Looks views up under the window's decor view, so it must run after the activity has set its
    // content view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ChooseStartAddressActivity__ViewBinding(final ChooseStartAddressActivity_ target,
      View source) {
    this.target = target;

    View view;
    // A missing view throws IllegalStateException whose message includes this description. The
    // same view is then cast, stored, and given a click handler.
    view = Utils.findRequiredView(source, R.id.tv_city_name, "field 'tvCityNameView' and method 'onBack'");
    target.tvCityNameView = Utils.castView(view, R.id.tv_city_name, "field 'tvCityNameView'", TextView.class);
    cityNameView = view;
    // Debounced: repeat clicks are dropped until the main thread processes its next posted task,
    // so onBack runs once per burst of taps.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBack();
      }
    });
    // Lookup and cast happen together. Any failure stops the constructor, and the fields assigned
    // earlier in this sequence remain set.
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
    view = Utils.findRequiredView(source, R.id.tv_goto_taxi, "field 'tvGotoTaxiView' and method 'gotoTaxiView'");
    // castView throws if the view with this id is not a TextView. The activity receives the view
    // here, and the private field on the next line keeps it for listener removal.
    target.tvGotoTaxiView = Utils.castView(view, R.id.tv_goto_taxi, "field 'tvGotoTaxiView'", TextView.class);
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
    // Another view wired to onBack, so two distinct views call the same method.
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
    ChooseStartAddressActivity_ target = this.target;
    // Taking the reference and then nulling the field turns a second unbind into an immediate
    // IllegalStateException.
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
    // The taxi view is nulled here along with the other stored views, so this list must match the
    // fields the constructor assigned.
    target.tvGotoTaxiView = null;

    // The listeners hold the activity, so removing them keeps the views from holding it after
    // unbind.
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
