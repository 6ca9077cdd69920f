/*
 * Loads three things for a user and reports each to a PayView: a status-filtered page of VIP
 * cards, the user's membership record and the boss membership record. Each presenter method makes
 * its own ApiService call through NetworkApi.createService and composes it with applySchedulers
 * and a BaseObserver. Success or failure then goes to a dedicated pair of view callbacks. The
 * three requests share no presenter state and report through separate callbacks, so the view must
 * not rely on one result arriving before another.
 */
package com.ixvivex.paymentt.contract;

import com.quararex.mvplibrary.base.BasePresenter;
import com.quararex.mvplibrary.base.BaseView;
import com.quararex.mvplibrary.network.NetworkApi;
import com.quararex.mvplibrary.network.observer.BaseObserver;
import com.ixvivex.paymentt.ApiService;
import com.ixvivex.paymentt.bean.MemberBean;
import com.ixvivex.paymentt.bean.UserMemberBean;
import com.ixvivex.paymentt.bean.VipCardBean;

public class PayContract {
    public interface PayView extends BaseView {
        void getVipCardListResult(VipCardBean bean);

        void getVipCardListFailed(Throwable t);

        void getMemberResult(UserMemberBean bean);

        void getMemberFailed(Throwable t);

        void getBossMemberResult(MemberBean bean);

        void getBossMemberFailed(Throwable t);
    }


    public static class PayPresenter extends BasePresenter<PayView> {

        /**
         * status is passed straight to getUserVipCardList, along with the page values. No range
         * check is done here.
         */
        public void getVipCardList(int pageNum, int pageSize, String userId, int status) {
            NetworkApi
                    .createService(ApiService.class)
                    .getUserVipCardList(pageNum, pageSize, userId, status)
                    .compose(NetworkApi.applySchedulers(new BaseObserver<VipCardBean>() {
                        @Override
                        public void onSuccess(VipCardBean bean) {
                            // The card page is dropped when getView() returns null.
                            if (getView() != null) {
                                getView().getVipCardListResult(bean);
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


        /**
         * Makes the same getMember2 request as LifeFragmentPresenter.getMember and gets back a
         * UserMemberBean.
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
                            if (getView() != null) {
                                getView().getMemberFailed(e);
                            }
                        }
                    }));
        }

        /**
         * Calls getBossMember, not the getBossMember2 that BusMainPresenter uses. The reply is
         * parsed as MemberBean rather than BossMemberBean.
         */
        public void getBossMember(String userId) {
            NetworkApi
                    .createService(ApiService.class)
                    .getBossMember(userId)
                    .compose(NetworkApi.applySchedulers(new BaseObserver<MemberBean>() {
                        @Override
                        public void onSuccess(MemberBean bean) {
                            if (getView() != null) {
                                getView().getBossMemberResult(bean);
                            }
                        }

                        @Override
                        public void onFailure(Throwable e) {
                            // Each of the three requests fails on its own; a boss member failure
                            // does not touch the other callbacks.
                            if (getView() != null) {
                                getView().getBossMemberFailed(e);
                            }
                        }
                    }));
        }
    }
}
