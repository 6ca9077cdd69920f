/*
 * Loads two paged lists for a user, bills and vouchers, and reports each to a BillView.
 * BillPresenter runs both requests the same way. Each makes an ApiService call from
 * NetworkApi.createService and composes it with applySchedulers and a BaseObserver, which forwards
 * success or failure to the matching pair of view callbacks. Both lists arrive as BillListBean, so
 * the view tells them apart only by which callback fires. The two calls share no presenter state
 * and can be made in either order.
 */
package com.ixvivex.paymentt.contract;

import com.quararex.mvplibrary.base.BasePresenter;
import com.quararex.mvplibrary.base.BaseView;
import com.quararex.mvplibrary.network.NetworkApi;
import com.quararex.mvplibrary.network.observer.BaseObserver;
import com.ixvivex.paymentt.ApiService;
import com.ixvivex.paymentt.bean.BillListBean;

public class BillContract {
    public interface BillView extends BaseView {
        void getBillListResult(BillListBean bean);

        void getBillListFailed(Throwable t);

        void getVoucherListResult(BillListBean bean);

        void getVoucherListFailed(Throwable t);
    }


    public static class BillPresenter extends BasePresenter<BillView> {

        /**
         * pageNum, pageSize and userId go to getBillList unchanged. No range check is done here.
         */
        public void getBillList(int pageNum, int pageSize, String userId) {
            NetworkApi
                    .createService(ApiService.class)
                    .getBillList(pageNum, pageSize, userId)
                    .compose(NetworkApi.applySchedulers(new BaseObserver<BillListBean>() {
                        @Override
                        public void onSuccess(BillListBean bean) {
                            // Delivery is skipped when getView() returns null, rather than
                            // throwing.
                            if (getView() != null) {
                                getView().getBillListResult(bean);
                            }
                        }

                        @Override
                        public void onFailure(Throwable e) {
                            if (getView() != null) {
                                getView().getBillListFailed(e);
                            }
                        }
                    }));
        }

        /**
         * Follows the same flow as getBillList, but the result goes to the voucher callbacks. The
         * reply is still parsed as BillListBean.
         */
        public void getVoucherList(int pageNum, int pageSize, String userId) {
            NetworkApi
                    .createService(ApiService.class)
                    .getVoucherList(pageNum, pageSize, userId)
                    .compose(NetworkApi.applySchedulers(new BaseObserver<BillListBean>() {
                        @Override
                        public void onSuccess(BillListBean bean) {
                            if (getView() != null) {
                                getView().getVoucherListResult(bean);
                            }
                        }

                        @Override
                        public void onFailure(Throwable e) {
                            if (getView() != null) {
                                getView().getVoucherListFailed(e);
                            }
                        }
                    }));
        }
    }
}
