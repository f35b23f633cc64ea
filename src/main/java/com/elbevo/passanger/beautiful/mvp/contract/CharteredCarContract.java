/*
 * Groups the three MVP roles of the chartered-car screen: the Presenter asks for recent orders and
 * sends an application, the Model returns each as an RxJava Observable of HttpResult, and the View
 * receives the outcome. The Presenter's application takes the same eleven arguments in the same
 * order as the Model's, so a presenter can forward them unchanged.
 */
package com.elbevo.passanger.beautiful.mvp.contract;

import com.elbevo.passanger.beautiful.common.mvp.model.IModel;
import com.elbevo.passanger.beautiful.common.mvp.view.IView;
import com.elbevo.passanger.beautiful.common.net.HttpResult;
import com.elbevo.passanger.beautiful.entity.OrderListResult;

import io.reactivex.Observable;

import java.util.List;

public class CharteredCarContract {

    public interface View extends IView{
        void getRecentOrderSuccess(List<OrderListResult> data);
        /**
         * Carries no data, because the Model's application returns a raw HttpResult with no typed
         * payload.
         */
        void applicationSuccess();
    }

    public interface Model extends IModel{

        Observable<HttpResult<List<OrderListResult>>> getRecentOrder();
        /**
         * Eight of the eleven parameters are consecutive Strings, so swapping two of them still
         * compiles; callers must keep this exact order.
         */
        Observable<HttpResult> application(int orderSource, int orderType, int passagerNum, String startAddress,
                                       String endAddress,String endStationId,
                                       String startStationLocation,String endStationLocation,
                                       String estimatedTimeOfDeparture,String phone,String description);
    }

    public interface Presenter{
        void getRecentOrder();
        void application(int orderSource, int orderType, int passagerNum, String startAddress,
                            String endAddress,String endStationId,
                            String startStationLocation,String endStationLocation,
                            String estimatedTimeOfDeparture,String phone,String description);
    }

}
