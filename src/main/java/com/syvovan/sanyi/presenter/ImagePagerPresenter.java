/*
 * Satisfies the image pager contract, but every method body is empty, so calls to create the
 * title, load the list or save an image return without doing anything.
 */
package com.syvovan.sanyi.presenter;

import com.syvovan.sanyi.base.BasePresenter;
import com.syvovan.sanyi.bean.Aulm;
import com.syvovan.sanyi.contract.ImagePagerContract;

import java.util.List;

public class ImagePagerPresenter extends BasePresenter<ImagePagerContract.ImagePagerView>
        implements ImagePagerContract.ImagePagerImpl {

    @Override
    public void createdTitle() {

    }

    @Override
    public void requestListData(List<Aulm.DataBean> data) {

    }

    @Override
    public void saveImage(List<Aulm.DataBean> data, int position) {

    }
}
