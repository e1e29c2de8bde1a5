/*
 * Base fragment whose view comes from xUtils injection: onCreateView builds the layout named by
 * the subclass's @ContentView and binds its annotated fields and events.
 */
package com.syvovan.sanyi.yds.activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import org.xutils.x;

/**
 * xUtils 注解 Fragment 的基类：onCreateView 中按 @ContentView 加载布局并注入 @ViewInject / @Event
 */
public class BaseFragment extends Fragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return x.view().inject(this, inflater, container);
    }
}
