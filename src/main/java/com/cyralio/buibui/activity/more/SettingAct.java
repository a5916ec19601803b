/*
 * Settings screen: shows and clears the cache size, opens sub-screens and two web pages, starts a
 * chat with a fixed support id, logs out, removes the account and checks for updates. Clicks reach
 * onViewClicked; logout, account removal and the version check are server requests whose success
 * callbacks clear the session or open a dialog. Both dialogs go through openDialog, which sets
 * showType before loading so the shared onView and onClick wire and handle the right buttons.
 * versionData, filled by checkVersion, is read again when the update dialog is wired and when its
 * buttons are pressed.
 */
package com.cyralio.buibui.activity.more;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.wellanix.basemodule.BaseActivity;
import com.wellanix.basemodule.utils.ActivityTaskManager;
import com.wellanix.basemodule.view.CusButton;
import com.wellanix.basemodule.view.DialogView;
import com.tencent.imsdk.TIMConversationType;
import com.tencent.qcloud.tim.uikit.modules.chat.base.ChatInfo;
import com.tencent.qcloud.tim.uikit.modules.conversation.base.ConversationInfo;
import com.cyralio.buibui.R;
import com.cyralio.buibui.activity.login.LoginAct;
import com.cyralio.buibui.activity.my.ChatActivity;
import com.cyralio.buibui.activity.setting.AnquanAct;
import com.cyralio.buibui.activity.setting.PhoneAndPswAct;
import com.cyralio.buibui.activity.setting.WtAct;
import com.cyralio.buibui.applicatione.BuiBuiApplicatione;
import com.cyralio.buibui.bean.VersionData;
import com.cyralio.buibui.config.Constants;
import com.cyralio.buibui.config.UrlConstant;
import com.cyralio.buibui.http.RequestListener;
import com.cyralio.buibui.http.RequestManager;
import com.cyralio.buibui.utils.AppSessionEngine;
import com.cyralio.buibui.utils.FileSizeUtil;
import com.cyralio.buibui.utils.ToastUtil;
import com.vise.xsnow.common.GsonUtil;

import java.io.File;
import java.util.HashMap;

/**
 * Settings screen. It also listens for DialogView, so one onView/onClick pair serves both dialogs
 * opened by openDialog, and showType tells them apart.
 */
public class SettingAct extends BaseActivity implements DialogView.DialogViewListener {

    private static int isExit = 0;
    @BindView(R.id.backLl)
    LinearLayout backLl;
    @BindView(R.id.im_set)
    ImageView imSet;
    @BindView(R.id.xTablayout)
    TextView xTablayout;
    VersionData versionData;
    @BindView(R.id.tv_m)
    TextView tvM;
    @BindView(R.id.bt_quitlogin)
    Button btQuitlogin;
    @BindView(R.id.tv_bindphone)
    TextView tvBindphone;
    @BindView(R.id.ll_aquan)
    LinearLayout llAquan;
    @BindView(R.id.ll_yinsi)
    LinearLayout llYinsi;
    @BindView(R.id.ll_huancun)
    LinearLayout llHuancun;
    @BindView(R.id.ll_fankui)
    LinearLayout llFankui;
    @BindView(R.id.ll_xieyi)
    LinearLayout llXieyi;
    @BindView(R.id.ll_about)
    LinearLayout llAbout;
    @BindView(R.id.ll_quitacount)
    LinearLayout llQuitacount;
    @BindView(R.id.ll_jiancha)
    LinearLayout llJiancha;
    String stringSize = "";
    @BindView(R.id.ll_yinsizc)
    LinearLayout llYinsizc;
    /**
     * This is 1 while the version-update dialog is open and 2 for the account-removal dialog.
     * openDialog sets it before loading so that onView wires the matching buttons.
     */
    int showType;
    /**
     * Assigned only in onView for the update dialog. openDialog writes the version text right after
     * loading, so it relies on onView having run within that call.
     */
    TextView dialogContent;
    String filename = "";
    @BindView(R.id.ll_zhuxiao)
    LinearLayout llZhuxiao;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_seeting);
        ButterKnife.bind(this);
        // filename is the cache directory path with a trailing slash; the size shown here and the
        // clear action in onViewClicked both work on it, so it must be set before either runs.
        filename = getCacheDir().getPath() + "/";
        stringSize = FileSizeUtil.getAutoFileOrFilesSize(filename);
        // The size text is padded with spaces and is not measured again later; clearing the cache
        // overwrites it with a fixed value.
        tvM.setText("  " + stringSize + " ");
    }

    @Override
    protected void initView(Bundle savedInstanceState) {

    }

    @Override
    protected void processLogic(Bundle savedInstanceState) {

    }

    /**
     * Each of the twelve bound ids has its own case: back finishes, and the rest navigate, open a
     * web page through the application, clear the cache, start a chat, or start a request or
     * dialog.
     */
    @OnClick({R.id.backLl, R.id.bt_quitlogin, R.id.ll_aquan, R.id.ll_jiancha, R.id.ll_zhuxiao,
            R.id.ll_about, R.id.ll_xieyi, R.id.ll_huancun, R.id.ll_yinsi, R.id.ll_quitacount, R.id.ll_fankui, R.id.ll_yinsizc})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.backLl:
                finish();
                break;
            case R.id.bt_quitlogin:
                getOutLogin();
                break;
            case R.id.ll_aquan:
                startActivity(new Intent(getBaseContext(), PhoneAndPswAct.class));
                break;
            case R.id.ll_yinsi:
                startActivity(new Intent(getBaseContext(), AnquanAct.class));
                break;
            case R.id.ll_quitacount:
                // Type 2 opens the account-removal confirmation; the empty text is ignored for
                // that type, and removal runs only after its confirm button is pressed in onClick.
                openDialog("", 2);
                break;
            case R.id.ll_about:
                startActivity(new Intent(getBaseContext(), AboutAct.class));
                break;
            case R.id.ll_huancun:
                // deleteFiles removes the files under the cache directory but leaves the
                // directories, and the label is set to 0B directly instead of measuring again.
                File file = new File(filename);
                deleteFiles(file);
                tvM.setText(" 0B ");
                break;
            case R.id.ll_xieyi:
                BuiBuiApplicatione.instance().webView("用户协议", UrlConstant.YONGHUXIEYI);
                break;
            case R.id.ll_jiancha:
                checkVersion();
                break;
            case R.id.ll_zhuxiao:
                startActivity(new Intent(getBaseContext(), WtAct.class));
                break;

            case R.id.ll_yinsizc:
                //隐私协议
                BuiBuiApplicatione.instance().webView("隐私政策", UrlConstant.YONGHUYINSI);
                break;
            case R.id.ll_fankui:
            // A one-to-one conversation with the fixed support id; startChatActivity turns it into
            // a ChatInfo for ChatActivity.
            ConversationInfo conversationInfo = new ConversationInfo();
            conversationInfo.setId(Constants.KEFUID);
            conversationInfo.setGroup(false);
            conversationInfo.setTitle("小BIU助手");
            startChatActivity(conversationInfo);
                break;

            default:
                break;
        }

    }

    /**
     * 注销
     */
    public void getZhuxiao() {
        // The request carries no parameters. Only a successful response clears the whole session,
        // closes the tracked activities and opens login; onError does nothing, so the user stays
        // signed in.
        HashMap<String, String> params = new HashMap<>();
        RequestManager.getInstance().publicPostMap(SettingAct.this, params, UrlConstant.BIUBIUREMOVE, new RequestListener<String>() {

            @Override
            public void onComplete(String requestEntity) {
                ToastUtil.show(getBaseContext(), "账号已经注销请重新登录!");
                AppSessionEngine.clear();
                ActivityTaskManager.getInstance().finishAll();
                startActivity(new Intent(getBaseContext(), LoginAct.class));

            }

            @Override
            public void onError(String message) {
            }
        });
    }


    public void getOutLogin() {
        HashMap<String, String> params = new HashMap<>();
        RequestManager.getInstance().publicPostMap(SettingAct.this, params, UrlConstant.BUIUQUT, new RequestListener<String>() {

            @Override
            public void onComplete(String requestEntity) {
                // User and token are cleared only after the server accepts the logout; on failure
                // nothing changes.
                AppSessionEngine.clearUser();
                AppSessionEngine.clearToken();
                ActivityTaskManager.getInstance().finishAll();
                startActivity(new Intent(getBaseContext(), LoginAct.class));
                finish();

            }

            @Override
            public void onError(String message) {
            }
        });
    }

    /**
     * Depth-first: a directory's children are visited before returning, and only plain files are
     * deleted, so the directory tree itself stays in place.
     */
    private void deleteFiles(File file) {
        if (file.isDirectory()) {
            File files[] = file.listFiles();
            for (int i = 0; i < files.length; i++) {
                File f = files[i];
                deleteFiles(f);
            }
        } else {
            if (file.exists()) {
                file.delete();
            }
        }
    }

    /**
     * Fetches version info from the server. The update dialog opens only when the server's version
     * is newer than this build's 1.1.VERSONPAND.
     */
    public void checkVersion() {
        HashMap<String, String> params = new HashMap<>();
        // The response is parsed into versionData, which onView and onClick read later; a
        // malformed response or a missing field also throws into the catch below and shows the
        // up-to-date toast.
        RequestManager.getInstance().publicGettMap(this, params, "Index/getVersionInfo", new RequestListener<String>() {
            @Override
            public void onComplete(String requestEntity) {
                try {
                    versionData = GsonUtil.gson().fromJson(requestEntity, VersionData.class);
                    // android_version is compared part by part with this build's version
                    // (UrlConstant.isNewer). A part that is not a number throws and ends up in the
                    // catch. An equal or lower version shows nothing at all, not even a toast.
                    if (UrlConstant.isNewer(versionData.res.getHomeLists().getAndroid_version())) {
                        // The server's download message becomes the dialog text.
                        openDialog(versionData.res.getHomeLists().getAndroid_download_msg(), 1);
                    }
                } catch (Exception e) {
                    ToastUtil.show(getApplicationContext(), "已是最新");
                }
            }

            @Override
            public void onError(String message) {
            }
        });
    }


    private void openDialog(String verinfo, int type) {
        // showType must be set before loading, because onView reads it to choose which buttons to
        // wire.
        showType = type;
        // Any type other than 1 opens the account-removal dialog.
        if (type == 1) {
            loading(R.layout.activity_up, this);
            dialogContent.setText(verinfo);
        } else {
            loading(R.layout.dialog_zxzh, this);
        }

    }

    @Override
    public void onView(View view) {
        // Runs when a dialog's view is loaded; both branches route their buttons to this
        // activity's onClick.
        if (showType == 1) {
            CusButton cancal = view.findViewById(R.id.dialogCancel);
            cancal.setOnClickListener(this);
            view.findViewById(R.id.dialogSure).setOnClickListener(this);
            dialogContent = view.findViewById(R.id.dialogContent);
            // An android_isdownload of "1" hides cancel, so the update can only be accepted; any
            // other string keeps cancel visible.
            if (versionData.res.getHomeLists().getAndroid_isdownload().equals("1")) {
                cancal.setVisibility(View.GONE);
            } else {
                cancal.setVisibility(View.VISIBLE);
            }
        } else {
            Button jcqx = view.findViewById(R.id.jcppCancel);
            Button jcqd = view.findViewById(R.id.jcppSure);
            jcqd.setOnClickListener(this);
            jcqx.setOnClickListener(this);

        }
    }

    private void tiaozhugan() {
    }

    @Override
    public void onClick(View v) {
        // The base class handles the click first; the switch below then acts only on the four
        // dialog buttons.
        super.onClick(v);
        switch (v.getId()) {
            case R.id.dialogCancel:
                // If the update is flagged as required, cancelling closes every tracked activity
                // instead of just the dialog.
                if (versionData.res.getHomeLists().getAndroid_isdownload().equals("1")) {
                    ActivityTaskManager.getInstance().finishAll();
                } else {
                    cancelLoading();
                }

                break;
            case R.id.dialogSure:
                // versionData is set only by checkVersion, so the update-dialog cases depend on
                // that dialog having been opened from there.
                bySearchOpen(SettingAct.this, versionData.res.getHomeLists().getAndroid_download_url());
                cancelLoading();
                Log.i("ppppp", "去市场");
                break;
            case R.id.jcppCancel:
                cancelLoading();
                break;
            case R.id.jcppSure:
                // The removal request is asynchronous, so the dialog closes at once and the
                // session is cleared later in getZhuxiao's callback.
                getZhuxiao();
                cancelLoading();
                break;
        }

    }

    /**
     * The context parameter is used only for the toast; both intents are started from this
     * activity.
     */
    public void bySearchOpen(Context context, String url) {
        // Opens the app store page; falls back to the download url in a browser
            try {
                Uri uri = Uri.parse("market://details?id=" + getPackageName());
                Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                // Pinning the intent to one store app's activity means startActivity throws
                // ActivityNotFoundException when that app is absent, which triggers the fallback
                // that opens url in any ACTION_VIEW handler.
                intent.setClassName("com.tencent.android.qqdownloader", "com.tencent.pangu.link.LinkProxyActivity");
                startActivity(intent);
            } catch (ActivityNotFoundException e) {
                Toast.makeText(context, "您的手机没有安装应用宝", Toast.LENGTH_SHORT).show();
                Intent intent = new Intent();
                intent.setAction(Intent.ACTION_VIEW);
                Uri content_url = Uri.parse(url);
                intent.setData(content_url);
                startActivity(intent);
            }

    }
    /**
     * The Intent is started from the application object rather than an activity, which is why
     * FLAG_ACTIVITY_NEW_TASK is added; group conversations map to Group, others to C2C.
     */
    private void startChatActivity(ConversationInfo conversationInfo) {
        ChatInfo chatInfo = new ChatInfo();
        chatInfo.setType(conversationInfo.isGroup() ? TIMConversationType.Group : TIMConversationType.C2C);
        chatInfo.setId(conversationInfo.getId());
        chatInfo.setChatName(conversationInfo.getTitle());
        Intent intent = new Intent(BuiBuiApplicatione.getContext(), ChatActivity.class);
        intent.putExtra("chatInfo", chatInfo);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        BuiBuiApplicatione.instance().startActivity(intent);
    }
}
