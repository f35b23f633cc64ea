/*
 * Enum of the client-side network error codes "1001" to "1009", each paired with a localized
 * message from the app's string resources. The messages are read from BaseApp's context while the
 * constants are initialized. The enum therefore needs that context to exist before first use, and
 * each message stays in the language that was active at that moment.
 */
package com.elbevo.passanger.beautiful.common.net.error;

import com.elbevo.passanger.R;
import com.elbevo.passanger.beautiful.common.app.BaseApp;

public enum ErrorStatus {
    //网络错误
    NETWORK_ERROR("1001", BaseApp.getContext().getString(R.string.network_or_service_error)),
    //连接超时
    NETWORK_CONNECT_TIMEOUT("1002", BaseApp.getContext().getString(R.string.network_connect_timeout)),
    //连接异常
    NETWORK_CONNECT_ERROR("1003",BaseApp.getContext().getString( R.string.network_or_service_connect_error)),
    //数据解析异常
    DATA_ANALYSIS_ERROR("1004", BaseApp.getContext().getString(R.string.network_data_parsing_exception_error)),
    //服务端异常
    SERVER_ERROR("1005", BaseApp.getContext().getString(R.string.network_service_return_error)),
    //参数异常
    PARAMETER_ERROR("1006", BaseApp.getContext().getString(R.string.network_params_error)),
    //未知地址异常
    UNKNOWN_HOST_ERROR("1007", BaseApp.getContext().getString(R.string.network_unknown_host_error)),
    //未知错误
    UNKNOWN_ERROR("1008", BaseApp.getContext().getString(R.string.network_unknown_connect_error)),
    //未知错误
    UNKNOWN_ERROR_("1009", BaseApp.getContext().getString(R.string.network_unknown_error)),
    ;

    private ErrorStatus(String code, String msg){
        this.code = code;
        this.msg = msg;
    }

    private String code;

    private String msg;

    public String getCode() {
        return code;
    }

    /**
     * Each constant is a single shared instance, so a changed code or message is seen by every
     * later caller for the rest of the process.
     */
    public void setCode(String code) {
        this.code = code;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

}
