/*
 * Loads one page of a user's integral records and hands it to an IntegralView. IntegralPresenter
 * creates the ApiService client through NetworkApi and composes the request with applySchedulers
 * and a BaseObserver. The observer routes the IntegralBean to getListResult or the error to
 * getListFailed.
 */
package com.ixvivex.paymentt.contract;

import com.quararex.mvplibrary.base.BasePresenter;
import com.quararex.mvplibrary.base.BaseView;
import com.quararex.mvplibrary.network.NetworkApi;
import com.quararex.mvplibrary.network.observer.BaseObserver;
import com.ixvivex.paymentt.ApiService;
import com.ixvivex.paymentt.bean.IntegralBean;

public class IntegralContract {
    public interface IntegralView extends BaseView {
        void getListResult(IntegralBean bean);

        void getListFailed(Throwable t);
    }


    public static class IntegralPresenter extends BasePresenter<IntegralView> {


        /**
         * pageNum, pageSize and userId are forwarded as given and are not checked here.
         */
        public void getIntegralList(int pageNum, int pageSize, String userId) {
            NetworkApi
                    .createService(ApiService.class)
                    .getIntegralList(pageNum, pageSize, userId)
                    .compose(NetworkApi.applySchedulers(new BaseObserver<IntegralBean>() {
                        @Override
                        public void onSuccess(IntegralBean bean) {
                            if (getView() != null) {
                                getView().getListResult(bean);
                            }
                        }

                        @Override
                        public void onFailure(Throwable e) {
                            // Errors are passed on unchanged, and they are dropped without notice
                            // when getView() returns null.
                            if (getView() != null) {
                                getView().getListFailed(e);
                            }
                        }
                    }));
        }
    }
}
