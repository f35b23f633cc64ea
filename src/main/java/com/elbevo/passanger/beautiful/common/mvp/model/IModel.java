package com.elbevo.passanger.beautiful.common.mvp.model;

/**
 * Marks the classes that make a screen's requests.
 */
public interface IModel {
}
