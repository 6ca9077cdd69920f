/*
 * Fetches banner data and the boss membership record and passes each to a BusMainView. Each
 * presenter method creates the ApiService client through NetworkApi and composes the call with
 * applySchedulers and a BaseObserver. Success or failure then goes to that method's own pair of
 * view callbacks. The two requests share no state and report separately.
 */
package com.ixvivex.paymentt.contract;

import com.quararex.mvplibrary.base.BasePresenter;
import com.quararex.mvplibrary.base.BaseView;
import com.quararex.mvplibrary.network.NetworkApi;
import com.quararex.mvplibrary.network.observer.BaseObserver;
import com.ixvivex.paymentt.ApiService;
import com.ixvivex.paymentt.bean.BannerBean;
import com.ixvivex.paymentt.bean.BossMemberBean;

public class BusMainContract {
    public interface BusMainView extends BaseView {
        void getListResult(BannerBean bean);

        void getListFailed(Throwable t);

        void getBossMemberResult(BossMemberBean bean);

        void getBossMemberFailed(Throwable t);
    }


    public static class BusMainPresenter extends BasePresenter<BusMainView> {

        /**
         * keyword is an int and is passed as it is to getBannerList. The result goes to
         * getListResult.
         */
        public void getBannerList(int keyword) {
            NetworkApi
                    .createService(ApiService.class)
                    .getBannerList(keyword)
                    .compose(NetworkApi.applySchedulers(new BaseObserver<BannerBean>() {
                        @Override
                        public void onSuccess(BannerBean bean) {
                            // When getView() returns null, the banner result is discarded.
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

        /**
         * Calls the getBossMember2 endpoint and parses its reply as BossMemberBean.
         * PayPresenter.getBossMember instead calls getBossMember and gets a MemberBean.
         */
        public void getBossMember(String userId) {
            NetworkApi
                    .createService(ApiService.class)
                    .getBossMember2(userId)
                    .compose(NetworkApi.applySchedulers(new BaseObserver<BossMemberBean>() {
                        @Override
                        public void onSuccess(BossMemberBean bean) {
                            // The null check keeps the reply from being passed to a null view.
                            if (getView() != null) {
                                getView().getBossMemberResult(bean);
                            }
                        }

                        @Override
                        public void onFailure(Throwable e) {
                            if (getView() != null) {
                                getView().getBossMemberFailed(e);
                            }
                        }
                    }));
        }
    }
}
