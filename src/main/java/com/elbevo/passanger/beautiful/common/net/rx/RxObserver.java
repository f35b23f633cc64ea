/*
 * Base Rx observer that turns each HttpResult into a success or error callback for subclasses. A
 * result whose code is "0000" passes its data to success. Any other code, or an exception thrown
 * while handling the result, goes to error. Failures reaching onError are mapped by exception type
 * to an ErrorStatus code and message, and then complete runs. start runs on subscription.
 */
package com.elbevo.passanger.beautiful.common.net.rx;

import android.util.Log;

import com.google.gson.JsonParseException;
import com.elbevo.passanger.beautiful.common.net.HttpResult;
import com.elbevo.passanger.beautiful.common.net.error.ErrorStatus;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.net.ConnectException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;
import java.text.ParseException;

import org.json.JSONException;

import retrofit2.HttpException;

/**
 * 统一接收网络数据，并根据状态码进行回调
 */
public abstract class RxObserver<T> implements Observer<HttpResult<T>> {

    private static final String TAG = "RxObserver";

    protected RxObserver() {}

    @Override
    public void onSubscribe(Disposable d) {
        start();
    }

    @Override
    public void onNext(HttpResult<T> result) {
        try {
            // Comparing with the literal first means a null code never throws; it simply counts as
            // a failure.
            if(!"0000".equals(result.getCode()) ){
                error(result.getCode(),result.getMsg());	//其他异常
            } else {
                success(result.getData());
            }
        } catch (Exception e) {
            e.printStackTrace();
            error(ErrorStatus.DATA_ANALYSIS_ERROR.getCode(), e.getMessage()); //数据解析异常
        }
    }

    /**
     * 网络错误判断
     */
    @Override
    public void onError(Throwable e) {
        // The first matching type wins. Only HttpException also triggers networkFailed before
        // error.
        if (e instanceof HttpException) {		    //网络异常
            networkFailed();
            error(ErrorStatus.NETWORK_ERROR.getCode(), ErrorStatus.NETWORK_ERROR.getMsg());
        } else if(e instanceof SocketTimeoutException){  // 超时异常
            error(ErrorStatus.NETWORK_CONNECT_TIMEOUT.getCode(), ErrorStatus.NETWORK_CONNECT_TIMEOUT.getMsg());
        } else if(e instanceof ConnectException){  //连接异常
            error(ErrorStatus.NETWORK_CONNECT_ERROR.getCode(), ErrorStatus.NETWORK_CONNECT_ERROR.getMsg());
        } else if (e instanceof JSONException
                || e instanceof JsonParseException
                || e instanceof ParseException) {	//解析异常
            error(ErrorStatus.DATA_ANALYSIS_ERROR.getCode(), ErrorStatus.DATA_ANALYSIS_ERROR.getMsg());
        } else if(e instanceof UnknownHostException){ // 未知地址异常
            error(ErrorStatus.UNKNOWN_HOST_ERROR.getCode(), ErrorStatus.UNKNOWN_HOST_ERROR.getMsg());
        } else if(e instanceof IllegalArgumentException){ // 参数错误
            error(ErrorStatus.PARAMETER_ERROR.getCode(), ErrorStatus.PARAMETER_ERROR.getMsg());
        } else {	                                //未知错误
            e.printStackTrace();
            error(ErrorStatus.UNKNOWN_ERROR.getCode(), ErrorStatus.UNKNOWN_ERROR.getMsg());
            Log.e(TAG, "onError: " + e.getMessage());
        }
        // Rx ends a stream with either onError or onComplete, so complete runs once per stream on
        // both paths.
        complete();
    }

    @Override
    public void onComplete() {
        complete();
    }

    protected void start() {}

    protected void complete() {}

    protected void networkFailed() {}

    protected abstract void success(T response);

    protected abstract void error(String code, String msg);

}
