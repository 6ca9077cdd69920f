/*
 * Looks up a goods item by barcode for a bossId, then submits its exchange, reporting each step to
 * a BusScanExchangeGoodsView. Both presenter methods take the same barcode and bossId. Each builds
 * its ApiService call through NetworkApi and composes it with applySchedulers and a BaseObserver,
 * which routes success or failure to the matching view callback. The presenter does not make the
 * lookup run before the exchange; the view chooses the order of calls.
 */
package com.ixvivex.paymentt.contract;

import com.quararex.mvplibrary.base.BasePresenter;
import com.quararex.mvplibrary.base.BaseView;
import com.quararex.mvplibrary.network.NetworkApi;
import com.quararex.mvplibrary.network.observer.BaseObserver;
import com.ixvivex.paymentt.ApiService;
import com.ixvivex.paymentt.bean.ApiBaseBean;
import com.ixvivex.paymentt.bean.BusScanExchangeGoodsBean;

public class BusScanExchangeGoodsContract {
    public interface BusScanExchangeGoodsView extends BaseView {
        void getGoodsResult(BusScanExchangeGoodsBean bean);

        void getGoodsFailed(Throwable t);

        void postExchangeResult(ApiBaseBean bean);

        void postExchangeFailed(Throwable t);
    }


    public static class BusScanExchangeGoodsPresenter extends BasePresenter<BusScanExchangeGoodsView> {

        /**
         * This is a read-only lookup; the returned BusScanExchangeGoodsBean goes to
         * getGoodsResult.
         */
        public void getBusScanExchangeGoods(String barcode, String bossId) {
            NetworkApi
                    .createService(ApiService.class)
                    .getBusScanExchangeGoods(barcode, bossId)
                    .compose(NetworkApi.applySchedulers(new BaseObserver<BusScanExchangeGoodsBean>() {
                        @Override
                        public void onSuccess(BusScanExchangeGoodsBean bean) {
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
         * Takes the same two arguments as the lookup. The reply is the generic ApiBaseBean, so the
         * view must inspect it to learn the outcome.
         */
        public void postBusExchangeGoods(String barcode, String bossId) {
            NetworkApi
                    .createService(ApiService.class)
                    .postBusExchangeGoods(barcode, bossId)
                    .compose(NetworkApi.applySchedulers(new BaseObserver<ApiBaseBean>() {
                        @Override
                        public void onSuccess(ApiBaseBean bean) {
                            if (getView() != null) {
                                getView().postExchangeResult(bean);
                            }
                        }

                        @Override
                        public void onFailure(Throwable e) {
                            // Lookup failures and exchange failures go to separate callbacks, so
                            // the view can tell which step failed.
                            if (getView() != null) {
                                getView().postExchangeFailed(e);
                            }
                        }
                    }));
        }
    }
}
