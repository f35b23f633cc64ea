/*
 * Binds the views of a layout to fields of a ConfirmCarActivity and wires eleven clickable views
 * to its handler methods with debounced listeners. The constructor runs every lookup in one pass,
 * and the first missing or mistyped view throws. Several views share a handler: three call
 * onCallPhone. The two cancel buttons and the two pay buttons each call separate methods. unbind
 * clears the twenty-five fields set on the activity and removes all eleven listeners, and it may
 * run only once.
 */
package com.elbevo.passanger.beautiful.mvp.view.ui.act;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.baidu.mapapi.map.MapView;
import com.elbevo.passanger.R;
import com.elbevo.passanger.beautiful.common.widget.Toolbar;

public class ConfirmCarActivity_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and nulled by unbind; a null value makes any further unbind throw.
   */
  private ConfirmCarActivity target;

  /**
   * These eleven private fields each hold a view that received a click listener, so unbind can
   * remove it. None of these views is stored on the activity.
   */
  private View replacePassengerView;

  private View callDriverView;

  private View searchCarCancelView;

  private View receivedCancelView;

  private View civReceivedCallView;

  private View civReceivedCall2View;

  private View civReceivedCall3View;

  private View modifyAddressView;

  private View showCouponView;

  private View payView;

  private View payView2;

  @UiThread
  public ConfirmCarActivity_ViewBinding(ConfirmCarActivity target) {
    // The window's decor view is the lookup root, so the content view must be in place before this
    // constructor runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ConfirmCarActivity_ViewBinding(final ConfirmCarActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType both finds and casts. A missing id or a view that is not a MapView
    // throws IllegalStateException, with the description in the message.
    target.mMapView = Utils.findRequiredViewAsType(source, R.id.mv_map_view, "field 'mMapView'", MapView.class);
    target.tlToolbar = Utils.findRequiredViewAsType(source, R.id.tl_toolbar, "field 'tlToolbar'", Toolbar.class);
    // These seven views are stored as plain View with no cast, so any widget type carrying each id
    // is accepted; only their presence is required.
    target.vIncCallPhoneView = Utils.findRequiredView(source, R.id.inc_call_phone, "field 'vIncCallPhoneView'");
    target.vIncOrderReceivedView = Utils.findRequiredView(source, R.id.inc_order_received, "field 'vIncOrderReceivedView'");
    target.vIncProcessingView = Utils.findRequiredView(source, R.id.inc_processing, "field 'vIncProcessingView'");
    target.vIncOrderWaitConfirmedView = Utils.findRequiredView(source, R.id.inc_order_wait_confirmed, "field 'vIncOrderWaitConfirmedView'");
    target.vIncTripEndView = Utils.findRequiredView(source, R.id.inc_trip_end, "field 'vIncTripEndView'");
    target.vIncHandlingFeePayView = Utils.findRequiredView(source, R.id.inc_handling_fee_pay, "field 'vIncHandlingFeePayView'");
    target.vIncSearchCarView = Utils.findRequiredView(source, R.id.inc_search_car, "field 'vIncSearchCarView'");
    // Three parallel groups of driver, car info and car number text views, each with its own id.
    // All nine must exist in the layout, or binding stops at the first missing one.
    target.tvReceivedDriverView = Utils.findRequiredViewAsType(source, R.id.tv_received_driver, "field 'tvReceivedDriverView'", TextView.class);
    target.tvReceivedCarInfoView = Utils.findRequiredViewAsType(source, R.id.tv_received_car_info, "field 'tvReceivedCarInfoView'", TextView.class);
    target.tvReceivedCarNumView = Utils.findRequiredViewAsType(source, R.id.tv_received_car_num, "field 'tvReceivedCarNumView'", TextView.class);
    target.tvReceivedDriverView_ = Utils.findRequiredViewAsType(source, R.id.tv_received_driver_, "field 'tvReceivedDriverView_'", TextView.class);
    target.tvReceivedCarInfoView_ = Utils.findRequiredViewAsType(source, R.id.tv_received_car_info_, "field 'tvReceivedCarInfoView_'", TextView.class);
    target.tvReceivedCarNumView_ = Utils.findRequiredViewAsType(source, R.id.tv_received_car_num_, "field 'tvReceivedCarNumView_'", TextView.class);
    target.tvReceivedDriverView__ = Utils.findRequiredViewAsType(source, R.id.tv_received_driver__, "field 'tvReceivedDriverView__'", TextView.class);
    target.tvReceivedCarInfoView__ = Utils.findRequiredViewAsType(source, R.id.tv_received_car_info__, "field 'tvReceivedCarInfoView__'", TextView.class);
    target.tvReceivedCarNumView__ = Utils.findRequiredViewAsType(source, R.id.tv_received_car_num__, "field 'tvReceivedCarNumView__'", TextView.class);
    target.tvEstimatePriceView = Utils.findRequiredViewAsType(source, R.id.tv_estimate_price, "field 'tvEstimatePriceView'", TextView.class);
    target.tvFinishTimerView = Utils.findRequiredViewAsType(source, R.id.tv_finish_timer, "field 'tvFinishTimerView'", TextView.class);
    target.tvOrderTotalPriceView = Utils.findRequiredViewAsType(source, R.id.tv_order_price, "field 'tvOrderTotalPriceView'", TextView.class);
    target.tvIntegralView = Utils.findRequiredViewAsType(source, R.id.tv_integral, "field 'tvIntegralView'", TextView.class);
    // Cast to CheckBox, so the view with this id must be a CheckBox or a subclass.
    target.cbUseIntegralView = Utils.findRequiredViewAsType(source, R.id.cb_use_integral, "field 'cbUseIntegralView'", CheckBox.class);
    target.tvHandlingPayView = Utils.findRequiredViewAsType(source, R.id.tv_handling_pay, "field 'tvHandlingPayView'", TextView.class);
    target.tvCouponView = Utils.findRequiredViewAsType(source, R.id.tv_coupon, "field 'tvCouponView'", TextView.class);
    // Looked up only to attach a handler. The private field keeps the view for unbind, since the
    // activity has no field for it.
    view = Utils.findRequiredView(source, R.id.tv_replace_passenger, "method 'gotoReplacePassengerView'");
    replacePassengerView = view;
    // Debounced: taps that arrive before the main thread runs its next posted task are ignored, so
    // one burst of taps calls the handler once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.gotoReplacePassengerView();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_call_driver, "method 'callDriver'");
    callDriverView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.callDriver();
      }
    });
    // The two cancel buttons go to different methods: this one calls onCancelOrder and the next
    // calls onCancelOrder_.
    view = Utils.findRequiredView(source, R.id.btn_search_car_cancel, "method 'onCancelOrder'");
    searchCarCancelView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onCancelOrder();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_received_cancel, "method 'onCancelOrder_'");
    receivedCancelView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onCancelOrder_();
      }
    });
    // Three separate views all call onCallPhone. Each needs its own private field so that unbind
    // can detach each listener.
    view = Utils.findRequiredView(source, R.id.civ_received_call, "method 'onCallPhone'");
    civReceivedCallView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onCallPhone();
      }
    });
    view = Utils.findRequiredView(source, R.id.civ_received_call_, "method 'onCallPhone'");
    civReceivedCall2View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onCallPhone();
      }
    });
    view = Utils.findRequiredView(source, R.id.civ_received_call__, "method 'onCallPhone'");
    civReceivedCall3View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onCallPhone();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_modify_address, "method 'onModifyAddress'");
    modifyAddressView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onModifyAddress();
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_show_coupon, "method 'showCouponDialog'");
    showCouponView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.showCouponDialog();
      }
    });
    // The two pay buttons are likewise wired to separate methods, onPay and onPay_.
    view = Utils.findRequiredView(source, R.id.btn_pay, "method 'onPay'");
    payView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onPay();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_pay_, "method 'onPay_'");
    payView2 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onPay_();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ConfirmCarActivity target = this.target;
    // Null means unbind already ran; copying and then clearing the field makes the second call
    // fail fast.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulls the same twenty-five fields the constructor assigned, so a field added to the
    // constructor needs a matching line here.
    target.mMapView = null;
    target.tlToolbar = null;
    target.vIncCallPhoneView = null;
    target.vIncOrderReceivedView = null;
    target.vIncProcessingView = null;
    target.vIncOrderWaitConfirmedView = null;
    target.vIncTripEndView = null;
    target.vIncHandlingFeePayView = null;
    target.vIncSearchCarView = null;
    target.tvReceivedDriverView = null;
    target.tvReceivedCarInfoView = null;
    target.tvReceivedCarNumView = null;
    target.tvReceivedDriverView_ = null;
    target.tvReceivedCarInfoView_ = null;
    target.tvReceivedCarNumView_ = null;
    target.tvReceivedDriverView__ = null;
    target.tvReceivedCarInfoView__ = null;
    target.tvReceivedCarNumView__ = null;
    target.tvEstimatePriceView = null;
    target.tvFinishTimerView = null;
    target.tvOrderTotalPriceView = null;
    target.tvIntegralView = null;
    target.cbUseIntegralView = null;
    target.tvHandlingPayView = null;
    target.tvCouponView = null;

    // Every listener captures the activity. Removing them keeps the views from holding the
    // activity after unbind, and nulling the private fields releases the views.
    replacePassengerView.setOnClickListener(null);
    replacePassengerView = null;
    callDriverView.setOnClickListener(null);
    callDriverView = null;
    searchCarCancelView.setOnClickListener(null);
    searchCarCancelView = null;
    receivedCancelView.setOnClickListener(null);
    receivedCancelView = null;
    civReceivedCallView.setOnClickListener(null);
    civReceivedCallView = null;
    civReceivedCall2View.setOnClickListener(null);
    civReceivedCall2View = null;
    civReceivedCall3View.setOnClickListener(null);
    civReceivedCall3View = null;
    modifyAddressView.setOnClickListener(null);
    modifyAddressView = null;
    showCouponView.setOnClickListener(null);
    showCouponView = null;
    payView.setOnClickListener(null);
    payView = null;
    payView2.setOnClickListener(null);
    payView2 = null;
  }
}
