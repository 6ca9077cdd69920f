/*
 * Defines the view callbacks and the presenter for loading one page of the user's exchange list.
 * The presenter builds a getUserExchangeList request from ApiService and hands an observer to
 * NetworkApi.applySchedulers. That observer sends the bean to getListResult on success or the
 * error to getListFailed on failure. If getView() returns null by then, the observer does nothing.
 */
package com.ixvivex.paymentt.contract;

import com.quararex.mvplibrary.base.BasePresenter;
import com.quararex.mvplibrary.base.BaseView;
import com.quararex.mvplibrary.network.NetworkApi;
import com.quararex.mvplibrary.network.observer.BaseObserver;
import com.ixvivex.paymentt.ApiService;
import com.ixvivex.paymentt.bean.UserExchangeListBean;

import io.reactivex.Observable;

public class UserExchangeListContract {
    public interface UserExchangeListView extends BaseView {

        void getListResult(UserExchangeListBean bean);

        void getListFailed(Throwable e);

    }

    public static class UserExchangeListPresenter extends BasePresenter<UserExchangeListView> {

        /**
         * is_del travels to getUserExchangeList unchanged beside the paging values and token.
         * Nothing here checks its value or the page range, so the caller picks which records to
         * ask for.
         */
        public void getUserExchangeList(int current_page, int page_size,int is_del,  String token ) {
            Observable<UserExchangeListBean> blognewslist = NetworkApi.createService(ApiService.class).getUserExchangeList(current_page,page_size,is_del,token);
            blognewslist.compose(NetworkApi.applySchedulers(new BaseObserver<UserExchangeListBean>() {
                @Override
                public void onSuccess(UserExchangeListBean news) {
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
    }
}
