/*
 * Paged offline-training album: requestImageListData asks for one page of an album by id, and
 * freshData replaces or appends according to freshType.
 */
package com.syvovan.sanyi.contract;

import com.syvovan.sanyi.base.BaseView;
import com.syvovan.sanyi.bean.Aulm;

import java.util.List;

/**
 * 线下培训相册（分页）
 */
public interface AulmContract {

    interface AulmView extends BaseView {
        /**
         * freshType 1 替换列表，2 追加到列表后
         */
        void freshData(int freshType, List<Aulm.DataBean> data);

        /**
         * Called at the end of each load, whether it was a refresh or a load-more.
         */
        void freshCompleted();

        void showToast(String msg);
    }

    interface AulmImpl {
        void requestImageListData(int freshType, String id);
    }
}
