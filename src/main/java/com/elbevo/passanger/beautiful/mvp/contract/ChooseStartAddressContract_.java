/*
 * Mirrors the start-address MVP contract: the Presenter requests station history and checks a line
 * between two positions, and the Model returns both as Observables of HttpResult. The
 * InterCityEndTransfer given to checkLine bypasses the Model and is handed back through
 * checkLineSuccess, so the presenter must hold it until the response arrives.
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

/**
 * Shares the same View callbacks as ChooseStartAddressContract. Here history is keyed by cityType.
 */
public class ChooseStartAddressContract_ {

    public interface View extends IView{
        void getHistoryListSuccess(List<StationHistoryListResult> data);
        void checkLineSuccess(List<CheckLineResult> data, InterCityEndTransfer t);
        void checkLineFailed(String msg);
    }

    public interface Model extends IModel{
        /**
         * The Model sees only the two positions; the InterCityEndTransfer that the Presenter's
         * checkLine also receives never reaches it.
         */
        Observable<HttpResult<List<CheckLineResult>>> checkLine(String startPosition, String endPosition);
        Observable<HttpResult<List<StationHistoryListResult>>> getHistoryList(String cityType);
    }

    public interface Presenter{
        void getHistoryList(String cityType);
        void checkLine(String startPosition,String endPosition,InterCityEndTransfer t);
    }

}
