package com.wellanix.basemodule;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.LayoutRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.wellanix.basemodule.interfaces.CusOnClickListener;
import com.wellanix.basemodule.utils.DialogUtils;
import com.wellanix.basemodule.utils.ViewUtils;
import com.wellanix.basemodule.view.DialogView;
import com.wellanix.basemodule.view.refresh.RefreshView;
import com.wellanix.basemodule.view.refresh.interfaces.OnLoadMoreListener;
import com.wellanix.basemodule.view.refresh.interfaces.OnRefreshListener;

/**
 * <pre>
 *     desc   : Fragment 基类 (the counterpart of BaseActivity)
 * </pre>
 * initView (which calls setView) builds the view once; when the fragment's view is created again
 * (e.g. in a pager) the same view is reused and initView is not called again.
 */
public abstract class BaseFragement extends Fragment implements CusOnClickListener {

    protected View mView;
    protected RefreshView mRefreshView;
    private Activity mActivity;
    private ViewGroup mContainer;
    private DialogUtils mDialogUtils;

    protected abstract void initView(Bundle savedInstanceState);

    protected abstract void processLogic(Bundle savedInstanceState);

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        if (context instanceof Activity) mActivity = (Activity) context;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        if (null == mView) {
            mContainer = container;
            initView(savedInstanceState);
            mContainer = null;
        } else {
            ViewGroup parent = (ViewGroup) mView.getParent();
            if (null != parent) parent.removeView(mView);
        }
        processLogic(savedInstanceState);
        return mView;
    }

    /**
     * Inflates the layout, injects the @ViewUtils.ViewInject fields of injectTarget and makes it the
     * fragment's view. With refresh, the layout sits in a RefreshView whose pull / load-more go to
     * this fragment if it implements OnRefreshListener / OnLoadMoreListener.
     */
    protected void setView(@LayoutRes int resId, Object injectTarget, boolean refresh) {
        View view = LayoutInflater.from(getBaseActivity()).inflate(resId, mContainer, false);
        if (refresh) {
            mRefreshView = new RefreshView(getBaseActivity());
            if (this instanceof OnRefreshListener) mRefreshView.setOnRefreshListener((OnRefreshListener) this);
            if (this instanceof OnLoadMoreListener) mRefreshView.setOnLoadMoreListener((OnLoadMoreListener) this);
            mRefreshView.addView(view);
            mView = mRefreshView;
        } else {
            mView = view;
        }
        ViewUtils.inject(injectTarget, mView);
    }

    /** The host activity; kept after detach so late callbacks still get a context. */
    public Activity getBaseActivity() {
        return null != getActivity() ? getActivity() : mActivity;
    }

    public DialogView loading(int layoutResID, DialogView.DialogViewListener listener) {
        cancelLoading();
        mDialogUtils = new DialogUtils(getBaseActivity());
        return mDialogUtils.loading(layoutResID, listener);
    }

    public void cancelLoading() {
        if (null != mRefreshView) {
            mRefreshView.finishRefresh();
            mRefreshView.finishLoadMore();
        }
        if (null != mDialogUtils) {
            mDialogUtils.cancelLoading();
            mDialogUtils = null;
        }
    }

    @Override
    public void onClick(View v) {

    }

    @Override
    public void onClick(View v, Bundle args) {

    }

    @Override
    public void onDestroy() {
        cancelLoading();
        super.onDestroy();
    }
}
