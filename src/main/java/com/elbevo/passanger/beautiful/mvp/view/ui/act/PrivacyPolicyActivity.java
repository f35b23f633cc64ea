/*
 * Shows a fixed privacy notice. The layout from getLayoutResId supplies a title view, a content
 * view and a back image, and the binding class wires them to the fields and to onBack. initView
 * fills in the title and renders the notice text as HTML, and tapping the back image closes the
 * screen.
 */
package com.elbevo.passanger.beautiful.mvp.view.ui.act;

import android.os.Bundle;
import android.text.Html;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.elbevo.passanger.R;
import com.elbevo.passanger.beautiful.common.mvp.view.act.BeautifulActivity;

/**
 * 隐私政策
 */
public class PrivacyPolicyActivity extends BeautifulActivity {

    @BindView(R.id.txt_title)
    TextView txtTitle;

    @BindView(R.id.tv_content)
    TextView tvContentView;

    /**
     * The binding class attaches this to the back image; finish ends the activity without setting
     * a result.
     */
    @OnClick(R.id.img_back)
    public void onBack() {
        finish();
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);
        txtTitle.setText("隐私政策");
        // Html.fromHtml turns each <br /> tag into a line break. The trailing newline characters
        // are treated as plain whitespace by the HTML parser, so the visible line breaks come only
        // from the tags.
        tvContentView.setText(Html.fromHtml(
                "隐私声明<br />\n" +
                        "1、适用范围：<br />\n" +
                        "（1）在用户注册路安约车账户时，根据要求提供的个人注册信息；<br />\n" +
                        "（2）在用户使用路安约车，或访问其相关网页时，路安约车自动接收并记录的用户浏览器上的服务器数值，包括但不限于IP地址等数据及用户要求取用的网页记录。<br />\n" +
                        "2、信息使用：<br />\n" +
                        "（1）路安约车不会向任何人出售或出借用户的个人信息，除非事先得到用户的许可；<br />\n" +
                        "（2）路安约车亦不允许任何第三方以任何手段收集、编辑、出售或者无偿传播用户的个人信息。任何用户如从事上述活动，一经发现，路安约车有权立即终止与该用户的服务协议，查封其账号；<br />\n" +
                        "（3）为达到服务用户的目的，路安约车可能通过使用用户的个人信息，向用户提供服务，包括但不限于向用户发出订单和服务信息，或者与路安约车合作伙伴共享信息以便他们向用户发送有关其商品和服务的信息。<br />\n" +
                        "3、信息披露：用户的个人信息将在下述情况下部分或全部被披露：<br />\n" +
                        "（1）经用户同意，向第三方披露；<br />\n" +
                        "（2）根据法律的有关规定，或者行政或司法机构的要求，向第三方或者行政、司法机构披露；<br />\n" +
                        "（3）如果用户出现违反中国有关法律或者网站政策的情况，需要向第三方披露；<br />\n" +
                        "（4）为提供用户所要求的行程和服务，而必须和第三方分享用户的个人信息；<br />\n" +
                        "（5）其它路安约车根据法律或者网站政策认为合适的披露；<br />\n" +
                        "（6）用户使用路安约车时提供的银行账户信息，路安约车将严格履行关保密约定。"
        ));
    }

    @Override
    public int getLayoutResId() {
        return R.layout.a_a_privacy_policy;
    }
}
