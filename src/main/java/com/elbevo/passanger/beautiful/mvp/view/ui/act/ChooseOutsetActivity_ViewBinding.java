/*
 * Connects ChooseOutsetActivity's annotated fields to views found under a root view and wires the
 * province switch button to switchProvince. The one-argument constructor uses the window's decor
 * view as that root, and every lookup is required, so a missing id fails at bind time. unbind
 * undoes the work: it clears every bound field, detaches the click listener and can run only once.
 */
package com.elbevo.passanger.beautiful.mvp.view.ui.act;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.elbevo.passanger.R;
import com.elbevo.passanger.beautiful.common.widget.Toolbar;

public class ChooseOutsetActivity_ViewBinding implements Unbinder {
    private ChooseOutsetActivity target;

    private View switchProvinceClickView;

    @UiThread
    public ChooseOutsetActivity_ViewBinding(ChooseOutsetActivity target) {
        // The activity's content must already be set, since every view is looked up under its
        // decor view.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public ChooseOutsetActivity_ViewBinding(final ChooseOutsetActivity target, View source) {
        this.target = target;
        target.tvCurProvinceView = Utils.findRequiredViewAsType(source, R.id.tv_cur_province, "field 'tvCurProvinceView'", TextView.class);
        // One lookup serves both the tvSwitchProvinceView field and the click binding; the view is
        // kept so unbind can detach the listener.
        View switchProvince = Utils.findRequiredView(source, R.id.tv_switch_province, "field 'tvSwitchProvinceView' and method 'switchProvince'");
        target.tvSwitchProvinceView = Utils.castView(switchProvince, R.id.tv_switch_province, "field 'tvSwitchProvinceView'", TextView.class);
        switchProvinceClickView = switchProvince;
        // DebouncingOnClickListener drops a tap that follows another too quickly, so a quick
        // double tap doesn't toggle the lists twice.
        switchProvince.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.switchProvince();
            }
        });
        target.rvLetterRecyclerView = Utils.findRequiredViewAsType(source,R.id.rv_letter_recycler_view,"field 'rvLetterRecyclerView'",RecyclerView.class);
        target.rvCityRecyclerView = Utils.findRequiredViewAsType(source, R.id.rv_city_recycler_view, "field 'rvCityRecyclerView'", RecyclerView.class);
        target.rvProvinceRecyclerView = Utils.findRequiredViewAsType(source, R.id.rv_province_recycler_view, "field 'rvProvinceRecyclerView'", RecyclerView.class);
        target.tlToolbar = Utils.findRequiredViewAsType(source, R.id.tl_toolbar, "field 'tlToolbar'", Toolbar.class);
        target.llCurProvinceContainer = Utils.findRequiredViewAsType(source, R.id.ll_cur_province_container, "field 'llCurProvinceContainer'", LinearLayout.class);
        target.tvPromptView = Utils.findRequiredViewAsType(source, R.id.tv_prompt, "field 'tvPromptView'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        ChooseOutsetActivity target = this.target;
        // A second unbind throws; target is set to null right after this check so any later call
        // fails it.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tvCurProvinceView = null;
        target.tvSwitchProvinceView = null;
        target.rvLetterRecyclerView = null;
        target.rvCityRecyclerView = null;
        target.rvProvinceRecyclerView = null;
        target.tlToolbar = null;
        target.llCurProvinceContainer = null;
        target.tvPromptView = null;

        // Detaching the listener stops the button holding the anonymous class that references the
        // activity.
        switchProvinceClickView.setOnClickListener(null);
        switchProvinceClickView = null;
    }
}
