/*
 * Sends a new goods item to the server and passes the outcome back to an AddGoodsView.
 * AddGoodsPresenter builds the request through NetworkApi.createService and composes it with
 * applySchedulers and a BaseObserver. The observer routes success to getResult and any failure to
 * getFailed. Nothing is returned to the caller, so the view sees the result only through those
 * callbacks.
 */
package com.ixvivex.paymentt.contract;

import com.quararex.mvplibrary.base.BasePresenter;
import com.quararex.mvplibrary.base.BaseView;
import com.quararex.mvplibrary.network.NetworkApi;
import com.quararex.mvplibrary.network.observer.BaseObserver;
import com.ixvivex.paymentt.ApiService;
import com.ixvivex.paymentt.bean.ApiBaseBean2;

public class AddGoodsContract {
    public interface AddGoodsView extends BaseView {
        void getResult(ApiBaseBean2 bean);

        void getFailed(Throwable t);
    }


    public static class AddGoodsPresenter extends BasePresenter<AddGoodsView> {

        /**
         * All eight values are passed as strings, in the same order, to postGoods. Price, amount
         * and score are not parsed or checked here.
         */
        public void postGoods(String name, String photo, String price, String amount, String desc, String unit, String score, String userId) {
            NetworkApi
                    .createService(ApiService.class)
                    .postGoods(name, photo, price, amount, desc, unit, score, userId)
                    .compose(NetworkApi.applySchedulers(new BaseObserver<ApiBaseBean2>() {
                        @Override
                        public void onSuccess(ApiBaseBean2 shopHotBean) {
                            // The result is dropped when getView() returns null, so nothing is
                            // passed to a null view.
                            if (getView() != null) {
                                getView().getResult(shopHotBean);
                            }
                        }

                        @Override
                        public void onFailure(Throwable e) {
                            if (getView() != null) {
                                getView().getFailed(e);
                            }
                        }
                    }));
        }
    }
}
