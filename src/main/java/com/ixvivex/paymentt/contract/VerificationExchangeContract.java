/*
 * Defines the view callbacks and the presenter for a paged verification list and for deleting one
 * entry from it. Each presenter method builds its own ApiService request and routes the outcome
 * through a BaseObserver wrapped by NetworkApi.applySchedulers. The list and delete calls are
 * independent, and each reports to its own result and failure callbacks. A caller that wants the
 * list to show a deletion must call getVerificationList again after postDelResult.
 */
package com.ixvivex.paymentt.contract;

import com.quararex.mvplibrary.base.BasePresenter;
import com.quararex.mvplibrary.base.BaseView;
import com.quararex.mvplibrary.network.NetworkApi;
import com.quararex.mvplibrary.network.observer.BaseObserver;
import com.ixvivex.paymentt.ApiService;
import com.ixvivex.paymentt.bean.ApiBaseBean;
import com.ixvivex.paymentt.bean.VerificationExchangeBean;

import io.reactivex.Observable;

public class VerificationExchangeContract {
    public interface VerificationExchangeView extends BaseView {

        void getListResult(VerificationExchangeBean bean);

        void getListFailed(Throwable e);

        void postDelResult();

        void postDelFailed(Throwable e);

    }

    public static class VerificationExchangePresenter extends BasePresenter<VerificationExchangeView> {

        /**
         * The whole VerificationExchangeBean goes to getListResult. Paging values are passed
         * through unchecked, so page numbering follows whatever the endpoint expects.
         */
        public void getVerificationList(int current_page, int page_size, String token ) {
            Observable<VerificationExchangeBean> blognewslist = NetworkApi.createService(ApiService.class).getVerificationList(current_page,page_size,token);
            blognewslist.compose(NetworkApi.applySchedulers(new BaseObserver<VerificationExchangeBean>() {
                @Override
                public void onSuccess(VerificationExchangeBean news) {
                    if (getView() != null) {
                        getView().getListResult(news);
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
         * The ApiBaseBean returned by postDelVerification is not passed on: the view only learns
         * that the call reached onSuccess, through the argument-less postDelResult. Any status the
         * bean carries is not inspected here.
         */
        public void postDelVerification(int del_id, String token ) {
            Observable<ApiBaseBean> blognewslist = NetworkApi.createService(ApiService.class).postDelVerification(del_id,token);
            blognewslist.compose(NetworkApi.applySchedulers(new BaseObserver<ApiBaseBean>() {
                @Override
                public void onSuccess(ApiBaseBean news) {
                    if (getView() != null) {
                        getView().postDelResult();
                    }
                }

                @Override
                public void onFailure(Throwable e) {
                    if (getView() != null) {
                        getView().postDelFailed(e);
                    }
                }
            }));
        }
    }
}
