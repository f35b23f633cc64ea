/*
 * Collects a passenger's name and phone number for a ride booked on their behalf and returns them
 * to the calling activity as a result. The fields can be typed in or filled from the contact list.
 * gotoUsedUserView opens UseUserActivity, which posts a ContactPersonEvent on the default
 * EventBus, and onEvent copies the event's name and phone into the fields. The activity stays
 * registered on the bus from initView until onDestroy.
 */
package com.elbevo.passanger.beautiful.mvp.view.ui.act;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import butterknife.BindView;
import butterknife.OnClick;

import com.elbevo.passanger.R;
import com.elbevo.passanger.activity.MainActivity;
import com.elbevo.passanger.beautiful.common.mvp.view.act.BeautifulActivity;
import com.elbevo.passanger.beautiful.common.widget.ClearEditText;
import com.elbevo.passanger.beautiful.common.widget.Toolbar;
import com.elbevo.passanger.beautiful.entity.event.ContactPersonEvent;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * 替乘客叫车
 */
public class ReplacePassengerActivity extends BeautifulActivity {

    private Activity self = this;

    @BindView(R.id.tl_toolbar)
    Toolbar tlToolbar;

    @BindView(R.id.et_username)
    ClearEditText cetUsernameView;

    @BindView(R.id.et_phone)
    ClearEditText cetPhoneView;

    @Override
    public void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);
        EventBus.getDefault().register(this);
    }

    @Override
    public void initListener() {
        super.initListener();
        tlToolbar.setOnLeftClickListener(new Toolbar.OnLeftClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    @OnClick(R.id.tv_used_user)
    public void gotoUsedUserView() {
        startActivity(UseUserActivity.class);
    }

    /**
     * With the default thread mode, the event arrives on the posting thread. The contact screen
     * posts it from an item click, so the fields are set on the UI thread.
     */
    @Subscribe
    public void onEvent(ContactPersonEvent event) {
        cetUsernameView.setText(event.getUsername());
        cetPhoneView.setText(event.getPhone());
    }

    @OnClick(R.id.btn_call_driver)
    public void gotoCallDriver() {
        String username = cetUsernameView.getText().toString().trim();
        String phone = cetPhoneView.getText().toString().trim();

        if (TextUtils.isEmpty(username)) {
            toast("请输入姓名");
            return;
        }
        // Only the length is checked after trimming. "13800000000" passes, but a 10-character
        // entry, or one with inner spaces that make it 13 characters, shows a toast and keeps the
        // screen open.
        if (phone.length() != 11) {
            toast("请输入正确的手机号");
            return;
        }

        // The caller reads the values from the result extras under the keys "username" and
        // "phone". RESULT_OK is set only on this path.
        Intent intent = new Intent();
        Bundle bundle = new Bundle();
        bundle.putString("username", username);
        bundle.putString("phone", phone);
        intent.putExtras(bundle);
        setResult(Activity.RESULT_OK, intent);
        finish();
    }

    @OnClick(R.id.tv_user_protocol)
    public void gotoUserProtocolView() {
        MainActivity.toThisActivity(self, "https://user.rideapp.example/androidAgreement");
    }

    @Override
    protected void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    @Override
    public int getLayoutResId() {
        return R.layout.a_a_activity_replace_passenger;
    }
}
