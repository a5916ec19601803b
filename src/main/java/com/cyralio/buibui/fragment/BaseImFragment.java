package com.cyralio.buibui.fragment;

import androidx.fragment.app.Fragment;

import com.wellanix.basemodule.utils.DialogUtils;
import com.wellanix.basemodule.view.DialogView;

/**
 * Base of the messages tab: a plain Fragment that can show one DialogView at a time.
 */
public class BaseImFragment extends Fragment {

    private DialogUtils mDialogUtils;

    public DialogView loading(int layoutResID, DialogView.DialogViewListener listener) {
        cancelLoading();
        mDialogUtils = new DialogUtils(requireActivity());
        return mDialogUtils.loading(layoutResID, listener);
    }

    public void cancelLoading() {
        if (mDialogUtils != null) {
            mDialogUtils.cancelLoading();
            mDialogUtils = null;
        }
    }

    @Override
    public void onDestroy() {
        cancelLoading();
        super.onDestroy();
    }
}
