/*
 * Singleton that wraps request parameters into a JSON request body carrying the stored login
 * token. getRequestBody passes the map through toJsonWithToken, which reads the saved login info
 * and builds the JSON, and then labels the body as UTF-8 application/json.
 */
package com.elbevo.passanger.beautiful.common.utils;

import com.google.gson.Gson;
import com.elbevo.passanger.bean.LoginInfo;
import com.elbevo.passanger.utils.MtSharePerence;
import com.elbevo.passanger.utils.Utils;

import java.util.HashMap;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.RequestBody;

/**
 * 请求参数封装为json
 * 使用单例机制
 */
public class ParamsToJsonUtils {

    // 静态内部类--实现单例
    private static final class Singleton {
        private static final ParamsToJsonUtils INSTANCE = new ParamsToJsonUtils();
    }

    // 私有构造方法
    private ParamsToJsonUtils() {
    }


    public static ParamsToJsonUtils getInstance() {
        return Singleton.INSTANCE;
    }



    /**------------------统一参数封装方法-------------------**/
    public RequestBody getRequestBody(Map<String, Object> params) {
        String json = toJsonWithToken(params);               //附加token并转json
        return RequestBody.create(MediaType.parse("application/json; charset=utf-8"), json);
    }

    private String toJsonWithToken(Map<String, Object> params) {
        LoginInfo loginInfo = Utils.jsonToInfo(MtSharePerence.getData("mt"));
        String token="";
        // Without stored login info the token is the empty string rather than absent.
        if (loginInfo==null){
            token="";
        }else{
            token=loginInfo.getAccess_token();
        }
        // With null params the body holds only the token. Otherwise the params go under "data";
        // for example, {a=1} gives {"token":"…","data":{"a":1}}.
        if(params == null){
            return "{\"token\":\""+token+"\"}";
        }
        Map<String,Object> map = new HashMap<>();
        map.put("token",token);
       map.put("data",params);
        return new Gson().toJson(map);
    }

}
