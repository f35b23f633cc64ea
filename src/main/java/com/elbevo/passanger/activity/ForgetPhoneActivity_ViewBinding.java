/*
 * Binds ForgetPhoneActivity's phone input and next button into the activity's fields by view id,
 * and nulls both fields again in unbind.
 */
package com.elbevo.passanger.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.elbevo.passanger.R;

    public class ForgetPhoneActivity_ViewBinding implements Unbinder {
        private ForgetPhoneActivity target;

        @UiThread
        public ForgetPhoneActivity_ViewBinding(ForgetPhoneActivity target) {
            // Searches from the window's decor view, so every id in the activity's layout can be
            // found.
            this(target, target.getWindow().getDecorView());
        }

        @UiThread
        public ForgetPhoneActivity_ViewBinding(ForgetPhoneActivity target, View source) {
            this.target = target;

            // findRequiredViewAsType fails when the id is absent or the view has a different type;
            // the quoted text names the field in that error.
            target.edit_phone = Utils.findRequiredViewAsType(source, R.id.edit_phone, "field 'edit_phone'", EditText.class);
            target.btn_next = Utils.findRequiredViewAsType(source, R.id.btn_next, "field 'btn_next'", Button.class);
        }

        @Override
        @CallSuper
        public void unbind() {
            ForgetPhoneActivity target = this.target;
            // unbind can run only once, because the first call nulls target and any later call
            // throws.
            if (target == null) throw new IllegalStateException("Bindings already cleared.");
            this.target = null;

            target.edit_phone = null;
            target.btn_next = null;
        }
    }
