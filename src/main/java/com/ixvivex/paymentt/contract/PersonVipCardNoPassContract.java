/*
 * Loads one page of a user's VIP cards for a given status and passes it to a VipCardView.
 * VipCardPresenter builds the ApiService call through NetworkApi and composes it with
 * applySchedulers and a BaseObserver. The observer forwards the VipCardBean or the error to the
 * view.
 */
package com.ixvivex.paymentt.contract;

import com.quararex.mvplibrary.base.BasePresenter;
import com.quararex.mvplibrary.base.BaseView;
import com.quararex.mvplibrary.network.NetworkApi;
import com.quararex.mvplibrary.network.observer.BaseObserver;
import com.ixvivex.paymentt.ApiService;
import com.ixvivex.paymentt.bean.VipCardBean;

public class PersonVipCardNoPassContract {
    public interface VipCardView extends BaseView {
        void getVipCardListResult(VipCardBean bean);

        void getVipCardListFailed(Throwable t);
    }


    public static class VipCardPresenter extends BasePresenter<VipCardView> {

        /**
         * Makes the same getUserVipCardList request as PayPresenter.getVipCardList, with status
         * sent unchanged.
         */
        public void getUserVipCardList(int pageNum, int pageSize, String userId, int status) {
            NetworkApi
                    .createService(ApiService.class)
                    .getUserVipCardList(pageNum, pageSize, userId, status)
                    .compose(NetworkApi.applySchedulers(new BaseObserver<VipCardBean>() {
                        @Override
                        public void onSuccess(VipCardBean bean) {
                            if (getView() != null) {
                                getView().getVipCardListResult(bean);
                            }
                        }

                        @Override
                        public void onFailure(Throwable e) {
                            // The error is forwarded only when getView() is not null.
                            if (getView() != null) {
                                getView().getVipCardListFailed(e);
                            }
                        }
                    }));
        }
    }
}
