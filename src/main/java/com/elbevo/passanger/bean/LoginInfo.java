/*
 * Keeps the access token from a login; CommonMethod.getParams copies it into every RestClient
 * request body.
 */
package com.elbevo.passanger.bean;

import java.io.Serializable;

/**
 * The login answer's user data. Serializable because it is saved with
 * MtSharePerence.saveObjectModel under "LoginInfo".
 */
public class LoginInfo implements Serializable {

    private String access_token;

    public String getAccess_token() {
        return access_token;
    }
}
