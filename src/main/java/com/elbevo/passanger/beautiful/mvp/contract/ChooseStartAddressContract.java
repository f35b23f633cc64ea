/*
 * Lays out the MVP roles for choosing a start address: the Presenter loads station history for a
 * city and checks whether a line joins two positions. The InterCityEndTransfer given to checkLine
 * is never passed to the Model. It comes back to the View in checkLineSuccess next to the result
 * list, so the presenter has to keep it until the asynchronous response arrives.
 */
package com.elbevo.passanger.beautiful.mvp.contract;

import com.elbevo.passanger.beautiful.common.mvp.model.IModel;
import com.elbevo.passanger.beautiful.common.mvp.view.IView;
import com.elbevo.passanger.beautiful.common.net.HttpResult;
import com.elbevo.passanger.beautiful.entity.CheckLineResult;
import com.elbevo.passanger.beautiful.entity.StationHistoryListResult;
import com.elbevo.passanger.beautiful.entity.transfer.InterCityEndTransfer;

import io.reactivex.Observable;

import java.util.List;

public class ChooseStartAddressContract {

    public interface View extends IView{
        void getHistoryListSuccess(List<StationHistoryListResult> data);
        void checkLineSuccess(List<CheckLineResult> data, InterCityEndTransfer t);
        /**
         * Receives a message string when a line check fails; history loading has no matching
         * failure callback.
         */
        void checkLineFailed(String msg);
    }

    public interface Model extends IModel{
        Observable<HttpResult<List<CheckLineResult>>> checkLine(String startPosition, String endPosition);
        Observable<HttpResult<List<StationHistoryListResult>>> getHistoryList(String cityName);
    }

    public interface Presenter{
        void getHistoryList(String cityName);
        void checkLine(String startPosition,String endPosition,InterCityEndTransfer t);
    }

}
