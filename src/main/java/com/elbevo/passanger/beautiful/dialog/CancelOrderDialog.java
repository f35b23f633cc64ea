/*
 * Shows a non-cancelable confirmation dialog that states the fee for cancelling an order, with the
 * fee amount highlighted in a different colour. The layout and its views are created in onCreate,
 * which runs when the dialog is first shown. Both buttons close the dialog and then report the
 * choice to an optional listener. setContent only has an effect after the dialog has been shown.
 */
package com.elbevo.passanger.beautiful.dialog;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.app.AlertDialog;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.TextView;

import com.elbevo.passanger.R;

public class CancelOrderDialog extends AlertDialog {

    /**
     * Found by the btn_agree id; a click reports onOkClick.
     */
    private TextView btnOk;

    /**
     * Optional; each click handler checks it for null, so the buttons still close the dialog when
     * no listener is set.
     */
    private OnOkClickListener onClickListener;
    private TextView tvContentView;

    public CancelOrderDialog(@NonNull Context context) {
        super(context, R.style.TransparentDialog);
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.a_d_dialog_cancel_order);
        // Back presses do not close the dialog, so the two buttons are the only way out.
        setCancelable(false);

        initView();
        initListener();
    }

    private void initView() {
        btnOk = findViewById(R.id.btn_agree);
        tvContentView = findViewById(R.id.tv_content);
    }

    private void initListener() {
        btnOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog is dismissed before the callback runs, so a listener that opens
                // another screen does so after this dialog has closed.
                dismiss();
                if (onClickListener != null) {
                    onClickListener.onOkClick();
                }
            }
        });

        findViewById(R.id.btn_finish).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
                if (onClickListener != null) {
                    onClickListener.onCancel();
                }
            }
        });
    }

    public void setContent(String str) {
        // tvContentView is null until onCreate has run, so calling this before show() silently
        // sets nothing.
        if (tvContentView != null) {
            String text = String.format("本次主动取消订单将收取%s元手续费用", str);
            SpannableStringBuilder builder = new SpannableStringBuilder(text);
            // The fixed prefix is 11 characters and the fixed suffix is 5, so the highlighted
            // range is exactly the inserted amount; for "5.00" the text has 20 characters and the
            // yellow span covers 11 to 15.
            builder.setSpan(new ForegroundColorSpan(getContext().getResources().getColor(R.color.normal_text)),0,11, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            builder.setSpan(new ForegroundColorSpan(getContext().getResources().getColor(R.color.color_yellow)),11,text.length() - 5, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            builder.setSpan(new ForegroundColorSpan(getContext().getResources().getColor(R.color.normal_text)),text.length() - 5,text.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            tvContentView.setText(builder);
        }
    }

    /**
     * The listener is read at click time, so it can be set before or after the dialog is shown.
     */
    public void setOnClickListener(OnOkClickListener l) {
        this.onClickListener = l;
    }

    public interface OnOkClickListener {
        void onOkClick();
        void onCancel();
    }
}
