/*
 * Shows a non-cancelable dialog with a single button. Pressing it closes the dialog and then calls
 * onOkClick on an optional listener. The button is looked up in onCreate, which runs on the first
 * show().
 */
package com.elbevo.passanger.beautiful.dialog;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.TextView;

import com.elbevo.passanger.R;

public class WaitPayOrderDialog extends AlertDialog {

    private TextView btnOk;

    private OnOkClickListener onClickListener;

    public WaitPayOrderDialog(@NonNull Context context) {
        super(context, R.style.TransparentDialog);
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.a_d_dialog_wait_pay_order);
        // With back presses ignored, the single button is the only way to close the dialog.
        setCancelable(false);

        initView();
        initListener();
    }

    private void initView() {
        btnOk = findViewById(R.id.btn_agree);
    }

    private void initListener() {
        btnOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Closes first, then notifies the listener.
                dismiss();
                if (onClickListener != null) {
                    onClickListener.onOkClick();
                }
            }
        });
    }

    /**
     * Read at click time, so setting it after show() still works.
     */
    public void setOnClickListener(OnOkClickListener l) {
        this.onClickListener = l;
    }

    public interface OnOkClickListener {
        void onOkClick();
    }
}
