/*
 * Shows another user's profile, identified by the "uid" intent extra. onCreate sends a request for
 * that profile, and the response is stored in userInfoData. initData then fills the text fields,
 * image banner, VIP badge and tag list. Tapping img_bui sends a request about the shown user and
 * marks is_biu as "1" before the response arrives. Success swaps the icon; failure restores "0" so
 * the tap can be retried. Back finishes the screen, share shows a toast, and a tap on the name is
 * accepted but does nothing.
 */
package com.cyralio.buibui.activity.my;

import android.graphics.Outline;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewOutlineProvider;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.wellanix.basemodule.BaseActivity;
import com.cyralio.buibui.R;
import com.cyralio.buibui.bean.UserInfoData;
import com.cyralio.buibui.config.UrlConstant;
import com.cyralio.buibui.http.RequestListener;
import com.cyralio.buibui.http.RequestManager;
import com.cyralio.buibui.utils.AppSessionEngine;
import com.cyralio.buibui.utils.GlideImageLoader;
import com.cyralio.buibui.utils.GsonUtil;
import com.cyralio.buibui.utils.ImagUrlUtils;
import com.cyralio.buibui.utils.ToastUtil;
import com.cyralio.buibui.utils.UtilsSex;
import com.youth.banner.Banner;
import com.youth.banner.BannerConfig;
import com.youth.banner.Transformer;
import com.zhy.view.flowlayout.FlowLayout;
import com.zhy.view.flowlayout.TagAdapter;
import com.zhy.view.flowlayout.TagFlowLayout;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class UserInfoAct extends BaseActivity {


    @BindView(R.id.backLl)
    LinearLayout backLl;
    @BindView(R.id.userAvatarIv)
    ImageView userAvatarIv;
    @BindView(R.id.nickNameTv)
    TextView nickNameTv;
    @BindView(R.id.attentionTv)
    TextView attentionTv;
    @BindView(R.id.shareLl)
    LinearLayout shareLl;
    @BindView(R.id.banner)
    Banner mBanner;
    @BindView(R.id.tv_name)
    TextView tvName;
    @BindView(R.id.tv_all)
    TextView tvAll;
    @BindView(R.id.tv_fans)
    TextView tvFans;
    @BindView(R.id.order_manager)
    LinearLayout orderManager;
    @BindView(R.id.tv_buifans)
    TextView tvBuifans;
    @BindView(R.id.shopping_manager)
    LinearLayout shoppingManager;
    @BindView(R.id.tv_biaoqian)
    TextView tvBiaoqian;
    @BindView(R.id.tv_addr)
    TextView tvAddr;
    @BindView(R.id.im_isvip)
    ImageView imIsvip;
    @BindView(R.id.id_flowlayout)
    TagFlowLayout idFlowlayout;
    @BindView(R.id.tv_dz)
    TextView tvDz;
    @BindView(R.id.tv_qm)
    TextView tvQm;
    @BindView(R.id.img_bui)
    ImageView imgBui;

    /**
     * Stays null until the profile response arrives, and stays null after a failed load.
     * onViewClicked checks it before using it.
     */
    UserInfoData userInfoData;

    String user_id;
    /**
     * Only appended to, so each run of initData adds its images after those of earlier runs.
     */
    List<String> imageUrls = new ArrayList<>();
    LayoutInflater mInflater;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.actuser_info);
        ButterKnife.bind(this);
        // If the extra is missing, getStringExtra returns null, and that null goes into the
        // request params.
        user_id = getIntent().getStringExtra("uid");
        load(user_id);

        // Used by the tag adapter's getView in initData, so it must be set before the first tag
        // view is inflated.
        mInflater = LayoutInflater.from(this);
    }

    @Override
    protected void initView(Bundle savedInstanceState) {

    }

    @Override
    protected void processLogic(Bundle savedInstanceState) {

    }

    @OnClick({R.id.backLl, R.id.shareLl, R.id.img_bui,R.id.tv_name})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.backLl:
                finish();
                break;
            case R.id.shareLl:
                // Sharing only shows a fixed toast.
                ToastUtil.show(getApplicationContext(), "下一版本");
                break;
            case R.id.img_bui:
                // Ignored until the profile has arrived, and once is_biu is "1".
                if (userInfoData == null || userInfoData.res.getHomeLists().getIs_biu().equals("1")) {
                    return;

                }
                // The request uses the id from the loaded profile, not the user_id extra.
                buiPeo(userInfoData.res.getHomeLists().getId());
                // The flag is set locally before the response, so a second tap cannot resend while
                // the request is pending; a failed request clears it.
                userInfoData.res.getHomeLists().setIs_biu("1");


                break;
            // The name view is wired for clicks, but the click has no effect.
            case R.id.tv_name:
                    break;

        }
    }

    public void load(String userId) {

        HashMap<String, String> params = new HashMap<>();
        params.put(UrlConstant.USER_ID, userId);
        RequestManager.getInstance().publicPostMap(this, params, UrlConstant.BUIUSERINFO, new RequestListener<String>() {
            @Override
            public void onComplete(String requestEntity) {


                userInfoData = GsonUtil.getDefaultGson().fromJson(requestEntity, UserInfoData.class);
                initData();

            }

            // On failure userInfoData stays null. The views keep their layout content, and img_bui
            // taps are ignored.
            @Override
            public void onError(String message) {
                ToastUtil.show(getBaseContext(), "网络错误,请稍后重试");
            }
        });


    }

    private void initData() {

        // All fields below come from this one HomeList object.
        UserInfoData.Res.HomeList homeList = userInfoData.res.getHomeLists();
        //用户名称
        tvName.setText(homeList.getName());
        //用户性别年龄星座
        tvAll.setText(UtilsSex.getSex(homeList.getGender()) + "/" + homeList.getAge() + "/" + homeList.getConstellation());
        //签名
        tvQm.setText("'" + homeList.getSignature() + "'");
        //距离显示
        tvDz.setText(0 + "km,");
        //用户地址
        tvAddr.setText(homeList.getArea() + "," + homeList.getOccupation() + "," + homeList.getSchool());
        //粉丝数量
        tvFans.setText(homeList.getFans());
        tvBuifans.setText(homeList.getBuddy());
        //是否关注
        if (homeList.getIs_biu().equals("1")) {
            imgBui.setImageDrawable(getResources().getDrawable(R.mipmap.ic_ybui));
        }

        //轮播图片
        for (int i = 0; i < homeList.getListImage().size(); i++) {
            imageUrls.add(ImagUrlUtils.getImag(homeList.getListImage().get(i)));
        }

        mBanner.setBannerStyle(BannerConfig.CIRCLE_INDICATOR);
        mBanner.setImageLoader(new GlideImageLoader());
        mBanner.setImages(imageUrls);
        mBanner.setBannerAnimation(Transformer.DepthPage);
        mBanner.isAutoPlay(true);
        // In autoplay the banner advances every 1500 ms.
        mBanner.setDelayTime(1500);
        mBanner.setIndicatorGravity(BannerConfig.CENTER);
        // The outline is read from the view's current width and height, so the 30-pixel rounded
        // corners follow the banner's size. The clipping set next trims the images to this shape.
        mBanner.setOutlineProvider(new ViewOutlineProvider() {
            @Override
            public void getOutline(View view, Outline outline) {
                outline.setRoundRect(0, 0, view.getWidth(), view.getHeight(), 30);
            }
        });
        mBanner.setClipToOutline(true);
        // Called last, after all settings are in place, so the banner starts with the final image
        // list and style.
        mBanner.start();


        //是否是高贵VIP
        if (homeList.getIs_vip().equals("1")) {
            imIsvip.setVisibility(View.VISIBLE);
        } else {
            imIsvip.setVisibility(View.GONE);
        }


        // Each entry from ImagUrlUtils.getLabList becomes one item_lab TextView in the flow
        // layout.
        idFlowlayout.setAdapter(new TagAdapter<String>(ImagUrlUtils.getLabList(homeList.getLabel())) {
            @Override
            public View getView(FlowLayout parent, int position, String s) {
                // Passing the parent with attachToRoot false gives the view the flow layout's
                // layout params. The TagFlowLayout then adds the view itself.
                TextView tv = (TextView) mInflater.inflate(R.layout.item_lab,
                        idFlowlayout, false);
                tv.setText(s);
                return tv;
            }

        });

    }

    /**
     * Sends BUIID set to the target user's id, with every filter field blank except longitude.
     * Only the icon and the local is_biu flag react to the result.
     */
    private void buiPeo(String userid) {

        HashMap<String, String> params = new HashMap<>();
        params.put(UrlConstant.BUIID, "" + userid);
        params.put(UrlConstant.GROUP1, "");
        params.put(UrlConstant.GROUP2, "");
        params.put(UrlConstant.USER_GEND, "");
        params.put(UrlConstant.GEND, "");
        params.put(UrlConstant.USER_LAT, "");
        // Longitude comes from AppSessionEngine, while latitude is sent empty.
        params.put(UrlConstant.USER_LNG, AppSessionEngine.getLon());
        params.put(UrlConstant.DISTANCE, "");
        params.put(UrlConstant.START_AGE, "");
        params.put(UrlConstant.END_AGE, "");
        RequestManager.getInstance().publicPostMap(this, params, UrlConstant.BUILOVE, new RequestListener<String>() {
            @Override
            public void onComplete(String requestEntity) {
                // Any completed response counts as success here; the response body is not read.
                imgBui.setImageDrawable(getResources().getDrawable(R.mipmap.ic_ybui));
            }

            @Override
            public void onError(String message) {
                // Resetting to "0" lets the guard in onViewClicked pass again, so the user can tap
                // to retry.
                userInfoData.res.getHomeLists().setIs_biu("0");
                ToastUtil.show(getBaseContext(), "网络错误,请稍后重试");
            }
        });


    }


}
