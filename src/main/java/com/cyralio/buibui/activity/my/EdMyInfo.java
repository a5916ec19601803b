/*
 * Lets the user edit their profile. It shows the fields of a UserInfoData.Res.HomeList passed in
 * the intent and opens a separate editor screen for each text field. It updates the views when
 * those editors post a UserEdEvbus back, and it manages the avatar and a photo grid itself. The
 * avatar goes through the picker, the system crop, an upload, an IM profile update and a save
 * request, and then the screen closes. Grid photos are uploaded in a batch as soon as they are
 * picked, their server names are appended to mUpLoadImages, and the done button sends the kept and
 * deleted names together. photoEditState, isUp and maxpic are the shared state that gates back
 * navigation, the picker and the save.
 */
package com.cyralio.buibui.activity.my;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.core.content.FileProvider;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bigkoo.pickerview.builder.TimePickerBuilder;
import com.bigkoo.pickerview.listener.CustomListener;
import com.bigkoo.pickerview.listener.OnTimeSelectListener;
import com.bigkoo.pickerview.view.TimePickerView;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.wellanix.basemodule.BaseActivity;
import com.wellanix.basemodule.view.DialogView;
import com.lcw.library.imagepicker.ImagePicker;
import com.tencent.imsdk.TIMCallBack;
import com.tencent.imsdk.TIMFriendshipManager;
import com.cyralio.buibui.R;
import com.cyralio.buibui.activity.edmyact.MajorAct;
import com.cyralio.buibui.activity.edmyact.SetBirAct;
import com.cyralio.buibui.activity.edmyact.SetNicAct;
import com.cyralio.buibui.activity.edmyact.SetSchoolAct;
import com.cyralio.buibui.activity.edmyact.SetWxAct;
import com.cyralio.buibui.activity.setting.ImagePagerActivity;
import com.cyralio.buibui.activity.setting.SetSexAct;
import com.cyralio.buibui.adpter.imageadpter.SelectedImageAdapter;
import com.cyralio.buibui.bean.Image;
import com.cyralio.buibui.bean.PublicEvbus;
import com.cyralio.buibui.bean.UpFileData;
import com.cyralio.buibui.bean.UserEdEvbus;
import com.cyralio.buibui.bean.UserInfoData;
import com.cyralio.buibui.config.UrlConstant;
import com.cyralio.buibui.http.RequestListener;
import com.cyralio.buibui.http.RequestManager;
import com.cyralio.buibui.utils.BitmapUtilYasuo;
import com.cyralio.buibui.utils.DemoLog;
import com.cyralio.buibui.utils.GlideLoader;
import com.cyralio.buibui.utils.GsonUtil;
import com.cyralio.buibui.utils.ImagUrlUtils;
import com.cyralio.buibui.utils.ToastUtil;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

import okhttp3.MediaType;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 编辑资料
 * 修改头像
 * 编辑昵称
 * 修改签名
 */

public class EdMyInfo extends BaseActivity implements DialogView.DialogViewListener {
    /**
     * Request codes passed to startActivityForResult and matched in onActivityResult.
     * CAPTURE_IMAGE_CAMERA is the result code of the single-image avatar picker, not of a camera
     * intent. CROP_CHOOSE is the crop result that starts the avatar upload.
     */
    private static final int SELECT_IMAGE_REQUEST = 17;
    private static final int CROP_CHOOSE = 10;
    private static final int CAPTURE_IMAGE_CAMERA = 100;// 启动拍照标识
    private static final int IMAGE_STORE = 200;// 选择图片标识
    @BindView(R.id.im_ok)
    TextView imOk;
    @BindView(R.id.im_shaixuan)
    ImageView imShaixuan;
    @BindView(R.id.rl_imghead)
    RecyclerView rlImghead;
    @BindView(R.id.tv_qm)
    TextView tvQm;
    @BindView(R.id.tv_school)
    TextView tvSchool;
    @BindView(R.id.tv_zy)
    TextView tvZy;
    @BindView(R.id.tv_bir)
    TextView tvBir;
    @BindView(R.id.tv_sex)
    TextView tvSex;
    @BindView(R.id.tv_bq)
    TextView tvBq;
    @BindView(R.id.ll_bq)
    LinearLayout llBq;
    @BindView(R.id.ll_school)
    LinearLayout llSchool;
    @BindView(R.id.ll_zy)
    LinearLayout llZy;
    @BindView(R.id.image)
    ImageView image;
    @BindView(R.id.name)
    TextView name;
    /**
     * Local paths returned by the multi-picker. The list is replaced on each pick and compressed
     * by upFiles().
     */
    private ArrayList<String> mPicList = new ArrayList<>();
    /**
     * Files handed to RequestManager for the current upload. Both upFile() and upFiles() clear and
     * refill it, so the list is rebuilt before each upload call.
     */
    private ArrayList<File> upPicList = new ArrayList<>();
    private SelectedImageAdapter mAdapter;
    private Uri mCropFileUri;
    private Uri mSourceFileUri;
    private TimePickerView pvCustomTime;
    UserInfoData.Res.HomeList homeList;
    UserInfoData userInfoData;
    /**
     * Server filename of the newly uploaded avatar, taken from the upload reply.
     */
    String headFilename = "";
    private int position;
    List<String> dataList = new ArrayList<>();
    private ArrayList<Image> mSelectImages = new ArrayList<>();
    /**
     * Server names of the photos in the grid, in display order. The list is handed to
     * SelectedImageAdapter, filled from the intent, grown by forUpList() after an upload and
     * shrunk by deletes, and saVaveS() sends it as the kept list.
     */
    private ArrayList<String> mUpLoadImages = new ArrayList<>();
    List<String> oldImages = new ArrayList<>();
    /**
     * Names removed in this session, which saVaveS() reports to the server.
     */
    List<String> deletedImages = new ArrayList<>();
    private static final int PERMISSION_REQUEST_CODE = 0;
    private static final int REQUEST_SELECT_IMAGES_CODE = 34;
    private static final int REQUEST_SELECT_IMAGES_CODES = 17;
    /**
     * 1 while the photo list is unchanged and 2 after a delete or a new pick. At 2, back and
     * im_shaixuan ask before leaving, and im_ok saves instead of just closing.
     */
    int photoEditState = 1;
    List<String> imageUrls = new ArrayList<>();
    @BindView(R.id.ed_qq)
    TextView edQq;
    @BindView(R.id.wxorqq)
    LinearLayout wxorqq;
    UpFileData upFileData;
    private boolean mPermission = false;
    /**
     * Free picker slots, kept as 8 minus the grid size. With 3 photos from the intent it is 5, and
     * a delete raises it to 6. After an upload it is recomputed from the list rather than counted.
     */
    private int maxpic = 8;
    /**
     * False from the moment a picked batch starts uploading until its reply or error arrives.
     * While it is false, both the picker and the save are refused.
     */
    boolean isUp = true;
    private static final float MIN_SCALE = 0.95f;
    private static final float MAX_SCALE = 1.15f;

    @Override
    protected void initView(Bundle savedInstanceState) {

    }

    @Override
    protected void processLogic(Bundle savedInstanceState) {

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ed_myinfo);
        ButterKnife.bind(this);
        // Registered here and unregistered in onDestroy, so onMessageEvent receives field updates
        // from the editor screens for as long as this screen exists.
        EventBus.getDefault().register(this);
        // homeList comes from the "usinfo" extra. Everything below dereferences it without a null
        // check, so the caller has to supply it.
        homeList = (UserInfoData.Res.HomeList) getIntent().getSerializableExtra("usinfo");
        // Order matters here. The views must be bound before initView() fills them, and the
        // adapter must exist before notifyDataSetChanged() runs.
        initView();
        initCustomTimePicker();
        initAdapter();
        oldImages.addAll(homeList.getListImage());
        mUpLoadImages.addAll(homeList.getListImage());
        // Slots left for the picker under the cap of 8. A profile that arrives with 8 photos
        // leaves 0.
        maxpic = 8 - mUpLoadImages.size();
        mAdapter.notifyDataSetChanged();
        photoEditState = 1;
        mPermission = checkPublishPermission();
    }

    private void initAdapter() {
        LinearLayoutManager mLinearLayoutManager = new LinearLayoutManager(this);
        // Four-column grid showing the photos in mUpLoadImages.
        rlImghead.setLayoutManager(new GridLayoutManager(this, 4));
        mLinearLayoutManager.setOrientation(RecyclerView.VERTICAL);
        mAdapter = new SelectedImageAdapter(this, mUpLoadImages);
        rlImghead.setAdapter(mAdapter);

        // The adapter reports two kinds of click, delete and tap. Both pass the tapped position
        // plus a second index, pos, which imgInfoClick compares against the position.
        mAdapter.setOnImageClickListener(new SelectedImageAdapter.OnItemClickListener() {
            @Override
            public void imgDeleonClick(int position, int pos) {
                EdMyInfo.this.position = position;
                if (mUpLoadImages.size()<=0){
                    return;
                }
                // Index 0 is never removed: the toast refuses it, so the first grid entry always
                // stays.
                if (position == 0){
                    ToastUtil.show(getBaseContext(),"头像不能删除");
                }else{
                    // The removed name goes into deletedImages so saVaveS() can report it, and one
                    // picker slot is freed.
                    photoEditState = 2;
                deletedImages.add(mUpLoadImages.get(position));
                maxpic = maxpic + 1;
                mUpLoadImages.remove(position);
                mAdapter.notifyDataSetChanged();}
            }

            @Override
            public void imgInfoClick(int position, int pos) {
                // A position at or past pos opens the multi-picker for new photos, unless a batch
                // is still uploading. A smaller position opens a full-screen viewer at that index.
                if (position >= pos) {
                    if (isUp) {
                        seleCtImg();
                    } else {
                        ToastUtil.show(getBaseContext(), "图片正在上传中");
                    }
                } else {
                    // Grid entries are bare server names. ImagUrlUtils.getImag turns each one into
                    // a loadable URL before the list is passed to the viewer.
                    imageUrls.clear();
                    for (int i = 0; i < mUpLoadImages.size(); i++) {
                        imageUrls.add(ImagUrlUtils.getImag(mUpLoadImages.get(i)));
                        Log.i("==========", "编辑详情地址" + ImagUrlUtils.getImag(mUpLoadImages.get(i)));
                    }
                    Intent intent = new Intent(getBaseContext(), ImagePagerActivity.class);
                    intent.putStringArrayListExtra("image_urlArrays", (ArrayList<String>) imageUrls);
                    // The viewer is started from the base context rather than the activity, which
                    // is why FLAG_ACTIVITY_NEW_TASK is added.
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

    @Override
    public void onClick(View v) {
        // Receives clicks from the views wired in onView(). Several dialogs share the dialogCancel
        // and dialogSure ids, so dialogType tells which dialog is open.
        switch (v.getId()) {
            // The sex choices from the bottom sheet (dialog type 2) only change the shown text;
            // homeList is left as it was.
            case R.id.tv_nan:
                tvSex.setText("男");
                cancelLoading();
                break;
            case R.id.tv_nv:
                tvSex.setText("女");
                cancelLoading();
                break;
            // On the unsaved-changes dialog (type 3), this button leaves without saving. The grid
            // changes and deletedImages are dropped along with the activity.
            case R.id.dialogCancel:
                if (dialogType == 2) {

                } else if (dialogType == 3) {
                    finish();
                }
                cancelLoading();
                break;
            case R.id.dialogSure:
                // On the unsaved-changes dialog, dialogSure is the cancel button: it only closes the
                // dialog, and the photo list is saved through the done button (im_ok).
                if (dialogType == 1) {

                } else if (dialogType == 3) {
                }
                cancelLoading();
                break;
        }
    }

    /**
     * Handles taps on the profile fields. Each text field opens its own editor with the currently
     * shown value in the "str" extra. The editors report back through UserEdEvbus, not through an
     * activity result.
     */
    @OnClick({R.id.name, R.id.tv_sex, R.id.tv_bir, R.id.tv_qm, R.id.tv_zy, R.id.tv_bq, R.id.tv_school,
            R.id.image, R.id.im_ok, R.id.im_shaixuan, R.id.ll_zy, R.id.ll_bq, R.id.ll_school, R.id.wxorqq})
    public void onViewClicked(View view) {
        Intent intent;
        switch (view.getId()) {
            case R.id.ll_bq:
                startActivity(new Intent(this, MyTagAct.class));
                break;
            case R.id.wxorqq:
               intent = new Intent(this,SetWxAct.class);
                intent.putExtra("str", edQq.getText().toString().trim());
               startActivity(intent);
                break;
            case R.id.im_ok:
                // Only the photo list is saved here. The other fields are edited in their own
                // screens and reported back through onMessageEvent. While a batch upload runs
                // (isUp false) the save waits for it, as the picker does.
                if (!isUp) {
                    ToastUtil.show(getBaseContext(), "图片正在上传中");
                } else if (photoEditState == 2) {
                    saVaveS();
                } else {
                    finish();
                }
                break;
            // im_shaixuan behaves as a back button, with the same unsaved-changes check as the
            // hardware back key in onKeyDown.
            case R.id.im_shaixuan:
                if (photoEditState == 2) {
                    showDiaog(3);
                } else {
                    finish();
                }
                break;
            case R.id.tv_sex:
                intent = new Intent(this, SetSexAct.class);
                intent.putExtra("str", tvSex.getText().toString().trim());
                startActivity(intent);
                break;
            case R.id.tv_bir:
                // The birthday editor gets the stored value from homeList, not the shown text,
                // because tvBir shows a reformatted date. onMessageEvent and the time picker keep
                // homeList current.
                String bir = homeList.getBirthday();
                intent = new Intent(this, SetBirAct.class);
                if (bir.equals("")) {
                    intent.putExtra("str","" );
                } else {
                    intent.putExtra("str", bir);
                }

                startActivity(intent);
                break;
            case R.id.ll_zy:
                intent = new Intent(this, MajorAct.class);
                intent.putExtra("str", tvZy.getText().toString().trim());
                startActivity(intent);
                break;
            case R.id.ll_school:
                intent = new Intent(this, SetSchoolAct.class);
                intent.putExtra("str", tvSchool.getText().toString().trim());
                startActivity(intent);
                break;
            case R.id.tv_qm:
                intent = new Intent(this, AutographAct.class);
                intent.putExtra("str", tvQm.getText().toString().trim());
                startActivity(intent);
                break;
            case R.id.name:
                intent = new Intent(this, SetNicAct.class);
                intent.putExtra("str", name.getText().toString().trim());
                startActivity(intent);
                break;
            // The avatar flow starts here and continues in onActivityResult, then cropPhoto(),
            // then upFile().
            case R.id.image:
                seleCtImgHead();
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the register call in onCreate, so the bus stops delivering events to this
        // finished activity.
        EventBus.getDefault().unregister(this);
    }

    private void initView() {
        // When litpic is empty the ImageView keeps whatever the layout gives it; otherwise the
        // avatar is loaded cropped to a circle.
        if (!homeList.getLitpic().equals("")) {
            RequestOptions options = new RequestOptions().circleCrop();
            Glide.with(this).load(ImagUrlUtils.getImag(homeList.getLitpic())).apply(options).into(image);
        }
        name.setText(homeList.getName());
        // Gender "1" shows as male. Every other value, including an empty one, shows as female.
        if (homeList.getGender().equals("1")) {
            tvSex.setText("男");
        } else tvSex.setText("女");
        // The birthday is stored as eight digits and shown with dashes (see getBir).
        tvBir.setText(getBir(homeList.getBirthday()));
        tvZy.setText(homeList.getOccupation());
        tvBq.setText(homeList.getLabel());
        tvQm.setText(homeList.getSignature());
        tvSchool.setText(homeList.getSchool());
        edQq.setText(homeList.getContact());
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled results are ignored, so no state changes when the user backs out of the picker
        // or the crop.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case CAPTURE_IMAGE_CAMERA:
                    ArrayList<String> items_camera = data.getStringArrayListExtra("selectItems");
                    Uri uri_camera = Uri.parse("file://" + items_camera.get(0).toString());
                    cropPhoto(uri_camera);
                    break;
                case CROP_CHOOSE:
                    // The crop app wrote its output to mCropFileUri, which upFile() reads.
                    upFile();
                    break;
                case SELECT_IMAGE_REQUEST:
                    break;
                case REQUEST_SELECT_IMAGES_CODE:
                    mPicList.clear();
                    // The list is replaced by the picker's result. photoEditState and isUp are set
                    // before upFiles() so that back asks to save and the picker stays blocked until
                    // the upload succeeds or fails.
                    mPicList = data.getStringArrayListExtra("selectItems");
                    photoEditState = 2;
                    isUp = false;
                    upFiles();
                    break;
            }
        }
    }

    public void upFile() {
        final MediaType MEDIA_TYPE_PNG = MediaType.parse("image/png/jpg");
        HashMap<String, String> params = new HashMap<>();
        // Type "1" marks the single avatar upload; upFiles() sends "2" for grid photos.
        params.put(UrlConstant.TYPE, "1");
        upPicList.clear();
        upPicList.add(new File(mCropFileUri.getPath()));
        RequestManager.getInstance().upUpFile(this, params, upPicList, "Index/uploadfile", MEDIA_TYPE_PNG, new RequestListener<String>() {
            @Override
            public void onComplete(final String requestEntity) {
                Log.i("=======", requestEntity);
                // The reply's filename is the avatar's server name. It is shown at once, pushed to
                // the IM profile as a full URL, and saved to the account by its bare name;
                // saVave() closes the screen on success.
                upFileData = GsonUtil.getDefaultGson().fromJson(requestEntity, UpFileData.class);
                headFilename = upFileData.getFilename();
                RequestOptions options = new RequestOptions().circleCrop();
                Glide.with(getApplication()).load(ImagUrlUtils.getImag(upFileData.getFilename())).apply(options).into(image);
                setImMyImaege(ImagUrlUtils.getImag(headFilename));//保存IM
                saVave(headFilename);
            }

            @Override
            public void onError(String message) {

            }
        });
    }

    /**
     * ***时间选择**START
     */

    private void initCustomTimePicker() {
        //时间选择器 ，自定义布局
        Calendar selectedDate = Calendar.getInstance();

        Calendar startDate = Calendar.getInstance();
        startDate.set(1990, 1, 1);
        //设置时间范围
        Calendar endDate = Calendar.getInstance();
        endDate.set(2020, 12, 30);
        //时间选择器
        pvCustomTime = new TimePickerBuilder(this, new OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {
                Log.i("=======", getTime(date));
                dataList.clear();
                StringBuffer birthday = new StringBuffer();
                // The picked date is formatted as yyyy-MM-dd and handed to
                // ImagUrlUtils.getimagLisData. The returned pieces are joined in order to form
                // both the shown and the stored birthday.
                dataList = ImagUrlUtils.getimagLisData(getTime(date));
                for (int i = 0; i < dataList.size(); i++) {
                    birthday.append(dataList.get(i));
                }
                tvBir.setText(birthday.toString());
                homeList.setBirthday(birthday.toString());
            }
        })
                .setDate(selectedDate)
                .setRangDate(startDate, endDate)
                .setLayoutRes(R.layout.pickerview_custom_time, new CustomListener() {
                    @Override
                    public void customLayout(View v) {
                        final TextView tvSubmit = v.findViewById(R.id.tv_finish);
                        TextView ivCancel = v.findViewById(R.id.iv_cancel);
                        tvSubmit.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // returnData() makes the picker call onTimeSelect with the current
                                // wheel values, and it runs before dismiss() closes the dialog.
                                pvCustomTime.returnData();
                                pvCustomTime.dismiss();
                            }
                        });
                        ivCancel.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // Cancel closes without calling returnData(), so onTimeSelect does
                                // not run and nothing changes.
                                pvCustomTime.dismiss();
                            }
                        });
                    }
                })
                .setContentTextSize(18)
                .setType(new boolean[]{true, true, true, false, false, false})
                .setLabel("年", "月", "日", "时", "分", "秒")
                .setLineSpacingMultiplier(1.2f)
                .setTextXOffset(0, 0, 0, 40, 0, -40)
                .isCenterLabel(false)
                .setDividerColor(0xFF24AD9D)
                .build();
    }

    /**
     * **时间选择**END
     */
    private String getTime(Date date) {//可根据需要自行截取数据显示
        // Uses the device's default locale. For example, 5 March 2000 becomes "2000-03-05".
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
        return format.format(date);
    }

    /**
     * ***多选图片**START
     */
    private void seleCtImg() {
        //图片选择
        ImagePicker.getInstance()
                .setTitle("标题")
                .showCamera(true)
                .showImage(true)
                .showVideo(false)
                .setMaxCount(maxpic)
                .setSingleType(true)
                .setImageLoader(new GlideLoader())
                .start(this, REQUEST_SELECT_IMAGES_CODE);
    }

    /**
     * ***选择头像图片**
     */
    private void seleCtImgHead() {
        //图片选择
        ImagePicker.getInstance()
                .setTitle("标题")
                .showCamera(true)
                .showImage(true)
                .showVideo(false)
                .setMaxCount(1)
                .setSingleType(true)
                .setImageLoader(new GlideLoader())
                .start(this, CAPTURE_IMAGE_CAMERA);
    }

    /**
     * Which dialog is open: 1 is the delete confirm, 2 the sex sheet, 3 the unsaved-changes
     * dialog. showDiaog sets it before building the dialog, because onView and onClick branch on
     * it.
     */
    int dialogType;

    private void showDiaog(int i) {
        // Set first, since the dialog's onView callback reads it while the dialog is being built.
        dialogType = i;
        if (i == 1) {
            // loading() is the base class's dialog helper. It receives this activity as the
            // DialogViewListener, whose onView callback wires the buttons.
            loading(R.layout.default_dialog, EdMyInfo.this)
                    .setOutsideClose(false);
        } else if (i == 2) {
            loading(R.layout.dialog_nanandnv, EdMyInfo.this)
                    .setOutsideClose(true)
                    .setGravity(Gravity.BOTTOM);
        }
        if (i == 3) {
            loading(R.layout.default_dialog, EdMyInfo.this)
                    .setOutsideClose(false);
        }
    }

    @Override
    public void onView(View view) {
        if (dialogType == 1) {
            TextView tvTitle = view.findViewById(R.id.title);
            tvTitle.setText("确定删除!");
            TextView tvCancel = view.findViewById(R.id.dialogCancel);
            TextView tvSure = view.findViewById(R.id.dialogSure);
            TextView tvContent = view.findViewById(R.id.dialogContent);
            tvContent.setText("");
            //点击事件以及UI更改必须设置在这里
            tvTitle.setOnClickListener(this);
            tvSure.setOnClickListener(this);
            tvCancel.setOnClickListener(this);
        } else if (dialogType == 2) {
            // The sex sheet's three choices all route to onClick, which handles tv_nan and tv_nv.
            view.findViewById(R.id.tv_nv).setOnClickListener(this);
            view.findViewById(R.id.tv_nan).setOnClickListener(this);
            view.findViewById(R.id.tv_all).setOnClickListener(this);
        } else if (dialogType == 3) {
            // Type 3 relabels the shared default_dialog. dialogCancel becomes the
            // leave-without-saving button and dialogSure only closes the dialog, matching onClick.
            TextView tvTitle = view.findViewById(R.id.title);
            tvTitle.setText("修改未保存");
            TextView tvCancel = view.findViewById(R.id.dialogCancel);
            TextView tvSure = view.findViewById(R.id.dialogSure);
            TextView tvContent = view.findViewById(R.id.dialogContent);
            tvContent.setText("要保存修改，请点击屏幕右上角完成按钮");
            tvCancel.setText("放弃保存返回");
            tvSure.setText("取消");

            //点击事件以及UI更改必须设置在这里
            tvTitle.setOnClickListener(this);
            tvSure.setOnClickListener(this);
            tvCancel.setOnClickListener(this);
        }
    }

    /**
     * Each field code selects one field: 1 name, 2 signature, 3 school, 4 occupation, 5
     * birthday, 6 gender, 7 contact. For 5 the stored value is event.value and the shown text is
     * event.extra. For 6 it is the reverse; 7 stores and shows event.value.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(UserEdEvbus event) {
        // A field code outside 1–7 is ignored. These updates change only homeList and the views;
        // none of them sets photoEditState, so they never trigger the unsaved-changes dialog.
        if (event.field.equals("1")) {
            homeList.setName(event.value);
            name.setText(event.value);
        } else if (event.field.equals("2")) {
            homeList.setSignature(event.value);
            tvQm.setText(event.value);
        } else if (event.field.equals("3")) {
            homeList.setSchool(event.value);
            tvSchool.setText(event.value);
        } else if (event.field.equals("4")) {
            homeList.setOccupation(event.value);
            tvZy.setText(event.value);
        } else if (event.field.equals("5")) {
            //存生日
            homeList.setBirthday(event.value);
            tvBir.setText(event.extra);
        } else if (event.field.equals("6")) {
            homeList.setGender(event.extra);
            tvSex.setText(event.value);
        }else if (event.field.equals("7")) {
            homeList.setContact(event.value);
            edQq.setText(event.value);
        }
    }

    private void saVaveS() {
        // Sends the grid's final state in one request. Kept names go under UPLISTPIC and deleted
        // names under UPDELISTPIC, each joined into one comma-delimited string.
        StringBuffer deletedNames = new StringBuffer();
        StringBuffer keptNames = new StringBuffer();
        for (int i = 0; i < deletedImages.size(); i++) {
            deletedNames.append(deletedImages.get(i));
            if (i < deletedImages.size()) {
                deletedNames.append(",");
            }
        }

        for (int i = 0; i < mUpLoadImages.size(); i++) {
            keptNames.append(mUpLoadImages.get(i));
            if (i < mUpLoadImages.size()) {
                keptNames.append(",");
            }
        }
        HashMap<String, String> params = new HashMap<>();
        params.put(UrlConstant.UPLISTPIC, keptNames.toString());
        params.put(UrlConstant.UPDELISTPIC, deletedNames.toString());
        RequestManager.getInstance().publicPostMap(this, params, UrlConstant.SAVEPHONE, new RequestListener<String>() {
            @Override
            public void onComplete(String requestEntity) {
                ToastUtil.show(getBaseContext(), "修改成功");
                // Notifies EventBus subscribers with code "1" before this screen closes.
                EventBus.getDefault().post(new PublicEvbus("1"));
                finish();
            }

            @Override
            public void onError(String message) {

            }
        });
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {

        // Back is consumed (returns true), so the system never finishes the activity itself. With
        // unsaved grid changes, the type 3 dialog decides instead.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (photoEditState == 1) {
                finish();
            } else {
                showDiaog(3);
            }
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * ***IM修改*****
     */

    private void setImMyImaege(String mIconUrl) {
        HashMap<String, Object> profile = new HashMap<>();
        // An empty URL leaves the map empty, so the profile call is still made but with nothing to
        // change.
        if (!TextUtils.isEmpty(mIconUrl)) {
            //设置头像
            profile.put("Tag_Profile_IM_Image", mIconUrl);
        }
        //初始化头像
        TIMFriendshipManager.getInstance().modifySelfProfile(profile, new TIMCallBack() {
            @Override
            public void onError(int code, String desc) {
                DemoLog.d("初始化头像", "初始化头像失败");
            }

            @Override
            public void onSuccess() {
            }
        });

    }

    private static Uri getUriForFile(Context context, File file) {
        if (context == null || file == null) {
            throw new NullPointerException();
        }
        Uri uri;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            uri = FileProvider.getUriForFile(context.getApplicationContext(), context.getPackageName() + ".fileprovider", file);
        } else {
            uri = Uri.fromFile(file);
        }
        return uri;
    }

    /**
     * Opens the system crop activity. The square 750×750 JPEG is written to mCropFileUri, and the
     * CROP_CHOOSE result triggers the upload. Without write permission it only asks for it.
     */
    public void cropPhoto(Uri uri) {
        mCropFileUri = createCoverUri("_crop");
        // Without write permission there is no output file; the picture is picked again once
        // the permission is granted.
        if (mCropFileUri == null) {
            return;
        }
        Intent intent = new Intent("com.android.camera.action.CROP");
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            File file = new File(uri.getPath());
            uri = FileProvider.getUriForFile(this, getPackageName() + ".fileprovider", file);
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        }
        intent.setDataAndType(uri, "image/*");
        intent.putExtra("crop", "true");

        // aspectX aspectY 是裁剪框宽高的比例 这里是裁剪成正方形 750x750
        intent.putExtra("aspectX", 750);
        intent.putExtra("aspectY", 750);
        intent.putExtra("outputX", 750);
        intent.putExtra("outputY", 750);

        intent.putExtra("scale", true);

        // return-data false keeps the bitmap out of the result intent, so the image arrives only
        // through the EXTRA_OUTPUT file.
        intent.putExtra("return-data", false);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, mCropFileUri);
        intent.putExtra("outputFormat", Bitmap.CompressFormat.JPEG.toString());

        startActivityForResult(intent, CROP_CHOOSE);
    }

    /**
     * 创建头像的file
     */
    private Uri createCoverUri(String type) {
        // The name is fixed: "_crop" gives _crop.jpg in the biubiu folder on external storage, so
        // every crop reuses one file.
        String filename = type + ".jpg";
        String path = Environment.getExternalStorageDirectory() + "/biubiu";
        File outputImage = new File(path, filename);

        int permission = ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        if (permission != PackageManager.PERMISSION_GRANTED) {
            // 没有写的权限，去申请写的权限，会弹出对话框
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 2);
            return null;
        }
        try {
            File pathFile = new File(path);
            if (!pathFile.exists()) {
                pathFile.mkdirs();
            }
            // Any previous crop file is deleted so the crop app starts from an empty target.
            if (outputImage.exists()) {
                outputImage.delete();
            }
        } catch (Exception e) {
            // Errors while creating the folder or deleting the old file only show a toast; the URI
            // is still returned.
            e.printStackTrace();
            Toast.makeText(this, "生成头像失败", Toast.LENGTH_SHORT).show();
        }
        return Uri.fromFile(outputImage);
    }

    /**
     * 权限检查
     */
    private boolean checkPublishPermission() {
        // On Android M and later, the storage, phone-state and audio permissions not yet granted
        // are requested together with request code 2. Earlier versions grant them at install time.
        if (Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.M) {
            List<String> permissions = new ArrayList<>();
            if (ActivityCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                permissions.add(Manifest.permission.WRITE_EXTERNAL_STORAGE);
            }
            if (ActivityCompat.checkSelfPermission(this, Manifest.permission.READ_PHONE_STATE) != PackageManager.PERMISSION_GRANTED) {
                permissions.add(Manifest.permission.READ_PHONE_STATE);
            }
            if (ActivityCompat.checkSelfPermission(this, Manifest.permission.RECORD_AUDIO) != PackageManager.PERMISSION_GRANTED) {
                permissions.add(Manifest.permission.RECORD_AUDIO);
            }
            if (permissions.size() != 0) {
                ActivityCompat.requestPermissions(this,
                        permissions.toArray(new String[0]),
                        2);
                return true;
            }
            return true;
        } else {
            return true;
        }
    }

    /**
     * 上传列表
     */
    public void upFiles() {
        final MediaType MEDIA_TYPE_PNG = MediaType.parse("image/png/jpg");
        HashMap<String, String> params = new HashMap<>();
        // Type "2" marks a batch of grid photos; upFile() sends "1" for the avatar.
        params.put(UrlConstant.TYPE, "2");
        upPicList.clear();
        for (int i = 0; i < mPicList.size(); i++) {
            // Each picked path is compressed by BitmapUtilYasuo.compressImage, and the path it
            // returns is the file that gets uploaded.
            upPicList.add(new File(BitmapUtilYasuo.compressImage(mPicList.get(i))));

        }
        RequestManager.getInstance().upUpFile(this, params, upPicList, UrlConstant.FILEDATA, MEDIA_TYPE_PNG, new RequestListener<String>() {
            @Override
            public void onComplete(final String requestEntity) {
                // The reply's filename field carries the names for the whole batch. forUpList()
                // splits it and appends the names to the grid.
                upFileData = com.vise.xsnow.common.GsonUtil.gson().fromJson(requestEntity, UpFileData.class);
                uploadedFilenames = upFileData.getFilename();
                forUpList(uploadedFilenames);
                // Recomputed from the grid size rather than decremented. For example, 2 kept
                // photos plus 3 uploaded give 8 - 5 = 3 slots.
                maxpic = 8 - mUpLoadImages.size();
                mAdapter.notifyDataSetChanged();
                isUp = true;
            }

            @Override
            public void onError(String message) {
                // isUp is restored on error as well, so the picker and the save are not left
                // blocked. The picked photos are not added, and photoEditState stays 2.
                isUp = true;
                ToastUtil.show(getBaseContext(), "网络错误,请稍后重试");
            }
        });
    }

    /**
     * Raw filename string from the last batch upload reply.
     */
    private String uploadedFilenames;

    private void forUpList(String imgList) {
        // ImagUrlUtils.getimagList splits the reply string into the individual server names.
        List<String> newList = ImagUrlUtils.getimagList(imgList);
        Log.i("文件上传参数 上传完成生成", "" + newList.size());
        for (int i = 0; i < newList.size(); i++) {
            // New names go to the end of mUpLoadImages in the order returned, after the photos
            // already in the grid.
            mUpLoadImages.add(newList.get(i));
            Log.i("上传图片 循环", newList.get(i) + "打印");
        }

    }

    /**
     * Turns an eight-digit yyyyMMdd value into yyyy-MM-dd; for example, "19950312" becomes
     * "1995-03-12". An empty value gives an empty string, and a non-empty value needs at least 8
     * characters.
     */
    private String getBir(String str) {
        String birs = "";
        if (!str.equals("")) {
            birs = str.substring(0, 4) + "-" + str.substring(4, 6) + "-" + str.substring(6, 8);
        }
        return birs;
    }

    /**
     * Saves the avatar by its bare server name under UPLISTPIC to SAVEMYINFO and closes the screen
     * on success. finish() skips onKeyDown, so any unsaved grid changes are dropped without the
     * type 3 dialog.
     */
    private void saVave(String imgurl) {
        final HashMap<String, String> params = new HashMap<>();
        params.put(UrlConstant.UPLISTPIC, imgurl);
        RequestManager.getInstance().publicPostMap(this, params, UrlConstant.SAVEMYINFO, new RequestListener<String>() {
            @Override
            public void onComplete(final String requestEntity) {
                ToastUtil.show(getBaseContext(), "更换头像成功,请等待审核");
                finish();
            }

            @Override
            public void onError(String message) {

            }
        });

    }
}
