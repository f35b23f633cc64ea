/*
 * Finds MainActivity's web view and its MultiStatusView loading layout by id and stores them in
 * the activity's fields; unbind nulls both and refuses a second call.
 */
package com.elbevo.passanger.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.webkit.WebView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.elbevo.passanger.R;
import com.elbevo.passanger.beautiful.widgets.MultiStatusView;

    public class MainActivity_ViewBinding implements Unbinder {
        private MainActivity target;

        @UiThread
        public MainActivity_ViewBinding(MainActivity target) {
            // Searches from the window's decor view, so any id in the activity's layout can be
            // found.
            this(target, target.getWindow().getDecorView());
        }

        @UiThread
        public MainActivity_ViewBinding(MainActivity target, View source) {
            this.target = target;

            // The field webview maps to the id webView, so renaming one leaves the other
            // unchanged; a missing id or wrong type makes the lookup fail.
            target.webview = Utils.findRequiredViewAsType(source, R.id.webView, "field 'webview'", WebView.class);
            target.loadingLayout = Utils.findRequiredViewAsType(source, R.id.loading_layout, "field 'loadingLayout'", MultiStatusView.class);
        }

        @Override
        @CallSuper
        public void unbind() {
            MainActivity target = this.target;
            if (target == null) throw new IllegalStateException("Bindings already cleared.");
            this.target = null;

            target.webview = null;
            target.loadingLayout = null;
        }
    }
