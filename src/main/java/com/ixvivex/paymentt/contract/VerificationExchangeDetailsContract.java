/*
 * Defines the view callbacks and the presenter for deleting a single verification entry from its
 * detail screen. The presenter sends postDelVerification with the entry id and token. Its
 * observer, wrapped by NetworkApi.applySchedulers, reports to postDelResult or postDelFailed,
 * unless getView() returns null by then.
 */
package com.ixvivex.paymentt.contract;

import com.quararex.mvplibrary.base.BasePresenter;
import com.quararex.mvplibrary.base.BaseView;
import com.quararex.mvplibrary.network.NetworkApi;
import com.quararex.mvplibrary.network.observer.BaseObserver;
import com.ixvivex.paymentt.ApiService;
import com.ixvivex.paymentt.bean.ApiBaseBean;

import io.reactivex.Observable;

public class VerificationExchangeDetailsContract {
    public interface VerificationExchangeDetailsView extends BaseView {

        void postDelResult();

        void postDelFailed(Throwable e);

    }

    public static class VerificationExchangeDetailsPresenter extends BasePresenter<VerificationExchangeDetailsView> {

        /**
         * Makes the same request as VerificationExchangePresenter.postDelVerification and also
         * drops the ApiBaseBean on success. postDelResult therefore only signals that onSuccess
         * was reached, not what the response held.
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
