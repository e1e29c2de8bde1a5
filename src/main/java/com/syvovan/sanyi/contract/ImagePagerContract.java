/*
 * Full-size image viewer: the view adds nothing to BaseView, and the request side sets the title,
 * loads an album list and saves the image at a position.
 */
package com.syvovan.sanyi.contract;

import com.syvovan.sanyi.base.BaseView;
import com.syvovan.sanyi.bean.Aulm;

import java.util.List;

/**
 * 大图浏览
 */
public interface ImagePagerContract {

    interface ImagePagerView extends BaseView {
    }

    interface ImagePagerImpl {
        void createdTitle();

        void requestListData(List<Aulm.DataBean> data);

        void saveImage(List<Aulm.DataBean> data, int position);
    }
}
