/*
 * Shows a user's profile header above a paged list of that user's posts, plus the actions on both.
 * onCreate picks one of two header layouts by comparing the uid extra with the signed-in user's
 * id, then requests post page 1. Each onResume and each EventBus event of type "1" re-fetches the
 * profile, and the response feeds initData. Post pages go from getMain to initAdapter. Taps reach
 * onClick, which opens screens, sends requests or opens dialogs through showDialogs; onView wires
 * each dialog by the shared showType. A biu reply can start a one-second Timer that drives a
 * countdown.
 */
package com.cyralio.buibui.activity.my;

import android.content.Intent;
import android.graphics.Outline;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewOutlineProvider;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.wellanix.basemodule.BaseActivity;
import com.wellanix.basemodule.view.DialogView;
import com.tencent.imsdk.TIMConversationType;
import com.tencent.qcloud.tim.uikit.modules.chat.base.ChatInfo;
import com.tencent.qcloud.tim.uikit.modules.conversation.base.ConversationInfo;
import com.cyralio.buibui.R;
import com.cyralio.buibui.activity.detail.BiuVideoAct;
import com.cyralio.buibui.activity.detail.BuiDetailAct;
import com.cyralio.buibui.activity.more.OpinionAct;
import com.cyralio.buibui.activity.setting.ImagePagerActivity;
import com.cyralio.buibui.adpter.BuiCircleAdapters;
import com.cyralio.buibui.applicatione.BuiBuiApplicatione;
import com.cyralio.buibui.bean.BiuOkData;
import com.cyralio.buibui.bean.BuiCircleData;
import com.cyralio.buibui.bean.LIkeData;
import com.cyralio.buibui.bean.PublicEvbus;
import com.cyralio.buibui.bean.UserInfoData;
import com.cyralio.buibui.config.Constants;
import com.cyralio.buibui.config.UrlConstant;
import com.cyralio.buibui.http.RequestListener;
import com.cyralio.buibui.http.RequestManager;
import com.cyralio.buibui.utils.AppSessionEngine;
import com.cyralio.buibui.utils.GlideImageLoader;
import com.cyralio.buibui.utils.GsonUtil;
import com.cyralio.buibui.utils.ImagUrlUtils;
import com.cyralio.buibui.utils.TimeStartAndEnd;
import com.cyralio.buibui.utils.ToastUtil;
import com.cyralio.buibui.utils.UtilsSex;
import com.youth.banner.Banner;
import com.youth.banner.BannerConfig;
import com.youth.banner.Transformer;
import com.youth.banner.listener.OnBannerListener;
import com.zhy.view.flowlayout.FlowLayout;
import com.zhy.view.flowlayout.TagAdapter;
import com.zhy.view.flowlayout.TagFlowLayout;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Implements DialogView.DialogViewListener so the dialogs opened through loading(..., this) hand
 * their view back to onView. Header and dialog buttons also pass this as their click listener, so
 * every tap lands in onClick.
 */
public class MyCenterAct extends BaseActivity implements DialogView.DialogViewListener  {

    /**
     * Holds both the profile header, as the adapter's header view, and the posts, so the whole
     * page scrolls as one list.
     */
    @BindView(R.id.recommend_gv)
    RecyclerView recommendGv;

    /**
     * Most recent parsed page of posts; each getMain reply overwrites it.
     */
    BuiCircleData homeBean;
    /**
     * Stays 1 until the first post reply installs the load-more listener in initAdapter, then
     * becomes 2, so that listener is set only once.
     */
    int loadMoreState = 1;
    BuiCircleAdapters fragmnetMyAdapter;
    /**
     * Initial, empty data list given to the adapter when initHeader creates it.
     */
    List<BuiCircleData.Res.HomeList> buiList = new ArrayList<>();
    /**
     * A page reply with fewer posts than this is treated as the last page.
     */
    private static final int PAGE_SIZE = 10;
    /**
     * Page number sent by the next getMain call. It starts at 1 and is incremented after every
     * successful reply, empty or not. initAdapter also uses it to tell whether a reply is the
     * first page.
     */
    private int mNextRequestPage = 1;
    View headerView, headerViews;
    /**
     * user_id is the profile being shown, read from the uid extra. postId is the post picked in
     * the item action dialog and is what the delete entry removes.
     */
    String user_id, postId;
    ImageView user_more, ivs, imgBui, imgBuiSm, imIsvip;
    TagFlowLayout idFlowlayout;
    LinearLayout shareLl, order_manager, shopping_manager;
    TextView tvQm, tvDz, tvName, tvAll, tvFans, tvBuifans, tvAddr, tvFenghao;
    CardView banners;
    Banner mBanner;
    int fengtype;
    String clickedPostId;
    /**
     * Set to "1" when is_biu or is_mutual is "1" for this profile, otherwise "0". buiPeo also sets
     * it to "1" after a successful biu. onView shows the unmatch entry only when it is "1". It is
     * null until the first profile reply.
     */
    String isFrend;
    /**
     * Data index of the post whose action dialog was opened, set in onShareClick and later used by
     * removeNews.
     */
    public int postPosition;
    LIkeData lIkeData;
    /**
     * Profile record of the shown user from the latest load. It is null until the first reply,
     * which is why onClick checks it before opening the own-profile entries.
     */
    UserInfoData.Res.HomeList homeList;
    /**
     * Avatar view inside toastView for the shown user; ivs is the one for the signed-in user.
     */
    ImageView iv;
    LayoutInflater mInflater;
    /**
     * Custom layout that showToastFree shows as a full-screen toast.
     */
    RelativeLayout toastView;
    BiuOkData biuOkData;
    /**
     * Full profile reply. img_bui taps and buiPeo read and change its is_biu flag.
     */
    UserInfoData userInfoData;
    /**
     * Banner image URLs. They are rebuilt from the profile's image list on each initData and
     * passed to ImagePagerActivity on banner clicks.
     */
    List<String> imageUrls = new ArrayList<>();
    /**
     * Avatar list for the chat conversation built on img_sm taps.
     */
    List<Object> imcList = new ArrayList<>();
    // 用于实时刷新页面的TimerTask
    private Timer mTimer;
    /**
     * Receives tick messages (what == 1) posted from the Timer thread and updates the countdown
     * text. It is created in setTimeStartAndEnd.
     */
    Handler timeHandler;
    /**
     * Countdown text view in the type 4 dialog, found in onView.
     */
    TextView tvJis;
    /**
     * Holds the end time from a 506 reply and computes the remaining days, hours, minutes and
     * seconds on each tick.
     */
    TimeStartAndEnd timeStartAndEnd;

    /**
     * initHeader has to run before the first request so that the header views and the adapter
     * exist when responses arrive. The toast view's avatars are filled later by initBiu.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_mycenter);
        ButterKnife.bind(this);
        EventBus.getDefault().register(this);
        loadMoreState = 1;
        mInflater = LayoutInflater.from(this);
        // This id may be the signed-in user's own. initHeader, initData and onView all compare it
        // with the session user to choose between own-profile and other-profile behaviour.
        user_id = getIntent().getStringExtra("uid");
        initHeader();
        getMain(mNextRequestPage);
        // Inflated with a null parent because it is used only as a toast view and is never
        // attached to this layout.
        toastView = (RelativeLayout) RelativeLayout.inflate(this, R.layout.biu_ok, null);
        iv = toastView.findViewById(R.id.img_head);
        ivs = toastView.findViewById(R.id.img_heads);
    }

    @Override
    protected void onResume() {
        super.onResume();
//        初始化数据
        load(user_id);
    }

    /**
     * Posts the user id to the profile endpoint. On success it parses the reply into userInfoData
     * and rebuilds the header through initData. On failure it shows a toast and keeps the previous
     * data.
     */
    public void load(String userId) {
        HashMap<String, String> params = new HashMap<>();
        params.put(UrlConstant.USER_ID, userId);
        RequestManager.getInstance().publicPostMap(this, params
                , UrlConstant.BUIUSERINFO, new RequestListener<String>() {
                    @Override
                    public void onComplete(String requestEntity) {
                        userInfoData = GsonUtil.getDefaultGson().fromJson(requestEntity, UserInfoData.class);
                        initData();
                    }

                    @Override
                    public void onError(String message) {
                        ToastUtil.show(getBaseContext(), "网络错误,请稍后重试");
                    }
                });
    }

    /**
     * Circle-crops and loads two avatars into the toast view: the shown user's picture into iv and
     * the signed-in user's into ivs. showToastFree displays both after a mutual biu.
     */
    private void initBiu() {

        RequestOptions options = new RequestOptions()
                .circleCrop();
        Glide.with(this).load(ImagUrlUtils.getImag(userInfoData.res.getHomeLists().getLitpic())).apply(options).into(iv);
        Glide.with(this).load(ImagUrlUtils.getImag(AppSessionEngine.getMynUserInfo().res.getHomeLists().getLitpic())).apply(options).into(ivs);
    }

    //    添加头部
    private void initData() {
        // Runs after each profile reply and fills the header views bound in initHeader, so
        // initHeader must have run first. Because onResume reloads the profile, the banner setup
        // and the tag adapter are rebuilt each time.
        initBiu();
        homeList = userInfoData.res.getHomeLists();
        // Either flag being "1" counts as a friend. That later decides whether the unmatch entry
        // appears in the more-menu.
        if (homeList.getIs_biu().equals("1") || homeList.getIs_mutual().equals("1")) {
            isFrend = "1";
        } else {
            isFrend = "0";
        }
        // Must take the same branch as initHeader. The own-profile header (header_user) never
        // binds tvDz, imgBui, imgBuiSm, banners, tvFenghao or user_more, so those fields are used
        // only in the other branch.
        if(user_id.equals(AppSessionEngine.getMynUserInfo().res.getHomeLists().getId())){
            tvName.setText(homeList.getName());
            tvAll.setText(UtilsSex.getSex(homeList.getGender()) + "/" + homeList.getAge() + "/" + homeList.getConstellation());
            tvFans.setText(homeList.getFans());
            tvBuifans.setText(homeList.getBuddy());
            imageUrls.clear();
            // An empty signature gets a fixed filler text instead of a bare prefix.
            if (homeList.getSignature().equals("")) {
                tvQm.setText("个性签名：不是所有的签名都像我一样空白...");
            } else {
                tvQm.setText("个性签名：" + homeList.getSignature());
            }
            // Joins area, occupation and school and skips empty parts. Only the first two get a
            // trailing comma: area A, empty occupation and school S give "A,S", while area A alone
            // gives "A,".
            StringBuffer stringBuffer = new StringBuffer();

            if (!homeList.getArea().equals("")) {
                stringBuffer.append(homeList.getArea() + ",");
            }
            if (!homeList.getOccupation().equals("")) {
                stringBuffer.append(homeList.getOccupation() + ",");
            }
            if (!homeList.getSchool().equals("")) {
                stringBuffer.append(homeList.getSchool());
            }
            tvAddr.setText(stringBuffer);
            imageUrls.clear();
            // Each stored image path is turned into a loadable URL through ImagUrlUtils.getImag.
            for (int i = 0; i < homeList.getListImage().size(); i++) {
                imageUrls.add(ImagUrlUtils.getImag(homeList.getListImage().get(i)));

            }
            // With no images, a single placeholder entry is added so the banner still has one
            // item.
            if (imageUrls.size() == 0) {
                imageUrls.add("-----");
            }
            mBanner.setImages(imageUrls);
            mBanner.setBannerStyle(BannerConfig.CIRCLE_INDICATOR);
            mBanner.setImageLoader(new GlideImageLoader());
            mBanner.setBannerAnimation(Transformer.DepthPage);
            mBanner.isAutoPlay(false);
            mBanner.setDelayTime(1500);
            mBanner.setIndicatorGravity(BannerConfig.CENTER);
            // Gives the banner a rectangle outline with 30-pixel rounded corners. The
            // setClipToOutline call below is what makes the outline clip the drawing.
            mBanner.setOutlineProvider(new ViewOutlineProvider() {
                @Override
                public void getOutline(View view, Outline outline) {
                    outline.setRoundRect(0, 0, view.getWidth(), view.getHeight(), 30);
                }
            });
            mBanner.setClipToOutline(true);
            mBanner.start();
            mBanner.setOnBannerListener(new OnBannerListener() {
                @Override
                public void OnBannerClick(int position) {
                    if (imageUrls.size() != 0) {

                        Intent intent = new Intent(getBaseContext(), ImagePagerActivity.class);
                        // This cast relies on imageUrls being an ArrayList, which the field
                        // initializer provides.
                        intent.putStringArrayListExtra("image_urlArrays", (ArrayList<String>) imageUrls);

                        // getBaseContext() is not an Activity context, and Android requires
                        // FLAG_ACTIVITY_NEW_TASK to start an activity from such a context.
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        intent.putExtra("image_index", position);
                        getBaseContext().startActivity(intent);
                    }

                }
            });
            if (homeList.getIs_vip().equals("1")) {
                imIsvip.setVisibility(View.VISIBLE);
            } else {
                imIsvip.setVisibility(View.GONE);
            }
            // Labels come from ImagUrlUtils.getLabList applied to the profile's label value. Each
            // label becomes a TextView inflated from item_lab with attachToRoot false, so the tag
            // layout can add the returned view itself.
            idFlowlayout.setAdapter(new TagAdapter<String>(ImagUrlUtils.getLabList(homeList.getLabel())) {
                @Override
                public View getView(FlowLayout parent, int position, String o) {
                    TextView tv = (TextView) mInflater.inflate(R.layout.item_lab,
                            idFlowlayout, false);
                    tv.setText(o);
                    return tv;
                }
            });


        }else{
            tvName.setText(homeList.getName());
            tvAll.setText(UtilsSex.getSex(homeList.getGender()) + "/" + homeList.getAge() + "/" + homeList.getConstellation());
            if (homeList.getSignature().equals("")) {
                tvQm.setText("个性签名：不是所有的签名都像我一样空白...");
            } else {
                tvQm.setText("个性签名：" + homeList.getSignature());
            }
            // The distance text is fixed here rather than taken from the profile.
            tvDz.setText("0km,");
            StringBuffer stringBuffer = new StringBuffer();

            if (!homeList.getArea().equals("")) {
                stringBuffer.append(homeList.getArea() + ",");
            }
            if (!homeList.getOccupation().equals("")) {
                stringBuffer.append(homeList.getOccupation() + ",");
            }
            if (!homeList.getSchool().equals("")) {
                stringBuffer.append(homeList.getSchool());
            }
            tvAddr.setText(stringBuffer);
            tvFans.setText(homeList.getFans());
            tvBuifans.setText(homeList.getBuddy());
            //            判断是否是好友关系
            if (homeList.getIs_mutual().equals("1")) {

                imgBui.setVisibility(View.GONE);
                imgBuiSm.setVisibility(View.VISIBLE);
            } else {
                imgBui.setVisibility(View.VISIBLE);
                imgBuiSm.setVisibility(View.GONE);
                if (homeList.getIs_biu().equals("1")) {

                    imgBui.setImageDrawable(getResources().getDrawable(R.mipmap.ic_ybui));
                }
            }

//                    加载背景
            imageUrls.clear();
            for (int i = 0; i < homeList.getListImage().size(); i++) {
                imageUrls.add(ImagUrlUtils.getImag(homeList.getListImage().get(i)));

            }

            // Only status "0" changes card visibility: it shows tvFenghao and the banners card and
            // hides mBanner. Any other status hides tvFenghao and gives mBanner the image list.
            if (homeList.getStatus().equals("0")) {
                List<Object> mlist = new ArrayList<>();
                mlist.clear();
                mlist.add(R.mipmap.litil_mao);
                tvFenghao.setVisibility(View.VISIBLE);
                banners.setVisibility(View.VISIBLE);
                mBanner.setVisibility(View.GONE);
                Log.i("======fenghap", "sds");

            } else {
                tvFenghao.setVisibility(View.GONE);
                if (imageUrls.size() == 0) {
                    imageUrls.add("-----");
                }

                mBanner.setImages(imageUrls);
                Log.i("======fenghap", "=======");
            }
            mBanner.setBannerStyle(BannerConfig.CIRCLE_INDICATOR);
            mBanner.setImageLoader(new GlideImageLoader());
            mBanner.setBannerAnimation(Transformer.DepthPage);
            mBanner.isAutoPlay(false);
            mBanner.setDelayTime(1500);
            mBanner.setIndicatorGravity(BannerConfig.CENTER);
            mBanner.setOutlineProvider(new ViewOutlineProvider() {
                @Override
                public void getOutline(View view, Outline outline) {
                    outline.setRoundRect(0, 0, view.getWidth(), view.getHeight(), 30);
                }
            });
            mBanner.setClipToOutline(true);
            mBanner.start();
            mBanner.setOnBannerListener(new OnBannerListener() {
                @Override
                public void OnBannerClick(int position) {
                    if (imageUrls.size() != 0) {
                        Intent intent = new Intent(getBaseContext(), ImagePagerActivity.class);
                        intent.putStringArrayListExtra("image_urlArrays", (ArrayList<String>) imageUrls);

                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        intent.putExtra("image_index", position);
                        getBaseContext().startActivity(intent);
                    }
                }
            });
            if (homeList.getIs_vip().equals("1")) {
                imIsvip.setVisibility(View.VISIBLE);
            } else {
                imIsvip.setVisibility(View.GONE);
            }


            // Renders labels the same way as the own-profile branch.
            idFlowlayout.setAdapter(new TagAdapter<String>(ImagUrlUtils.getLabList(homeList.getLabel())) {
                @Override
                public View getView(FlowLayout parent, int position, String o) {
                    TextView tv = (TextView) mInflater.inflate(R.layout.item_lab,
                            idFlowlayout, false);
                    tv.setText(o);
                    return tv;
                }
            });

        }
    }


    /**
     * Requests one page of the shown user's posts. On success the parsed reply goes to
     * initAdapter; on failure the adapter is told the load-more attempt failed. onError reads
     * fragmnetMyAdapter, so initHeader must have created the adapter before the first call.
     */
    private void getMain(int page) {
        HashMap<String, String> params = new HashMap<>();
        params.put(UrlConstant.PAGE, "" + page);
        params.put(UrlConstant.USER_ID, "" + user_id);

        RequestManager.getInstance().publicPostMap(this, params
                , UrlConstant.BIUNEWS, new RequestListener<String>() {
                    @Override
                    public void onComplete(String requestEntity) {
                        homeBean = GsonUtil.getDefaultGson().fromJson(requestEntity, BuiCircleData.class);
                        // Checked before initAdapter increments the counter: the reply to page 1
                        // sees 1 and refreshes, and the next reply sees 2 and appends.
                        boolean isRefresh = mNextRequestPage == 1;
                        initAdapter(isRefresh, homeBean);
                    }

                    @Override
                    public void onError(String message) {
                        fragmnetMyAdapter.loadMoreFail();
                    }
                });
    }

    /**
     * Inflates the header for the own profile (header_user, with the FainsAct and edit entries) or
     * for another user (actuser_info, with biu, chat and more buttons). It binds the views to the
     * shared fields and registers this as their click listener. It then sets up the list with a
     * vertical LinearLayoutManager, creates the adapter over buiList and adds the header once;
     * later replies only change the adapter's data.
     */
    private void initHeader() {
        if (user_id.equals(AppSessionEngine.getMynUserInfo().res.getHomeLists().getId())) {
            // Inflated with a null parent because the adapter attaches it as its header row.
            headerView = getLayoutInflater().inflate(R.layout.header_user, null);
//            头部初始化
            mBanner = headerView.findViewById(R.id.banner);
            imIsvip = headerView.findViewById(R.id.im_isvip);

            tvFans = headerView.findViewById(R.id.tv_fans);
            shopping_manager = headerView.findViewById(R.id.shopping_manager);
            order_manager = headerView.findViewById(R.id.order_manager);
            tvName = headerView.findViewById(R.id.tv_name);
            tvQm = headerView.findViewById(R.id.tv_qm);
            tvName.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
            tvFans.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
            tvAll = headerView.findViewById(R.id.tv_all);
            tvBuifans = headerView.findViewById(R.id.tv_buifans);
            tvBuifans.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
            tvAddr = headerView.findViewById(R.id.tv_addr);
            shareLl = headerView.findViewById(R.id.shareLl);


            idFlowlayout = headerView.findViewById(R.id.id_flowlayout);
            // backLl is needed only for its click listener, so it stays a local variable.
            LinearLayout backLl = headerView.findViewById(R.id.backLl);

            tvFans.setOnClickListener(this);
            tvBuifans.setOnClickListener(this);
            shareLl.setOnClickListener(this);
            shopping_manager.setOnClickListener(this);
            order_manager.setOnClickListener(this);
            backLl.setOnClickListener(this);

        } else {
            headerView = getLayoutInflater().inflate(R.layout.actuser_info, null);
//            头部初始化
            tvQm = headerView.findViewById(R.id.tv_qm);
            tvDz = headerView.findViewById(R.id.tv_dz);

            imgBui = headerView.findViewById(R.id.img_bui);
            imgBuiSm = headerView.findViewById(R.id.img_sm);

            mBanner = headerView.findViewById(R.id.banner);
            imIsvip = headerView.findViewById(R.id.im_isvip);

            tvFans = headerView.findViewById(R.id.tv_fans);
            tvName = headerView.findViewById(R.id.tv_name);
            tvName.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
            tvAll = headerView.findViewById(R.id.tv_all);
            tvBuifans = headerView.findViewById(R.id.tv_buifans);
            tvAddr = headerView.findViewById(R.id.tv_addr);
            shareLl = headerView.findViewById(R.id.shareLl);
            user_more = headerView.findViewById(R.id.user_more);


            idFlowlayout = headerView.findViewById(R.id.id_flowlayout);
            banners = headerView.findViewById(R.id.banners);

            LinearLayout backLl = headerView.findViewById(R.id.backLl);
            tvFenghao = headerView.findViewById(R.id.fengxian);

            tvFans.setOnClickListener(this);
            tvBuifans.setOnClickListener(this);
            shareLl.setOnClickListener(this);
            imgBui.setOnClickListener(this);
            imgBuiSm.setOnClickListener(this);
            backLl.setOnClickListener(this);
            user_more.setOnClickListener(this);
        }


        RecyclerView.LayoutManager managers = new LinearLayoutManager(MyCenterAct.this, LinearLayoutManager.VERTICAL, false);
        recommendGv.setLayoutManager(managers);
        recommendGv.setVisibility(View.VISIBLE);
        fragmnetMyAdapter = new BuiCircleAdapters(buiList, this);

        fragmnetMyAdapter.addHeaderView(headerView);
        recommendGv.setAdapter(fragmnetMyAdapter);

    }


    /**
     * Applies one page reply: the first reply replaces the adapter data, and later ones are
     * appended when non-empty. For example, a first reply of 10 posts calls loadMoreComplete and
     * moves the counter to 2; a later reply of 4 posts appends them and calls loadMoreEnd(false).
     * It finishes by registering the item callbacks again through setAdapter.
     */
    private void initAdapter(boolean isRefresh, BuiCircleData hComData) {

        if (loadMoreState == 1) {
            loadMoreState = 2;
            fragmnetMyAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
                @Override
                public void onLoadMoreRequested() {
                    // The adapter calls this when more items are wanted. It requests
                    // mNextRequestPage, which the previous reply has already advanced.
                    getMain(mNextRequestPage);
                }
            });
        }
        mNextRequestPage++;
        // A null reply counts as an empty page, so it ends load-more.
        int size = hComData == null ? 0 : hComData.res.getHomeLists().size();

        if (isRefresh) {
            fragmnetMyAdapter.setNewData(hComData == null ? null : hComData.res.getHomeLists());
        } else {
            if (size > 0) {
                fragmnetMyAdapter.addData(hComData.res.getHomeLists());
            }
        }
        if (size < PAGE_SIZE) {
            //第一页如果不够一页就不显示没有更多数据布局
            fragmnetMyAdapter.loadMoreEnd(isRefresh);

        } else {
            fragmnetMyAdapter.loadMoreComplete();
        }

        setAdapter();

    }

    /**
     * Left empty; this screen does its setup in onCreate.
     */
    @Override
    protected void initView(Bundle savedInstanceState) {

    }

    @Override
    protected void processLogic(Bundle savedInstanceState) {

    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.tv_cancle:
                cancelLoading();
                break;
            case R.id.tv_delet:
                // Deletes the post remembered in postPosition and postId from the type 1 dialog.
                // The dialog closes at once, and the item is removed only when the reply arrives.
                removeNews(postPosition, postId);
                cancelLoading();
                break;
            // No break here: tv_jbs from the profile menu falls through to tv_jb, so both report
            // entries open OpinionAct.
            case R.id.tv_jbs:

            case R.id.tv_jb:
                strAct();
                break;
            case R.id.tv_pb:
                addBlack();
                break;
            // Confirm in the unmatch dialog sends the unmatch request; cancel only closes the
            // dialog.
            case R.id.ppSure:
                canclePp();
                break;
            case R.id.ppCancel:
                cancelLoading();
                break;
            case R.id.tv_jcpp:
                // The unmatch entry of the more-menu closes that menu and opens the confirm dialog
                // (type 3).
                cancelLoading();
                showDialogs(3);
                break;
            case R.id.backLl:
                finish();
                break;
            case R.id.order_manager:
                // These entries need the profile (homeList), so they wait until it has arrived.
                if (homeList == null) {
                    break;
                }
                Intent intent1 = new Intent(this, FainsAct.class);
                // pos is "1" here and "2" for shopping_manager; poss carries the profile's is_vip
                // value.
                intent1.putExtra("pos", "1");
                intent1.putExtra("poss", homeList.getIs_vip());
                startActivity(intent1);
                break;
            case R.id.shopping_manager:
                if (homeList == null) {
                    break;
                }
                Intent intent1s = new Intent(this, FainsAct.class);
                intent1s.putExtra("pos", "2");
                intent1s.putExtra("poss", homeList.getIs_vip());
                startActivity(intent1s);

                break;
            case R.id.shareLl:
                if (homeList == null) {
                    break;
                }
                Intent intent = new Intent(this, EdMyInfo.class);
                // Passes the profile record itself as the usinfo extra.
                intent.putExtra("usinfo", homeList);
                startActivity(intent);
                break;
            case R.id.img_sm:
                // Opens a one-to-one chat with the shown user, titled with their name and using
                // their avatar.
                ConversationInfo conversationInfo = new ConversationInfo();
                conversationInfo.setId(homeList.getId());
                imcList.add(ImagUrlUtils.getImag(homeList.getLitpic()));
                conversationInfo.setIconUrlList(imcList);
                conversationInfo.setGroup(false);
                conversationInfo.setTitle(homeList.getName());
                startChatActivity(conversationInfo);
                break;
            case R.id.img_bui:
                // A biu is sent only once the profile has arrived and is_biu is not "1". The flag
                // is set to "1" locally as soon as the request is sent, so further taps send
                // nothing until a failed request clears it.
                if(userInfoData == null || userInfoData.res.getHomeLists().getIs_biu().equals("1")){

                }else{
                    buiPeo(userInfoData.res.getHomeLists().getId());
                    userInfoData.res.getHomeLists().setIs_biu("1");
                }

                break;
            case R.id.user_more:
                showDialogs(2);
                break;
            case R.id.tqqd:
                // Type 5 dialog: tqqd only closes it, while hqtq closes it and opens PayAct.
                cancelLoading();
                break;
            case R.id.hqtq:
                cancelLoading();
                startActivity(new Intent(this, PayAct.class));
                break;
            case R.id.jinySure:
                // Mute dialog button: opens a chat with the Constants.KEFUID account, stops the
                // countdown and closes this page.
                ConversationInfo conversationInfos = new ConversationInfo();
                conversationInfos.setId(Constants.KEFUID);
                conversationInfos.setGroup(false);
                conversationInfos.setTitle("小BIU助手");
                startChatActivity(conversationInfos);
                cancelLoading();
                mTimer.cancel();
                finish();
                break;
            default:
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Matches the register call in onCreate, so no more PublicEvbus events reach this finished
        // page.
        EventBus.getDefault().unregister(this);
        // The mute countdown would otherwise keep ticking after the page is left.
        if (mTimer != null) {
            mTimer.cancel();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(PublicEvbus event) {
        if (event.type.equals("1")) {
            load(user_id);
        }
    }


    //                        itemdapte点击
    private void setAdapter() {
        // Installs the callbacks for taps inside list items. initAdapter calls this after every
        // page reply, so the same callback set is registered again each time.
        fragmnetMyAdapter.setItemChildListener(new BuiCircleAdapters.IItemChildClickListener() {

            @Override
            public void onFollowClick(BuiCircleData.Res.HomeList dataBean) {

            }

            // Taps on media and on comments both open the post's detail screen through startInten.
            @Override
            public void onVideoImageClick(BuiCircleData.Res.HomeList dataBean) {
                startInten(dataBean);
            }

            @Override
            public void onZanClick(BuiCircleData.Res.HomeList dataBean) {
                dianZan(dataBean);
            }

            @Override
            public void onCommonClick(BuiCircleData.Res.HomeList dataBean) {
                startInten(dataBean);
            }

            @Override
            public void onShareClick(BuiCircleData.Res.HomeList dataBean, int postion) {
                // Subtracts one because the adapter holds one header view (added in initHeader)
                // at position 0. removeNews later removes this index from the adapter.
                postPosition = postion - 1;
                clickedPostId = dataBean.getId();
                postId = dataBean.getId();
                showDialogs(1);

            }

            @Override
            public void onInfoClick(BuiCircleData.Res.HomeList dataBean) {
                Intent intents = new Intent(getBaseContext(), MyCenterAct.class);
                intents.putExtra("uid", dataBean.getUser_id());
                startActivity(intents);
            }

            @Override
            public void onLiveClick(BuiCircleData.Res.HomeList dataBean) {

            }

            @Override
            public void onAvatarClick(BuiCircleData.Res.HomeList dataBean) {
                Intent intents = new Intent(getBaseContext(), MyCenterAct.class);
                intents.putExtra("uid", dataBean.getUser_id());
                startActivity(intents);
            }


        });
    }


    /**
     * Type "2" posts open BiuVideoAct and all others open BuiDetailAct; both get type "cent" and
     * the post id as data. The parameter shadows the homeList field, so only the tapped post is
     * read.
     */
    private void startInten(BuiCircleData.Res.HomeList homeList) {
        if (homeList.getType().equals("2")) {
            Intent intent = new Intent(this, BiuVideoAct.class);
            intent.putExtra("type", "cent");
            intent.putExtra("data", homeList.getId());
            startActivity(intent);
        } else {
            Intent intent = new Intent(this, BuiDetailAct.class);
            intent.putExtra("type", "cent");
            intent.putExtra("data", homeList.getId());
            startActivity(intent);
        }
    }


    /**
     * Sends the post id to the like endpoint. The reply's is_likes is stored on the item, and the
     * count moves by one: like_num "5" becomes "6" when is_likes is "1" and "4" otherwise.
     * like_num must parse as an integer, or Integer.valueOf throws. The whole list is redrawn, and
     * failures are ignored.
     */
    private void dianZan(BuiCircleData.Res.HomeList homeList) {
        HashMap<String, String> params = new HashMap<>();
        params.put(UrlConstant.NID, "" + homeList.getId());

        RequestManager.getInstance().publicPostMap(this, params
                , UrlConstant.BUIUADDLIKE, new RequestListener<String>() {
                    @Override
                    public void onComplete(String requestEntity) {
                        lIkeData = GsonUtil.getDefaultGson().fromJson(requestEntity, LIkeData.class);
                        int likeNum;
                        homeList.setIs_likes(lIkeData.res.getIs_likes());
                        if (lIkeData.res.getIs_likes().equals("1")) {
                            likeNum = (Integer.valueOf(homeList.getLike_num())) + 1;
                        } else {
                            likeNum = Integer.valueOf(homeList.getLike_num()) - 1;
                        }
                        homeList.setLike_num("" + likeNum);
                        fragmnetMyAdapter.notifyDataSetChanged();
                    }

                    @Override
                    public void onError(String message) {
                    }
                });
    }

    /**
     * Which dialog layout showDialogs opened last; onView reads it to decide which buttons to
     * wire.
     */
    int showType;

    /**
     * Maps 1 to the post action sheet and 2 to the profile more-menu; both sit at the bottom and
     * close on an outside tap. 3 is the unmatch confirm, 4 is the mute countdown, which does not
     * close from outside, and 5 is no_biu_dialog. Other values set showType but open nothing.
     */
    public void showDialogs(int type) {
        showType = type;
        if (type == 1) {
            loading(R.layout.dialog_jubao, this).
                    setOutsideClose(true).
                    setGravity(Gravity.BOTTOM);
        } else if (type == 2) {
            loading(R.layout.dialog_pp_orjubao, this).
                    setOutsideClose(true).
                    setGravity(Gravity.BOTTOM);
        } else if (type == 3) {
            loading(R.layout.dialog_jcpp, this).
                    setOutsideClose(true);
        }else if(type == 4){
            loading(R.layout.dialog_jinyan, this).
                    setOutsideClose(false);
        }else if(type == 5){
            loading(R.layout.no_biu_dialog,this).setOutsideClose(true);
        }
    }

    @Override
    public void onView(View view) {
        if (showType == 1) {
            RelativeLayout buiRl = view.findViewById(R.id.tv_pb);
            RelativeLayout jubao = view.findViewById(R.id.tv_jb);
            RelativeLayout dele = view.findViewById(R.id.tv_delet);
            TextView qx = view.findViewById(R.id.tv_cancle);
            Log.i("yonghud id", AppSessionEngine.getMynUserInfo().res.getHomeLists().getId());
            // On one's own profile the post sheet offers delete; on someone else's it offers
            // report. The block row (tv_pb) is hidden in both cases but still gets a listener.
            if (user_id.equals(AppSessionEngine.getMynUserInfo().res.getHomeLists().getId())) {
                dele.setVisibility(View.VISIBLE);
                jubao.setVisibility(View.GONE);
                buiRl.setVisibility(View.GONE);
            } else {
                dele.setVisibility(View.GONE);
                jubao.setVisibility(View.VISIBLE);
                buiRl.setVisibility(View.GONE);
            }
            buiRl.setOnClickListener(this);
            jubao.setOnClickListener(this);
            qx.setOnClickListener(this);
            dele.setOnClickListener(this);
        } else if (showType == 2) {

            RelativeLayout jubao = view.findViewById(R.id.tv_jbs);
            RelativeLayout jiechu = view.findViewById(R.id.tv_jcpp);
            TextView qx = view.findViewById(R.id.tv_cancle);
            // Unmatch is offered only when isFrend is "1".
            if (isFrend.equals("1")) {
                jiechu.setVisibility(View.VISIBLE);
            } else {
                jiechu.setVisibility(View.GONE);
            }
            jubao.setOnClickListener(this);
            jiechu.setOnClickListener(this);
            qx.setOnClickListener(this);
        } else if (showType == 3) {
            Button quxiao = view.findViewById(R.id.ppCancel);
            Button queding = view.findViewById(R.id.ppSure);
            quxiao.setOnClickListener(this);
            queding.setOnClickListener(this);

        } else if(showType ==4){
            // Saved so buiPeo can pass it to setTimeStartAndEnd for the countdown text.
            tvJis = view.findViewById(R.id.tv_jinyan);
            Button jyTrue = view.findViewById(R.id.jinySure);
            jyTrue.setOnClickListener(this);
        }else if(showType == 5){
            Button hqtq = view.findViewById(R.id.hqtq);
            Button tqqd = view.findViewById(R.id.tqqd);
            tqqd.setOnClickListener(this);
            hqtq.setOnClickListener(this);
        }

    }

    //    删除吧牛说
    private void removeNews(int postion, String id) {
        // Deletes the post by id. Only on success is the item at postion removed from the adapter,
        // and failures are silent.
        HashMap<String, String> params = new HashMap<>();
        params.put(UrlConstant.NID, id);
        RequestManager.getInstance().publicPostMap(this, params
                , UrlConstant.BIUDELETE, new RequestListener<String>() {
                    @Override
                    public void onComplete(String requestEntity) {
                        ToastUtil.show(getBaseContext(), "删除成功");
                        fragmnetMyAdapter.remove(postion);

                    }

                    @Override
                    public void onError(String message) {
                    }
                });

    }


    /**
     * Sends a biu to userid with the signed-in user's gender and the session longitude; the other
     * filter fields are sent empty. On a network failure is_biu is reset to "0", so the button
     * works again.
     */
    private void buiPeo(String userid) {
        HashMap<String, String> params = new HashMap<>();
        params.put(UrlConstant.BUIID, "" + userid);
        params.put(UrlConstant.GROUP1, userid);
        params.put(UrlConstant.GROUP2, "");
        params.put(UrlConstant.USER_GEND, AppSessionEngine.getMynUserInfo().res.getHomeLists().getGender());
        params.put(UrlConstant.GEND, "");
        params.put(UrlConstant.USER_LAT, "");
        params.put(UrlConstant.USER_LNG, AppSessionEngine.getLon());
        params.put(UrlConstant.DISTANCE, "");
        params.put(UrlConstant.START_AGE, "");
        params.put(UrlConstant.END_AGE, "");
        RequestManager.getInstance().publicPostMap(this, params
                , UrlConstant.BUILOVE, new RequestListener<String>() {
                    @Override
                    public void onComplete(String requestEntity) {
                        biuOkData = GsonUtil.getDefaultGson().fromJson(requestEntity, BiuOkData.class);
                        // Code "200" updates the buttons and isFrend, "506" opens the countdown
                        // dialog until the reply's stop_time, and "503" opens the type 5 dialog.
                        // Any other code changes nothing.
                        if (biuOkData.code.equals("200")) {
                            // is_mutual "0" keeps the biu button, now showing ic_ybui. Otherwise
                            // the two-avatar toast shows and the chat button replaces the biu
                            // button.
                            if (biuOkData.getListDate().getIs_mutual().equals("0")) {
                                imgBui.setImageDrawable(getResources().getDrawable(R.mipmap.ic_ybui));

                                imgBui.setVisibility(View.VISIBLE);
                                imgBuiSm.setVisibility(View.GONE);
                                isFrend = "1";
                            } else {
                                showToastFree();
                                imgBui.setVisibility(View.GONE);
                                imgBuiSm.setVisibility(View.VISIBLE);
                                isFrend = "1";
                            }

                        } else if(biuOkData.code.equals("506")){
                            showDialogs(4);
                            // Order matters: timeStartAndEnd and mTimer must exist, and
                            // timeHandler must be built, before startRun schedules the first tick,
                            // which fires at once. setTimeStartAndEnd captures tvJis as it is at
                            // this call.
                            timeStartAndEnd = new TimeStartAndEnd();
                            timeStartAndEnd.setEndTime(biuOkData.getListDate().getStop_time());
                            mTimer = new Timer();
                            setTimeStartAndEnd(tvJis);
                            startRun();
                        } else if(biuOkData.code.equals("503")){
                            showDialogs(5);
                        }

                    }

                    @Override
                    public void onError(String message) {
                        userInfoData.res.getHomeLists().setIs_biu("0");
                        ToastUtil.show(getBaseContext(), "网络错误,请稍后重试");
                    }
                });

    }

    //    举报头陈
    private void strAct() {
        // Opens OpinionAct with the shown user's id as uid, then closes the dialog.
        Intent intent = new Intent(this, OpinionAct.class);
        intent.putExtra("uid", user_id);
        startActivity(intent);
        cancelLoading();

    }

    //    拉黑
    private void addBlack() {
        // Sends the shown user's id under the NID key to the block endpoint. On success it shows a
        // toast and closes the dialog; failures are silent.
        HashMap<String, String> params = new HashMap<>();
        params.put(UrlConstant.NID, user_id);
        RequestManager.getInstance().publicPostMap(this, params
                , UrlConstant.BUIUADDBLACK, new RequestListener<String>() {
                    @Override
                    public void onComplete(String requestEntity) {
                        ToastUtil.show(getBaseContext(), "拉黑成功！");
                        cancelLoading();
                    }

                    @Override
                    public void onError(String message) {
                    }
                });
    }

    private void startChatActivity(ConversationInfo conversationInfo) {
        // Builds a ChatInfo from the conversation: group conversations become Group chats and
        // others become C2C. The chat starts from the application context, which needs
        // FLAG_ACTIVITY_NEW_TASK.
        ChatInfo chatInfo = new ChatInfo();
        chatInfo.setType(conversationInfo.isGroup() ? TIMConversationType.Group : TIMConversationType.C2C);
        chatInfo.setId(conversationInfo.getId());
        chatInfo.setChatName(conversationInfo.getTitle());
        Intent intent = new Intent(BuiBuiApplicatione.getContext(), ChatActivity.class);
        intent.putExtra("chatInfo", chatInfo);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        BuiBuiApplicatione.instance().startActivity(intent);
    }

    //    弹吧toast
    public Toast showToastFree() {
        // The text is empty because setView replaces the content with toastView; Gravity.FILL
        // stretches the toast over the screen.
        Toast toast = Toast.makeText(this, "", Toast.LENGTH_SHORT);
        toast.setGravity(Gravity.FILL, 0, 0);
        toast.setView(toastView);
        toast.show();
        return toast;
    }

    //    解除匹配
    private void canclePp(){

        // Sends the shown user's id to the unmatch endpoint. On success it shows a toast and
        // closes this page; failures are silent.
        HashMap<String,String> map = new HashMap<>();
        map.put(UrlConstant.BUIID,user_id);
        RequestManager.getInstance().publicPostMap(this, map, UrlConstant.BIUNCANCEL, new RequestListener<String>() {
            @Override
            public void onComplete(String requestEntity) {
                ToastUtil.show(getBaseContext(),"解除匹配成功！");
                finish();
                cancelLoading();
            }

            @Override
            public void onError(String message) {

            }
        });
    }


//    禁言倒计时时间
private void setTimeStartAndEnd(TextView tvTime) {
    // The no-argument Handler constructor binds to the Looper of the thread running this method,
    // so the TimerTask's messages are handled there and not on the Timer thread.
    timeHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == 1) {
                timeStartAndEnd.computeTime();
                // Shows the days, hours, minutes and seconds left, as read after computeTime.
                tvTime.setText("距离解禁还有：" + timeStartAndEnd.getDay() + "天" + timeStartAndEnd.getHour() + "小时" + timeStartAndEnd.getMin() + "分" + timeStartAndEnd.getSecond() + "秒");
                // 倒计时结束时关闭页面
                if (timeStartAndEnd.getSecond() == 0 && timeStartAndEnd.getDay() == 0 && timeStartAndEnd.getHour() == 0 && timeStartAndEnd.getMin() == 0) {
                    mTimer.cancel();
                    cancelLoading();
                    finish();
                }

            }
        }
    };
}
    /**
     * Schedules a task on mTimer that posts a what == 1 message to timeHandler every 1000 ms, the
     * first with no delay. mTimer and timeHandler must both be set first, as buiPeo does. The task
     * runs on the Timer's own thread and touches no views itself.
     */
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
        mTimer.schedule(mTimerTask, 0, 1000);
    }

}
