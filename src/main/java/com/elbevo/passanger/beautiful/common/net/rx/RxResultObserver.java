/*
 * Turns a Retrofit call's RxJava events into a few hooks: start on subscribe, success for code
 * "0000", error with a code and message for any other code or failure, and complete at the end.
 * Transport and parsing exceptions map to ErrorStatus entries, so callers handle server errors and
 * network failures along one path.
 */
package com.elbevo.passanger.beautiful.common.net.rx;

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
public abstract class RxResultObserver implements Observer<HttpResult> {

    private static final String TAG = "RxResultObserver";

    protected RxResultObserver() {}

    @Override
    public void onSubscribe(Disposable d) {
        // The Disposable is not kept, so this observer cannot cancel the request itself.
        start();
    }

    @Override
    public void onNext(HttpResult result) {

        // This method has no try/catch, so an exception from success() or error() goes to RxJava
        // rather than becoming DATA_ANALYSIS_ERROR.
        if(!"0000".equals(result.getCode()) ){
            // A null code also lands here, since "0000".equals(null) is false.
            error(result.getCode(),result.getMsg());	//其他异常
        } else {
            // The whole HttpResult is passed on, not just its data, because this observer uses the
            // raw type.
            success(result);
        }

    }

    /**
     * 网络错误判断
     */
    @Override
    public void onError(Throwable e) {
        // The mapping matches RxObserver, but unknown errors here are printed only and not logged
        // with the tag.
        if (e instanceof HttpException) {		    //网络异常
            // Retrofit raises HttpException for non-2xx replies such as 404 or 500, so
            // networkFailed runs, before error, only for those.
            networkFailed();
            error(ErrorStatus.NETWORK_ERROR.getCode(), ErrorStatus.NETWORK_ERROR.getMsg());
        } else if(e instanceof SocketTimeoutException){  // 超时异常
            error(ErrorStatus.NETWORK_CONNECT_TIMEOUT.getCode(), ErrorStatus.NETWORK_CONNECT_TIMEOUT.getMsg());
        } else if(e instanceof ConnectException){  //连接异常
            error(ErrorStatus.NETWORK_CONNECT_ERROR.getCode(), ErrorStatus.NETWORK_CONNECT_ERROR.getMsg());
        } else if (e instanceof JSONException
                || e instanceof JsonParseException
                || e instanceof ParseException) {	//解析异常
            // Gson's malformed-JSON errors are JsonParseException subclasses, so they end up here.
            error(ErrorStatus.DATA_ANALYSIS_ERROR.getCode(), ErrorStatus.DATA_ANALYSIS_ERROR.getMsg());
        }  else if(e instanceof UnknownHostException){ // 未知地址异常
            // UnknownHostException is not a ConnectException, so the earlier branch does not catch
            // it.
            error(ErrorStatus.UNKNOWN_HOST_ERROR.getCode(), ErrorStatus.UNKNOWN_HOST_ERROR.getMsg());
        } else if(e instanceof IllegalArgumentException){ // 参数错误
            error(ErrorStatus.PARAMETER_ERROR.getCode(), ErrorStatus.PARAMETER_ERROR.getMsg());
        }  else {	                                //未知错误
            e.printStackTrace();
            error(ErrorStatus.UNKNOWN_ERROR.getCode(), ErrorStatus.UNKNOWN_ERROR.getMsg());
        }
        // onError replaces onComplete in RxJava, so complete() runs here to close every stream
        // once.
        complete();
    }

    @Override
    public void onComplete() {
        // On success complete follows onNext; on failure onError calls it instead, since RxJava
        // sends only one of the two.
        complete();
    }

    /**
     * Runs on subscribe, before the request is sent.
     */
    protected void start() {}

    protected void complete() {}

    protected void networkFailed() {}

    protected abstract void success(HttpResult response);

    /**
     * code is either the server's own code or an ErrorStatus code, so both kinds of failure share
     * this handler.
     */
    protected abstract void error(String code, String msg);

}
