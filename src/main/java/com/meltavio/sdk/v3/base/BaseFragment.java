package com.meltavio.sdk.v3.base;

import android.view.View;

import androidx.fragment.app.Fragment;

/**
 * SDK 页面的基类：子类在 onCreateView 里加载布局后调用 init 查找控件
 */
public abstract class BaseFragment extends Fragment {

    protected abstract View init(View view);
}
