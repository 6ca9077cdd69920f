/*
 * Defines the view callbacks and the presenter for loading one page of team card data. The
 * presenter builds a getTeamVipCardList request from ApiService and passes an observer to
 * NetworkApi.applySchedulers through compose. That observer forwards a success result to
 * getVipCardListResult and an error to getVipCardListFailed. If getView() returns null when the
 * outcome arrives, the observer does nothing.
 */
package com.ixvivex.paymentt.contract;

import com.quararex.mvplibrary.base.BasePresenter;
import com.quararex.mvplibrary.base.BaseView;
import com.quararex.mvplibrary.network.NetworkApi;
import com.quararex.mvplibrary.network.observer.BaseObserver;
import com.ixvivex.paymentt.ApiService;
import com.ixvivex.paymentt.bean.VipCardBean;

import io.reactivex.Observable;

public class TeamCardContract {
    public interface TeamCardView extends BaseView {

        void getVipCardListResult(VipCardBean bean);

        void getVipCardListFailed(Throwable e);

    }

    public static class TeamCardPresenter extends BasePresenter<TeamCardView> {

        /**
         * Returns nothing: the outcome reaches the view only through the observer callbacks.
         * current_page, page_size and token go to getTeamVipCardList as given, with no range or
         * null check here, so paging rules are left to the endpoint.
         */
        public void getBossVipCardList(int current_page, int page_size,String token ) {
            Observable<VipCardBean> blognewslist = NetworkApi.createService(ApiService.class).getTeamVipCardList(current_page,page_size,token);
            blognewslist.compose(NetworkApi.applySchedulers(new BaseObserver<VipCardBean>() {
                @Override
                public void onSuccess(VipCardBean news) {
                    if (getView() != null) {
                        getView().getVipCardListResult(news);
                    }
                }

                @Override
                public void onFailure(Throwable e) {
                    if (getView() != null) {
                        getView().getVipCardListFailed(e);
                    }
                }
            }));
        }
    }
}
