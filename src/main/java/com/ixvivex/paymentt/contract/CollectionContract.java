/*
 * Loads one page of a user's collection list and passes it to a CollectionView.
 * CollectionPresenter gets the ApiService client from NetworkApi and composes the call with
 * applySchedulers and a BaseObserver. The observer forwards the VideoListBean on success or the
 * Throwable on failure.
 */
package com.ixvivex.paymentt.contract;

import com.quararex.mvplibrary.base.BasePresenter;
import com.quararex.mvplibrary.base.BaseView;
import com.quararex.mvplibrary.network.NetworkApi;
import com.quararex.mvplibrary.network.observer.BaseObserver;
import com.ixvivex.paymentt.ApiService;
import com.ixvivex.paymentt.bean.VideoListBean;

public class CollectionContract {
    public interface CollectionView extends BaseView {
        void getListResult(VideoListBean bean);

        void getListFailed(Throwable t);
    }


    public static class CollectionPresenter extends BasePresenter<CollectionView> {


        /**
         * The page values and userId are sent unchanged, with no range check here.
         */
        public void getCollectionList(int pageNum, int pageSize, String userId) {
            NetworkApi
                    .createService(ApiService.class)
                    .getCollectionList(pageNum, pageSize, userId)
                    .compose(NetworkApi.applySchedulers(new BaseObserver<VideoListBean>() {
                        @Override
                        public void onSuccess(VideoListBean bean) {
                            // If there is no view, the page is dropped; the presenter does not
                            // keep it for later.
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
    }
}
