/*
 * Connects LoginActivity's view fields to views found by id, and wires three text views to its
 * onChangeUser, onChangePhone and onForget handlers. The three clickable views are kept in fields
 * of their own, so unbind can remove their listeners after it clears the activity's fields.
 * Lookups fail when an id is missing or a view has a different type, and a second unbind throws.
 */
package com.elbevo.passanger.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.elbevo.passanger.R;

    public class LoginActivity_ViewBinding implements Unbinder {
        private LoginActivity target;

        /**
         * Kept only so unbind can detach these click listeners; the activity's own fields are
         * nulled separately.
         */
        private View txtChangeView;
        private View txtVerifyView;
        private View txtForgetView;

        @UiThread
        public LoginActivity_ViewBinding(LoginActivity target) {
            // The decor view is the root searched for every id below.
            this(target, target.getWindow().getDecorView());
        }

        @UiThread
        public LoginActivity_ViewBinding(final LoginActivity target, View source) {
            this.target = target;

            View view;
            // Clickable views are found as plain View first and cast afterwards, because the same
            // reference also gets the click listener.
            view = Utils.findRequiredView(source, R.id.txt_change, "field 'txt_change' and method 'onChangeUser'");
            target.txt_change = Utils.castView(view, R.id.txt_change, "field 'txt_change'", TextView.class);
            txtChangeView = view;
            // DebouncingOnClickListener ignores clicks that follow too closely, so a double tap
            // does not switch the form twice.
            view.setOnClickListener(new DebouncingOnClickListener() {
                @Override
                public void doClick(View p0) {
                    target.onChangeUser();
                }
            });
            view = Utils.findRequiredView(source, R.id.txt_verify, "field 'txt_verify' and method 'onChangePhone'");
            target.txt_verify = Utils.castView(view, R.id.txt_verify, "field 'txt_verify'", TextView.class);
            txtVerifyView = view;
            view.setOnClickListener(new DebouncingOnClickListener() {
                @Override
                public void doClick(View p0) {
                    target.onChangePhone();
                }
            });
            // Views without a handler are only located and type-checked.
            target.btn_login = Utils.findRequiredViewAsType(source, R.id.btn_login, "field 'btn_login'", Button.class);
            target.layout_phone = Utils.findRequiredViewAsType(source, R.id.layout_phone, "field 'layout_phone'", LinearLayout.class);
            target.layout_user = Utils.findRequiredViewAsType(source, R.id.layout_user, "field 'layout_user'", LinearLayout.class);
            target.txt_rule = Utils.findRequiredViewAsType(source, R.id.txt_rule, "field 'txt_rule'", TextView.class);
            target.edit_phone = Utils.findRequiredViewAsType(source, R.id.edit_phone, "field 'edit_phone'", EditText.class);
            target.edit_user = Utils.findRequiredViewAsType(source, R.id.edit_user, "field 'edit_user'", EditText.class);
            target.edit_password = Utils.findRequiredViewAsType(source, R.id.edit_password, "field 'edit_password'", EditText.class);
            view = Utils.findRequiredView(source, R.id.txt_forget, "field 'txt_forget' and method 'onForget'");
            target.txt_forget = Utils.castView(view, R.id.txt_forget, "field 'txt_forget'", TextView.class);
            txtForgetView = view;
            view.setOnClickListener(new DebouncingOnClickListener() {
                @Override
                public void doClick(View p0) {
                    target.onForget();
                }
            });
            // The checkbox is stored as cbOkView, which the login button handler checks before any
            // request.
            target.cbOkView = Utils.findRequiredViewAsType(source, R.id.cb_ok, "field 'cbOkView'", CheckBox.class);
        }

        @Override
        @CallSuper
        public void unbind() {
            LoginActivity target = this.target;
            // unbind is single-use: the first call nulls target, and any later call throws.
            if (target == null) throw new IllegalStateException("Bindings already cleared.");
            this.target = null;

            target.txt_change = null;
            target.txt_verify = null;
            target.btn_login = null;
            target.layout_phone = null;
            target.layout_user = null;
            target.txt_rule = null;
            target.edit_phone = null;
            target.edit_user = null;
            target.edit_password = null;
            target.txt_forget = null;
            target.cbOkView = null;

            // Removing the listeners stops these views from calling handlers on the released
            // activity.
            txtChangeView.setOnClickListener(null);
            txtChangeView = null;
            txtVerifyView.setOnClickListener(null);
            txtVerifyView = null;
            txtForgetView.setOnClickListener(null);
            txtForgetView = null;
        }
    }
