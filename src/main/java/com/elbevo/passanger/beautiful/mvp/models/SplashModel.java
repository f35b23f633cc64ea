/*
 * Empty implementation of the splash contract's Model; it declares no requests or state.
 */
package com.elbevo.passanger.beautiful.mvp.models;

import com.elbevo.passanger.beautiful.mvp.contract.SplashContract;

public class SplashModel implements SplashContract.Model {
}
