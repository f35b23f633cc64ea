/*
 * First step of password recovery: the user types a phone number, and the Next button checks it
 * and opens SetPasswordActivity with the number in the "phone" extra. ButterKnife binds both views
 * after setContentView, so the click listener can only be attached once bind has run.
 */
package com.elbevo.passanger.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.elbevo.passanger.R;

/**
 * 忘记密码: the phone is entered here and SetPasswordActivity sets the new password for it.
 */
public class ForgetPhoneActivity extends BaseActivity {

    @BindView(R.id.edit_phone)
    EditText edit_phone;
    @BindView(R.id.btn_next)
    Button btn_next;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_forget_phone);
        // Must follow setContentView; until then edit_phone and btn_next are null.
        ButterKnife.bind(this);
        btn_next.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String phone = edit_phone.getText().toString();
                // Same checks as the login screen: empty input does nothing, only the length is checked.
                if (TextUtils.isEmpty(phone))
                    return;
                // Only the length counts: "1380013800" (10 characters) shows the toast, while any
                // 11 characters pass, digits or not.
                if (phone.length() != 11) {
                    Toast.makeText(ForgetPhoneActivity.this, "手机号不合法", Toast.LENGTH_SHORT).show();
                    return;
                }
                Intent intent = new Intent(ForgetPhoneActivity.this, SetPasswordActivity.class);
                // The key "phone" is the name the next screen reads the number by, so both sides
                // must use the same string.
                intent.putExtra("phone", phone);
                startActivity(intent);
            }
        });
    }
}
