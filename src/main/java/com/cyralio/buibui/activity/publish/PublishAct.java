/*
 * Composes and publishes a post made of text, uploaded images and an address. Images chosen in the
 * picker are compressed and uploaded. The file names the server returns are added to
 * mUpLoadImages, which feeds the grid adapter and is joined with commas into the publish request.
 * The flags isUp and isSub stop the picker reopening, or a second publish going out, while a
 * request is pending. A 506 reply opens a mute dialog whose countdown runs on a Timer that posts
 * once a second to a main-thread Handler. That dialog can open a support chat. EventBus delivers
 * addresses between onCreate and onDestroy.
 */
package com.cyralio.buibui.activity.publish;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.Settings;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.app.ActivityCompat;
import androidx.core.content.PermissionChecker;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.wellanix.basemodule.BaseActivity;
import com.wellanix.basemodule.view.DialogView;
import com.lcw.library.imagepicker.ImagePicker;
import com.tencent.imsdk.TIMConversationType;
import com.tencent.qcloud.tim.uikit.modules.chat.base.ChatInfo;
import com.tencent.qcloud.tim.uikit.modules.conversation.base.ConversationInfo;
import com.cyralio.buibui.R;
import com.cyralio.buibui.activity.my.ChatActivity;
import com.cyralio.buibui.activity.setting.ImagePagerActivity;
import com.cyralio.buibui.activity.setting.SelectImageActivity;
import com.cyralio.buibui.adpter.imageadpter.SelectedImageAdapterpub;
import com.cyralio.buibui.applicatione.BuiBuiApplicatione;
import com.cyralio.buibui.bean.BaseData;
import com.cyralio.buibui.bean.Image;
import com.cyralio.buibui.bean.MessageEventBiu;
import com.cyralio.buibui.bean.PublicEvbusAdr;
import com.cyralio.buibui.bean.StopBean;
import com.cyralio.buibui.bean.UpFileData;
import com.cyralio.buibui.config.Constants;
import com.cyralio.buibui.config.UrlConstant;
import com.cyralio.buibui.http.RequestListener;
import com.cyralio.buibui.http.RequestManager;
import com.cyralio.buibui.utils.AppSessionEngine;
import com.cyralio.buibui.utils.BitmapUtilYasuo;
import com.cyralio.buibui.utils.GlideLoader;
import com.cyralio.buibui.utils.ImagUrlUtils;
import com.cyralio.buibui.utils.TimeStartAndEnd;
import com.cyralio.buibui.utils.ToastUtil;
import com.vise.xsnow.common.GsonUtil;

import fj.edittextcount.lib.FJEditTextCount;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import okhttp3.MediaType;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class PublishAct extends BaseActivity implements DialogView.DialogViewListener {
    @BindView(R.id.ed_content)
    FJEditTextCount edContent;
    @BindView(R.id.recycle_view_image_list)
    RecyclerView recycleViewImageList;
    @BindView(R.id.tv_addr)
    TextView tvAddr;
    @BindView(R.id.article_layout)
    RelativeLayout articleLayout;
    @BindView(R.id.canle_tv)
    TextView canleTv;
    @BindView(R.id.bt_push)
    Button btPush;
    @BindView(R.id.article_suo)
    ImageView articleSuo;
    @BindView(R.id.article_text)
    TextView articleText;
    private Context mContext;
    /**
     * Passed to SelectImageActivity as the current selection; nothing shown here adds to it.
     */
    private ArrayList<Image> mSelectImages = new ArrayList<>();
    private static final int SELECT_IMAGE_REQUEST = 17;
    private static final int PERMISSION_REQUEST_CODE = 0;
    private int mImageNum;
    private SelectedImageAdapterpub mAdapter;
    private String mImagePath;
    /**
     * Server-side file names of the uploaded images, in display order. The grid shows them,
     * deletion removes from them, and publishPost joins them.
     */
    private ArrayList<String> mUpLoadImages = new ArrayList<>();


    /**
     * Index of the last image whose delete was tapped; the dialogSure branch of onClick removes
     * that index.
     */
    private int position;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_push);
        // Binding must come before init, which uses recycleViewImageList.
        ButterKnife.bind(this);
        mContext = this;
        init();
        EventBus.getDefault().register(this);
        addrName = AppSessionEngine.getAddress();
        // When getDw is "2", the address is not shown, tapping the address row does nothing and
        // the area is sent empty.
        if (!AppSessionEngine.getDw().equals("2")) {
            articleText.setText(addrName);
        }
        // Only the value "1" makes a successful publish post a refresh event.
        shuxin=getIntent().getStringExtra("shuaxin");
        // isSub lets one publish request out at a time; its reply or failure sets it true again.
        isSub = true;

    }

    @Override
    protected void initView(Bundle savedInstanceState) {

    }

    private void init() {
        // Three columns; the adapter shares mUpLoadImages, so list changes appear after
        // notifyDataSetChanged.
        recycleViewImageList.setLayoutManager(new GridLayoutManager(this, 3));
        mAdapter = new SelectedImageAdapterpub(this, mUpLoadImages);
        recycleViewImageList.setAdapter(mAdapter);
        mAdapter.setOnImageClickListener(new SelectedImageAdapterpub.OnItemClickListener() {

            @Override
            public void imgDeleonClick(int position, int pos) {
                //图片删除
                PublishAct.this.position = position;
                // Guards against removal from an empty list; the index itself is not
                // range-checked.
                if (PublishAct.this.mUpLoadImages.size() <= 0) {
                    return;
                }
                PublishAct.this.mUpLoadImages.remove(position);
                mAdapter.notifyDataSetChanged();
                // A deleted image frees one picker slot, e.g. 3 uploaded gives maxpic 6, and
                // deleting one makes it 7.
                maxpic = maxpic + 1;


            }

            @Override
            public void imgInfoClick(int position, int pos) {
                //图片点击放大
                Log.i("权限检查", position + "position" + pos);
                // An index at or past pos is treated as the add tile. It opens the picker only
                // when no upload is running.
                if (position >= pos) {
                    //添加图片
                    if (isUp) {
                      openImagePicker();

                    } else {
                        ToastUtil.show(getBaseContext(), "图片正在上传中");
                    }
                } else {
                    // Copies the current names so the pager opens on the tapped index within the
                    // full list.
                    imageUrls.clear();
                    for (int i = 0; i < mUpLoadImages.size(); i++) {
                        imageUrls.add(mUpLoadImages.get(i));
                    }
                    Intent intent = new Intent(getBaseContext(), ImagePagerActivity.class);
                    intent.putStringArrayListExtra("image_urlArrays", (ArrayList<String>) imageUrls);
                    // The start goes through the base context, which is not an activity, so the
                    // new-task flag is required.
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    intent.putExtra("image_index", position);
                    getBaseContext().startActivity(intent);
                }
            }

            @Override
            public void select() {

            }

        });
    }

    private static final int REQUEST_SELECT_IMAGES_CODE = 34;

    private void openImagePicker() {

        // The picker offers photos and the camera only, capped at maxpic images. Its result
        // returns to onActivityResult under REQUEST_SELECT_IMAGES_CODE.
        ImagePicker.getInstance()
                .setTitle("标题")
                .showCamera(true)  // 是否显示拍照按钮
                .showImage(true)   // 是否展示图片
                .showVideo(false)   // 是否展示视频
                .setMaxCount(maxpic)   // 最大选择图片数量
                .setSingleType(true)   // 图片视频不能同时选择
                .setImageLoader(new GlideLoader())   // 设置自定义图片加载器
                .start(PublishAct.this, REQUEST_SELECT_IMAGES_CODE); // REQEST_SELECT_IMAGES_CODE为Intent调用的requestCode
    }

    //dialog
    private void deleteDialog() {
        // The dialog's buttons report to onClick via this listener, and it cannot be dismissed by
        // tapping outside.
        loading(R.layout.default_dialog, this).setOutsideClose(false);


    }

    @Override
    protected void processLogic(Bundle savedInstanceState) {

    }


    /**
     * Only the ids with a case below act. recycle_view_image_list falls to default and does
     * nothing.
     */
    @OnClick({R.id.article_layout, R.id.canle_tv, R.id.bt_push
            , R.id.recycle_view_image_list})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.article_layout:
                // Location mode "2" leaves the address row inert; otherwise the address picker
                // opens, and its choice returns through onMessageEvent.
                if (AppSessionEngine.getDw().equals("2")) {
                } else {
                    startActivity(new Intent(PublishAct.this, InputTipsActivity.class));
                }
                break;
            case R.id.canle_tv:
                this.finish();
                break;
            case R.id.bt_push:
                //发表
                String edContentStr = edContent.getText().toString().trim();
                // At least one uploaded image is required; empty text is allowed.
                if (mUpLoadImages != null && mUpLoadImages.size() == 0) {
                    ToastUtil.show(mContext, "请至少选择一张图片");
                    return;
                }
                if (isSub) {
                    publishPost(edContentStr);
                    // Cleared after the call; each callback of the request sets it back to true.
                    isSub = false;
                }
                break;
            default:
                break;

        }
    }

    int fengtype;
    TextView tvFenghao;
    TextView tvJis;
    String shuxin;

    private void publishPost(String edContent) {
        HashMap<String, String> params = new HashMap<>();
        // type stays 1 on every path shown, and the other fields come from the session store.
        params.put(UrlConstant.TYPE, "" + type);

        params.put(UrlConstant.COMTENT, edContent);
        params.put(UrlConstant.LATTUDE, AppSessionEngine.getLat());
        params.put(UrlConstant.LONGITUDE, AppSessionEngine.getLon());
        if (AppSessionEngine.getDw().equals("2")) {
            params.put(UrlConstant.AREEA, "");
        } else {
            params.put(UrlConstant.AREEA, addrName);
        }


        // Builds the comma list without a trailing comma, e.g. names a.jpg and b.jpg give
        // "a.jpg,b.jpg".
        StringBuffer picNames = new StringBuffer();
        for (int i = 0; i < mUpLoadImages.size(); i++) {
            picNames = picNames.append(mUpLoadImages.get(i));
            if (i < mUpLoadImages.size() - 1) {
                picNames.append(",");
            }
        }
        Log.i("-------", picNames.toString());
        params.put(UrlConstant.LISTPIC, picNames.toString());
        //请求
        RequestManager.getInstance().publicPostMap(this, params, UrlConstant.NEWTHING, new RequestListener<String>() {

            @Override
            public void onComplete(String requestEntity) {
                isSub = true;
                // The reply is parsed once as BaseData for its code and again below as StopBean
                // for the mute end time.
                BaseData baseData = GsonUtil.gson().fromJson(requestEntity, BaseData.class);
                // The code is compared as a string. Any reply other than 200 or 506 leaves the
                // screen open with no message, and publish can be tapped again.
                if (baseData.code.equals("200")) {
                    ToastUtil.show(mContext, "发布成功！");
                    // A post with "1" tells a listening screen to refresh before this one closes.
                    if (shuxin.equals("1")) {
                        EventBus.getDefault().post(new MessageEventBiu("1", ""));

                    }
                    PublishAct.this.finish();

                } else if (baseData.code.equals("506")) {
                    // A cancelled Timer cannot be scheduled again, so any old countdown is stopped
                    // and a new Timer is created below.
                    if (mTimer != null) {
                        mTimer.cancel();
                    }
                    StopBean stopBean = GsonUtil.gson().fromJson(requestEntity, StopBean.class);
                    // The dialog opens first so that onView can set tvJis before the handler below
                    // is built with it.
                    showMuteDialog();
                    timeStartAndEnd = new TimeStartAndEnd();

                    timeStartAndEnd.setEndTime(stopBean.getDataStr().getStop_time());
                    mTimer = new Timer();
                    // The handler must exist before startRun, because the timer task sends its
                    // ticks to timeHandler.
                    setTimeStartAndEnd(tvJis);
                    startRun();

                }

            }

            @Override
            public void onError(String message) {
                isSub = true;
                ToastUtil.show(mContext, "网络错误,请稍后重试");
            }
        });
    }

    String tuPianList = "";
    String addrName = "";
    int type = 1;
    /**
     * Remaining picker capacity out of nine. After an upload it is reset from the uploaded count,
     * and a delete adds one back.
     */
    private int maxpic = 9;
    private Timer mTimer;

    /**
     * Local paths returned by the picker. Each pick replaces the list rather than adding to it.
     */
    private ArrayList<String> mPicList = new ArrayList<>();
    /**
     * Compressed copies of mPicList, rebuilt on every upload.
     */
    private ArrayList<File> upPicList = new ArrayList<>();
    UpFileData upFileData;

    public void upFile() {
        MediaType MEDIA_TYPE_PNG = MediaType.parse("image/png/jpg");
        HashMap<String, String> params = new HashMap<>();
        params.put(UrlConstant.TYPE, "3");//type
        // Clearing first keeps earlier picks from being sent again. Each path is compressed, and
        // the returned path becomes the file to send.
        upPicList.clear();
        for (int i = 0; i < mPicList.size(); i++) {
            upPicList.add(new File(BitmapUtilYasuo.compressImage(mPicList.get(i))));
        }

        Log.i("文件上传参数", "上传数据源" + upPicList.size() + "选择的数据源" + mPicList.size());
        RequestManager.getInstance().upUpFile(this,
                params, upPicList, UrlConstant.FILEDATA, MEDIA_TYPE_PNG, new RequestListener<String>() {
                    @Override
                    public void onComplete(String requestEntity) {
                        upFileData = GsonUtil.gson().fromJson(requestEntity, UpFileData.class);
                        // The filename string is split by ImagUrlUtils into names that are added
                        // after the existing ones.
                        upFileNames = upFileData.getFilename();
                        forUpList(upFileNames);
                        // Recomputed from the list, e.g. 4 images uploaded leaves room for 5.
                        maxpic = 9 - mUpLoadImages.size();
                        mAdapter.notifyDataSetChanged();
                        // Only now can the add tile open the picker again; onError also restores
                        // it.
                        isUp = true;
                    }

                    @Override
                    public void onError(String message) {
                        isUp = true;
                        ToastUtil.show(mContext, "网络错误,请稍后重试");
                    }
                }
        );
    }

    //是否可以继续点击添加
    boolean isUp = true;
    private String upFileNames;
    List<String> imageUrls = new ArrayList<>();

    private void forUpList(String imgList) {
        // New names go at the end of mUpLoadImages, so earlier uploads keep their grid positions.
        List<String> newList = ImagUrlUtils.getimagList(imgList);
        Log.i("文件上传参数 上传完成生成", newList.size() + "");
        for (int i = 0; i < newList.size(); i++) {
            mUpLoadImages.add(newList.get(i));
            Log.i("上传图片 循环", newList.get(i) + "打印");
        }
    }


    /**
     * 选择图片
     */
    private void selectImage() {

        // Checks read and write storage separately. If either is missing, both are requested, and
        // the answer arrives in onRequestPermissionsResult.
        int readPermission = PermissionChecker.checkSelfPermission(this, Manifest.permission.READ_EXTERNAL_STORAGE);
        int writePermission = PermissionChecker.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        Log.i("权限检查", "" + PermissionChecker.checkSelfPermission(this, Manifest.permission.READ_EXTERNAL_STORAGE));

        // Both permissions must be granted to open the selector.
        if (readPermission == PackageManager.PERMISSION_GRANTED && writePermission == PackageManager.PERMISSION_GRANTED) {//已授权
            startActivity();
        } else {//未授权
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.READ_EXTERNAL_STORAGE,
                    Manifest.permission.WRITE_EXTERNAL_STORAGE}, PERMISSION_REQUEST_CODE);
        }
    }

    /**
     * Takes no arguments, unlike the framework's startActivity(Intent) overloads. It opens
     * SelectImageActivity with the current selection, and the result returns under
     * SELECT_IMAGE_REQUEST.
     */
    private void startActivity() {
        Intent intent = new Intent(this, SelectImageActivity.class);
        intent.putParcelableArrayListExtra("selected_images", mSelectImages);
        startActivityForResult(intent, SELECT_IMAGE_REQUEST);
    }

    /**
     * 申请权限的回调
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == PERMISSION_REQUEST_CODE) {
            // Only the first result, the read permission, decides whether the selector opens.
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                startActivity();
            } else {
                // On Android O and later, a denial also checks the install-unknown-apps setting
                // and may open that settings page. Storage is then requested again and a toast is
                // shown.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {

                    if (getPackageManager().canRequestPackageInstalls()) {
                        startActivity();
                    } else {
                        Uri packageURI = Uri.parse("package:" + getPackageName());
                        Intent intent = new Intent(Settings.ACTION_MANAGE_UNKNOWN_APP_SOURCES, packageURI);
                        startActivityForResult(intent, 19900);
                    }
                }
                ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.READ_EXTERNAL_STORAGE,
                        Manifest.permission.WRITE_EXTERNAL_STORAGE}, PERMISSION_REQUEST_CODE);
                Toast.makeText(this, "需要您的存储权限!", Toast.LENGTH_SHORT).show();
            }

        }
    }

    /**
     * 图片选择的回调
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results from other requests, or a cancelled picker, are ignored.
        if (requestCode == REQUEST_SELECT_IMAGES_CODE && resultCode == RESULT_OK) {
            mPicList.clear();
            mPicList = data.getStringArrayListExtra("selectItems");
            // The upload's reply or failure sets isUp back to true.
            isUp = false;
            upFile();
        }
    }


    @Override
    public void onView(View view) {
        // Called with the inflated dialog view. It keeps the countdown label and sends the confirm
        // button's clicks to onClick.
        tvJis = view.findViewById(R.id.tv_jinyan);
        Button jyTrue = view.findViewById(R.id.jinySure);
        jyTrue.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // dialogCancel and dialogSure come from the default dialog, and jinySure comes from the
        // mute dialog.
        switch (v.getId()) {
            case R.id.dialogCancel:
                cancelLoading();
                break;
            case R.id.dialogSure:
                if (mUpLoadImages.size() <= 0) {
                    return;
                }
                // Removes the index stored by the last delete tap.
                mUpLoadImages.remove(position);
                mAdapter.notifyDataSetChanged();
                cancelLoading();
                break;
            case R.id.jinySure:
                ConversationInfo conversationInfo = new ConversationInfo();
                conversationInfo.setId(Constants.KEFUID);
                conversationInfo.setGroup(false);
                conversationInfo.setTitle("小BIU助手");
                // Opens a one-to-one chat with the support account, then closes the dialog and
                // stops the countdown.
                startChatActivity(conversationInfo);
                cancelLoading();
                // Stops the countdown, since its dialog is gone.
                mTimer.cancel();
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        // A mute countdown still running would keep ticking into this closed screen.
        if (mTimer != null) {
            mTimer.cancel();
        }
    }

    /**
     * An address chosen on another screen arrives here on the main thread. It replaces addrName,
     * which is sent as the area.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(PublicEvbusAdr status) {
        // The new address replaces addrName, and tvAddr shows it.
        addrName = status.address;
        tvAddr.setText(addrName);
    }

    private void showMuteDialog() {
        // Unlike the delete dialog, this one closes on an outside tap.
        loading(R.layout.dialog_jinyan, this).setOutsideClose(true);

    }

    TimeStartAndEnd timeStartAndEnd;
    //倒计时
    Handler timeHandler;

    private void setTimeStartAndEnd(final TextView tvTime) {
        // A no-argument Handler binds to the thread it is created on, here the main thread. So
        // ticks sent from the Timer thread update the label on the UI thread.
        timeHandler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                if (msg.what == 1) {
                    timeStartAndEnd.computeTime();
                    // Each tick recomputes the remaining time. For example, 1 day, 2 hours, 3
                    // minutes and 4 seconds are shown as 1天2小时3分4秒.
                    tvTime.setText("距离解禁还有：" + timeStartAndEnd.getDay() + "天" + timeStartAndEnd.getHour() + "小时" + timeStartAndEnd.getMin()+"分"+ timeStartAndEnd.getSecond() + "秒");
                    // When all four parts reach zero, the timer stops and the dialog closes.
                    if (timeStartAndEnd.getSecond() == 0 && timeStartAndEnd.getDay() == 0 && timeStartAndEnd.getHour() == 0 && timeStartAndEnd.getMin() == 0) {
                        mTimer.cancel();
                        cancelLoading();
                    }
                }
            }
        };
    }

    private void startRun() {
        TimerTask mTimerTask = new TimerTask() {
            @Override
            public void run() {
                // The Timer thread only posts a message; all view work happens in timeHandler.
                Message message = Message.obtain();
                message.what = 1;
                timeHandler.sendMessage(message);
                Log.i("=========", "laile,哈哈哈哈哈哈");
            }

        };
        //0 为等待时间
        mTimer.schedule(mTimerTask, 0, 1000);//每1s执行一次
    }

    private void startChatActivity(ConversationInfo conversationInfo) {
        ChatInfo chatInfo = new ChatInfo();
        // isGroup decides the conversation type; the caller passes false, which gives a C2C chat.
        chatInfo.setType(conversationInfo.isGroup() ? TIMConversationType.Group : TIMConversationType.C2C);
        chatInfo.setId(conversationInfo.getId());
        chatInfo.setChatName(conversationInfo.getTitle());

        // Starting from the application context requires the new-task flag.
        Intent intent = new Intent(BuiBuiApplicatione.getContext(), ChatActivity.class);
        intent.putExtra("chatInfo", chatInfo);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        BuiBuiApplicatione.instance().startActivity(intent);
    }

    /**
     * True when no publish request is pending; onViewClicked checks it before sending.
     */
    boolean isSub = true;
}
