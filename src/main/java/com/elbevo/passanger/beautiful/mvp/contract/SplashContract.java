/*
 * Declares empty View, Model and Presenter roles for the splash screen; View and Model extend the
 * shared IView and IModel bases, and none of the three adds any methods.
 */
package com.elbevo.passanger.beautiful.mvp.contract;

import com.elbevo.passanger.beautiful.common.mvp.model.IModel;
import com.elbevo.passanger.beautiful.common.mvp.view.IView;

public class SplashContract {

    public interface View extends IView{
    }

    public interface Model extends IModel{
    }

    public interface Presenter{
    }

}
