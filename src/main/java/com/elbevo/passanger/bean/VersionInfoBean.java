/*
 * Holds the version check answer: code and msg, plus Data with the newest version name, whether
 * the update is forced and where to download the APK.
 */
package com.elbevo.passanger.bean;

/**
 * Answer of user/app/version, parsed with fastjson (getters and setters for every field).
 */
public class VersionInfoBean {

    private String code;
    private String msg;
    private Data data;

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public Data getData() {
        return data;
    }

    public void setData(Data data) {
        this.data = data;
    }

    /**
     * Static nested class, so fastjson builds it without an outer instance.
     */
    public static class Data {

        // versionName of the newest app
        private String version;
        // 1: the update cannot be skipped
        private int isForced;
        // APK address
        private String download;

        public String getVersion() {
            return version;
        }

        public void setVersion(String version) {
            this.version = version;
        }

        /**
         * An absent isForced reads as 0, the primitive default, which falls on the skippable side
         * of the rule above.
         */
        public int getIsForced() {
            return isForced;
        }

        public void setIsForced(int isForced) {
            this.isForced = isForced;
        }

        public String getDownload() {
            return download;
        }

        public void setDownload(String download) {
            this.download = download;
        }
    }
}
