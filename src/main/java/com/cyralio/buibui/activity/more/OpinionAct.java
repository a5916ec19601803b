/*
 * Lets the user report something by choosing one of six categories, writing text, attaching
 * uploaded images and submitting. initChannel fills the category grid and the image grid. Choosing
 * images opens the picker; onActivityResult hands its paths to upFile, and the file names the
 * server returns are parsed into mUpLoadImages. subMit then posts the category code in type, the
 * uid extra, the text and the comma-joined names. isUp blocks the picker while an upload is
 * pending, and maxpic caps how many more images the picker allows.
 */
package com.cyralio.buibui.activity.more;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.app.ActivityCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.wellanix.basemodule.BaseActivity;
import com.wellanix.basemodule.view.DialogView;
import com.lcw.library.imagepicker.ImagePicker;
import com.cyralio.buibui.R;
import com.cyralio.buibui.activity.setting.ImagePagerActivity;
import com.cyralio.buibui.activity.setting.SelectImageActivity;
import com.cyralio.buibui.adpter.YiJIanTypeAdapter;
import com.cyralio.buibui.adpter.imageadpter.SelectedImageAdapter;
import com.cyralio.buibui.bean.ChannelModel;
import com.cyralio.buibui.bean.Image;
import com.cyralio.buibui.bean.UpFileData;
import com.cyralio.buibui.config.UrlConstant;
import com.cyralio.buibui.http.RequestListener;
import com.cyralio.buibui.http.RequestManager;
import com.cyralio.buibui.utils.GlideLoader;
import com.cyralio.buibui.utils.ImagUrlUtils;
import com.cyralio.buibui.utils.ToastUtil;
import com.vise.xsnow.common.GsonUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import okhttp3.MediaType;

/**
 * 意见反馈
 */
public class OpinionAct extends BaseActivity implements
        YiJIanTypeAdapter.OnCheckedChangedListener,
        DialogView.DialogViewListener {

    /**
     * Matched in onRequestPermissionsResult; the re-request made there uses the same code, so its
     * answer returns to the same branch.
     */
    private static final int PERMISSION_REQUEST_CODE = 0;
    @BindView(R.id.backLl)
    LinearLayout backLl;
    @BindView(R.id.xTablayout)
    TextView xTablayout;
    @BindView(R.id.im_set)
    ImageView imSet;
    @BindView(R.id.ed_content)
    EditText edContent;
    @BindView(R.id.recommend_gv)
    RecyclerView recommendGv;
    @BindView(R.id.bt_submit)
    Button btSubmit;
    YiJIanTypeAdapter yiJIanTypeAdapter;
    /**
     * Category code sent as the report type. initChannel sets it to the first category, and
     * onItemChecked replaces it on each selection.
     */
    String type = "";
    ArrayList<ChannelModel> list = new ArrayList<>();
    @BindView(R.id.recyclerview)
    RecyclerView recyclerview;
    /**
     * Local paths returned by the picker. Each pick replaces the whole list, and upFile turns it
     * into File objects.
     */
    private ArrayList<String> mPicList = new ArrayList<>();
    private ArrayList<File> upPicList = new ArrayList<>();
    SelectedImageAdapter mAdapter;

    private static final int SELECT_IMAGE_REQUEST = 0x11;
    private static final int REQUEST_SELECT_IMAGES_CODE = 0x22;
    private int mImageNum;
    String id = "";

    private String mImagePath;
    String litpic = "";
    private String upFileNames;
    UpFileData upFileData;

    private ArrayList<Image> mSelectImages = new ArrayList<>();
    /**
     * Server file names of uploaded images. The image grid's adapter shares this list, and subMit
     * joins it into the picture parameter.
     */
    private ArrayList<String> mUpLoadImages = new ArrayList<>();
    List<String> imageUrls = new ArrayList<>();
    /**
     * How many more images the picker may select. It starts at 8, is reset to 8 minus the uploaded
     * count after each upload, and rises by one per deletion.
     */
    private int maxpic = 8;
    /**
     * Index of the image last deleted from the grid; the dialog's confirm path removes at this
     * same index.
     */
    private int position;
    /**
     * False from the moment an upload starts until its response or error arrives; while false,
     * tapping the add tile only shows a toast.
     */
    boolean isUp = true;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_fankui);
        // Target id from the launching intent, sent as the report id; getStringExtra gives null
        // when the extra is absent.
        id = getIntent().getStringExtra("uid");
        ButterKnife.bind(this);
        xTablayout.setText("举报");
        initChannel();
    }

    @Override
    protected void initView(Bundle savedInstanceState) {

    }

    @Override
    protected void processLogic(Bundle savedInstanceState) {

    }

    @OnClick({R.id.bt_submit, R.id.backLl})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.backLl:
                finish();
                break;
            case R.id.bt_submit:
                subMit();
                break;
        }
    }

    public void initChannel() {
        // Six fixed categories. Their order here is the position that onItemChecked receives, so
        // reordering them changes which code is sent.
        ChannelModel spamModel = new ChannelModel(ChannelModel.ONE, "垃圾营销", "500金币", "1", "1", "1", "", 1);
        ChannelModel pornModel = new ChannelModel(ChannelModel.ONE, "涉黄信息", "600金币", "2", "6", "1", "", 1);
        ChannelModel abuseModel = new ChannelModel(ChannelModel.ONE, "人身攻击", "1000金币", "3", "10", "1", "", 1);
        ChannelModel harmfulModel = new ChannelModel(ChannelModel.ONE, "有害信息", "1500金币", "4", "15", "1", "", 1);
        ChannelModel plagiarismModel = new ChannelModel(ChannelModel.ONE, "内容抄袭", "1500金币", "5", "15", "1", "", 1);
        ChannelModel illegalModel = new ChannelModel(ChannelModel.ONE, "违法信息", "1500金币", "6", "15", "1", "", 1);
        list.add(spamModel);
        list.add(pornModel);
        list.add(abuseModel);
        list.add(harmfulModel);
        list.add(plagiarismModel);
        list.add(illegalModel);

        yiJIanTypeAdapter = new YiJIanTypeAdapter();
        yiJIanTypeAdapter.replaceAll(list);
        recommendGv.setHasFixedSize(true);
        recommendGv.setLayoutManager(new GridLayoutManager(this, 3));
        recommendGv.setAdapter(yiJIanTypeAdapter);
        yiJIanTypeAdapter.changetShowDelImage(true, 6);
        yiJIanTypeAdapter.setOnCheckChangedListener(this);
        // Defaults the type to the first category so that a submit without any selection still
        // sends a value.
        type = "" + list.get(0).towStr;
        recyclerview.setLayoutManager(new GridLayoutManager(this, 4));
        // The adapter shares mUpLoadImages, so adding or removing names there, followed by
        // notifyDataSetChanged, is what updates the grid.
        mAdapter = new SelectedImageAdapter(this, mUpLoadImages);
        recyclerview.setAdapter(mAdapter);
        mAdapter.setOnImageClickListener(new SelectedImageAdapter.OnItemClickListener() {
            @Override
            public void imgDeleonClick(int position, int pos) {

                // Removes the tapped name and gives the picker one more slot. For example, with 3
                // uploaded and maxpic at 5, one deletion leaves 2 names and maxpic at 6.
                OpinionAct.this.position = position;
                maxpic++;
                mUpLoadImages.remove(position);
                mAdapter.notifyDataSetChanged();

            }

            @Override
            public void imgInfoClick(int position, int pos) {

                // A position at or past pos opens the picker, unless an upload is pending. A
                // smaller position is an existing image and opens the pager at that index.
                if (position >= pos) {
                    if (isUp) {
                        selectImage();
                    } else {
                        ToastUtil.show(getBaseContext(), "图片正在上传中");
                    }


                } else {
                    // Snapshot the names into imageUrls; the cast holds because imageUrls is
                    // created as an ArrayList.
                    imageUrls.clear();
                    for (int i = 0; i < mUpLoadImages.size(); i++) {
                        imageUrls.add(mUpLoadImages.get(i));
                    }
                    Intent intent = new Intent(getBaseContext(), ImagePagerActivity.class);
                    intent.putStringArrayListExtra("image_urlArrays", (ArrayList<String>) imageUrls);
                    // The flag is needed because the start goes through the base context rather
                    // than through the activity itself.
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

    private void subMit() {
        HashMap<String, String> params = new HashMap<>();
        params.put(UrlConstant.TYPE, type);
        params.put(UrlConstant.REPOTID, id);
        params.put(UrlConstant.COMTENT, edContent.getText().toString());

        // Two names a.png and b.png give "a.png,b.png,", and the trailing comma is kept.
        StringBuffer picNames = new StringBuffer();
        for (int i = 0; i < mUpLoadImages.size(); i++) {
            picNames.append(mUpLoadImages.get(i));
            picNames.append(",");
        }
        // Submitting needs at least one uploaded image; with none, only a toast is shown and
        // nothing is posted.
        if (mUpLoadImages.size() == 0) {
            ToastUtil.show(this, "请选择图片");
            return;
        }

        params.put(UrlConstant.LISTPIC, picNames.toString());
        RequestManager.getInstance().publicPostMap(this, params, UrlConstant.USEROPINION,
                new RequestListener<String>() {

                    @Override
                    public void onComplete(String requestEntity) {
                        ToastUtil.show(getBaseContext(), "感谢您的反馈!");
                        // The screen closes only on success; on error nothing happens and the user
                        // stays on the form.
                        finish();
                    }

                    @Override
                    public void onError(String message) {
                    }

                });
    }


    public void upFile() {
        final MediaType MEDIA_TYPE_PNG = MediaType.parse("image/png/jpg");
        HashMap<String, String> params = new HashMap<>();
        params.put(UrlConstant.TYPE, "8");
        //图片上传
        upPicList.clear();
        // Rebuilt from the latest pick each time, so images from earlier uploads are not sent
        // again.
        for (int i = 0; i < mPicList.size(); i++) {
            upPicList.add(new File(mPicList.get(i)));
        }

        RequestManager.getInstance().upUpFile(this, params, upPicList, UrlConstant.FILEDATA,
                MEDIA_TYPE_PNG, new RequestListener<String>() {
                    @Override
                    public void onComplete(String requestEntity) {
                        // The response is parsed as UpFileData, and forUpList splits its file-name
                        // string into names that it appends to mUpLoadImages.
                        upFileData = GsonUtil.gson().fromJson(requestEntity, UpFileData.class);
                        upFileNames = upFileData.getFilename();
                        forUpList(upFileNames);
                        // Recomputes the remaining slots from the names now held. For example, 3
                        // uploaded names leave maxpic at 5.
                        maxpic = 8 - mUpLoadImages.size();
                        mAdapter.notifyDataSetChanged();
                        // The picker is re-enabled once the upload has answered, here or in onError.
                        isUp = true;
                    }

                    @Override
                    public void onError(String message) {
                        isUp = true;
                        ToastUtil.show(getBaseContext(), "网络错误,请稍后重试");
                    }
                });
    }

    @Override
    public void onItemChecked(int position) {
        // position indexes list, which matches the grid order because replaceAll received this
        // same list.
        type = "" + list.get(position).towStr;
    }



    private void deleteDialog() {
        loading(R.layout.default_dialog, OpinionAct.this).setOutsideClose(false);
    }


    /**
     * 打开相册选择图片
     */
    private void selectImage() {
        // Limits this pick to maxpic images; the chosen paths come back through onActivityResult
        // under REQUEST_SELECT_IMAGES_CODE.
        ImagePicker.getInstance()
                .setTitle("标题")//设置标题
                .showCamera( true )//设置是否显示拍照按钮
                .showImage( true )//设置是否展示图片
                .showVideo( false )//设置是否展视频
                .setMaxCount( maxpic )//设置最大选择图片数目
                .setSingleType( true )//设置图片视频不能同时选择
                .setImageLoader(new GlideLoader() )//设置自定义图片加载器
                .start(this, REQUEST_SELECT_IMAGES_CODE);//REQUEST_SELECT_IMAGES_CODE为Intent调用的requestCode
    }


    /**
     * 打开自定义相册
     */
    private void startActivity() {
        // Opens the in-app album and passes mSelectImages as the current selection.
        Intent intent = new Intent(OpinionAct.this, SelectImageActivity.class);
        intent.putParcelableArrayListExtra("selected_images", mSelectImages);
        startActivityForResult(intent, SELECT_IMAGE_REQUEST);
    }

    //权限请求结果回调
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        switch (requestCode) {
            case PERMISSION_REQUEST_CODE:  //刚才发送的请求码
                // If the first requested permission is granted, the album opens.
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    //申请到了权限
                    startActivity();
                } else {
                    //没有申请到权限就再次申请权限
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                        if (getPackageManager().canRequestPackageInstalls()) {
                            startActivity();
                        } else {
                            //请求安装未知应用来源的权限
                            Uri uri = Uri.parse("package:" + getPackageName());
                            Intent intent = new Intent(Settings.ACTION_MANAGE_UNKNOWN_APP_SOURCES, uri);
                            startActivityForResult(intent, 19900);
                        }
                    }
                    // This re-request uses PERMISSION_REQUEST_CODE, so its result comes back into
                    // this method.
                    ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE}, PERMISSION_REQUEST_CODE);
                    // The toast shows on every denied result, including after the settings screen
                    // has been opened.
                    Toast.makeText(this, "需要您的存储权限!", Toast.LENGTH_SHORT).show();
                }
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a successful picker result is handled. Its selectItems paths replace mPicList, the
        // picker is locked through isUp and the upload starts.
        if (resultCode == Activity.RESULT_OK && requestCode == REQUEST_SELECT_IMAGES_CODE) {
            mPicList.clear();
            mPicList = data.getStringArrayListExtra("selectItems");
            isUp = false;
            upFile();

        }
    }


    /**
     * 绑定对话框中的控件
     */
    @Override
    public void onView(View view) {
        // Fills the dialog: it sets the title text and routes clicks on all three text views to
        // onClick.
        TextView tvTitle = view.findViewById(R.id.title);
        tvTitle.setText("确定删除!");
        TextView tvCancel = view.findViewById(R.id.dialogCancel);
        TextView tvSure = view.findViewById(R.id.dialogSure);
        tvTitle.setOnClickListener(this);
        tvSure.setOnClickListener(this);
        tvCancel.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.dialogCancel:
                cancelLoading();
                break;
            case R.id.dialogSure:
                // On confirm, index position is removed from both mUpLoadImages and mSelectImages
                // and the dialog closes. With no uploaded images it returns early and leaves the
                // dialog open.
                if (mUpLoadImages.size() <= 0) {
                    return;
                }
                mUpLoadImages.remove(position);
                mSelectImages.remove(position);
                mAdapter.notifyDataSetChanged();
                cancelLoading();
                break;
        }
    }

    private void forUpList(String imgList) {
        // Splits the server's file-name string and appends each name in order; names from earlier
        // uploads stay in the list.
        List<String> newList = ImagUrlUtils.getimagList(imgList);
        Log.i("文件上传参数 上传完成生成", "" + newList.size());
        for (int i = 0; i < newList.size(); i++) {
            mUpLoadImages.add(newList.get(i));
            Log.i("上传图片 循环", newList.get(i) + "打印");
        }
    }
}
