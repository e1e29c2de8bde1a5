/*
 * Home screen host. The view switches bottom-tab fragments, runs the createdYouMeng and
 * createdRongyun setup, and shows update prompts, popup ads and training reminders. The request
 * side checks for updates, the IM unread count and login, rain info and ads, and handles logout.
 */
package com.syvovan.sanyi.contract;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;

import com.syvovan.sanyi.base.BaseView;
import com.syvovan.sanyi.bean.AdvertisementBean;
import com.syvovan.sanyi.bean.SetUpdateBean;

import java.util.List;

/**
 * 首页：底部标签切换、更新检查、弹窗广告、线下培训提醒
 */
public interface HomeContract {

    interface HomeView extends BaseView {
        void showToast(String msg);

        void createdYouMeng();

        void createdRongyun();

        void saveBottomLayoutStatus();

        /**
         * 显示 fragment（未添加时以 tag 添加到容器 id）
         */
        void switchFragment(FragmentManager manager, FragmentTransaction transaction, Fragment fragment, int id, String tag);

        /**
         * 隐藏 showFram 以外的标签页
         */
        void hintFragment(FragmentTransaction transaction, Fragment showFram);

        /**
         * Receives a login flag; imLogin is the request-side counterpart.
         */
        void imLoginStatus(boolean isLogin);

        void setCharBarNum(String num);

        void jianceUpdate(String version, String listUrl);

        /**
         * getRainInfo takes the id that ApiService.checkUserRain sends to read training
         * attendance.
         */
        void jumpRain(boolean isRefresh, String top, String circle);

        void setAdvertisement(List<AdvertisementBean.DataBean> data);

        /**
         * ApiService.update returns its data as raw JSON, which HomePresenter parses into this
         * SetUpdateBean.
         */
        void updateMsg(SetUpdateBean dataBean);
    }

    interface HomeImpl {
        void update();

        void getImUnRead();

        void getRainInfo(String id);

        void advertisementDialog();

        void imLogin();

        void out();
    }
}
