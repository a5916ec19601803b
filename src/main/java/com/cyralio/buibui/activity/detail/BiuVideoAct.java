/*
 * Shows one video post: the activity loads the post named by the intent, fills the author header,
 * counts, text and like state, starts the comment list and plays the video. Data moves in one
 * chain: getInfo parses the post into homeList, showPost reads it and stores nid and pubId, and
 * the comment, like, report, block and delete requests send those ids back to the server. Comment
 * pages flow through load and setAdapter, which share mNextRequestPage. One dialog slot serves
 * both the report menu and the mute notice, chosen by showType, and the mute notice drives a
 * one-second Timer that posts to a Handler to redraw a countdown.
 */
package com.cyralio.buibui.activity.detail;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindDrawable;
import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.wellanix.basemodule.BaseActivity;
import com.wellanix.basemodule.view.DialogView;
import com.dueeeke.videocontroller.StandardVideoController;
import com.dueeeke.videoplayer.exo.ExoMediaPlayerFactory;
import com.dueeeke.videoplayer.player.VideoView;
import com.tencent.imsdk.TIMConversationType;
import com.tencent.qcloud.tim.uikit.modules.chat.base.ChatInfo;
import com.tencent.qcloud.tim.uikit.modules.conversation.base.ConversationInfo;
import com.cyralio.buibui.R;
import com.cyralio.buibui.activity.more.OpinionAct;
import com.cyralio.buibui.activity.my.ChatActivity;
import com.cyralio.buibui.activity.my.MyCenterAct;
import com.cyralio.buibui.adpter.modeladpter.ComListAdapter;
import com.cyralio.buibui.applicatione.BuiBuiApplicatione;
import com.cyralio.buibui.bean.BaseData;
import com.cyralio.buibui.bean.BiuInfoData;
import com.cyralio.buibui.bean.ComListData;
import com.cyralio.buibui.bean.LIkeData;
import com.cyralio.buibui.bean.MessageEventBiu;
import com.cyralio.buibui.bean.StopBean;
import com.cyralio.buibui.config.Constants;
import com.cyralio.buibui.config.UrlConstant;
import com.cyralio.buibui.dialog.KeyMapDailog;
import com.cyralio.buibui.http.RequestListener;
import com.cyralio.buibui.http.RequestManager;
import com.cyralio.buibui.utils.AppSessionEngine;
import com.cyralio.buibui.utils.DateSm;
import com.cyralio.buibui.utils.GsonUtil;
import com.cyralio.buibui.utils.ImagUrlUtils;
import com.cyralio.buibui.utils.TimeStartAndEnd;
import com.cyralio.buibui.utils.ToastUtil;
import com.cyralio.buibui.weight.MyJZVideoPlayerStandard;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import org.greenrobot.eventbus.EventBus;

/**
 * Implements DialogView.DialogViewListener so that dialogs opened through loading with this as
 * listener get their views wired in onView and their button taps routed to onClick.
 */
public class BiuVideoAct extends BaseActivity implements DialogView.DialogViewListener {
    @BindView(R.id.backLl)
    LinearLayout backLl;
    @BindView(R.id.userAvatarIv)
    ImageView userAvatarIv;
    @BindView(R.id.nickNameTv)
    TextView nickNameTv;
    @BindView(R.id.articleTitle)
    TextView articleTitle;
    @BindView(R.id.imageRv)
    RecyclerView imageRv;
    @BindView(R.id.dateTv)
    TextView dateTv;
    @BindView(R.id.shareNumTv)
    TextView shareNumTv;
    @BindView(R.id.commentNumTv)
    TextView commentNumTv;
    @BindView(R.id.zanNumTv)
    TextView zanNumTv;
    @BindView(R.id.commentRv)
    RecyclerView commentRv;
    @BindView(R.id.commentEt)
    TextView commentEt;
    @BindView(R.id.share_iv_iv)
    ImageView shareIvIv;
    @BindView(R.id.shareLl)
    LinearLayout shareLl;
    @BindView(R.id.zanIv)
    ImageView zanIv;
    @BindView(R.id.zanLL)
    LinearLayout zanLL;
    @BindView(R.id.attentionTv)
    TextView attentionTv;
    @BindDrawable(R.mipmap.ic_dianzan)
    Drawable zanImg;
    @BindDrawable(R.mipmap.ic_dianzanred)
    Drawable zanedImg;
    @BindView(R.id.iv_user_head)
    ImageView ivUserHead;
    @BindView(R.id.tv_name)
    TextView tvName;
    @BindView(R.id.tv_attention)
    ImageView tvAttention;
    @BindView(R.id.wv)
    TextView wv;
    @BindView(R.id.xiaoxi)
    ImageView xiaoxi;
    @BindView(R.id.tv_time)
    TextView tvTime;
    /**
     * Only configured by initPlayer; the post's video plays in jzPalys instead.
     */
    @BindView(R.id.jz_paly)
    MyJZVideoPlayerStandard jzPaly;
    @BindView(R.id.tv_plnumber)
    TextView tvPlnumber;
    @BindView(R.id.user_state)
    ImageView userState;
    /**
     * The player that plays the post's video; playVideo sets it up, and onPause, onResume,
     * onDestroy and onBackPressed pass the activity's lifecycle and back presses to it.
     */
    @BindView(R.id.jz_palys)
    VideoView jzPalys;
    /**
     * Read from the progress intent extra, and 0 when the extra is absent.
     */
    private long mProgress;

    public void initPlayer() {
        Intent intent = getIntent();
        mProgress = intent.getLongExtra("progress", 0);
        jzPaly.setAllControlsVisiblity(View.GONE, View.GONE, View.VISIBLE, View.GONE, View.VISIBLE,
                View.VISIBLE, View.GONE);
        jzPaly.titleTextView.setVisibility(View.GONE);
    }

    List<String> stringList = new ArrayList<>();
    /**
     * Refilled by showPost from the post's image list, and cleared first so a second call does not
     * duplicate entries.
     */
    List<String> imageUrls = new ArrayList<>();
    /**
     * The loaded post; showPost reads it, and dianZan and subMitComm update its counts in place so
     * the shown numbers and the stored strings stay in step.
     */
    BiuInfoData.Res.HomeList homeList;
    KeyMapDailog dialog;
    BiuInfoData infoData;
    /**
     * A value of 1 selects the report menu and any other value selects the mute notice;
     * showDialogs sets it before building the dialog so onView wires the matching views.
     */
    int showType;
    /**
     * The page the next load asks for; setAdapter increments it after each non-empty response, and
     * subMitComm resets it to 1 to rebuild the list from the start.
     */
    private int mNextRequestPage = 1;
    /**
     * A page with fewer items than this ends load-more, so 7 items marks the end while 10 keeps it
     * open.
     */
    private static final int PAGE_SIZE = 10;
    ComListAdapter publicAdapter;
    ComListData listData;
    /**
     * Both stay empty until showPost fills them: nid with the post id and pubId with the author's
     * id, which the comment, report, block and delete requests send.
     */
    String nid = "";
    String pubId = "";
    int fengtype;
    String id;
    String typePost;
    LIkeData lIkeData;

    /**
     * ButterKnife.bind must run before initPlayer, which touches the bound jzPaly.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.video_detailact);
        ButterKnife.bind(this);
        initPlayer();
        // The data extra carries the post id; the type extra is compared with "biu" to decide
        // whether like and comment changes are posted on EventBus.
        id = getIntent().getStringExtra("data");
        typePost = getIntent().getStringExtra("type");
        getInfo(id);

    }

    @Override
    protected void initView(Bundle savedInstanceState) {

    }

    @Override
    protected void processLogic(Bundle savedInstanceState) {

    }

    @OnClick({R.id.backLl, R.id.tv_attention, R.id.xiaoxi, R.id.commentEt, R.id.iv_user_head
    , R.id.zanLL, R.id.tv_name})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.xiaoxi:
            case R.id.commentEt:
                // The dialog is kept in a field because subMitComm's reply hides its keyboard and
                // dismisses it; empty input only shows a toast and leaves the dialog open.
                dialog = new KeyMapDailog("", new KeyMapDailog.SendBackListener() {
                    @Override
                    public void sendBack(String inputText) {
                        if (!TextUtils.isEmpty(inputText)) {
                            subMitComm(inputText, pubId);
                        } else {
                            ToastUtil.show(getBaseContext(), "发送内容不能为空");
                        }

                    }
                });
                dialog.show(getSupportFragmentManager(), "kk");
                break;
            case R.id.iv_user_head:
            case R.id.tv_name:
                // homeList is null until the post has loaded, and the tap does nothing before that.
                if (homeList == null) {
                    break;
                }
                Intent intent = new Intent(getBaseContext(), MyCenterAct.class);
                intent.putExtra("uid", homeList.getUser_id());
                startActivity(intent);
                break;
            case R.id.tv_attention:
                // Opens the menu that offers delete to the post's author and report to anyone
                // else.
                showDialogs(1);
                break;
            case R.id.backLl:
                finish();
                break;
            case R.id.zanLL:
                // Liking needs the loaded post, because dianZan sends its id and author id and
                // updates its like count.
                if (homeList != null) {
                    dianZan();
                }
                break;
            default:
                break;
        }
    }

    /**
     * Sets the URL, a new controller, the Exo-based player engine and center-crop scaling on
     * jzPalys, and calls start only after all of them are in place.
     */
    private void playVideo(String url, String header) {
        jzPalys.setUrl(url); //设置视频地址
        StandardVideoController controller = new StandardVideoController(this);
        controller.addDefaultControlComponent("", false);
        controller.addDefaultControlComponent("", false);
        jzPalys.setVideoController(controller); //设置控制器
        jzPalys.setPlayerFactory(ExoMediaPlayerFactory.create());
        jzPalys.setScreenScaleType(VideoView.SCREEN_SCALE_CENTER_CROP);
        jzPalys.start();
    }

    /**
     * Needs homeList to be set, and create_time, comm_num and like_num must be numeric strings,
     * since Long.parseLong and Integer.valueOf throw on anything else. It fills the header and
     * counts first, then stores nid and pubId, which load and the later requests depend on, and
     * finally starts the comment list and the video.
     */
    private void showPost() {
        imageUrls.clear();
        RequestOptions options = new RequestOptions()
                .circleCrop();
        Glide.with(getBaseContext()).load(ImagUrlUtils.getImag(homeList.getUser_litpic())).apply(options)
                .into(ivUserHead);
        tvName.setText(homeList.getName());
        // The same create_time is formatted twice, once with mode "1" and once with mode "2", and
        // the two results are joined with a space.
        tvTime.setText(DateSm.getDateAndMin(Long.parseLong(homeList.getCreate_time()), "1") + " "
                + DateSm.getDateAndMin(Long.parseLong(homeList.getCreate_time()), "2"));
        shareNumTv.setText(homeList.getArea());
        commentNumTv.setText(homeList.getComm_num());
        zanNumTv.setText(homeList.getLike_num());
        // An empty content string hides the text view, so no blank block is left under the header.
        if (homeList.getContent().equals("")) {
            wv.setVisibility(View.GONE);
        } else {
            wv.setVisibility(View.VISIBLE);
            wv.setText(homeList.getContent());
        }
        for (int i = 0; i < homeList.getListImage().size(); i++) {
            imageUrls.add(ImagUrlUtils.getImag(homeList.getListImage().get(i)));
        }
        // Only an is_likes of "1" shows the liked icon; any other value shows the unliked one.
        setZanView(homeList.is_likes.equals("1"));
        // commentNumTv is rewritten here with the parsed integer, so a comm_num of "007" first
        // shows as "007" and then as "7".
        int commentNum = Integer.valueOf(homeList.getComm_num());
        commentNumTv.setText(commentNum + "");
        tvPlnumber.setText("评论" + ImagUrlUtils.formatPeopleNum(Long.parseLong(homeList.getComm_num())) + "条");
        nid = homeList.getId();
        pubId = homeList.getUser_id();
        // Requests the first comment page with the post id that was just stored.
        load(mNextRequestPage,nid);
        playVideo(ImagUrlUtils.getImag(homeList.getLitpic()), "");
    }

    /**
     * Fetches one page of comments for post nid. A non-empty page goes to setAdapter, and an empty
     * one goes to showNoData, which leaves the list as it is. Errors are ignored, so a failed page
     * leaves both the list and the page counter unchanged.
     */
    public void load(int page, String nid) {

        HashMap<String, String> params = new HashMap<>();
        params.put(UrlConstant.PAGE, page + "");
        params.put(UrlConstant.NID, nid);
        RequestManager.getInstance().
                publicPostMap(this, params, UrlConstant.BUICOMMLIST, new RequestListener<String>() {
                    @Override
                    public void onError(String message) {

                    }

                    @Override
                    public void onComplete(String requestEntity) {
                        listData = GsonUtil.getDefaultGson().fromJson(requestEntity, ComListData.class);
                        // refresh is read from the field rather than from the page argument; the
                        // two agree because every caller passes mNextRequestPage.
                        boolean refresh = mNextRequestPage == 1;
                        if (listData.res.getHomeLists().size() > 0) {
                            setAdapter(refresh, listData);
                        } else {
                            // An empty page never reaches setAdapter, so the counter does not
                            // advance and load-more is not marked as ended for that page.
                            showNoData(listData.res.getHomeLists().size());
                        }
                    }
                });
    }

    /**
     * Only the icon and the count colour change here; the stored like state is set by the caller.
     */
    private void setZanView(boolean isZan) {
        if (isZan) {
            zanIv.setImageDrawable(zanedImg);
            zanNumTv.setTextColor(Color.parseColor("#E94639"));
        } else {
            zanIv.setImageDrawable(zanImg);
            zanNumTv.setTextColor(Color.parseColor("#515151"));
        }
    }

    /**
     * On page 1 it builds a new adapter and layout manager and hooks load-more to request the
     * current page, and later pages reuse that adapter. The counter advances before the data is
     * applied, so the next load-more asks for the following page. Example: page 1 returns 10
     * items, the counter becomes 2, and loadMoreComplete lets the next scroll request page 2. If
     * page 2 then returns 4 items, they are appended and loadMoreEnd stops further requests.
     */
    public void setAdapter(boolean refresh, ComListData listData) {
        if (mNextRequestPage == 1) {
            publicAdapter = new ComListAdapter(getBaseContext(), R.layout.item_commet, listData.res.getHomeLists());
            RecyclerView.LayoutManager managers = new LinearLayoutManager(this,
                    LinearLayoutManager.VERTICAL, false);
            commentRv.setLayoutManager(managers);
            commentRv.setAdapter(publicAdapter);
            publicAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
                @Override
                public void onLoadMoreRequested() {
                    load(mNextRequestPage, nid);
                }
            });
        }
        mNextRequestPage++;
        int size = 0;
        if (listData != null) {
            size = listData.res.getHomeLists().size();
        }
        if (refresh) {
            // On a refresh the data is replaced instead of appended; on page 1 this is the same
            // list the new adapter was just built with.
            publicAdapter.setNewData(listData.res.getHomeLists());
        } else {
            if (size > 0) {
                publicAdapter.addData(listData.res.getHomeLists());
            }
        }
        if (size < PAGE_SIZE) {
            // refresh is true only on the first page, and it is passed as the flag that, in
            // BaseQuickAdapter, hides the end-of-list footer.
            publicAdapter.loadMoreEnd(refresh);
        } else {
            publicAdapter.loadMoreComplete();
        }
        // The item click listener is registered again after every page that reaches setAdapter.
        setAdapterLis();

    }

    public void setAdapterLis() {
        publicAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {

            }
        });
    }


    private void showNoData(int size) {

    }

    /**
     * The USER_ID sent is the post author's id from showPost, not the commenter's. Code "200"
     * means the comment was accepted. Code "506" means the user is muted and carries the time the
     * mute ends.
     */
    public void subMitComm(String comtent, String pubId) {
        HashMap<String, String> params = new HashMap<>();
        params.put(UrlConstant.COMTENT, comtent + "");
        params.put(UrlConstant.NID, nid);
        params.put(UrlConstant.USER_ID, pubId);
        RequestManager.getInstance().publicPostMap(this, params, UrlConstant.BUIADDCOMMLIST, new RequestListener<String>() {
            @Override
            public void onError(String message) {

            }

            @Override
            public void onComplete(String requestEntity) {
                // The reply is parsed only for its code here; a 506 reply is parsed a second time
                // below for its stop time.
                BaseData baseData = com.vise.xsnow.common.GsonUtil.gson().fromJson(requestEntity, BaseData.class);
                // The input dialog closes for every reply code before the code is checked. dialog
                // is set at this point because subMitComm is only called from that dialog's send
                // callback.
                dialog.hideSoftkeyboard();
                dialog.dismiss();
                if (baseData.code.equals("200")) {
                    ToastUtil.show(getBaseContext(), "评论成功");
                    // Resetting to 1 makes load rebuild the adapter and replace the list, so the
                    // refreshed first page includes the new comment.
                    mNextRequestPage = 1;
                    load(mNextRequestPage, nid);
                    InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                    imm.hideSoftInputFromWindow(commentEt.getWindowToken(),
                            InputMethodManager.HIDE_NOT_ALWAYS);
                    // The count is bumped from the stored comm_num and written back, so repeated
                    // comments keep adding. For example, "4" shows 5 and stores "5" before event
                    // "2" is posted, only when the screen was opened with type "biu".
                    int commentNum = Integer.valueOf(homeList.getComm_num()) + 1;
                    commentNumTv.setText(ImagUrlUtils.formatPeopleNum(Long.parseLong(commentNum + "")));
                    tvPlnumber.setText("评论" + ImagUrlUtils.formatPeopleNum(commentNum) + "条");
                    homeList.setComm_num(Long.parseLong(commentNum + "") + "");
                    commentEt.setHint("  我有一个大胆的想法...");
                    commentEt.setText("");
                    if (typePost.equals("biu")) {
                        EventBus.getDefault().post(new MessageEventBiu("2", "" + Long.parseLong(commentNum + "")));
                    }
                } else if (baseData.code.equals("506")) {
                    // The same reply is read again as a StopBean, and its stop time becomes the
                    // countdown's end time.
                    StopBean stopBean = com.vise.xsnow.common.GsonUtil.gson().fromJson(requestEntity, StopBean.class);
                    // onView stores the mute dialog's countdown view in tvJis, and
                    // setTimeStartAndEnd below writes to whatever tvJis holds at that moment.
                    showDialogs(2);
                    timeStartAndEnd = new TimeStartAndEnd();
                    timeStartAndEnd.setEndTime(stopBean.getDataStr().getStop_time());
                    // A new Timer is created for each mute reply, and startRun schedules ticks on
                    // it.
                    mTimer = new Timer();
                    setTimeStartAndEnd(tvJis);
                    startRun();
                }
            }
        });
    }

    /**
     * The server returns the new like state. The shown count, kept in like_num, moves by one from
     * like_num. A count of 0 stays 0 when unliked.
     */
    private void dianZan() {
        HashMap<String, String> params = new HashMap<>();
        // The request carries no wanted state, so the is_likes in the reply alone decides which
        // branch runs.
        params.put(UrlConstant.NID, homeList.getId() + "");
        params.put(UrlConstant.USER_ID, homeList.getUser_id() + "");
        RequestManager.getInstance().publicPostMap(BiuVideoAct.this, params, UrlConstant.BUIUADDLIKE, new RequestListener<String>() {
            @Override
            public void onError(String message) {

            }

            @Override
            public void onComplete(String requestEntity) {
                lIkeData = GsonUtil.getDefaultGson().fromJson(requestEntity, LIkeData.class);
                homeList.setIs_likes(lIkeData.res.getIs_likes());
                setZanView(lIkeData.res.getIs_likes().equals("1"));
                if (lIkeData.res.getIs_likes().equals("1")) {
                    // Example: a like_num of "12" with a reply of "1" shows 13, stores "13", and
                    // posts event "5" when type is "biu".
                    int likeNum = Integer.valueOf(homeList.getLike_num()) + 1;
                    if (typePost.equals("biu")) {
                        EventBus.getDefault().post(new MessageEventBiu("5", "" + Long.parseLong(likeNum + "")));
                    }
                    zanNumTv.setText(likeNum + "");
                    homeList.setLike_num(likeNum + "");
                } else {
                    // Example: "12" becomes 11, is stored, and posts event "4" when type is "biu".
                    int likeNum = Integer.valueOf(homeList.getLike_num());
                    if (TextUtils.equals(likeNum + "", "0")) {
                        likeNum = 0;
                    } else {
                        likeNum = likeNum - 1;
                    }
                    if (typePost.equals("biu")) {
                        EventBus.getDefault().post(new MessageEventBiu("4", "" + likeNum));
                    }
                    zanNumTv.setText(likeNum + "");
                    homeList.setLike_num(likeNum + "");
                }
            }
        });
    }

    public void showDialogs(int type) {
        // The type is stored before the dialog is built, so onView can tell which of the two
        // layouts it received.
        showType = type;
        if (type == 1) {
            //举报
            loading(R.layout.dialog_jubao, this).setOutsideClose(true).setGravity(Gravity.BOTTOM);
        } else {
            //禁言
            loading(R.layout.dialog_jinyan, this).setOutsideClose(false);
        }
    }

    @Override
    public void onView(View view) {
        // In the menu, the post's author sees only delete and everyone else sees only report,
        // while block stays hidden either way; every button reports to onClick.
        if (showType == 1) {
            RelativeLayout tvPb = view.findViewById(R.id.tv_pb);
            RelativeLayout tvJb = view.findViewById(R.id.tv_jb);
            RelativeLayout tv_delet = view.findViewById(R.id.tv_delet);
            TextView qx = view.findViewById(R.id.tv_cancle);
            Log.i("yonghud id",AppSessionEngine.getMynUserInfo().res.getHomeLists().getId());
            // Compares the post's author id with the id of the signed-in user held by
            // AppSessionEngine.
            if(pubId.equals(AppSessionEngine.getMynUserInfo().res.getHomeLists().getId())){
                tv_delet.setVisibility(View.VISIBLE);
                tvJb.setVisibility(View.GONE);
                tvPb.setVisibility(View.GONE);
            }else{
                tv_delet.setVisibility(View.GONE);
                tvJb.setVisibility(View.VISIBLE);
                tvPb.setVisibility(View.GONE);
            }
            tvPb.setOnClickListener(this);
            tvJb.setOnClickListener(this);
            qx.setOnClickListener(this);
            tv_delet.setOnClickListener(this);
        } else {
            // Keeps the mute dialog's countdown view so the Handler made in setTimeStartAndEnd can
            // write to it.
            tvJis = view.findViewById(R.id.tv_jinyan);
            Button jyTrue = view.findViewById(R.id.jinySure);
            jyTrue.setOnClickListener(this);
        }
    }

    /**
     * Handles taps from both dialogs; an id without a case does nothing.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_cancle:
                cancelLoading();
                break;
            case R.id.tv_jb:
                openReport();
                break;
            case R.id.tv_pb:
                addBlack();
                break;
            case R.id.jinySure:
                // The mute notice's confirm button opens a one-to-one chat with the account in
                // Constants.KEFUID, then closes the dialog and stops the countdown. mTimer is set
                // here, because this button only exists in the mute dialog, which subMitComm opens
                // just before it creates the Timer.
                ConversationInfo conversationInfo = new ConversationInfo();
                conversationInfo.setId(Constants.KEFUID);
                conversationInfo.setGroup(false);
                conversationInfo.setTitle("小BIU助手");
                startChatActivity(conversationInfo);
                cancelLoading();
                mTimer.cancel();
                break;
            case R.id.tv_delet:
                // The dialog closes right away, and the screen itself only finishes once the
                // server replies.
                deletePost(nid);
                cancelLoading();
                break;
        }
    }

    /**
     * Passes the author's id to OpinionAct under uid, then closes the menu.
     */
    private void openReport() {
        Intent intent = new Intent(getBaseContext(), OpinionAct.class);
        intent.putExtra("uid", pubId);
        startActivity(intent);
        cancelLoading();
    }

    /**
     * Sends the author's id under the NID key. A completed reply only shows a toast and closes the
     * menu, so the screen stays open.
     */
    private void addBlack() {
        HashMap<String, String> params = new HashMap<>();
        params.put(UrlConstant.NID, pubId);
        RequestManager.getInstance().publicPostMap(getBaseContext(), params, UrlConstant.BUIUADDBLACK, new RequestListener<String>() {
            @Override
            public void onError(String message) {

            }

            @Override
            public void onComplete(String requestEntity) {
                ToastUtil.show(getBaseContext(), "拉黑成功！");
                cancelLoading();
            }
        });

    }
    /**
     * Any completed reply, whatever it contains, shows a toast and finishes the activity; an error
     * leaves the screen open.
     */
    private void deletePost(String id) {
        HashMap<String, String> params = new HashMap<>();
        params.put(UrlConstant.NID, id);
        RequestManager.getInstance().publicPostMap(getBaseContext(), params, UrlConstant.BIUDELETE, new RequestListener<String>() {
            @Override
            public void onError(String message) {

            }

            @Override
            public void onComplete(String requestEntity) {
                ToastUtil.show(getBaseContext(), "删除成功");
                finish();
            }
        });

    }

    /**
     * This is the entry point of the screen. showPost runs only after this request completes,
     * and it in turn starts the comment list and the video.
     */
    private void getInfo(String postId) {
        HashMap<String, String> params = new HashMap<>();
        params.put("id", postId);
        RequestManager.getInstance().publicPostMap(this, params, UrlConstant.BIUNEWSINFOS, new RequestListener<String>() {
            @Override
            public void onError(String message) {
                ToastUtil.show(getBaseContext(), "网络错误,请稍后重试");
            }

            @Override
            public void onComplete(String requestEntity) {
                infoData = GsonUtil.getDefaultGson().fromJson(requestEntity, BiuInfoData.class);
                // homeList stays null until this point. Clicks on the avatar, name or like button
                // do nothing before it is set.
                homeList = infoData.res.getHomeLists();
                showPost();
            }
        });
    }
    /**
     * tvJis holds the countdown view taken from the mute dialog.
     */
    TextView tvFenghao,tvJis;


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases the player once the screen is destroyed.
        jzPalys.release();
        // A mute countdown still running would keep ticking into this closed screen.
        if (mTimer != null) {
            mTimer.cancel();
        }
    }
    /**
     * Made in setTimeStartAndEnd and bound to the looper of the thread that calls it; the Timer
     * thread posts to it, so the text updates happen on that looper's thread.
     */
    Handler timeHandler;
    TimeStartAndEnd timeStartAndEnd;
    private Timer mTimer;


    /**
     * The parameter hides the tvTime field, so the text goes to the view passed in, which is
     * tvJis. Each message with what 1 recomputes the remaining time and rewrites the text. Only a
     * tick where day, hour, minute and second all read 0 cancels the Timer and closes the dialog;
     * for example, 0 days 0 hours 1 minute 0 seconds keeps it running.
     */
    private void setTimeStartAndEnd(TextView tvTime){
        timeHandler = new Handler(){
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                switch (msg.what){
                    case 1:
                        timeStartAndEnd.computeTime();
                        tvTime.setText("距离解禁还有："+""+timeStartAndEnd.getDay()+"天"+timeStartAndEnd.getHour()+"小时"
                                +timeStartAndEnd.getMin()+"分"+timeStartAndEnd.getSecond()+"秒");
                        if(timeStartAndEnd.getSecond() == 0 ){
                            if(timeStartAndEnd.getDay() == 0 ){
                                if(timeStartAndEnd.getHour() == 0 ){
                                    if(timeStartAndEnd.getMin() ==0 ) {
                                        mTimer.cancel();
                                        cancelLoading();
                                    }
                                }
                            }
                        }
                        break;

                }
            }
        };
    }
    //    开启一个定时器
    private void startRun(){
        // One tick runs at once and then one every 1000 ms. Each tick only sends a message with
        // what 1 to timeHandler, so setTimeStartAndEnd must run first or timeHandler is still
        // null.
        TimerTask mTimerTask = new TimerTask() {
            @Override
            public void run() {
                Message message = Message.obtain();
                message.what = 1;
                timeHandler.sendMessage(message);
                Log.i("=========","laile,哈哈哈哈哈哈");
            }
        };
        mTimer.schedule(mTimerTask, 0, 1000);
    }
    /**
     * Turns the conversation into a ChatInfo, with the group or one-to-one type taken from
     * isGroup, and starts ChatActivity from the application context. FLAG_ACTIVITY_NEW_TASK is
     * required because that context is not an activity.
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

    @Override
    public void onBackPressed() {
        // The player gets the back press first, and the activity only closes when the player does
        // not consume it.
        if (!jzPalys.onBackPressed()) {
            super.onBackPressed();
        }
    }

    /**
     * Playback resumes and pauses together with the activity, through onResume and onPause.
     */
    @Override
    protected void onResume() {
        super.onResume();
        jzPalys.resume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        jzPalys.pause();
    }
}
