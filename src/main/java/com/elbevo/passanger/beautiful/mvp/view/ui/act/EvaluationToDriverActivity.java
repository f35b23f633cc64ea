/*
 * Shows a finished order's car and driver, lets the passenger pick a star rating, tick tags from a
 * fixed list and type a comment, then hands all of it to the presenter. The order arrives as a
 * serializable extra under "order_details": toThisActivity puts it there and initView reads it
 * back. onSubmit checks the rating, then the tags, then the text, and stops at the first failure
 * with a toast. The presenter answers through submitSuccess, which closes the screen, or through
 * failure, which hides the loader that onSubmit showed and displays the message.
 */
package com.elbevo.passanger.beautiful.mvp.view.ui.act;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.RatingBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.elbevo.passanger.R;
import com.elbevo.passanger.app.App;
import com.elbevo.passanger.beautiful.adapter.EvaluationOpinionAdapter;
import com.elbevo.passanger.beautiful.common.mvp.view.act.BaseMvpActivity;
import com.elbevo.passanger.beautiful.common.widget.Toolbar;
import com.elbevo.passanger.beautiful.entity.CheckNoPayOrderOfUserResult;
import com.elbevo.passanger.beautiful.mvp.contract.EvaluationToDriverContract;
import com.elbevo.passanger.beautiful.mvp.presenter.EvaluationToDriverPresenter;

import java.util.ArrayList;
import java.util.List;

/**
 * 评价司机界面
 */
public class EvaluationToDriverActivity extends BaseMvpActivity<EvaluationToDriverPresenter> implements EvaluationToDriverContract.View {
    /**
     * Kept as an Activity reference so helpers and anonymous classes can pass the screen as a
     * context.
     */
    private Activity self = this;
    @BindView(R.id.tl_toolbar)
    Toolbar tlToolbar;
    @BindView(R.id.rv_recycler_view)
    RecyclerView rvRecyclerView;
    private EvaluationOpinionAdapter mEvaluationOpinionAdapter;
    @BindView(R.id.tv_car_num)
    TextView tvCarNumView;
    @BindView(R.id.tv_car_info)
    TextView tvCarInfoView;
    @BindView(R.id.tv_driver)
    TextView tvDriverView;
    @BindView(R.id.rb_rating)
    RatingBar rbRatingView;
    @BindView(R.id.et_comment)
    EditText etCommentView;
    /**
     * 订单详情
     */
    private CheckNoPayOrderOfUserResult mOrderDetails;

    @Override
    public int getLayoutResId() {
        return R.layout.a_a_activity_evaluation_to_driver;
    }


    @Override
    public void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);
        // Extras are absent when the screen is started some other way than toThisActivity; the
        // order then stays null and the text views keep their layout defaults.
        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            mOrderDetails = (CheckNoPayOrderOfUserResult) extras.getSerializable("order_details");
        }
        // The tag grid is built whether or not an order arrived, so the submit flow always has an
        // adapter to read.
        initRV();
        if (mOrderDetails != null) {
            // Formatting with "%s" turns a null car number into the text "null" rather than
            // passing null to setText.
            tvCarNumView.setText(String.format("%s", mOrderDetails.getCarNum()));
            // Brand and colour are joined by one space, so brand "X" and colour "white" show as "X
            // white".
            tvCarInfoView.setText(String.format("%s %s", mOrderDetails.getBrand(), mOrderDetails.getVehicleColor()));
            tvDriverView.setText(mOrderDetails.getDriverName());
        }
    }

    @OnClick(R.id.btn_submit)
    public void onSubmit() {
        // The float rating is cast to int when submitted, so a fractional value such as 3.5 is
        // sent as 3.
        float rating = rbRatingView.getRating();
        // A bar left untouched reads 0 and is rejected here.
        if (rating < 1) {
            toast("评价不能小于一颗星");
            return;
        }
        // Null and empty are both treated as no tag chosen.
        List<String> opinions = mEvaluationOpinionAdapter.getSelectedItem();
        if (opinions == null || opinions.isEmpty()) {
            toast("请选择标签");
            return;
        }
        // Trimming means a comment of only spaces counts as empty.
        String comment = etCommentView.getText().toString().trim();
        if (TextUtils.isEmpty(comment)) {
            toast("请输入评价内容");
            return;
        }
        // The indicator stays up until the presenter calls failure or submitSuccess closes the
        // screen.
        showLoading();
        // Arguments in order: driver id, order id, truncated star count, the constant 2, the
        // trimmed comment and the selected tag texts.
        mPresenter.submit(mOrderDetails.getDriverId(), mOrderDetails.getId(), (int) rating, 2, comment, opinions);
    }

    private void initRV() {
        // Two columns, so the six tags below form three rows.
        rvRecyclerView.setLayoutManager(new GridLayoutManager(self, 2));
        // The adapter starts with an empty list and the tags are appended right after it is
        // attached.
        mEvaluationOpinionAdapter = new EvaluationOpinionAdapter(self, new ArrayList<String>(), R.layout.a_i_item_evaalution_opinion);
        rvRecyclerView.setAdapter(mEvaluationOpinionAdapter);
        mEvaluationOpinionAdapter.add("准时到达目的地");
        mEvaluationOpinionAdapter.add("车内干净整洁");
        mEvaluationOpinionAdapter.add("驾驶娴熟平稳");
        mEvaluationOpinionAdapter.add("熟悉路线");
        mEvaluationOpinionAdapter.add("接送很快");
        mEvaluationOpinionAdapter.add("司机态度好");
    }

    @OnClick(R.id.civ_call_phone)
    public void callPhone() {
        // Both a missing order and an empty phone number end with a toast instead of a dial
        // attempt.
        if (mOrderDetails == null || TextUtils.isEmpty(mOrderDetails.getDriverPhone())) {
            toast("暂无司机联系方式");
            return;
        }
        App.callPhone(self, mOrderDetails.getDriverPhone());
    }

    /**
     * 跳转到该界面
     */
    public static void toThisActivity(Activity context, CheckNoPayOrderOfUserResult orderDetails) {
        // The extra key must match the one read in initView, or the screen opens without order
        // data.
        Intent intent = new Intent(context, EvaluationToDriverActivity.class);
        Bundle bundle = new Bundle();
        bundle.putSerializable("order_details", orderDetails);
        intent.putExtras(bundle);
        context.startActivity(intent);
    }

    @Override
    public void initListener() {
        super.initListener();
        // The toolbar's left button only closes the screen, without submitting anything.
        tlToolbar.setOnLeftClickListener(new Toolbar.OnLeftClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
    }

    @Override
    public EvaluationToDriverPresenter createPresenter() {
        return new EvaluationToDriverPresenter();
    }


    @Override
    public void submitSuccess() {
        toast("评价成功");
        finish();
    }

    @Override
    public void failure(String message) {
        // Hiding the loader lets the user correct the input and submit again.
        dismissLoading();
        toast(message);
    }


}
