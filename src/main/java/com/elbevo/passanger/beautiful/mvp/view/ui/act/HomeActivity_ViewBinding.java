/*
 * Connects HomeActivity to its layout. It finds the tab bar and pager by id and stores them in the
 * activity's fields, then routes clicks on the gift and user icons to gotoGiftPackageView and
 * gotoUserCenterView through debouncing listeners. unbind clears the fields and listeners once and
 * throws on a second call.
 */
package com.elbevo.passanger.beautiful.mvp.view.ui.act;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.flyco.tablayout.CommonTabLayout;
import com.elbevo.passanger.R;
import com.elbevo.passanger.beautiful.common.widget.MapViewPager;

public class HomeActivity_ViewBinding implements Unbinder {
  private HomeActivity target;

  private View ivGiftPackageView;

  private View ivUserView;

  @UiThread
  public HomeActivity_ViewBinding(HomeActivity target) {
    // The window's decor view is used as the root for every id lookup.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public HomeActivity_ViewBinding(final HomeActivity target, View source) {
    this.target = target;

    View view;
    target.ctlTabLayout = Utils.findRequiredViewAsType(source, R.id.ctl_tab_layout, "field 'ctlTabLayout'", CommonTabLayout.class);
    // The pager view must be a MapViewPager; a view of another type fails here with the field
    // named in the error.
    target.vpViewPager = Utils.findRequiredViewAsType(source, R.id.vp_view_pager, "field 'vpViewPager'", MapViewPager.class);
    view = Utils.findRequiredView(source, R.id.iv_gift_package, "method 'gotoGiftPackageView'");
    ivGiftPackageView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.gotoGiftPackageView();
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_user, "method 'gotoUserCenterView'");
    ivUserView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.gotoUserCenterView();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    HomeActivity target = this.target;
    // Nulling the target first makes a repeated unbind throw instead of clearing again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ctlTabLayout = null;
    target.vpViewPager = null;

    // Removing the listeners stops the icons from holding references to the activity.
    ivGiftPackageView.setOnClickListener(null);
    ivGiftPackageView = null;
    ivUserView.setOnClickListener(null);
    ivUserView = null;
  }
}
