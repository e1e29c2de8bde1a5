/*
 * Full-screen image viewer. initView reads the image URLs and the start index from the intent. It
 * then builds a ViewPager whose pages are ImageViews created on demand, and keeps an "n/total"
 * indicator in step with the selected page. Tapping any image closes the activity, and clickButton
 * saves the image on the current page to the gallery. A presenter is attached, and the view
 * callbacks here only show or hide a loading dialog and toast errors.
 */
package com.syvovan.sanyi.ui.photo;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.syvovan.sanyi.R;
import com.syvovan.sanyi.base.BaseActivity;
import com.syvovan.sanyi.contract.ImagePagerContract;
import com.syvovan.sanyi.presenter.ImagePagerPresenter;
import com.syvovan.sanyi.utils.GlideSavePicUtils;
import com.syvovan.sanyi.utils.GlideUtils;
import com.syvovan.sanyi.utils.LoadingUtils;
import com.syvovan.sanyi.utils.ToastUtils;
import com.trello.rxlifecycle2.LifecycleTransformer;

import java.util.ArrayList;
import java.util.List;

/**
 * @ClassName: BigImagePagerActivity
 * @Description: 大图浏览：左右滑动查看 extra IMAGES 中的图片（从 POSITION 开始），可保存当前图片到相册，
 * 点击图片关闭
 */
public class BigImagePagerActivity extends BaseActivity<ImagePagerPresenter> implements ImagePagerContract.ImagePagerView {

    /**
     * 图片地址列表（ArrayList&lt;String&gt;）
     */
    public static final String IMAGES = "images";
    /**
     * 先显示第几张（int，从 0 开始）
     */
    public static final String POSITION = "position";

    private ViewPager mViewPager;
    private TextView mTvIndicator;
    /**
     * Never null after initView: a missing extra becomes an empty list, which gives zero pages and
     * a blank indicator.
     */
    private List<String> mImages;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_big_image_pager;
    }

    @Override
    protected void createdPresenter() {
        mPresenter = new ImagePagerPresenter();
        mPresenter.attachView(this);
    }

    @Override
    protected void initView(@Nullable Bundle savedInstanceState) {
        mViewPager = (ViewPager) findViewById(R.id.view_pager);
        mTvIndicator = (TextView) findViewById(R.id.tv_indicator);

        ArrayList<String> images = getIntent().getStringArrayListExtra(IMAGES);
        mImages = images == null ? new ArrayList<>() : images;
        // Defaults to 0, the first image.
        int position = getIntent().getIntExtra(POSITION, 0);

        mViewPager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return mImages.size();
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                // The key returned by instantiateItem is the page view itself, so pages are
                // matched by identity.
                return view == object;
            }

            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                ImageView imageView = new ImageView(BigImagePagerActivity.this);
                imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
                // Any tap on the picture finishes the activity.
                imageView.setOnClickListener(v -> finish());
                GlideUtils.setNormalNoPathImg(imageView, mImages.get(position));
                container.addView(imageView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
                return imageView;
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                // Removes exactly the view that instantiateItem added for this page.
                container.removeView((View) object);
            }
        });
        mViewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                showIndicator(position);
            }
        });
        // A position of 0 or one out of range leaves the pager on the first page. Example: with 5
        // images and POSITION 7, the indicator shows 1/5.
        if (position > 0 && position < mImages.size()) {
            mViewPager.setCurrentItem(position);
        }
        // Set once here because with position 0 no setCurrentItem call is made, so onPageSelected
        // never fires for the first page.
        showIndicator(mViewPager.getCurrentItem());
    }

    /**
     * 显示“当前第几张/共几张”
     */
    private void showIndicator(int position) {
        // Example: position 2 of 5 images shows 3/5. With no images the text is cleared, so 1/0 is
        // never shown.
        mTvIndicator.setText(mImages.isEmpty() ? "" : (position + 1) + "/" + mImages.size());
    }

    /**
     * 保存当前图片到相册（由 BigImagePagerActivity_ViewBinding 绑定到 iv_pic_download）
     */
    public void clickButton(View view) {
        // Guards the get() below, which would throw on an empty list.
        if (mImages.isEmpty()) {
            return;
        }
        // The current item always indexes mImages, because the pager has exactly mImages.size()
        // pages.
        GlideSavePicUtils.saveImgToGallery(this, mImages.get(mViewPager.getCurrentItem()), false);
    }

    @Override
    public void showLoading() {
        LoadingUtils.newInstance().tipDialogShow(this);
    }

    @Override
    public void hideLoading() {
        LoadingUtils.newInstance().tipDialogDismiss();
    }

    @Override
    public void LoadCompleted(boolean finish) {

    }

    @Override
    public void onError(String msg, int code) {
        ToastUtils.showShort(msg);
    }

    @Override
    public <D> void onSuccess(D data) {

    }

    @Override
    public void showEmpty() {

    }

    @Override
    public <T> LifecycleTransformer<T> bindAutoDispose() {
        // Gives the presenter this activity's lifecycle binding for its requests.
        return bindToLifecycle();
    }
}
