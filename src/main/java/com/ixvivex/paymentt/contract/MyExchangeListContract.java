/*
 * Loads one page of a user's exchange records and delivers it to a MyExchangeListView.
 * MyExchangeListPresenter gets the ApiService client from NetworkApi and composes the call with
 * applySchedulers and a BaseObserver. The observer forwards the UserExchangeListBean to
 * getListResult or the Throwable to getListFailed.
 */
package com.ixvivex.paymentt.contract;

import com.quararex.mvplibrary.base.BasePresenter;
import com.quararex.mvplibrary.base.BaseView;
import com.quararex.mvplibrary.network.NetworkApi;
import com.quararex.mvplibrary.network.observer.BaseObserver;
import com.ixvivex.paymentt.ApiService;
import com.ixvivex.paymentt.bean.UserExchangeListBean;

public class MyExchangeListContract {
    public interface MyExchangeListView extends BaseView {
        void getListResult(UserExchangeListBean bean);

        void getListFailed(Throwable t);
    }


    public static class MyExchangeListPresenter extends BasePresenter<MyExchangeListView> {


        /**
         * The three arguments are sent in the same order to getMyExchangeList, with no checks.
         */
        public void getMyExchangeList(int pageNum, int pageSize, String userId) {
            NetworkApi
                    .createService(ApiService.class)
                    .getMyExchangeList(pageNum, pageSize, userId)
                    .compose(NetworkApi.applySchedulers(new BaseObserver<UserExchangeListBean>() {
                        @Override
                        public void onSuccess(UserExchangeListBean bean) {
                            // A null view means the result is dropped; the presenter keeps no copy
                            // of it.
                            if (getView() != null) {
                                getView().getListResult(bean);
                            }
                        }

                        @Override
                        public void onFailure(Throwable e) {
                            if (getView() != null) {
                                getView().getListFailed(e);
                            }
                        }
                    }));
        }
    }
}
