/*
 * Wraps the contact list in an outer object. Its list holds one ListBean per person, each with
 * name, phone and ID number strings, read through getters only.
 */
package com.elbevo.passanger.beautiful.entity;

import java.util.List;

/**
 * The user's saved contact persons.
 */
public class ContactPersonListResult {

    private List<ListBean> list;

    public List<ListBean> getList() {
        return list;
    }

    public static class ListBean {

        private String name;
        private String phone;
        private String idNum;

        public String getName() {
            return name;
        }

        public String getPhone() {
            return phone;
        }

        public String getIdNum() {
            return idNum;
        }
    }
}
