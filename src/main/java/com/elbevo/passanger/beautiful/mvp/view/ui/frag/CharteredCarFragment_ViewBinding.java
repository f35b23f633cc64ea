/*
 * Connects CharteredCarFragment to its layout: the constructor finds each bound view in the source
 * view, assigns it to the fragment's field and hooks six views to fragment click methods through
 * DebouncingOnClickListener. Each clickable view is also kept in one of the view fields here so
 * unbind can detach its listener. unbind nulls the fragment's view fields and removes those
 * listeners; it may run only once, because a second call finds target null and throws
 * IllegalStateException.
 */
package com.elbevo.passanger.beautiful.mvp.view.ui.frag;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.elbevo.passanger.R;

public class CharteredCarFragment_ViewBinding implements Unbinder {
    /**
     * Fragment being bound; unbind sets it to null, which is how a repeated unbind is detected.
     */
    private CharteredCarFragment target;

    /**
     * Clickable views kept only so unbind can remove their listeners; each one's listener calls
     * one fragment method.
     */
    private View view2131230968;
    private View view2131231215;
    private View view2131230980;
    private View view2131230972;
    private View view2131231176;
    private View view2131230793;

    /**
     * Meant for the UI thread; the ButterKnife lookups throw if a view id is missing from source,
     * and the description string names the field or method in that error.
     */
    @UiThread
    public CharteredCarFragment_ViewBinding(final CharteredCarFragment target, View source) {
        this.target = target;

        View view;
        // ll_choose_time is both a field and a click target, so it is found once, cast to
        // LinearLayout for the field, then given the listener for showChooseTimeDialog.
        view = Utils.findRequiredView(source, R.id.ll_choose_time, "field 'llChooseTimeView' and method 'showChooseTimeDialog'");
        target.llChooseTimeView = Utils.castView(view, R.id.ll_choose_time, "field 'llChooseTimeView'", LinearLayout.class);
        view2131230968 = view;
        // The debouncing listener ignores rapid repeat clicks, so a quick double tap does not run
        // the handler twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.showChooseTimeDialog();
            }
        });
        // Finding and casting happen in one step, so a widget of the wrong type in the layout
        // fails here rather than later in the fragment.
        target.tvChooseTimeView = Utils.findRequiredViewAsType(source, R.id.tv_choose_time, "field 'tvChooseTimeView'", TextView.class);
        target.rgRadioGroupView = Utils.findRequiredViewAsType(source, R.id.rg_radio_group, "field 'rgRadioGroupView'", RadioGroup.class);
        target.rbDayView = Utils.findRequiredViewAsType(source, R.id.rb_day, "field 'rbDayView'", RadioButton.class);
        target.rbRoundTripView = Utils.findRequiredViewAsType(source, R.id.rb_round_trip, "field 'rbRoundTripView'", RadioButton.class);
        target.rbUserProtocolView = Utils.findRequiredViewAsType(source, R.id.rb_user_protocol, "field 'rbUserProtocolView'", RadioButton.class);
        target.rbSingleView = Utils.findRequiredViewAsType(source, R.id.rb_single, "field 'rbSingleView'", RadioButton.class);
        target.tvStartCityView = Utils.findRequiredViewAsType(source, R.id.tv_start_city, "field 'tvStartCityView'", TextView.class);
        target.tvEndCityView = Utils.findRequiredViewAsType(source, R.id.tv_end_city, "field 'tvEndCityView'", TextView.class);
        target.etPeopleNumView = Utils.findRequiredViewAsType(source, R.id.et_people_num, "field 'etPeopleNumView'", EditText.class);
        target.etPhoneView = Utils.findRequiredViewAsType(source, R.id.et_phone, "field 'etPhoneView'", EditText.class);
        target.etRemakeView = Utils.findRequiredViewAsType(source, R.id.et_remake, "field 'etRemakeView'", EditText.class);
        target.llRecentOrderContainer = Utils.findRequiredViewAsType(source, R.id.ll_recent_order_container, "field 'llRecentOrderContainer'", LinearLayout.class);
        target.tvTypeView = Utils.findRequiredViewAsType(source, R.id.tv_type, "field 'tvTypeView'", TextView.class);
        target.tvStatusView = Utils.findRequiredViewAsType(source, R.id.tv_status, "field 'tvStatusView'", TextView.class);
        target.tvTimeView = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tvTimeView'", TextView.class);
        target.tvStartView = Utils.findRequiredViewAsType(source, R.id.tv_start, "field 'tvStartView'", TextView.class);
        target.tvEndView = Utils.findRequiredViewAsType(source, R.id.tv_end, "field 'tvEndView'", TextView.class);
        // tv_user_protocol and the views after it are click-only: no fragment field holds them,
        // only the view fields used by unbind.
        view = Utils.findRequiredView(source, R.id.tv_user_protocol, "method 'gotoUserProtocolView'");
        view2131231215 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.gotoUserProtocolView();
            }
        });
        view = Utils.findRequiredView(source, R.id.ll_start_city, "method 'gotoStartCityView'");
        view2131230980 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.gotoStartCityView();
            }
        });
        view = Utils.findRequiredView(source, R.id.ll_end_city, "method 'gotoEndCityView'");
        view2131230972 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.gotoEndCityView();
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_goto_order, "method 'gotoOrderView'");
        view2131231176 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.gotoOrderView();
            }
        });
        // btn_application routes to onApplication, which runs the form checks and submits the
        // request.
        view = Utils.findRequiredView(source, R.id.btn_application, "method 'onApplication'");
        view2131230793 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onApplication();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        // target is read into a local before the field is cleared, so the fragment's fields can
        // still be nulled after the guard.
        CharteredCarFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulling these fields drops the fragment's references to the old view tree; code that
        // touches them afterwards gets a NullPointerException.
        target.llChooseTimeView = null;
        target.tvChooseTimeView = null;
        target.rgRadioGroupView = null;
        target.rbDayView = null;
        target.rbRoundTripView = null;
        target.rbUserProtocolView = null;
        target.rbSingleView = null;
        target.tvStartCityView = null;
        target.tvEndCityView = null;
        target.etPeopleNumView = null;
        target.etPhoneView = null;
        target.etRemakeView = null;
        target.llRecentOrderContainer = null;
        target.tvTypeView = null;
        target.tvStatusView = null;
        target.tvTimeView = null;
        target.tvStartView = null;
        target.tvEndView = null;

        // Each listener is removed before its reference is dropped, so the old views no longer
        // call into the fragment.
        view2131230968.setOnClickListener(null);
        view2131230968 = null;
        view2131231215.setOnClickListener(null);
        view2131231215 = null;
        view2131230980.setOnClickListener(null);
        view2131230980 = null;
        view2131230972.setOnClickListener(null);
        view2131230972 = null;
        view2131231176.setOnClickListener(null);
        view2131231176 = null;
        view2131230793.setOnClickListener(null);
        view2131230793 = null;
    }
}
