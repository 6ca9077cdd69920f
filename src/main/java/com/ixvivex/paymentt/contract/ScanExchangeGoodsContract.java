/*
 * Looks up a goods item by goodsId for a user, then submits an exchange of it, reporting each step
 * to a ScanExchangeGoodsView. Both presenter methods build their ApiService call through
 * NetworkApi and compose it with applySchedulers and a BaseObserver. Success or failure goes to
 * the matching view callback. The presenter keeps nothing between the two calls, so the view has
 * to supply goodsId and userId again for the exchange.
 */
package com.ixvivex.paymentt.contract;

import com.quararex.mvplibrary.base.BasePresenter;
import com.quararex.mvplibrary.base.BaseView;
import com.quararex.mvplibrary.network.NetworkApi;
import com.quararex.mvplibrary.network.observer.BaseObserver;
import com.ixvivex.paymentt.ApiService;
import com.ixvivex.paymentt.bean.ApiBaseBean;
import com.ixvivex.paymentt.bean.ScanExchangeGoodsBean;

public class ScanExchangeGoodsContract {
    public interface ScanExchangeGoodsView extends BaseView {
        void getGoodsResult(ScanExchangeGoodsBean bean);

        void getGoodsFailed(Throwable t);

        void postExchangeResult(ApiBaseBean bean);

        void postExchangeFailed(Throwable t);
    }


    public static class ScanExchangeGoodsPresenter extends BasePresenter<ScanExchangeGoodsView> {

        /**
         * This is a read-only lookup; the ScanExchangeGoodsBean goes to getGoodsResult.
         */
        public void getScanExchangeGoods(String goodsId, String userId) {
            NetworkApi
                    .createService(ApiService.class)
                    .getScanExchangeGoods(goodsId, userId)
                    .compose(NetworkApi.applySchedulers(new BaseObserver<ScanExchangeGoodsBean>() {
                        @Override
                        public void onSuccess(ScanExchangeGoodsBean bean) {
                            if (getView() != null) {
                                getView().getGoodsResult(bean);
                            }
                        }

                        @Override
                        public void onFailure(Throwable e) {
                            if (getView() != null) {
                                getView().getGoodsFailed(e);
                            }
                        }
                    }));
        }

        /**
         * buyNumber and type are strings passed unchanged to postExchangeGoods. No number parsing
         * or validation happens here.
         */
        public void postExchangeGoods(String goodsId, String userId, String buyNumber, String type) {
            NetworkApi
                    .createService(ApiService.class)
                    .postExchangeGoods(goodsId, userId, buyNumber, type)
                    .compose(NetworkApi.applySchedulers(new BaseObserver<ApiBaseBean>() {
                        @Override
                        public void onSuccess(ApiBaseBean bean) {
                            if (getView() != null) {
                                // The reply is the generic ApiBaseBean, so the view must inspect
                                // it to learn the outcome of the exchange.
                                getView().postExchangeResult(bean);
                            }
                        }

                        @Override
                        public void onFailure(Throwable e) {
                            // Exchange failures go to postExchangeFailed, kept apart from lookup
                            // failures.
                            if (getView() != null) {
                                getView().postExchangeFailed(e);
                            }
                        }
                    }));
        }
    }
}
