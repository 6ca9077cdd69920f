/*
 * Loads a paged hot-shop list and a user's membership record, and sends each to a
 * LifeFragmentView. Both presenter methods follow the same path. Each makes an ApiService call
 * through NetworkApi.createService and composes it with applySchedulers and a BaseObserver, whose
 * success and failure go to a dedicated pair of view callbacks. The two requests are independent
 * and share no presenter state.
 */
package com.ixvivex.paymentt.contract;

import com.quararex.mvplibrary.base.BasePresenter;
import com.quararex.mvplibrary.base.BaseView;
import com.quararex.mvplibrary.network.NetworkApi;
import com.quararex.mvplibrary.network.observer.BaseObserver;
import com.ixvivex.paymentt.ApiService;
import com.ixvivex.paymentt.bean.ShopHotBean;
import com.ixvivex.paymentt.bean.UserMemberBean;

public class LifeFragmentContract {
    public interface LifeFragmentView extends BaseView {
        void getListResult(ShopHotBean bean);

        void getListFailed(Throwable t);

        void getMemberResult(UserMemberBean bean);

        void getMemberFailed(Throwable t);
    }


    public static class LifeFragmentPresenter extends BasePresenter<LifeFragmentView> {

        /**
         * The page values, the three region ids and the returnStatus flag are all passed to
         * getShopHotList unchanged.
         */
        public void getShopHotList(int pageNum, int pageSize, String provinceId, String cityId, String areaId, int returnStatus) {
            NetworkApi
                    .createService(ApiService.class)
                    .getShopHotList(pageNum, pageSize, provinceId, cityId, areaId, returnStatus)
                    .compose(NetworkApi.applySchedulers(new BaseObserver<ShopHotBean>() {
                        @Override
                        public void onSuccess(ShopHotBean bean) {
                            // The shop list is discarded when getView() returns null.
                            if (getView() != null) {
                                getView().getListResult(bean);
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
         * Uses the getMember2 endpoint and parses the reply as UserMemberBean.
         * PayPresenter.getMember makes the same call.
         */
        public void getMember(String userId) {
            NetworkApi
                    .createService(ApiService.class)
                    .getMember2(userId)
                    .compose(NetworkApi.applySchedulers(new BaseObserver<UserMemberBean>() {
                        @Override
                        public void onSuccess(UserMemberBean bean) {
                            if (getView() != null) {
                                getView().getMemberResult(bean);
                            }
                        }

                        @Override
                        public void onFailure(Throwable e) {
                            // Membership failures are reported apart from list failures, so one
                            // request can fail while the other succeeds.
                            if (getView() != null) {
                                getView().getMemberFailed(e);
                            }
                        }
                    }));
        }
    }
}
