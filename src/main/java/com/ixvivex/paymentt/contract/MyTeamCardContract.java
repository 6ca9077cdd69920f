/*
 * Loads one page of VIP cards through the getBossVipCardList endpoint and sends it to a
 * MyTeamCardView. MyTeamCardPresenter creates the ApiService client through NetworkApi and
 * composes the call with applySchedulers and a BaseObserver. The observer routes the VipCardBean
 * or the error to the view's two callbacks.
 */
package com.ixvivex.paymentt.contract;

import com.quararex.mvplibrary.base.BasePresenter;
import com.quararex.mvplibrary.base.BaseView;
import com.quararex.mvplibrary.network.NetworkApi;
import com.quararex.mvplibrary.network.observer.BaseObserver;
import com.ixvivex.paymentt.ApiService;
import com.ixvivex.paymentt.bean.VipCardBean;

public class MyTeamCardContract {
    public interface MyTeamCardView extends BaseView {
        void getVipCardListResult(VipCardBean bean);

        void getVipCardListFailed(Throwable t);
    }


    public static class MyTeamCardPresenter extends BasePresenter<MyTeamCardView> {


        /**
         * The user card lists in PayContract and PersonVipCardNoPassContract take a status value,
         * but this call takes none.
         */
        public void getBossVipCardList(int pageNum, int pageSize, String userId) {
            NetworkApi
                    .createService(ApiService.class)
                    .getBossVipCardList(pageNum, pageSize, userId)
                    .compose(NetworkApi.applySchedulers(new BaseObserver<VipCardBean>() {
                        @Override
                        public void onSuccess(VipCardBean bean) {
                            if (getView() != null) {
                                getView().getVipCardListResult(bean);
                            }
                        }

                        @Override
                        public void onFailure(Throwable e) {
                            // Failures reach getVipCardListFailed only when getView() is not null.
                            if (getView() != null) {
                                getView().getVipCardListFailed(e);
                            }
                        }
                    }));
        }
    }
}
