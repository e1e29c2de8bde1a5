/*
 * Shows three ranking tabs over a ViewPager, one fragment per tab, and keeps the selected tab and
 * the visible page in step both ways. Tab titles are anonymous CustomTabEntity objects with no
 * icons. No presenter is created. The rule icon opens TbsActivity with the title and rule URL read
 * from the intent extras.
 */
package com.syvovan.sanyi.ui.person.activity;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.widget.ImageButton;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.flyco.tablayout.CommonTabLayout;
import com.flyco.tablayout.listener.CustomTabEntity;
import com.flyco.tablayout.listener.OnTabSelectListener;
import com.syvovan.sanyi.R;
import com.syvovan.sanyi.base.BaseActivity;
import com.syvovan.sanyi.ui.person.adapter.FragmentAdapter;
import com.syvovan.sanyi.ui.person.fragment.FragmentOne;
import com.syvovan.sanyi.ui.person.fragment.FragmentThree;
import com.syvovan.sanyi.ui.person.fragment.FragmentTwo;
import com.syvovan.sanyi.ui.person.fragment.PersonFragment;
import com.syvovan.sanyi.utils.IntentUtils;
import com.syvovan.sanyi.yds.utils.MultiClickUtil;
import com.syvovan.sanyi.yds.webview.TbsActivity;
import com.qmuiteam.qmui.util.QMUIStatusBarHelper;

import java.util.ArrayList;
import java.util.List;

public class RankActivity extends BaseActivity  {

    @BindView(R.id.head_back)
    ImageButton mHeadBack;
    @BindView(R.id.tablayout)
    CommonTabLayout mTablayout;
    @BindView(R.id.contentViewPager)
    ViewPager mContentViewPager;
    private List<Fragment> mFragments;
    private FragmentAdapter mFragmentAdapter;

    /**
     * Tab descriptors in the same order as mFragments, so a tab index is also a page index.
     */
    private List<CustomTabEntity> mTabEntities;//标题
    private FragmentOne mFragmentOne;
    private FragmentTwo mFragmentTwo;
    private FragmentThree mFragmentThree;
    /**
     * Read from the extras in initView and forwarded unchanged to the rule page.
     */
    private String title = "";
    private String url = "";


    @Override
    protected int getLayoutId() {
        return R.layout.activity_rank;
    }

    /**
     * No presenter is attached, so mPresenter stays unset for this page.
     */
    @Override
    protected void createdPresenter() {

    }

    @Override
    protected void initView(@Nullable Bundle savedInstanceState) {
        Bundle bundle = getIntent().getExtras();
        // Missing extras fall back to empty strings rather than null.
        title = bundle.getString(PersonFragment.TITLE,"");
        url = bundle.getString(PersonFragment.RULE,"");

        QMUIStatusBarHelper.translucent(this);
        mFragments = new ArrayList<>();
        mTabEntities = new ArrayList<>();
        final String[] strings = {"学分榜", "人气榜", "刻苦榜"};
        for (int i = 0; i < strings.length; i++) {
            // The anonymous class can only capture an effectively final copy of the loop index.
            final int finalI = i;
            mTabEntities.add(new CustomTabEntity() {
                @Override
                public String getTabTitle() {
                    return strings[finalI];
                }

                @Override
                public int getTabSelectedIcon() {
                    // Returning 0 for both icons leaves the tabs as text only.
                    return 0;
                }

                @Override
                public int getTabUnselectedIcon() {
                    return 0;
                }
            });
        }

        if (!mFragments.isEmpty()) {
            mFragmentAdapter = new FragmentAdapter(getSupportFragmentManager(), mFragments);
            mContentViewPager.setAdapter(mFragmentAdapter);
        }

        mFragmentOne = FragmentOne.newInstance();
        mFragmentTwo = FragmentTwo.newInstance();
        mFragmentThree = FragmentThree.newInstance();

        mFragments.add(mFragmentOne);
        mFragments.add(mFragmentTwo);
        mFragments.add(mFragmentThree);

        // The adapter is built only after all three fragments are added, so the pager shows three
        // pages in tab order.
        mFragmentAdapter = new FragmentAdapter(getSupportFragmentManager(), mFragments);
        mContentViewPager.setAdapter(mFragmentAdapter);


        // The cast works only because mTabEntities was created as an ArrayList.
        mTablayout.setTabData((ArrayList<CustomTabEntity>) mTabEntities);
        mTablayout.notifyDataSetChanged();
        mTablayout.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabSelect(int position) {
                // Selecting a tab moves the pager to the same index. onPageSelected below does the
                // reverse, so a swipe or a tap leaves both showing the same position.
                mContentViewPager.setCurrentItem(position);
            }

            @Override
            public void onTabReselect(int position) {

            }
        });
        mTablayout.getChildAt(0).setSelected(true);
        mContentViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                mTablayout.setCurrentTab(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
    }


    @OnClick(R.id.iv_rule)
    public void onViewClicked() {
        MultiClickUtil.clickButton(new MultiClickUtil.OnClickListener() {
            @Override
            public void onClick() {
                Bundle bundle = new Bundle();
                bundle.putString("title",title);
                // "zixun" is the fixed type sent with every rule-page launch from here.
                bundle.putString("type","zixun");
                bundle.putString("url",url);
                IntentUtils.startActivity(RankActivity.this, TbsActivity.class,bundle);
            }
        });
    }
}
