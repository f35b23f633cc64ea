/*
 * Connects an IntercityFragment to its inflated layout. The constructor looks up six views into
 * the fragment's fields and attaches click listeners to six views, each calling one of the
 * fragment's @OnClick methods. Each clickable view is kept in its own field so that unbind can
 * detach its listener. unbind nulls the fragment's view fields and these references and may be
 * called only once.
 */
package com.elbevo.passanger.beautiful.mvp.view.ui.frag;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.baidu.mapapi.map.MapView;
import com.gongwen.marqueen.SimpleMarqueeView;
import com.elbevo.passanger.R;

public class IntercityFragment_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind; a null value means the bindings are already cleared.
   */
  private IntercityFragment target;

  /**
   * Each of these six fields holds one clickable view so that unbind can remove its listener.
   */
  private View view2131231205;

  private View view2131231173;

  private View view2131230905;

  private View view2131230967;

  private View view2131230978;

  private View view2131230966;

  @UiThread
  public IntercityFragment_ViewBinding(final IntercityFragment target, View source) {
    this.target = target;

    View view;
    // The required-view lookups throw with the quoted field name when the id is missing or the
    // view has another type, so layout changes fail here and not later.
    target.smvScrollerTextView = Utils.findRequiredViewAsType(source, R.id.smv_scroller_text, "field 'smvScrollerTextView'", SimpleMarqueeView.class);
    target.mvMapView = Utils.findRequiredViewAsType(source, R.id.mv_map_view, "field 'mvMapView'", MapView.class);
    target.ivCurLocationView = Utils.findRequiredViewAsType(source, R.id.iv_cur_location, "field 'ivCurLocationView'", ImageView.class);
    target.tvCurLocationView = Utils.findRequiredViewAsType(source, R.id.tv_cur_location, "field 'tvCurLocationView'", TextView.class);
    // tv_start_location is both a bound field and a click target, so it is looked up once, cast to
    // TextView, then given its listener.
    view = Utils.findRequiredView(source, R.id.tv_start_location, "field 'tvStartLocationView' and method 'gotoChooseOutsetView'");
    target.tvStartLocationView = Utils.castView(view, R.id.tv_start_location, "field 'tvStartLocationView'", TextView.class);
    view2131231205 = view;
    // DebouncingOnClickListener suppresses rapid repeat clicks before forwarding to doClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.gotoChooseOutsetView();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_end_location, "field 'tvEndLocationView' and method 'gotoChooseOutsetView_'");
    target.tvEndLocationView = Utils.castView(view, R.id.tv_end_location, "field 'tvEndLocationView'", TextView.class);
    view2131231173 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.gotoChooseOutsetView_();
      }
    });
    // These layouts are click targets only, so no fragment field is set for them.
    view = Utils.findRequiredView(source, R.id.ll_bottom_container, "method 'onBottomContainer'");
    view2131230966 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBottomContainer();
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_security_center, "method 'gotoSecurityCenterView'");
    view2131230978 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.gotoSecurityCenterView();
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_call_phone, "method 'gotoCallPhoneView'");
    view2131230967 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.gotoCallPhoneView();
      }
    });
    view = Utils.findRequiredView(source, R.id.fl_start_location, "method 'startLocation'");
    view2131230905 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.startLocation();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    IntercityFragment target = this.target;
    // A second call throws because the first one already cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.smvScrollerTextView = null;
    target.mvMapView = null;
    target.ivCurLocationView = null;
    target.tvCurLocationView = null;
    target.tvStartLocationView = null;
    target.tvEndLocationView = null;

    // Removing each listener stops the views from holding the fragment through the anonymous
    // listener classes.
    view2131231205.setOnClickListener(null);
    view2131231205 = null;
    view2131231173.setOnClickListener(null);
    view2131231173 = null;
    view2131230966.setOnClickListener(null);
    view2131230966 = null;
    view2131230978.setOnClickListener(null);
    view2131230978 = null;
    view2131230967.setOnClickListener(null);
    view2131230967 = null;
    view2131230905.setOnClickListener(null);
    view2131230905 = null;
  }
}
