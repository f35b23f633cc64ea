/*
 * Shows a non-cancelable privacy notice with an HTML-formatted body. Under the body is a sentence
 * in which two bracketed titles are tappable links, plus agree and disagree buttons. Every tap is
 * forwarded to an optional listener. None of the handlers dismiss the dialog, so the caller must
 * close it from onOk or onDis. Views are looked up in onCreate, which runs on the first show().
 */
package com.elbevo.passanger.beautiful.dialog;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.app.AlertDialog;
import android.text.Html;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.elbevo.passanger.R;

public class PrivacyPolicyDialog extends AlertDialog {
    TextView tvContent;
    TextView tvPolicy;
    private TextView tvDisagree;
    private Button btnAgree;


    /**
     * Optional; each tap checks it for null, so taps do nothing when none is set.
     */
    private OnItemClickListener onItemClickListener;

    public PrivacyPolicyDialog(@NonNull Context context) {
        // Uses the default dialog theme; the transparent look comes from the window background set
        // in onCreate.
        super(context);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.a_d_dialog_privacy_policy);
        setCancelable(false);

        //取消默认的背景
        getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));

        // Reassigns the window's own current attributes to it unchanged.
        getWindow().setAttributes(getWindow().getAttributes());

        initView();
    }

    private void initView() {
        tvContent = findViewById(R.id.tv_text_content);
        // In HTML parsing the literal newlines and tabs collapse to spaces, so the line breaks
        // come only from the br tags.
        tvContent.setText(Html.fromHtml("<p>\n" +
                "\t感谢您使用民途出行App！我们非常重视您的个人信息和隐私安全。为了更好地保障您的个人权益，在您使用我们的产品前，请您认真阅读《用户协议》的全部内容，同意并接受全部条款后方可使用我们的产品和服务。我们将严格按照中国法律法规的要求，根据《用户协议》的约定使用和保护您的个人信息。我们基于您的授权会获取如下权限：<br />\n" +
                "1.设备信息：使用设备标识进行统计、服务推送等；<br />\n" +
                "2.拨打电话：一键拨打司机电话，快捷联系，为您提供更方便的用车服务:<br />\n" +
                "3.地理位置：获取用户当前位置，推荐周围上车点，方便用户叫车等：<br />\n" +
                "4.摄像头：拍照上传乘车人身份信息，方便用户乘客\n" +
                "</p>"));

        // The span offsets below are tied to this exact literal: the first bracketed title covers
        // characters 14 to 23 and the second covers 25 to 30 of its 31 characters, so editing the
        // text means recounting both ranges.
        SpannableString ss = new SpannableString("点击同意即表示您已阅读并同意《民途出行用户协议》和《隐私政策》");
        ClickableSpan agreementSpan = new ClickableSpan() {
            @Override
            public void onClick(@NonNull View widget) {
                if (onItemClickListener != null) {
                    onItemClickListener.gotoAgree();
                }
            }

            @Override
            public void updateDrawState(@NonNull TextPaint ds) {
                super.updateDrawState(ds);
                // Each span paints its own link colour instead of the default link colour.
                ds.setColor(getContext().getResources().getColor(R.color.blue));
                ds.setUnderlineText(false); //去掉清晰那个下划线
            }
        };
        // The end index is exclusive, so 24 stops just before the connecting character between the
        // two titles.
        ss.setSpan(agreementSpan, 14, 24, Spanned.SPAN_EXCLUSIVE_INCLUSIVE);

        ClickableSpan privacySpan = new ClickableSpan() {
            @Override
            public void onClick(@NonNull View widget) {
                if (onItemClickListener != null) {
                    onItemClickListener.gotoPrivacy();
                }
            }

            @Override
            public void updateDrawState(@NonNull TextPaint ds) {
                super.updateDrawState(ds);
                ds.setColor(getContext().getResources().getColor(R.color.blue));
                ds.setUnderlineText(false); //去掉清晰那个下划线
            }
        };
        // Ends at 31, the full length of the text, so the second link runs to the last character.
        ss.setSpan(privacySpan, 25, 31, Spanned.SPAN_EXCLUSIVE_INCLUSIVE);

        tvPolicy = findViewById(R.id.tv_policy);
        tvPolicy.setText(ss);
        /**
         * 设置TextView可点击
         */
        tvPolicy.setMovementMethod(LinkMovementMethod.getInstance());
        // A highlight colour of 0 is fully transparent, so no coloured box flashes behind a link
        // when it is tapped.
        tvPolicy.setHighlightColor(0);


        tvDisagree = findViewById(R.id.tv_disagree);
        btnAgree = findViewById(R.id.btn_agree);
        // Only reports the tap; the dialog stays open.
        tvDisagree.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onItemClickListener != null) {
                    onItemClickListener.onDis();
                }
            }
        });

        btnAgree.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onItemClickListener != null) {
                    onItemClickListener.onOk();
                }
            }
        });
    }

    public void setOnItemClickListener(OnItemClickListener l) {
        this.onItemClickListener = l;
    }

    /**
     * onOk and onDis come from the two buttons; gotoAgree and gotoPrivacy come from the two links.
     */
    public interface OnItemClickListener {
        void onOk();
        void onDis();
        void gotoAgree();
        void gotoPrivacy();
    }
}
