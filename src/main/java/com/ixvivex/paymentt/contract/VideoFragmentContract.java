/*
 * Defines the callbacks and the presenter behind a video screen. There are five separate requests:
 * the paged video list, member data, liking a video, video details, and posting a video score.
 * Each presenter method creates an ApiService call and subscribes a BaseObserver through
 * NetworkApi.applySchedulers. On success the observer hands over the response bean, and on failure
 * the Throwable, to that request's own pair of view methods. Because the requests share no state,
 * several can be in flight at once, and their callbacks may arrive in any order. Each callback is
 * skipped if getView() returns null at that moment.
 */
package com.ixvivex.paymentt.contract;

import com.quararex.mvplibrary.base.BasePresenter;
import com.quararex.mvplibrary.base.BaseView;
import com.quararex.mvplibrary.network.NetworkApi;
import com.quararex.mvplibrary.network.observer.BaseObserver;
import com.ixvivex.paymentt.ApiService;
import com.ixvivex.paymentt.bean.ApiBaseBean;
import com.ixvivex.paymentt.bean.LikeBean;
import com.ixvivex.paymentt.bean.UserMemberBean;
import com.ixvivex.paymentt.bean.VideoDetailBean;
import com.ixvivex.paymentt.bean.VideoListBean;

import io.reactivex.Observable;

public class VideoFragmentContract {
    public interface VideoFragmentView extends BaseView {

        void getVideoListResult(VideoListBean bean);

        void getVideoListFailed(Throwable e);

        void getMemberResult(UserMemberBean bean);

        void getMemberFailed(Throwable e);

        void postLikeResult(LikeBean bean);

        void postLikeFailed(Throwable e);

        void getVideoDetailResult(VideoDetailBean bean);

        void getVideoDetailFailed(Throwable e);

        void postVideoScoreResult(ApiBaseBean bean);

        void postVideoScoreFailed(Throwable e);

    }

    public static class VideoFragmentPresenter extends BasePresenter<VideoFragmentView> {

        /**
         * Paging values and token go straight to getVideoList. The full VideoListBean is delivered
         * to getVideoListResult, so any handling of an empty page happens in the view.
         */
        public void getVideoList(int current_page, int page_size, String token) {
            Observable<VideoListBean> blognewslist = NetworkApi.createService(ApiService.class).getVideoList(current_page,page_size,token);
            blognewslist.compose(NetworkApi.applySchedulers(new BaseObserver<VideoListBean>() {
                @Override
                public void onSuccess(VideoListBean news) {
                    if (getView() != null) {
                        getView().getVideoListResult(news);
                    }
                }

                @Override
                public void onFailure(Throwable e) {
                    if (getView() != null) {
                        getView().getVideoListFailed(e);
                    }
                }
            }));
        }
        /**
         * Calls the ApiService method getMember2, not a method named getMember, and delivers its
         * UserMemberBean to getMemberResult.
         */
        public void getMember(String token) {
            Observable<UserMemberBean> blognewslist = NetworkApi.createService(ApiService.class).getMember2(token);
            blognewslist.compose(NetworkApi.applySchedulers(new BaseObserver<UserMemberBean>() {
                @Override
                public void onSuccess(UserMemberBean news) {
                    if (getView() != null) {
                        getView().getMemberResult(news);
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
         * memo_id is a String here and is forwarded as given. The LikeBean response goes to
         * postLikeResult whole, so the view reads the resulting like state from it.
         */
        public void postLike(String memo_id,String token) {
            Observable<LikeBean> blognewslist = NetworkApi.createService(ApiService.class).postLike(memo_id,token);
            blognewslist.compose(NetworkApi.applySchedulers(new BaseObserver<LikeBean>() {
                @Override
                public void onSuccess(LikeBean news) {
                    if (getView() != null) {
                        getView().postLikeResult(news);
                    }
                }

                @Override
                public void onFailure(Throwable e) {
                    if (getView() != null) {
                        getView().postLikeFailed(e);
                    }
                }
            }));
        }
        /**
         * The id is a String passed unchanged to getVideoDetail. The outcome lands in
         * getVideoDetailResult or getVideoDetailFailed, separate from the list callbacks.
         */
        public void getVideoDetail(String id,String token) {
            Observable<VideoDetailBean> blognewslist = NetworkApi.createService(ApiService.class).getVideoDetail(id,token);
            blognewslist.compose(NetworkApi.applySchedulers(new BaseObserver<VideoDetailBean>() {
                @Override
                public void onSuccess(VideoDetailBean news) {
                    if (getView() != null) {
                        getView().getVideoDetailResult(news);
                    }
                }

                @Override
                public void onFailure(Throwable e) {
                    if (getView() != null) {
                        getView().getVideoDetailFailed(e);
                    }
                }
            }));
        }
        /**
         * Unlike the delete presenters, the ApiBaseBean is handed to postVideoScoreResult, so the
         * view can read whatever the response reports.
         */
        public void postVideoScore(String memo_id,String token) {
            Observable<ApiBaseBean> blognewslist = NetworkApi.createService(ApiService.class).postVideoScore(memo_id,token);
            blognewslist.compose(NetworkApi.applySchedulers(new BaseObserver<ApiBaseBean>() {
                @Override
                public void onSuccess(ApiBaseBean news) {
                    if (getView() != null) {
                        getView().postVideoScoreResult(news);
                    }
                }

                @Override
                public void onFailure(Throwable e) {
                    if (getView() != null) {
                        getView().postVideoScoreFailed(e);
                    }
                }
            }));
        }
    }
}
