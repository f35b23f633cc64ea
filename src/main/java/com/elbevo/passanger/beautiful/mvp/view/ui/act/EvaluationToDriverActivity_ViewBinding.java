/*
 * Connects EvaluationToDriverActivity to its layout. It looks up each bound view by id, stores it
 * in the matching field of the activity, and wires the submit and call buttons to onSubmit and
 * callPhone through debouncing listeners. unbind reverses this once, clearing the fields and
 * listeners so the views no longer refer back to the activity.
 */
package com.elbevo.passanger.beautiful.mvp.view.ui.act;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.RatingBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.elbevo.passanger.R;
import com.elbevo.passanger.beautiful.common.widget.Toolbar;

public class EvaluationToDriverActivity_ViewBinding implements Unbinder {
  private EvaluationToDriverActivity target;

  private View btnSubmitView;

  private View civCallPhoneView;

  @UiThread
  public EvaluationToDriverActivity_ViewBinding(EvaluationToDriverActivity target) {
    // With only an activity given, the window's decor view is the root searched for every id.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public EvaluationToDriverActivity_ViewBinding(final EvaluationToDriverActivity target,
      View source) {
    this.target = target;

    View view;
    // Each lookup fails with an error naming the field when the id is missing or the view has
    // another type, so layout mismatches surface when binding.
    target.tlToolbar = Utils.findRequiredViewAsType(source, R.id.tl_toolbar, "field 'tlToolbar'", Toolbar.class);
    target.rvRecyclerView = Utils.findRequiredViewAsType(source, R.id.rv_recycler_view, "field 'rvRecyclerView'", RecyclerView.class);
    target.tvCarNumView = Utils.findRequiredViewAsType(source, R.id.tv_car_num, "field 'tvCarNumView'", TextView.class);
    target.tvCarInfoView = Utils.findRequiredViewAsType(source, R.id.tv_car_info, "field 'tvCarInfoView'", TextView.class);
    target.tvDriverView = Utils.findRequiredViewAsType(source, R.id.tv_driver, "field 'tvDriverView'", TextView.class);
    target.rbRatingView = Utils.findRequiredViewAsType(source, R.id.rb_rating, "field 'rbRatingView'", RatingBar.class);
    target.etCommentView = Utils.findRequiredViewAsType(source, R.id.et_comment, "field 'etCommentView'", EditText.class);
    view = Utils.findRequiredView(source, R.id.btn_submit, "method 'onSubmit'");
    btnSubmitView = view;
    // The debouncing listener drops rapid repeat clicks, so a quick double tap does not submit
    // twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onSubmit();
      }
    });
    view = Utils.findRequiredView(source, R.id.civ_call_phone, "method 'callPhone'");
    civCallPhoneView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.callPhone();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    // The target is copied and then nulled first, so a second unbind throws instead of clearing
    // again.
    EvaluationToDriverActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tlToolbar = null;
    target.rvRecyclerView = null;
    target.tvCarNumView = null;
    target.tvCarInfoView = null;
    target.tvDriverView = null;
    target.rbRatingView = null;
    target.etCommentView = null;

    // Removing the listeners stops the buttons from holding references to the activity.
    btnSubmitView.setOnClickListener(null);
    btnSubmitView = null;
    civCallPhoneView.setOnClickListener(null);
    civCallPhoneView = null;
  }
}
