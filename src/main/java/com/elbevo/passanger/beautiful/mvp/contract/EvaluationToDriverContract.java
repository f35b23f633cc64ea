/*
 * Defines the MVP roles for rating a driver. The Presenter's submit takes the driver and order
 * ids, a score, a source code, free text and a tag list, and the Model sends them and returns an
 * Observable of a raw HttpResult. The View is told only that the submission succeeded.
 */
package com.elbevo.passanger.beautiful.mvp.contract;

import com.elbevo.passanger.beautiful.common.mvp.model.IModel;
import com.elbevo.passanger.beautiful.common.mvp.view.IView;
import com.elbevo.passanger.beautiful.common.net.HttpResult;

import io.reactivex.Observable;

import java.util.List;

public class EvaluationToDriverContract {

    public interface View extends IView{
       void submitSuccess();
    }

    public interface Model extends IModel{
        /**
         * score and registereSource travel as plain ints with no range check here. Any bounds must
         * be enforced by the caller.
         */
        Observable<HttpResult> submit(String driverId,
                                         String orderId,
                                         int score,
                                         int registereSource,
                                         String commentContent,
                                         List<String> tags);
    }

    public interface Presenter{
        /**
         * The parameters match the Model's submit one for one, in the same order, so the presenter
         * can pass them straight through.
         */
        void submit(String driverId,
                             String orderId,
                             int score,
                             int registereSource,
                             String commentContent,
                             List<String> tags);

    }

}
