/*
 * Runs a screen for publishing one video. The user picks or records a video through
 * PictureSelector, and MyResultCallback stores its path and starts compressVideo. Only after
 * compression succeeds (isHc) does the publish button start the upload chain upFile, upFiles,
 * publishPost. The fields mUpLoadImages, isUp, isSub and isHc are shared by the grid callbacks,
 * the compression thread and the network callbacks, and they decide which taps are acted on. A
 * reply with code 506 opens a mute dialog whose countdown is driven by a Timer that messages
 * timeHandler once a second, and onView wires that dialog's button back into onViewClicked.
 */
package com.cyralio.buibui.activity.publish;

import android.annotation.TargetApi;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.wellanix.basemodule.BaseActivity;
import com.wellanix.basemodule.view.DialogView;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.camera.CustomCameraView;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.language.LanguageConfig;
import com.luck.picture.lib.listener.OnResultCallbackListener;
import com.luck.picture.lib.tools.SdkVersionUtils;
import com.mingyuechunqiu.mediapicker.data.bean.MediaInfo;
import com.mingyuechunqiu.mediapicker.data.config.MediaPickerConfig;
import com.mingyuechunqiu.mediapicker.data.constants.MediaPickerType;
import com.mingyuechunqiu.mediapicker.feature.picker.MediaPicker;
import com.tencent.imsdk.TIMConversationType;
import com.tencent.qcloud.tim.uikit.modules.chat.base.ChatInfo;
import com.tencent.qcloud.tim.uikit.modules.conversation.base.ConversationInfo;
import com.cyralio.buibui.R;
import com.cyralio.buibui.activity.my.ChatActivity;
import com.cyralio.buibui.adpter.imageadpter.SelectedVideoAdapter;
import com.cyralio.buibui.applicatione.BuiBuiApplicatione;
import com.cyralio.buibui.bean.BaseData;
import com.cyralio.buibui.bean.MessageEventBiu;
import com.cyralio.buibui.bean.PublicEvbusAdr;
import com.cyralio.buibui.bean.StopBean;
import com.cyralio.buibui.bean.UpFileData;
import com.cyralio.buibui.config.Constants;
import com.cyralio.buibui.config.UrlConstant;
import com.cyralio.buibui.http.RequestListener;
import com.cyralio.buibui.http.RequestManager;
import com.cyralio.buibui.utils.AppSessionEngine;
import com.cyralio.buibui.utils.GlideEngine;
import com.cyralio.buibui.utils.TimeStartAndEnd;
import com.cyralio.buibui.utils.ToastUtil;
import com.vise.xsnow.common.GsonUtil;
import com.zero.smallvideorecord.LocalMediaCompress;
import com.zero.smallvideorecord.model.AutoVBRMode;
import com.zero.smallvideorecord.model.LocalMediaConfig;
import com.zero.smallvideorecord.model.OnlyCompressOverBean;

import fj.edittextcount.lib.FJEditTextCount;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Timer;
import java.util.TimerTask;

import okhttp3.MediaType;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Publishes one video. The video is picked, compressed on a worker thread, and then sent in a
 * fixed chain: the cover upload (type 9), then the video upload (type 4), then the post (type 2).
 * Each step starts only from the previous step's onComplete. A failing step stops the chain with
 * a message, and publish can be tapped again.
 */
public class NewVideoAct extends BaseActivity implements DialogView.DialogViewListener {
    private static final int TYPE_IMAGE = 1;
    private static final int TYPE_VIDEO = 2;
    @BindView(R.id.bt_push)
    Button btPush;
    @BindView(R.id.article_text)
    TextView articleText;
    @BindView(R.id.ed_content)
    FJEditTextCount edContent;
    @BindView(R.id.recycle_view_image_list)
    RecyclerView recycleViewImageList;
    /**
     * Address text that is shown on screen and sent with the post. onCreate seeds it from
     * AppSessionEngine, and PublicEvbusAdr events replace it.
     */
    String addrName = "";
    @BindView(R.id.article_layout)
    RelativeLayout articleLayout;
    @BindView(R.id.canle_tv)
    TextView canleTv;
    @BindView(R.id.tv_addr)
    TextView tvAddr;
    @BindView(R.id.article_suo)
    ImageView articleSuo;
    /**
     * Countdown label inside the mute dialog. It is only assigned when onView receives that
     * dialog's view, and setTimeStartAndEnd captures it.
     */
    TextView tvJis;
    TextView tvFenghao;
    int fengtype;
    private SelectedVideoAdapter mAdapter;
    /**
     * Created only when publishPost gets a 506 reply, so it stays null until then, which is why
     * onDestroy checks it.
     */
    private Timer mTimer;
    Handler timeHandler;
    TimeStartAndEnd timeStartAndEnd;
    /**
     * Paths shown by the grid adapter, which holds this same list. After a pick it holds the
     * picked path, then compressVideo replaces it with the one compressed path that upFile and
     * upFiles read at index 0.
     */
    private ArrayList<String> mUpLoadImages = new ArrayList<>();
    /**
     * One file list shared by both uploads. Each upload clears it and adds its single file before
     * handing it to RequestManager.
     */
    private ArrayList<File> upPicList = new ArrayList<>();
    /**
     * Holds the latest upload reply: first the cover reply from upFile, then the video reply from
     * upFiles.
     */
    UpFileData upFileData;
    /**
     * LocalMedia items from the latest pick, read by imgInfoClick to preview a tapped cell.
     */
    List<LocalMedia> results = new ArrayList<>();

    /**
     * Uses the external storage root when it is mounted, otherwise the literal /mnt/sdcard path.
     */
    private String SAVE_PIC_PATH = Environment.getExternalStorageState().equalsIgnoreCase(Environment.MEDIA_MOUNTED) ? Environment.getExternalStorageDirectory().getAbsolutePath() : "/mnt/sdcard"; // 保存到SD卡
    private String SAVE_REAL_PATH = SAVE_PIC_PATH + "/good/biubiu";//保存的确切位置

    String mCurrentPhotoPath;
    File storageDir;

    /**
     * True while a new video may be picked. It is set false once a pick returns and true again
     * when an item is removed from the grid.
     */
    boolean isUp = true;
    /**
     * Lets only one upload chain run at a time. It stays false until the post's reply or a failed
     * step, so taps meanwhile only show the toast.
     */
    boolean isSub = true;
    /**
     * Set true by the compression thread only when compression finishes without an exception. The
     * publish button refuses to start until then.
     */
    boolean isHc = false;
    private String outputDir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS).getAbsolutePath();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.video_new_act);
        ButterKnife.bind(this);
        initAdapter();
        // The address is loaded even when getDw() is "2", but in that case it is not displayed,
        // and publishPost sends an empty area.
        addrName = AppSessionEngine.getAddress();
        if (!AppSessionEngine.getDw().equals("2")) {
            articleText.setText(addrName);
        }
        // Read from the "shuaxin" extra; publishPost posts a refresh event after success only when
        // this equals "1".
        shuxin = getIntent().getStringExtra("shuaxin");
        // Makes sure the save folder exists; mkdirs also creates any missing parent folders.
        File foder = new File(SAVE_REAL_PATH);
        if (!foder.exists()) {
            //按照指定的路径创建文件夹
            foder.mkdirs();
        }
        isSub = true;
    }


    String TAG = "=====";


    /**
     * Chooses between the locale-list API and the legacy locale field by SDK level. The two static
     * helpers are kept apart so the newer call only runs on N and above.
     */
    private Locale getLocale() {
        Configuration config = getResources().getConfiguration();
        Locale sysLocale = null;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            sysLocale = getSystemLocale(config);
        } else {
            sysLocale = getSystemLocaleLegacy(config);
        }
        return sysLocale;
    }

    @SuppressWarnings("deprecation")
    public static Locale getSystemLocaleLegacy(Configuration config) {
        return config.locale;
    }

    @TargetApi(Build.VERSION_CODES.N)
    public static Locale getSystemLocale(Configuration config) {
        return config.getLocales().get(0);
    }


    /**
     * Returns a "movie" folder under the app cache directory. The mkdirs result is ignored, so an
     * existing folder is returned as is.
     */
    private File getTempMovieDir() {
        File movie = new File(getCacheDir(), "movie");
        movie.mkdirs();
        return movie;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {

    }

    private void initAdapter() {
        // Three-column grid. Because the adapter reads mUpLoadImages directly, every change to
        // that list is followed by notifyDataSetChanged.
        recycleViewImageList.setLayoutManager(new GridLayoutManager(this, 3));
        mAdapter = new SelectedVideoAdapter(this, mUpLoadImages);
        recycleViewImageList.setAdapter(mAdapter);
        mAdapter.setOnImageClickListener(new SelectedVideoAdapter.OnItemClickListener() {
            @Override
            public void onClick(int position, int pos) {
                // Remembers the tapped position. The empty-list guard below keeps remove from
                // running on an empty list.
                NewVideoAct.this.position = position;
                if (mUpLoadImages.size() <= 0) {
                    return;
                }
                mUpLoadImages.remove(position);
                mAdapter.notifyDataSetChanged();

                Log.i("权限", "删除一个");
                // Removing the item lets the picker be opened again from the add cell.
                isUp = true;

            }

            @Override
            public void imgInfoClick(int position, int pos) {
                Log.i("权限检查", position + "position" + pos);
                // A tap at or past pos opens the picker, if isUp allows it. Any lower position
                // previews the matching entry of results.
                if (position >= pos) {
                    if (isUp) {
                        //选择拍照
                        openVideoPicker();
                    } else {
                        ToastUtil.show(getBaseContext(), "视频正在上传中");
                    }
                } else {

                    LocalMedia media = results.get(position);
                    media.getMimeType();
                    // On Android Q and later the picker fills getAndroidQToPath. When that is
                    // empty, the plain path is played instead.
                    PictureSelector.create(NewVideoAct.this).themeStyle(R.style.picture_default_style).externalPictureVideo(TextUtils.isEmpty(media.getAndroidQToPath()) ? media.getPath() : media.getAndroidQToPath());

                }
            }
        });
    }

    private void selectVideo() {
        // Sets up MediaPicker for a single video with a duration limit of 10000L. Its picked items
        // are the MediaInfo list that onActivityResult reads.
        MediaPickerConfig config = new MediaPickerConfig.Builder()
                .setMediaPickerType(MediaPickerType.TYPE_VIDEO)
                .setLimitDuration(10000L)
                .setMaxSelectMediaCount(1).build();
        MediaPicker.init(NewVideoAct.this)
                .setMediaPickerConfig(config)
                .pick();
    }

    private int position;

    @Override
    protected void processLogic(Bundle savedInstanceState) {

    }

    @OnClick({R.id.bt_push, R.id.canle_tv})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.canle_tv:  //关闭
                finish();
                break;
            case R.id.bt_push: //发布
                // Compression must have succeeded first, and this check runs before the empty-list
                // check. With isHc true the list always holds the compressed path.
                if (!isHc) {
                    com.wellanix.basemodule.utils.ToastUtil.show(this, "请合成视频");
                    return;
                }
                String edStr = edContent.getText().toString().trim();
                if (mUpLoadImages.size() == 0) {
                    com.wellanix.basemodule.utils.ToastUtil.show(this, "请选择视频");
                    return;
                }
                // The toast appears on every tap, but only a tap while isSub is true starts
                // upFile. isSub is then cleared so a second tap cannot start a second chain.
                com.wellanix.basemodule.utils.ToastUtil.show(this, "正在上传视频封面...");
                if (isSub) {
                    upFile(edStr);
                    isSub = false;
                }
                break;
            case R.id.jinySure: //确定
                // Opens a one-to-one chat with the service account, then closes the mute dialog
                // and stops the countdown. This button only exists in that dialog, which is shown
                // right before mTimer is created.
                ConversationInfo conversationInfo = new ConversationInfo();
                conversationInfo.setId(Constants.KEFUID);
                conversationInfo.setGroup(false);
                conversationInfo.setTitle("小BIU助手");
                startChatActivity(conversationInfo);
                cancelLoading();
                mTimer.cancel();
                break;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Acts only on request code 1 with RESULT_OK and non-null data. Each picked MediaInfo path
        // is appended to the grid list.
        if (data != null && requestCode == 1 && resultCode == RESULT_OK) {
            ArrayList<MediaInfo> list = data.getParcelableArrayListExtra("EXTRA_picked_media_list");
            for (MediaInfo info : list) {
                Log.d("份dfbdf", info.getTitle() + "   fds    " + info.getName() + " " + info.getFilePath() + " "
                        + info.getSize() + " " + info.getDuration() + " " + info.getBucketId() + " "
                        + info.getBucketName());
                mUpLoadImages.add(info.getFilePath());
                mAdapter.notifyDataSetChanged();
            }
        }
    }


    String shuxin;
    String filePath;

    //上传视频
    public void upFiles (String file, String content, String coverName) {
        // Second step of the chain: uploads the file at the given path as type 4. On success it
        // passes content and the cover name on to publishPost.
        MediaType MEDIA_TYPE_STREAM = MediaType.parse("application/octet-strea");
        HashMap<String, String> params = new HashMap<>();
        params.put(UrlConstant.TYPE, "4");
        upPicList.clear();
        upPicList.add(new File(file));
        com.wellanix.basemodule.utils.ToastUtil.show(getBaseContext(), "正在发布biu圈...");
        RequestManager.getInstance().upVideoFiles(this, params, upPicList, UrlConstant.BIUUPVIDEO, MEDIA_TYPE_STREAM, new RequestListener<String>() {
            @Override
            public void onComplete(String requestEntity) {
                // The video reply replaces the cover reply here, and publishPost reads the video
                // filename from upFileData.
                upFileData = GsonUtil.gson().fromJson(requestEntity, UpFileData.class);
                Log.i("上传封面结果", upFileData.getFilename());
                publishPost(content, coverName);
            }

            @Override
            public void onError(String message) {
                // Resetting isSub lets the user tap publish again. A retry starts the whole chain
                // again at upFile, so the cover is uploaded again.
                isSub = true;
                ToastUtil.show(getBaseContext(), "网络错误,请稍后重试");
            }
        });


    }

    private void publishPost(String edContent, String filename) {
        HashMap<String, String> params = new HashMap<>();
        params.put(UrlConstant.TYPE, "2");   //类型：2发视频
        params.put(UrlConstant.COMTENT, edContent);  //内容
        params.put(UrlConstant.LATTUDE, AppSessionEngine.getLat()); //纬度
        params.put(UrlConstant.LONGITUDE, AppSessionEngine.getLon()); //经度
        params.put(UrlConstant.VIDEOCOVER, filename);//视频封面图
        // When getDw() is "2" the area is sent empty, matching onCreate, which then never shows
        // the address either.
        if (AppSessionEngine.getDw().equals("2")) {
            params.put(UrlConstant.AREEA, "");  //地址
        } else {
            params.put(UrlConstant.AREEA, addrName);  //地址
        }
        // By now upFileData holds the video upload reply from upFiles, not the cover reply. The
        // cover name arrives in the filename parameter instead, so publishPost must only run after
        // the video upload has completed.
        params.put(UrlConstant.LISTPIC, upFileData.getFilename());   //视频路径

        RequestManager.getInstance().publicPostMap(this, params, UrlConstant.NEWTHING, new RequestListener<String>() {
            @Override
            public void onComplete(String requestEntity) {
                // isSub is reset before the code is checked, so any parsed reply, even one that is
                // neither 200 nor 506, enables publishing again. Those other codes show no
                // message.
                isSub = true;
                BaseData baseData = GsonUtil.gson().fromJson(requestEntity, BaseData.class);

                if (baseData.code.equals("200")) {
                    ToastUtil.show(getBaseContext(), "发布成功！");
                    // The refresh event is posted only when the screen was opened with shuaxin
                    // "1". finish follows in both cases.
                    if ("1".equals(shuxin)) {
                        //刷新数据
                        EventBus.getDefault().post(new MessageEventBiu("1", ""));
                    }
                    finish();
                } else if (baseData.code.equals("506")) {
                    // The 506 body is parsed again as StopBean to get the mute's stop time. The
                    // steps run in order: the dialog is shown first so onView can assign tvJis
                    // before setTimeStartAndEnd captures it, and timeHandler is built before
                    // startRun, whose first tick fires at once.
                    StopBean stopBean = GsonUtil.gson().fromJson(requestEntity, StopBean.class);
                    //禁言
                    showMuteDialog();
                    //调用计算倒计时方法
                    timeStartAndEnd = new TimeStartAndEnd();
                    timeStartAndEnd.setEndTime(stopBean.getDataStr().getStop_time());//传入获取到的禁言时间
                    //创建定时器
                    mTimer = new Timer();
                    //设置时间
                    setTimeStartAndEnd(tvJis);
                    //开启定时器
                    startRun();
                }
            }

            @Override
            public void onError(String message) {
                isSub = true;
                ToastUtil.show(getBaseContext(), "网络错误,请稍后重试");
            }
        });
    }

    //订阅方法，当接收到事件的时候，会调用该方法   刷新数据
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(PublicEvbusAdr event) {
        // Runs on the main thread because of ThreadMode.MAIN, so the label can be set here. The
        // address is replaced even when getDw() is "2".
        addrName = event.address;
        articleText.setText(addrName);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        // A mute countdown still running would keep ticking into this closed screen.
        if (mTimer != null) {
            // cancel stops the Timer thread, so no more tick messages are sent to timeHandler.
            mTimer.cancel();
        }
    }

    //禁言
    private void showMuteDialog() {
        // Passes this as the DialogViewListener, whose onView looks up the countdown label and the
        // confirm button. setOutsideClose(false) keeps a tap outside the dialog from closing it.
        loading(R.layout.dialog_jinyan, this).setOutsideClose(false);
    }

    //设置时间
    private void setTimeStartAndEnd(TextView tvTime) {
        // The no-argument Handler binds to the looper of the thread that calls setTimeStartAndEnd.
        // Ticks sent from the Timer thread are handled there, which lets them update tvTime.
        timeHandler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                // Only what == 1 is handled, and startRun always sends 1. Each tick recomputes the
                // remaining time from the stored end time and renders it as days, hours, minutes
                // and seconds, e.g. 0天2小时5分9秒.
                if (msg.what == 1) {
                    //重新计算时间
                    timeStartAndEnd.computeTime();
                    //显示时间
                    tvTime.setText("距离解禁还有：" + timeStartAndEnd.getDay() + "天" +
                            timeStartAndEnd.getHour() + "小时" +
                            timeStartAndEnd.getMin() + "分" +
                            timeStartAndEnd.getSecond() + "秒");
                    //监听
                    if (timeStartAndEnd.getSecond() == 0 &&
                            timeStartAndEnd.getDay() == 0 &&
                            timeStartAndEnd.getHour() == 0 &&
                            timeStartAndEnd.getMin() == 0) {
                        //取消定时器
                        mTimer.cancel();

                        // Reached only when all four parts are 0, that is, when the mute has
                        // ended. The Timer is stopped and the dialog is closed, returning the user
                        // to the page.
                        cancelLoading();


                    }
                }
            }
        };
    }

    //开启定时任务
    private void startRun() {
        // The task runs on the Timer's own background thread, so it only sends message 1 to
        // timeHandler and never touches views. schedule(task, 0, 1000) fires the first tick at
        // once and then one every 1000 ms.
        TimerTask mTimerTask = new TimerTask() {
            @Override
            public void run() {
                //放定时执行的代码
                Message message = Message.obtain();
                message.what = 1;
                timeHandler.sendMessage(message);
                Log.i("=========", "laile,哈哈哈哈哈哈");
            }
        };
        //定时器执行
        //参数一：执行的任务
        //参数二：延时多少毫秒后执行
        //参数三：每隔多少毫秒执行一次
        mTimer.schedule(mTimerTask, 0, 1000);
    }


    private void startChatActivity(ConversationInfo conversationInfo) {
        // The chat type is C2C unless the conversation is a group, and the jinySure case always
        // passes a non-group one.
        ChatInfo chatInfo = new ChatInfo();
        chatInfo.setType(conversationInfo.isGroup() ? TIMConversationType.Group : TIMConversationType.C2C);
        chatInfo.setId(conversationInfo.getId());
        chatInfo.setChatName(conversationInfo.getTitle());
        // The activity is started from the application context, which is why the new-task flag is
        // added.
        Intent intent = new Intent(BuiBuiApplicatione.getContext(), ChatActivity.class);
        intent.putExtra("chatInfo", chatInfo);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);      //必须要加
        BuiBuiApplicatione.instance().startActivity(intent);
    }

    @Override
    public void onView(View view) {
        // Receives the mute dialog's inflated view. It stores the countdown label and sends the
        // confirm button's taps into the jinySure case of onViewClicked.
        tvJis = view.findViewById(R.id.tv_jinyan);
        Button jyTrue = view.findViewById(R.id.jinySure);
        jyTrue.setOnClickListener(this::onViewClicked);

    }


    /**
     * 选择 拍摄
     */
    private void openVideoPicker() {
        // Opens PictureSelector for video only, with single selection and direct return. The
        // custom camera is in record-only mode. Clips are limited to videoMinSecond 2 and
        // videoMaxSecond 11, and recording to 10 seconds. The chosen item comes back through
        // MyResultCallback.
        PictureSelector.create(this).openGallery(PictureMimeType.ofVideo())
                .imageEngine(GlideEngine.createGlideEngine()) // 外部传入图片加载引擎
                .isWeChatStyle(true)
                .isUseCustomCamera(true)
                .setLanguage(LanguageConfig.CHINESE)
                .isPageStrategy(true)

                //是否开启视频图标
                .isWithVideoImage(true)
                .isMaxSelectEnabledMask(true)
                .setButtonFeatures(CustomCameraView.BUTTON_STATE_ONLY_RECORDER)
                //最大选择数量
                .maxSelectNum(1)
                .minSelectNum(1)
                .maxVideoSelectNum(1)
                //每行显示个数
                .imageSpanCount(4)
                .isReturnEmpty(false)

                .closeAndroidQChangeWH(true)
                .closeAndroidQChangeVideoWH(!SdkVersionUtils.checkedAndroid_Q())

                //横竖屏
                .setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED)
                .isOriginalImageControl(false)
                //单选
                .selectionMode(PictureConfig.SINGLE)

                //是否直接返回结果
                .isSingleDirectReturn(true)
                .isPreviewImage(false)
                .isPreviewVideo(true)
                .isCamera(true)
                .isZoomAnim(true)   //动画效果
                //裁剪
                .isEnableCrop(true)
                //裁剪后的图片是否可压缩
                .isCompress(true)
                //是否异步压缩
                .synOrAsy(true)
                .hideBottomControls(false)
                .isGif(false)
                //是否显示uCrop自由缩放拖动功能
                .freeStyleCropEnabled(true)
                //是否圆形
                .circleDimmedLayer(false)
                //是否显示矩形边框
                .showCropFrame(false)
                //是否显示宫格线；
                .showCropGrid(false)
                //点击声音
                .isOpenClickSound(false)

                //视频秒数
                .videoMinSecond(2)
                .videoMaxSecond(11)
                .recordVideoSecond(10)
                .cutOutQuality(90)
                .minimumCompressSize(100)
                .videoQuality(0)
                .compress(false)
                .forResult(new MyResultCallback());
    }


    //上传封面
    public void upFile (String edStr) {
        //图片路径
        File storageDir = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES) + "test");
        // First step of the chain: uploads darenhead.jpg as type 9. Its folder is the public
        // Pictures path with "test" appended by string concatenation, with no separator in
        // between.
        File imageFile = new File(storageDir, "darenhead.jpg");
        MediaType MEDIA_TYPE_PNG = MediaType.parse("image/png/jpg");
        HashMap<String, String> params = new HashMap<>();
        // upPicList is cleared first because upFiles reuses the same list for the video.
        params.put(UrlConstant.TYPE, "9");
        upPicList.clear();
        upPicList.add(imageFile);
        RequestManager.getInstance().upUpFile(this, params, upPicList, UrlConstant.FILEDATA, MEDIA_TYPE_PNG, new RequestListener<String>() {
            @Override
            public void onComplete(String requestEntity) {
                // The cover reply's filename travels on as coverName. The file uploaded next is
                // index 0 of mUpLoadImages, which after compression is the compressed video.
                upFileData = com.cyralio.buibui.utils.GsonUtil.getDefaultGson().fromJson(requestEntity, UpFileData.class);
                //发布视频接口
                com.wellanix.basemodule.utils.ToastUtil.show(getBaseContext(), "正在上传视频...");
                com.wellanix.basemodule.utils.ToastUtil.show(getBaseContext(), "正在上传视频...");
                upFiles(mUpLoadImages.get(0), edStr, upFileData.getFilename());
            }

            @Override
            public void onError(String message) {
                // A failed cover upload ends the chain here and lets publish be tapped again.
                isSub = true;
                ToastUtil.show(getBaseContext(), "网络错误,请稍后重试");
            }
        });
    }

    private class MyResultCallback implements OnResultCallbackListener<LocalMedia> {
        @Override
        public void onResult(List<LocalMedia> result) {
            // results is replaced rather than appended, so the previews follow the latest pick.
            results.clear();
            results.addAll(result);
            for (LocalMedia media : result) {
                Log.i(TAG, "是否压缩:" + media.isCompressed());
                Log.i(TAG, "压缩:" + media.getCompressPath());
                Log.i(TAG, "原图:" + media.getPath());
                Log.i(TAG, "是否裁剪:" + media.isCut());
                Log.i(TAG, "裁剪:" + media.getCutPath());
                Log.i(TAG, "是否开启原图:" + media.isOriginal());
                Log.i(TAG, "原图路径:" + media.getOriginalPath());
                Log.i(TAG, "Android Q 特有Path:" + media.getAndroidQToPath());
                Log.i(TAG, "宽高: " + media.getWidth() + "x" + media.getHeight());
                Log.i(TAG, "Size: " + media.getSize());
                // On Q and later the Android Q path is stored, and on earlier versions the plain
                // path.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                    mUpLoadImages.add(media.getAndroidQToPath());
                } else {
                    mUpLoadImages.add(media.getPath());
                }
                mAdapter.notifyDataSetChanged();
            }
            // isUp false keeps the picker closed until the grid item is removed. Compression
            // always starts from index 0 of the list.
            isUp = false;
            compressVideo(mUpLoadImages.get(0));
        }

        @Override
        public void onCancel() {
            // Cancelling the picker leaves the list, the flags and results unchanged.
            Log.i(TAG, "PictureSelector Cancel");
        }
    }


    private void compressVideo(String videoPath) {
        // startCompress does not return until compression ends, so all of it runs on a new thread.
        // Each UI change is posted with runOnUiThread.
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    showCompressLoading();
                    /*需要压缩视频*/
                    LocalMediaConfig.Buidler buidler = new LocalMediaConfig.Buidler();
                    // Builds an H.264 compression with AutoVBRMode at 15 fps, with the thumbnail
                    // taken at capture time 1.
                    final LocalMediaConfig config = buidler
                            .setVideoPath(videoPath)
                            .captureThumbnailsTime(1)
                            .doH264Compress(
                                    new AutoVBRMode()
                            )
                            .setFramerate(15)
                            .build();
                    OnlyCompressOverBean onlyCompressOverBean = new LocalMediaCompress(config).startCompress();
                    System.out.println("压缩视频地址:" + onlyCompressOverBean.getVideoPath());
                    // The picked path is replaced by the compressed file, on the UI thread that
                    // the adapter reads the list on. Every later upload reads index 0, so the list
                    // must hold exactly this one path.
                    runOnUiThread(() -> {
                        mUpLoadImages.clear();
                        mUpLoadImages.add(onlyCompressOverBean.getVideoPath());
                        mAdapter.notifyDataSetChanged();
                    });
                    System.out.println("压缩视频预览图:" + onlyCompressOverBean.getPicPath());
                    showCompressDone();
                    // Set on this worker thread after the success toast has been queued. The click
                    // handler reads it on the UI thread.
                    isHc = true;
                } catch (Exception e) {
                    // Any exception from the config or from startCompress lands here. Publishing
                    // stays blocked, the list keeps the picked path and isUp stays false.
                    showCompressFailed();
                    isHc = false;
                }
            }
        }).start();
    }


    private void showCompressLoading () {
        // Called from the compression thread, so the dialog is shown through runOnUiThread.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // The loading layout stays up until showCompressDone or showCompressFailed calls
                // cancelLoading.
                loading(R.layout.hecheng_loading);
            }
        });
    }

    private void showCompressDone () {
        // Posts the success toast and closes the loading dialog on the UI thread.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                com.wellanix.basemodule.utils.ToastUtil.show(NewVideoAct.this, "合成视频成功");
                cancelLoading();
            }
        });
    }

    private void showCompressFailed () {
        // Posts the failure toast and closes the loading dialog on the UI thread. Nothing here
        // changes the list or the flags.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                com.wellanix.basemodule.utils.ToastUtil.show(NewVideoAct.this, "视频压缩失败请重选");
                cancelLoading();
            }
        });
    }


}
