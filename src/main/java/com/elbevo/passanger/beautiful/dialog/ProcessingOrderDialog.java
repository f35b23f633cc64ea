/*
 * Shows a non-cancelable dialog with two buttons. Each button closes the dialog and then tells an
 * optional listener which one was pressed, through onOkClick or onFinish. The views are looked up
 * in onCreate, so the listener can be set at any time before a click.
 */
package com.elbevo.passanger.beautiful.dialog;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.TextView;

import com.elbevo.passanger.R;

public class ProcessingOrderDialog extends AlertDialog {

    private TextView btnOk;

    private OnOkClickListener onClickListener;
    private TextView tvContent;
    private TextView btnFinish;

    public ProcessingOrderDialog(@NonNull Context context) {
        super(context, R.style.TransparentDialog);
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.a_d_dialog_processing_order);
        // Back presses are ignored, so one of the two buttons must be pressed to close it.
        setCancelable(false);

        initView();
        initListener();
    }

    private void initView() {
        // The view with the btn_goto id drives onOkClick.
        btnOk = findViewById(R.id.btn_goto);
        btnFinish = findViewById(R.id.btn_finish);
    }

    private void initListener() {
        btnOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Dismissed before the callback, so the listener acts after the dialog has closed.
                dismiss();
                if (onClickListener != null) {
                    onClickListener.onOkClick();
                }
            }
        });
        btnFinish.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                if (onClickListener != null) {
                    onClickListener.onFinish();
                }
            }
        });
    }

    /**
     * Later calls replace the earlier listener.
     */
    public void setOnClickListener(OnOkClickListener l) {
        this.onClickListener = l;
    }

    public interface OnOkClickListener {
        void onOkClick();

        void onFinish();
    }
}
