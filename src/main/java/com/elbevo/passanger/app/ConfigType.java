/*
 * Constants used only through name() as shared preference file names and keys, so renaming one
 * changes where data is read and written.
 */
package com.elbevo.passanger.app;

/**
 * Names of shared preference files and keys (used through name()).
 */
public enum ConfigType {
    // privacy consent flag, file and key
    IS_FIRST,
    // "userInfo" keys written at login
    SIGN_TAG,
    ACCESS_TOKEN,
    // common file: push client id and where a payment started
    COMMON_SHAREPREFERENCE_NAME,
    CLIENTID,
    PAY_FORM
}
