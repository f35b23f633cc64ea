/*
 * An immutable EventBus message carrying the picked contact's name and phone, both set once in the
 * constructor.
 */
package com.elbevo.passanger.beautiful.entity.event;

/**
 * A contact picked in UseUserActivity, posted to ReplacePassengerActivity.
 */
public class ContactPersonEvent {

    private String username;
    private String phone;

    public ContactPersonEvent(String username, String phone) {
        this.username = username;
        this.phone = phone;
    }

    public String getUsername() {
        return username;
    }

    public String getPhone() {
        return phone;
    }
}
