package com.elbevo.passanger.beautiful.adapter;

import android.content.Context;
import android.view.View;

import com.elbevo.passanger.R;
import com.elbevo.passanger.beautiful.common.adapter.GoAdapter;
import com.elbevo.passanger.beautiful.common.adapter.GoViewHolder;
import com.elbevo.passanger.beautiful.entity.CouponListResult;
import com.elbevo.passanger.beautiful.mvp.view.ui.act.ConfirmCarActivity;

import java.util.List;

/**
 * Binds coupon rows. Each row shows the name, the allot time and two condition labels. Only one of
 * two price blocks is visible per coupon: ll_coupon for AMOUNT coupons, which shows the amount,
 * and ll_coupon_ for every other type, which shows the ratio scaled to a whole number.
 */
public class CouponListAdapter extends GoAdapter<CouponListResult> {

    private static final String TAG = "CouponListAdapter";

    public CouponListAdapter(Context context, List<CouponListResult> data, int layoutResId) {
        super(context, data, layoutResId);
    }

    @Override
    public void convert(GoViewHolder holder, final CouponListResult result, final int position) {
        if (result == null) {
            return;
        }

        // Both price texts are always set, but the visibility calls in the same chain show only
        // the block that matches the coupon type.
        holder.setText(R.id.tv_coupon_name, result.getCouponName())
                .setText(R.id.tv_valid_period, result.getAllotTime())
                .setText(R.id.tv_sublime, showSublime(result))
                .setText(R.id.tv_coupon_sublime, showCouponSublime(result))
                .setVisibility(R.id.ll_coupon, result.getCouponType() == ConfirmCarActivity.COUPON_TYPE.AMOUNT ? View.VISIBLE : View.GONE)
                .setText(R.id.tv_coupon_price, String.format("%s", result.getCouponAmount()))
                .setText(R.id.tv_coupon_price_, String.format("%s", (int)(result.getCouponRatio()*10)))
                .setVisibility(R.id.ll_coupon_, result.getCouponType() == ConfirmCarActivity.COUPON_TYPE.AMOUNT ? View.GONE : View.VISIBLE);
    }

    /**
     * An unlimited coupon gets the fixed 无限制 label. Any other limit type wraps the threshold
     * amount, so 50 becomes 满50可用.
     */
    private String showCouponSublime(CouponListResult result) {
        return result.getLimitType() == ConfirmCarActivity.LIMIT_TYPE.UNLIMITED ? "无限制" : ("满" + result.getUseLimitAmount() + "可用");
    }

    /**
     * Each order id is followed by a space. If the coupon has a limit, a comma and the threshold
     * text come after the ids. For example, ids A and B with threshold 50 give "A B ,满50可用". An
     * empty id list on an unlimited coupon gives "".
     */
    private String showSublime(CouponListResult result) {
        StringBuffer stringBuffer = new StringBuffer();
        for (int i = 0; i < result.getOrderId().size(); i++) {
            stringBuffer.append(result.getOrderId().get(i) + " ");
        }
        if (result.getLimitType() != ConfirmCarActivity.LIMIT_TYPE.UNLIMITED) {
            stringBuffer.append(",");
            stringBuffer.append("满" + result.getUseLimitAmount() + "可用");
        }
        return stringBuffer.toString();
    }
}
