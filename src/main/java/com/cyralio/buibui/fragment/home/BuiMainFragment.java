/*
 * Shows a banner carousel and a pair of recommended user cards, and lets the user pick one card
 * with a fly-out animation. Creation requests banners and version info. The version reply either
 * opens an update dialog or leads to the notice request. Each resume, and each filter event from
 * EventBus, reloads the card pair through getMain. Dialogs share one path: showPush stores a kind
 * in types before calling loading, and onView and onClick use that kind and the view ids to wire
 * and handle the chosen layout. A pick sent by buiPeo either brings in the next pair, starts a
 * countdown dialog driven by a Timer posting to a Handler, or opens a second dialog, depending on
 * the reply code.
 */
package com.cyralio.buibui.fragment.home;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Outline;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewOutlineProvider;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.cardview.widget.CardView;

import butterknife.OnClick;

import com.androidkun.xtablayout.XTabLayout;
import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.wellanix.basemodule.BaseFragement;
import com.wellanix.basemodule.utils.ViewUtils;
import com.wellanix.basemodule.view.CusButton;
import com.wellanix.basemodule.view.DialogView;
import com.tencent.imsdk.TIMConversationType;
import com.tencent.qcloud.tim.uikit.modules.chat.base.ChatInfo;
import com.tencent.qcloud.tim.uikit.modules.conversation.base.ConversationInfo;
import com.cyralio.buibui.R;
import com.cyralio.buibui.activity.edmyact.ShaixuanAct;
import com.cyralio.buibui.activity.my.ChatActivity;
import com.cyralio.buibui.activity.my.MyCenterAct;
import com.cyralio.buibui.activity.my.PayAct;
import com.cyralio.buibui.activity.publish.NewVideoAct;
import com.cyralio.buibui.activity.publish.PublishAct;
import com.cyralio.buibui.applicatione.BuiBuiApplicatione;
import com.cyralio.buibui.bean.BannerBean;
import com.cyralio.buibui.bean.BaseData;
import com.cyralio.buibui.bean.BiuOkData;
import com.cyralio.buibui.bean.BuiMainData;
import com.cyralio.buibui.bean.MessageEventObjects;
import com.cyralio.buibui.bean.NotiData;
import com.cyralio.buibui.bean.VersionData;
import com.cyralio.buibui.config.Constants;
import com.cyralio.buibui.config.UrlConstant;
import com.cyralio.buibui.http.RequestListener;
import com.cyralio.buibui.http.RequestManager;
import com.cyralio.buibui.utils.AppSessionEngine;
import com.cyralio.buibui.utils.GlideImageLoader;
import com.cyralio.buibui.utils.GsonUtil;
import com.cyralio.buibui.utils.ImagUrlUtils;
import com.cyralio.buibui.utils.ScreenUtil;
import com.cyralio.buibui.utils.TimeStartAndEnd;
import com.cyralio.buibui.utils.UtilsSex;
import com.cyralio.buibui.utils.XVideoPlayUtil;
import com.cyralio.buibui.weight.RoundAngleImageView;
import com.youth.banner.Banner;
import com.youth.banner.BannerConfig;
import com.youth.banner.Transformer;
import com.youth.banner.listener.OnBannerClickListener;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Timer;
import java.util.TimerTask;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * BIU查看页
 */

public class BuiMainFragment extends BaseFragement implements DialogView.DialogViewListener {

    @ViewUtils.ViewInject(R.id.recommend_gv)
    LinearLayout recommendGv;

    @ViewUtils.ViewInject(R.id.ll_laout_bottom)
    LinearLayout llLaoutBottom;
    @ViewUtils.ViewInject(R.id.ll_laout_bottomtow)
    LinearLayout llLaoutBottomtow;
    /**
     * Last dialog kind passed to showPush, 1 to 5; onView branches on it to find that layout's
     * views, so it must be set before loading builds the dialog.
     */
    int types;
    int fengtype;
    @ViewUtils.ViewInject(R.id.biu_one)
    RelativeLayout biuOne;
    @ViewUtils.ViewInject(R.id.biu_tow)
    RelativeLayout biuTow;
    @ViewUtils.ViewInject(R.id.iv_red_bg)
    ImageView ivRedBg;
    @ViewUtils.ViewInject(R.id.xTablayout)
    XTabLayout xTablayout;
    @ViewUtils.ViewInject(R.id.im_push)
    LinearLayout imPush;
    @ViewUtils.ViewInject(R.id.im_shaixuan)
    LinearLayout imShaixuan;
    @ViewUtils.ViewInject(R.id.banner)
    Banner mBanner;
    /**
     * Not injected: onView assigns it in the kind-3 branch, and showPush writes the version
     * message into it right after loading the update layout, so it must be bound by then.
     */
    TextView dialogContent;
    @ViewUtils.ViewInject(R.id.commTipsTxt)
    TextView commTipsTxt;

    @ViewUtils.ViewInject(R.id.carviewss)
    CardView carviewss;
    @ViewUtils.ViewInject(R.id.im_bui)
    ImageView imBui;
    @ViewUtils.ViewInject(R.id.biuxin)
    RelativeLayout biuxin;
    @ViewUtils.ViewInject(R.id.biuxintow)
    RelativeLayout biuxintow;
    @ViewUtils.ViewInject(R.id.cerdviews)
    CardView cerdviews;
    @ViewUtils.ViewInject(R.id.im_vip)
    ImageView imVip;
    @ViewUtils.ViewInject(R.id.tv_name)
    TextView tvName;
    @ViewUtils.ViewInject(R.id.tv_live_back)
    ImageView tvLiveBack;
    @ViewUtils.ViewInject(R.id.iv_cover)
    RoundAngleImageView ivCover;
    @ViewUtils.ViewInject(R.id.all_name)
    TextView allName;
    @ViewUtils.ViewInject(R.id.tv_juli)
    TextView tvJuli;


    @ViewUtils.ViewInject(R.id.carviewsstow)
    CardView carviewsstow;
    @ViewUtils.ViewInject(R.id.im_buitow)
    ImageView imBuitow;
    @ViewUtils.ViewInject(R.id.cerdview)
    CardView cerdview;
    @ViewUtils.ViewInject(R.id.im_viptow)
    ImageView imViptow;
    @ViewUtils.ViewInject(R.id.tv_nametow)
    TextView tvNametow;
    @ViewUtils.ViewInject(R.id.tv_live_backtow)
    ImageView tvLiveBacktow;
    @ViewUtils.ViewInject(R.id.iv_covertow)
    RoundAngleImageView ivCovertow;
    @ViewUtils.ViewInject(R.id.all_nametow)
    TextView allNametow;
    @ViewUtils.ViewInject(R.id.tv_julitow)
    TextView tvJulitow;

    @ViewUtils.ViewInject(R.id.noDataCommL)
    LinearLayout noDataCommL;
    @ViewUtils.ViewInject(R.id.noDataCommLs)
    LinearLayout noDataCommLs;

    /**
     * Last parsed server replies. onClick and onView read upList and notiData directly, so each
     * must be set by its request before its dialog is built or clicked.
     */
    BannerBean bannean;
    BuiMainData homeBean;
    VersionData upList;
    NotiData notiData;
    BiuOkData biuOkData;
    private static final int PAGE_SIZE = 10;
    private static int isExit = 0;
    private int mNextRequestPage = 1;
    int initView = 1;
    int shuaxin = 2;
    String type = "1";
    //筛选参数
    String usergend = "";
    /**
     * Filled by onMessageEvent and empty until a filter event arrives; getMain and buiPeo send
     * them unchanged, so the first request carries no filter values.
     */
    String gend = "";
    String distance = "";
    String startage = "";
    String endage = "";
    /**
     * Banner image URLs, rebuilt by initBanner in the same order as the reply's list, so a banner
     * position maps back to its entry.
     */
    ArrayList<String> stringList = new ArrayList<>();
    XVideoPlayUtil videoPlayUtil = new XVideoPlayUtil(60, 1);
    /**
     * Countdown state for the ban dialog; a new one is made on each 506 reply and the handler
     * reads it on every tick.
     */
    TimeStartAndEnd timeStartAndEnd;
    /**
     * The toasts last shown for each card, kept so oneGo and towGo can cancel both when a fly-out
     * ends; the cancel methods set them back to null.
     */
    Toast cardTwoToast, cardOneToast;

    @Override
    protected void initView(Bundle savedInstanceState) {
        setView(R.layout.fragment_bui_main, this, false);
        initView = 1;

        // Banners and version info are requested once per creation; the card pair is fetched in
        // onResume instead, so it also refreshes each time the screen comes back.
        load();
        checkVersion();
        // Opens the kind-2 dialog, whose image and video entries start the publish screens.
        imPush.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showPush(2, "");
            }
        });
        // Passes type "1"; onMessageEvent applies only filter events whose type is "1".
        imShaixuan.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getContext(), ShaixuanAct.class);
                intent.putExtra("type", "1");
                startActivity(intent);
            }
        });
        // The subscriber is sticky, so a filter event already posted is delivered when this
        // registers and runs getMain straight away.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on every resume, so coming back from the filter or profile screens shows a fresh
        // pair built from the current filter values.
        getMain();
    }

    /**
     * Kinds map to layouts in this chain; any other value shows nothing but still overwrites
     * types. Exceptions while building a dialog are swallowed, so a failure shows nothing and
     * reports nothing.
     */
    private void showPush(int types, String verinfo) {
        this.types = types;
        try {
            if (types == 1) {
                loading(R.layout.notify_act, this).setOutsideClose(false);
            } else if (types == 2) {
                loading(R.layout.dialog_pushvideo, this).setOutsideClose(true).setGravity(Gravity.BOTTOM);
            } else if (types == 3) {
                loading(R.layout.activity_up, this);
                // If dialogContent is still null here the NullPointerException lands in the catch,
                // and the update dialog keeps its blank message.
                dialogContent.setText(verinfo);
            } else if (types == 4) {
                loading(R.layout.dialog_jinyan, this).setOutsideClose(true);
            } else if (types == 5) {
                loading(R.layout.no_biu_dialog, this).setOutsideClose(true);
            }
        } catch (Exception e) {
        }
    }

    @Override
    protected void processLogic(Bundle savedInstanceState) {

    }

    /**
     * Asks for banners with an empty parameter map; a reply that fails to parse, or whose list is
     * empty, ends in the catch and leaves the banner unset.
     */
    public void load() {
        HashMap<String, String> params = new HashMap<>();
        RequestManager.getInstance().publicPostMap(getContext(), params, UrlConstant.BUIBANNER, new RequestListener<String>() {
            @Override
            public void onComplete(String requestEntity) {
                try {
                    bannean = GsonUtil.getDefaultGson().fromJson(requestEntity, BannerBean.class);
                    initBanner(bannean);
                } catch (Exception e) {

                }
            }

            @Override
            public void onError(String message) {

            }
        });
    }

    /**
     * Sends the filter values plus the session's gender and location; initView(BuiMainData) then
     * decides between the card pair and the empty view.
     */
    private void getMain() {
        HashMap<String, String> params = new HashMap<>();
        //用户性别
        params.put(UrlConstant.USER_GEND, AppSessionEngine.getMynUserInfo().res.getHomeLists().getGender());
        //性别
        params.put(UrlConstant.GEND, gend);
        //纬度
        params.put(UrlConstant.USER_LAT, AppSessionEngine.getLat());
        //经度
        params.put(UrlConstant.USER_LNG, AppSessionEngine.getLon());
        //距离
        params.put(UrlConstant.DISTANCE, distance);
        //start_age
        params.put(UrlConstant.START_AGE, startage);
        //end——age
        params.put(UrlConstant.END_AGE, endage);
        RequestManager.getInstance().publicPostMap(getContext(), params, UrlConstant.MAIN_HOME, new RequestListener<String>() {
            @Override
            public void onComplete(String requestEntity) {
                // homeBean is overwritten by this reply and by buiPeo's 200 reply, so it holds
                // whichever pair arrived last.
                homeBean = GsonUtil.getDefaultGson().fromJson(requestEntity, BuiMainData.class);
                initView(homeBean);
            }

            @Override
            public void onError(String message) {

            }
        });
    }

    /**
     * Takes no arguments; all state comes later from requests and filter events.
     */
    public static BuiMainFragment newInstance() {
        return new BuiMainFragment();
    }

    private void initBanner(BannerBean bannean) {
        // Cleared first so repeated banner replies replace the images rather than add to them.
        stringList.clear();
        for (BannerBean.Res.HomeList datum : bannean.res.getHomeLists()) {
            stringList.add(ImagUrlUtils.getImag(datum.getLitpic()));
        }
        // On an empty list this get(0) throws before start() is reached, and load's catch absorbs
        // the exception.
        Log.i("======", stringList.get(0));
        mBanner.setBannerStyle(BannerConfig.CIRCLE_INDICATOR);
        mBanner.setImageLoader(new GlideImageLoader());
        mBanner.setImages(stringList);

        /**
         * 设置banner动画效果
         */
        mBanner.setBannerAnimation(Transformer.DepthPage);
        /**
         * 设置自动轮播，默认为true
         */
        mBanner.isAutoPlay(true);
        /**
         * 设置轮播时间
         */
        mBanner.setDelayTime(1500);
        /**
         * 设置指示器位置（当banner模式中有指示器时）
         */
        mBanner.setIndicatorGravity(BannerConfig.CENTER);
        // Rounds the banner with a 30 px corner radius over its current width and height;
        // setClipToOutline below makes the rounded shape cut the content as well.
        mBanner.setOutlineProvider(new ViewOutlineProvider() {
            @Override
            public void getOutline(View view, Outline outline) {
                outline.setRoundRect(0, 0, view.getWidth(), view.getHeight(), 30);
            }
        });
        mBanner.setClipToOutline(true);
        mBanner.start();
        mBanner.setOnBannerClickListener(new OnBannerClickListener() {
            @Override
            public void OnBannerClick(int position) {
                try {
                    // The click position is treated as 1-based, hence the minus one: a click
                    // reported as 1 opens the first entry. An index out of range or a null field
                    // ends in the catch.
                    BannerBean.Res.HomeList banner = bannean.res.getHomeLists().get(position - 1);
                    // A url_id of "0" means no link; any other value opens the entry's url in the
                    // app's web view under the title 活动.
                    if (!banner.getUrl_id().equals("0")) {
                        BuiBuiApplicatione.instance().webView("活动", banner.getUrl());
                    }
                } catch (Exception e) {
                }
            }
        });
    }

    /**
     * One switch handles the buttons of every dialog layout, since onView gives each of them this
     * fragment as listener.
     */
    @Override
    public void onClick(View v) {


        switch (v.getId()) {
            case R.id.im_close:
                cancelLoading();
                break;
            case R.id.dialogCancel:
                // When isdownload is "1", onView hides this button. Otherwise cancelling skips the
                // update and calls getNotice, the same next step checkVersion takes when no update
                // is needed.
                if (upList.res.getHomeLists().getAndroid_isdownload().equals("1")) {
                    bySearchOpen(getContext(), upList.res.getHomeLists().getAndroid_download_url());
                    cancelLoading();
                } else {
                    getNotice();
                    cancelLoading();
                }
                break;
            case R.id.dialogSure:
                // Confirming always goes to the store or download link, whatever isdownload says.
                bySearchOpen(getContext(), upList.res.getHomeLists().getAndroid_download_url());
                cancelLoading();
                Log.i("ppppp", "去市场");
                break;
            case R.id.imageview:
                // Only the first notice entry is used; an empty url_id means no link, so the click
                // does nothing and the dialog stays until im_close is tapped.
                if (notiData.res.getHomeLists().get(0).getUrl_id().equals("")) {

                } else {
                    BuiBuiApplicatione.instance().webView("公告", notiData.res.getHomeLists().get(0).getUrl());
                }
                break;
            // From the kind-5 dialog: closes it and opens the pay screen.
            case R.id.hqtq:
                cancelLoading();
                Intent intent1 = new Intent(getContext(), PayAct.class);
                startActivity(intent1);
                break;
            case R.id.jinySure:
                // From the ban countdown dialog: opens a one-to-one chat with the support account,
                // then stops the Timer that buiPeo's 506 branch started.
                ConversationInfo conversationInfos = new ConversationInfo();
                conversationInfos.setId(Constants.KEFUID);
                conversationInfos.setGroup(false);
                conversationInfos.setTitle("小BIU助手");
                startChatActivity(conversationInfos);
                cancelLoading();
                mTimer.cancel();
                break;
            case R.id.tqqd:
                cancelLoading();
                break;
            case R.id.tv_image:
                // The publish choices both pass shuaxin "0" to the screen they open and then close
                // the chooser.
                Intent intents = new Intent(getContext(), PublishAct.class);
                intents.putExtra("shuaxin", "0");
                startActivity(intents);
                cancelLoading();
                break;
            case R.id.tv_video:
                Intent intent = new Intent(getContext(), NewVideoAct.class);
                intent.putExtra("shuaxin", "0");
                startActivity(intent);
                cancelLoading();
                break;
            case R.id.tv_cancle:
                cancelLoading();
                break;
            default:
                break;
        }
    }

    TextView tvFenghao;
    /**
     * Bound in onView's kind-4 branch; buiPeo hands it to setTimeStartAndEnd just after
     * showPush(4), so the countdown text is written into it.
     */
    TextView tvJis;

    @Override
    public void onView(View view) {
        if (types == 1) {
            ImageView imageView = view.findViewById(R.id.imageview);
            ImageView close = view.findViewById(R.id.im_close);
            LinearLayout layout = view.findViewById(R.id.hhahah);
            imageView.setOnClickListener(this);
            close.setOnClickListener(this);
            // Reads notiData's first entry, which getNotice sets before it calls showPush(1). The
            // image is first loaded as a bitmap only to learn its shape.
            Glide.with(getContext())
                    .asBitmap()
                    .load(ImagUrlUtils.getImag(notiData.res.getHomeLists().get(0).getLitpic()))
                    .priority(Priority.NORMAL)
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .centerCrop()
                    .into(new SimpleTarget<Bitmap>() {
                        @Override
                        public void onResourceReady(Bitmap resource, Transition<? super  Bitmap> transition) {
                            int width = resource.getWidth();
                            int height = resource.getHeight();
                            ViewGroup.LayoutParams layoutParams = imageView.getLayoutParams();
                            Log.i("我是计算的宽度=====", ""+width +"==="+height);
                            // A landscape image, such as 800x400, is shown full screen width at
                            // 120 dp high. A square or portrait image is loaded again straight
                            // into the view by loadImage, with the view's size left as laid out.
                            if (width > height) {
                                layoutParams.width = ScreenUtil.getFullActivityWhith(getContext());
                                Log.i("=========", ""+width);
                                layoutParams.height = ScreenUtil.dp2px(getContext(),120);
                                imageView.setLayoutParams(layoutParams);
                                imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
                                imageView.setImageBitmap(resource);
                            }else {
                                Log.i("我是计算的宽度222222",""+ ScreenUtil.getFullActivityWhith(getContext()));
                                loadImage(imageView,ImagUrlUtils.getImag(notiData.res.getHomeLists().get(0).getLitpic()));
                            }
                        }
                    });

        } else if (types == 2) {
            RelativeLayout tvImage = view.findViewById(R.id.tv_image);
            RelativeLayout tvVideo = view.findViewById(R.id.tv_video);
            TextView qx = view.findViewById(R.id.tv_cancle);
            tvImage.setOnClickListener(this);
            tvVideo.setOnClickListener(this);
            qx.setOnClickListener(this);
        } else if (types == 3) {
            CusButton cancel = view.findViewById(R.id.dialogCancel);
            cancel.setOnClickListener(this);
            view.findViewById(R.id.dialogSure).setOnClickListener(this);
            dialogContent = view.findViewById(R.id.dialogContent);
            // A forced update, isdownload "1", hides cancel and leaves only the confirm button.
            if (upList.res.getHomeLists().getAndroid_isdownload().equals("1")) {
                cancel.setVisibility(View.GONE);
            } else {
                cancel.setVisibility(View.VISIBLE);
            }
        } else if (types == 4) {
            // Kept in a field so the 506 branch of buiPeo can point the countdown handler at it.
            tvJis = view.findViewById(R.id.tv_jinyan);
            Button jyTrue = view.findViewById(R.id.jinySure);
            jyTrue.setOnClickListener(this);
        } else if (types == 5) {
            // hqtq leads to the pay screen and tqqd only closes the dialog; both are handled in
            // onClick.
            Button buttton = view.findViewById(R.id.hqtq);
            Button jyTrue = view.findViewById(R.id.tqqd);
            jyTrue.setOnClickListener(this);
            buttton.setOnClickListener(this);
        }
    }
    /**
     * Loads the bitmap centre-cropped directly into the view, without changing its layout size.
     */
    private void loadImage(ImageView imageView, String imgUrl) {
        Glide.with(getContext()).
                asBitmap().
                load(imgUrl).
                priority(Priority.NORMAL).
                diskCacheStrategy(DiskCacheStrategy.ALL).
                centerCrop().
                into(imageView);
    }

    /**
     * Sends gender, location and area. A reply with at least one entry opens the notice dialog; an
     * empty list or an unparsable reply shows nothing.
     */
    private void getNotice() {
        String sex = "";
        // A null gender stays an empty string, so the parameter is still sent.
        if (AppSessionEngine.getMynUserInfo().res.getHomeLists().getGender() != null) {
            sex = AppSessionEngine.getMynUserInfo().res.getHomeLists().getGender();
        }
        HashMap<String, String> params = new HashMap<>();
        params.put(UrlConstant.GEND, sex);
        params.put(UrlConstant.LATTUDE, AppSessionEngine.getLat());
        params.put(UrlConstant.LONGITUDE, AppSessionEngine.getLon());
        //当前地址区
        params.put(UrlConstant.AREEA, AppSessionEngine.getAddressQu());
        RequestManager.getInstance().publicPostMap(getContext(), params, UrlConstant.GETNOTICE, new RequestListener<String>() {
            @Override
            public void onComplete(String requestEntity) {
                try {
                    notiData = GsonUtil.getDefaultGson().fromJson(requestEntity, NotiData.class);
                    if (notiData.res.getHomeLists().size() == 0) {
                    } else {
                        showPush(1, "");
                    }
                } catch (Exception e) {
                }
            }

            @Override
            public void onError(String message) {

            }
        });
    }

    private void toBui() {
    }

    /**
     * Sends a pick: userid is the picked card's id, group1 joins both shown ids as "idOne,idTwo",
     * and i (1 or 2) is the picked side, plus the same filters as getMain. The reply code decides
     * the outcome; codes other than 200, 506 and 503 do nothing.
     */
    private void buiPeo(String userid, String idOne, String idTwo, int i) {

        HashMap<String, String> params = new HashMap<>();
        params.put(UrlConstant.BUIID, "" + userid);
        params.put(UrlConstant.GROUP1, idOne + "," + idTwo);
        //用户性别
        params.put(UrlConstant.USER_GEND, AppSessionEngine.getMynUserInfo().res.getHomeLists().getGender());
        //性别
        params.put(UrlConstant.GEND, gend);
        //纬度
        params.put(UrlConstant.USER_LAT, AppSessionEngine.getLat());
        //经度
        params.put(UrlConstant.USER_LNG, AppSessionEngine.getLon());
        //距离
        params.put(UrlConstant.DISTANCE, distance);
        //start_age
        params.put(UrlConstant.START_AGE, startage);
        //end——age
        params.put(UrlConstant.END_AGE, endage);
        RequestManager.getInstance().publicPostMap(getContext(), params, UrlConstant.BUILOVE, new RequestListener<String>() {
            @Override
            public void onComplete(String requestEntity) {
                // Parsed twice: once as BaseData to read code, then again as the type that goes
                // with that code.
                BaseData baseData = GsonUtil.getDefaultGson().fromJson(requestEntity, BaseData.class);
                if (baseData.code.equals("200")) {
                    homeBean = GsonUtil.getDefaultGson().fromJson(requestEntity, BuiMainData.class);
                    // With a new pair both cards fly out, but only the picked side's toast shows:
                    // picking card 2 calls ObjectfeiruAnimator(2) and ObjectfeiruAnimatorTow(1),
                    // so only the second toast appears. initView then fills in the new pair while
                    // the cards are still moving.
                    if (homeBean.res.getHomeLists().size() == 2) {
                        Log.i("=======", "该我biu了" + i);
                        if (i == 1) {
                            ObjectfeiruAnimator(1);
                            ObjectfeiruAnimatorTow(2);
                        } else {
                            ObjectfeiruAnimator(2);
                            ObjectfeiruAnimatorTow(1);
                        }
                        recommendGv.setVisibility(View.VISIBLE);
                        noDataCommLs.setVisibility(View.GONE);
                        initView(homeBean);
                    } else {
                        // Any count other than two hides the cards and shows the empty view.
                        recommendGv.setVisibility(View.GONE);
                        noDataCommLs.setVisibility(View.VISIBLE);
                    }
                }else if (baseData.code.equals("506")){
                    // Order matters: any older Timer is cancelled so two never tick at once, the
                    // dialog is shown so tvJis is bound, the handler is built around it, and only
                    // then does a new Timer start ticking, because a cancelled Timer cannot
                    // schedule again.
                    biuOkData = GsonUtil.getDefaultGson().fromJson(requestEntity, BiuOkData.class);
                    if (null != mTimer){
                        mTimer.cancel();
                    }
                    showPush(4, "");
                    timeStartAndEnd = new TimeStartAndEnd();
                    timeStartAndEnd.setEndTime(biuOkData.getListDate().getStop_time());
                    setTimeStartAndEnd(tvJis);
                    mTimer = new Timer();
                    startRun();
                }else if (baseData.code.equals("503")){
                    // 503 opens the kind-5 dialog, whose button leads to the pay screen.
                    showPush(5,"");
                }
            }

            @Override
            public void onError(String message) {

            }
        });
    }

    @Subscribe(sticky = true)
    public void onMessageEvent(MessageEventObjects event) {
        Log.i("========", "筛选=====");
        if (event.type.equals("1")) {
            startage = event.shaixuanData.getStage();
            endage = event.shaixuanData.getEdage();
            distance = event.shaixuanData.getJuli();
            gend = event.shaixuanData.getSex();
            type = "1";
            getMain();
        }

    }
    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the register call in initView, which runs once per fragment.
        EventBus.getDefault().unregister(this);
    }
    @OnClick(R.id.commit_tv)
    public void onViewClicked() {
    }

    public void checkVersion() {
        HashMap<String, String> params = new HashMap<>();
        // Uses a GET request and a different Gson helper; the parsed VersionData stays in upList
        // for the update dialog's buttons.
        RequestManager.getInstance().publicGettMap(getContext(), params, "Index/getVersionInfo", new RequestListener<String>() {
            @Override
            public void onComplete(String requestEntity) {
                try {
                    upList = com.vise.xsnow.common.GsonUtil.gson().fromJson(requestEntity, VersionData.class);
                    // The server version is compared part by part with this build's
                    // (UrlConstant.isNewer): "1.6.0" and "2.0.0" open the update dialog. A part
                    // that is not a number throws, and the catch then skips both the dialog and
                    // the notice request.
                    String linVer = upList.res.getHomeLists().getAndroid_version();
                    Log.i("========", linVer);
                    if (UrlConstant.isNewer(linVer)) {
                        showPush(3, upList.res.getHomeLists().getAndroid_download_msg());
                    } else {
                        getNotice();
                    }
                } catch (Exception e) {
                }
            }

            @Override
            public void onError(String message) {

            }
        });
    }

    /**
     * Tries to open this package's store page in the market app named by setClassName. If that
     * activity is missing, it shows a toast and opens urlStr with any handler for ACTION_VIEW.
     * context is used only for the toast.
     */
    public void bySearchOpen(Context context, String urlStr) {
        try {
            Uri uri = Uri.parse("market://details?id=" + getBaseActivity().getPackageName());
            Intent goToMarket = new Intent(Intent.ACTION_VIEW, uri);
            goToMarket.setClassName("com.tencent.android.qqdownloader", "com.tencent.pangu.link.LinkProxyActivity");
            startActivity(goToMarket);
        } catch (ActivityNotFoundException e) {
            Toast.makeText(context, "您的手机没有安装应用宝", Toast.LENGTH_SHORT).show();
            Intent intent = new Intent();
            intent.setAction(Intent.ACTION_VIEW);
            Uri content_url = Uri.parse(urlStr);
            intent.setData(content_url);
            startActivity(intent);
        }
    }
    private void setTimeStartAndEnd(TextView tvTime) {
        // new Handler() binds to the looper of the thread that calls this method, which is the
        // thread that then handles every tick. This must run before startRun, whose task posts to
        // timeHandler.
        timeHandler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                if (msg.what == 1) {
                    // Each what == 1 message recomputes the remaining time and writes days, hours,
                    // minutes and seconds into tvTime.
                    timeStartAndEnd.computeTime();
                    tvTime.setText("距离解禁还有：" + timeStartAndEnd.getDay() + "天" + timeStartAndEnd.getHour() + "小时" + timeStartAndEnd.getMin() + "分" + timeStartAndEnd.getSecond() + "秒");
                    // Checked after the text is set, so the last tick shows 0天0小时0分0秒 before the
                    // timer stops and the dialog closes.
                    if (timeStartAndEnd.getSecond() == 0 && timeStartAndEnd.getDay() == 0 && timeStartAndEnd.getHour() == 0 && timeStartAndEnd.getMin() == 0) {
                        mTimer.cancel();
                        cancelLoading();
                    }
                }
            }
        };
    }

    /**
     * TimerTask runs on the Timer's background thread and cannot touch views, so each tick goes
     * through this Handler instead.
     */
    Handler timeHandler;
    private Timer mTimer;

    private void startRun() {
        TimerTask mTimerTask = new TimerTask() {
            @Override
            public void run() {
                Message message = Message.obtain();
                message.what = 1;
                timeHandler.sendMessage(message);
                Log.i("=========", "laile,哈哈哈哈哈哈");
            }
        };
        // First tick runs at once, then one every 1000 ms; mTimer must be a new Timer that has not
        // been cancelled, or schedule throws IllegalStateException.
        mTimer.schedule(mTimerTask, 0, 1000);
    }

    private void startChatActivity(ConversationInfo conversationInfo) {
        // Chooses a group or one-to-one conversation from isGroup. The activity is started from
        // the application context, which is why FLAG_ACTIVITY_NEW_TASK is added.
        ChatInfo chatInfo = new ChatInfo();
        chatInfo.setType(conversationInfo.isGroup() ? TIMConversationType.Group : TIMConversationType.C2C);
        chatInfo.setId(conversationInfo.getId());
        chatInfo.setChatName(conversationInfo.getTitle());
        Intent intent = new Intent(BuiBuiApplicatione.getContext(), ChatActivity.class);
        intent.putExtra("chatInfo", chatInfo);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        BuiBuiApplicatione.instance().startActivity(intent);
    }

    /**
     * A list of fewer than two entries shows the empty view, as buiPeo does for any count but two.
     * Otherwise index 0 fills the first card and index 1 the second.
     */
    private void initView(BuiMainData bean) {

        if (bean.res.getHomeLists().size() < 2) {
            recommendGv.setVisibility(View.GONE);
            noDataCommLs.setVisibility(View.VISIBLE);
        } else {
            recommendGv.setVisibility(View.VISIBLE);
            noDataCommLs.setVisibility(View.GONE);
            BuiMainData.Res.HomeList rseckillRow = bean.res.getHomeLists().get(0);
            // is_vip "1" shows the VIP badge. More than one image shows tvLiveBack: three images
            // show it, one hides it.
            if (rseckillRow.getIs_vip().equals("1")) {
                imVip.setVisibility(View.VISIBLE);
            } else {
                imVip.setVisibility(View.GONE);
            }
            if (rseckillRow.getListImage().size() > 1) {
                tvLiveBack.setVisibility(View.VISIBLE);
            } else {
                tvLiveBack.setVisibility(View.GONE);
            }
            tvName.setText(rseckillRow.getName());
            tvJuli.setText(getKm(rseckillRow.getDistance()) + "km");
            allName.setText(UtilsSex.getSex(rseckillRow.getGender()) + "/ " + rseckillRow.getAge()
                    + " / " + rseckillRow.getConstellation());
            // Both branches load the same cover; the only difference is CENTER_CROP when the entry
            // has at least one image. Exceptions thrown while starting the load are swallowed.
            if (rseckillRow.getListImage().size() >= 1) {
                ivCover.setScaleType(ImageView.ScaleType.CENTER_CROP);
                try {
                    Glide.with(getContext())
                            .load(ImagUrlUtils.getImag(rseckillRow.getLitpic()))
                            .into(ivCover);
                } catch (Exception e) {

                }
            } else {
                try {
                    Glide.with(getContext())
                            .load(ImagUrlUtils.getImag(rseckillRow.getLitpic()))
                            .into(ivCover);
                } catch (Exception e) {

                }
            }
            // Listeners are replaced on every fill and capture this pair's entries, so a click
            // uses the pair last filled in.
            ivCover.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intents = new Intent(getContext(), MyCenterAct.class);
                    intents.putExtra("uid", rseckillRow.getId());
                    startActivity(intents);
                }
            });
            BuiMainData.Res.HomeList rseckillRows = bean.res.getHomeLists().get(1);
            if (rseckillRows.getIs_vip().equals("1")) {
                imViptow.setVisibility(View.VISIBLE);
            } else {
                imViptow.setVisibility(View.GONE);
            }
            if (rseckillRows.getListImage().size() > 1) {
                tvLiveBacktow.setVisibility(View.VISIBLE);
            } else {
                tvLiveBacktow.setVisibility(View.GONE);
            }
            tvNametow.setText(rseckillRows.getName());
            tvJulitow.setText(getKm(rseckillRows.getDistance()) + "km");
            allNametow.setText(UtilsSex.getSex(rseckillRows.getGender()) + "/ " + rseckillRows.getAge()
                    + " / " + rseckillRows.getConstellation());
            if (rseckillRows.getListImage().size() >= 1) {
                ivCovertow.setScaleType(ImageView.ScaleType.CENTER_CROP);
                try {
                    Glide.with(getContext())
                            .load(ImagUrlUtils.getImag(rseckillRows.getLitpic()))
                            .into(ivCovertow);
                } catch (Exception e) {

                }
            } else {
                try {
                    Glide.with(getContext())
                            .load(ImagUrlUtils.getImag(rseckillRows.getLitpic()))
                            .into(ivCovertow);
                } catch (Exception e) {

                }
            }
            ivCovertow.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intents = new Intent(getContext(), MyCenterAct.class);
                    intents.putExtra("uid", rseckillRows.getId());
                    startActivity(intents);
                }
            });
            // Either pick sends both ids. The first argument is the picked card's id and the last
            // says which side was picked, which buiPeo uses to choose the toast.
            imBui.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    buiPeo(rseckillRow.getId(), rseckillRow.getId(), rseckillRows.getId(), 1);
                }
            });
            imBuitow.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    buiPeo(rseckillRows.getId(), rseckillRow.getId(), rseckillRows.getId(), 2);

                }
            });

        }
    }

    /**
     * distance is in metres; it is divided by 1000 and printed with two decimals. For example,
     * "1534" gives "1.53" and "250" gives "0.25". A null or non-numeric value throws.
     */
    private String getKm(String distance) {
        float meters = Float.parseFloat(distance);
        DecimalFormat decimalFormat = new DecimalFormat("##0.00");
        Log.i("per======", "" + meters);
        // Zero returns "0.00" directly, the same text the format gives for zero.
        if (meters == 0 || meters == 0.00f) {
            return "0.00";
        } else {
            decimalFormat = new DecimalFormat("##0.00");
            // DecimalFormat(String) uses the default locale's symbols, so some locales print a
            // comma; 12000 m gives "12.00" and the pattern keeps at least one integer digit.
            String p = decimalFormat.format(meters / 1000f);
            Log.i("=========", String.format("%.0000f", +meters / 1000f));
            return p;
        }
    }

    /**
     * 效果Animation点赞
     */
    private void ObjectfeiruAnimator(int i) {
        // Flies the first card 1000 px up and to the left over 500 ms. i == 1 (this card was
        // picked) adds the centred toast. When the set ends, oneGo brings the card back.
        ObjectAnimator animatorH = ObjectAnimator.ofFloat(biuOne, "translationX", 0.0f, -1000.0f);
        ObjectAnimator animatorV = ObjectAnimator.ofFloat(biuOne, "translationY", 0.0f, -1000.0f);
        animatorV.setDuration(500);
        animatorH.setDuration(500);
        AnimatorSet set = new AnimatorSet();
        set.playTogether(animatorH, animatorV);
        set.start();
        if (i == 1) {
            showCardOneToast("", R.mipmap.biu_baixin);
        }
        // Added after start; the end callback still fires because the set ends 500 ms later.
        set.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {
            }
            @Override
            public void onAnimationEnd(Animator animation) {
                oneGo();
            }
            @Override
            public void onAnimationCancel(Animator animation) {

            }
            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        });

    }

    /**
     * 效果Animation点赞
     */
    private void ObjectfeiruAnimatorTow(int i) {

        // Mirrors the first card's fly-out but moves right instead of left; i == 1 shows the
        // offset second toast, and the end runs towGo.
        ObjectAnimator animatorH = ObjectAnimator.ofFloat(biuTow, "translationX", 0.0f, 1000.0f);
        ObjectAnimator animatorV = ObjectAnimator.ofFloat(biuTow, "translationY", 0.0f, -1000.0f);
        animatorV.setDuration(500);
        animatorH.setDuration(500);
        AnimatorSet set = new AnimatorSet();
        set.playTogether(animatorH, animatorV);
        set.start();
        if (i == 1) {
            Log.i("dierge biu", "sjadjhaskjdhak");
            showCardTwoToast("", R.mipmap.biu_baixin);
        }


        set.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {


            }

            @Override
            public void onAnimationEnd(Animator animation) {
                towGo();
            }

            @Override
            public void onAnimationCancel(Animator animation) {

            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        });
    }

    private void oneGo() {
        // Both toasts are cancelled, so whichever card finishes first also clears the picked
        // side's toast.
        cancelCardTwoToast();
        cancelCardOneToast();
        // Animating translationX from 0 to 0 puts the card back at 0 from the -1000 fly-out
        // position, while translationY slides it up from 1000 px below over 1000 ms.
        ObjectAnimator animatorHs = ObjectAnimator.ofFloat(biuOne, "translationX", 0.0f, 0.0f);
        ObjectAnimator animatorVs = ObjectAnimator.ofFloat(biuOne, "translationY", 1000.0f, 0.0f);
        animatorVs.setDuration(1000);
        animatorHs.setDuration(1000);
        AnimatorSet sets = new AnimatorSet();
        sets.playTogether(animatorHs, animatorVs);
        sets.start();
    }

    /**
     * Same return as oneGo for the second card, clearing its +1000 horizontal offset and sliding
     * it up from below.
     */
    private void towGo() {
        cancelCardTwoToast();
        cancelCardOneToast();
        ObjectAnimator animatorHs = ObjectAnimator.ofFloat(biuTow, "translationX", 0.0f, 0.0f);
        ObjectAnimator animatorVs = ObjectAnimator.ofFloat(biuTow, "translationY", 1000.0f, 0.0f);
        animatorVs.setDuration(1000);
        animatorHs.setDuration(1000);
        AnimatorSet sets = new AnimatorSet();
        sets.playTogether(animatorHs, animatorVs);
        sets.start();
    }


    /**
     * 显示自定义布局的toast信息
     */
    public Toast showCardTwoToast(String str, int resID) {
        // Kept in a field so cancelCardTwoToast can cancel it when the card animation ends.
        cardTwoToast = Toast.makeText(getContext(), str, Toast.LENGTH_SHORT);

        // The inflated layout replaces the toast's own text view through setView, so str does not
        // appear.
        LinearLayout toastView = (LinearLayout) RelativeLayout.inflate(getContext(), R.layout.toast_hor_view, null);
        // Offset 1000 px right of center, unlike showCardOneToast, which stays centered.
        cardTwoToast.setGravity(Gravity.CENTER, 1000, 0);
        cardTwoToast.setView(toastView); // 设置自定义的view
        cardTwoToast.show();

        return cardTwoToast;

    }

    /**
     * 显示自定义布局的toast信息
     */
    public Toast showCardOneToast(String str, int resID) {
        // Same as showCardTwoToast but with the other layout and centred with no offset; the field
        // keeps the toast until oneGo or towGo cancels it.
        cardOneToast = Toast.makeText(getContext(), str, Toast.LENGTH_SHORT);

        LinearLayout toastView = (LinearLayout) RelativeLayout.inflate(getContext(), R.layout.toast_hor_views, null);
        cardOneToast.setGravity(Gravity.CENTER, 0, 0);
        cardOneToast.setView(toastView); // 设置自定义的view
        cardOneToast.show();
        return cardOneToast;

    }

    private void cancelCardTwoToast() {
        // Does nothing when no toast is held; clearing the field turns a second call into a no-op.
        if (cardTwoToast != null) {
            cardTwoToast.cancel();
            cardTwoToast = null;
        }
    }

    private void cancelCardOneToast() {
        if (cardOneToast != null) {
            cardOneToast.cancel();
            cardOneToast = null;
        }
    }


}
