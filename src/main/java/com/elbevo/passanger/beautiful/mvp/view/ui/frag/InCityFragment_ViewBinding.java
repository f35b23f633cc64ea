/*
 * Attaches InCityFragment's view fields and click handlers to an inflated layout. The constructor
 * looks up each required view by id, assigns the matching fragment field, and wires debouncing
 * click listeners that call fragment methods. Every clickable view is also kept in a private field
 * so that unbind can detach its listener. unbind clears all of this, and because it nulls target
 * first, a second call throws IllegalStateException.
 */
package com.elbevo.passanger.beautiful.mvp.view.ui.frag;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.TabLayout;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.baidu.mapapi.map.MapView;
import com.elbevo.passanger.R;

public class InCityFragment_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind. It doubles as the guard against unbinding twice.
   */
  private InCityFragment target;

  /**
   * The view fields exist only so unbind can remove the click listeners set in the constructor.
   */
  private View view2131231205;

  private View view2131231173;

  private View view2131231166;

  private View view2131231157;

  private View view2131230966;

  private View view2131230978;

  private View view2131230905;

  private View view2131230967;

  @UiThread
  public InCityFragment_ViewBinding(final InCityFragment target, View source) {
    this.target = target;

    View view;
    target.tlTabLayout = Utils.findRequiredViewAsType(source, R.id.tl_tab_layout, "field 'tlTabLayout'", TabLayout.class);
    target.mvMapView = Utils.findRequiredViewAsType(source, R.id.mv_map_view, "field 'mvMapView'", MapView.class);
    target.llReservationContainer = Utils.findRequiredViewAsType(source, R.id.ll_reservation_container, "field 'llReservationContainer'", LinearLayout.class);
    // Views that are both a field and a click target are found once, cast for the field, stored,
    // and then given a listener.
    view = Utils.findRequiredView(source, R.id.tv_start_location, "field 'tvStartLocationView' and method 'gotoStartChooseView'");
    target.tvStartLocationView = Utils.castView(view, R.id.tv_start_location, "field 'tvStartLocationView'", TextView.class);
    view2131231205 = view;
    // The debouncing listener drops rapid repeat clicks, so handlers such as endAddress do not
    // start a second request from a double tap.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.gotoStartChooseView();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_end_location, "field 'tvEndLocationView' and method 'endAddress'");
    target.tvEndLocationView = Utils.castView(view, R.id.tv_end_location, "field 'tvEndLocationView'", TextView.class);
    view2131231173 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.endAddress();
      }
    });
    target.tvCurLocationView = Utils.findRequiredViewAsType(source, R.id.tv_cur_location, "field 'tvCurLocationView'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_cur_city_name, "field 'tvCurCityView' and method 'gotoChooseCity'");
    target.tvCurCityView = Utils.castView(view, R.id.tv_cur_city_name, "field 'tvCurCityView'", TextView.class);
    view2131231166 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.gotoChooseCity();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_choose_time, "field 'tvChooseTimeView' and method 'chooseTimeDialog'");
    target.tvChooseTimeView = Utils.castView(view, R.id.tv_choose_time, "field 'tvChooseTimeView'", TextView.class);
    view2131231157 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.chooseTimeDialog();
      }
    });
    // Views with a handler but no field are kept only here, not on the fragment.
    view = Utils.findRequiredView(source, R.id.ll_bottom_container, "method 'onBottomContainer'");
    view2131230966 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onBottomContainer();
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_security_center, "method 'gotoSecurityCenterView'");
    view2131230978 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.gotoSecurityCenterView();
      }
    });
    view = Utils.findRequiredView(source, R.id.fl_start_location, "method 'startLocation'");
    view2131230905 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.startLocation();
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_call_phone, "method 'gotoCallPhoneView'");
    view2131230967 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.gotoCallPhoneView();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    InCityFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before anything else so that a repeat call hits the exception above.
    this.target = null;

    // Nulling the fields leaves the fragment holding no views from the destroyed layout.
    target.tlTabLayout = null;
    target.mvMapView = null;
    target.llReservationContainer = null;
    target.tvStartLocationView = null;
    target.tvEndLocationView = null;
    target.tvCurLocationView = null;
    target.tvCurCityView = null;
    target.tvChooseTimeView = null;

    // Each anonymous listener captures target, so removing it drops the views' references to the
    // fragment.
    view2131231205.setOnClickListener(null);
    view2131231205 = null;
    view2131231173.setOnClickListener(null);
    view2131231173 = null;
    view2131231166.setOnClickListener(null);
    view2131231166 = null;
    view2131231157.setOnClickListener(null);
    view2131231157 = null;
    view2131230966.setOnClickListener(null);
    view2131230966 = null;
    view2131230978.setOnClickListener(null);
    view2131230978 = null;
    view2131230905.setOnClickListener(null);
    view2131230905 = null;
    view2131230967.setOnClickListener(null);
    view2131230967 = null;
  }
}
