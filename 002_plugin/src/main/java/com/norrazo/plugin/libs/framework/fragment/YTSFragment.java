/*
 * A page inside the login dialog. Its view is inflated once through onCreateView and then cached,
 * and onShow and onHide let subclasses react when it becomes visible or hidden.
 */
package com.norrazo.plugin.libs.framework.fragment;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

/**
 * 登录弹窗里的页面：第一次 getView 时创建视图并缓存
 */
public abstract class YTSFragment {
    protected Context mContext;
    private View mView;

    public abstract View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState);

    public void onShow() {
    }

    public void onHide() {
    }

    public View getView(Context context, ViewGroup container) {
        // Context and container are used only on the first call; later calls return the cached
        // view whatever is passed.
        if (mView == null) {
            mContext = context;
            mView = onCreateView(LayoutInflater.from(context), container, null);
        }
        return mView;
    }
}
