/*
 * Shows one post, fetched by the id in the "data" extra, with a paged comment list below it, and
 * lets the user comment, toggle a like, open the author's profile, and use a bottom menu to
 * delete, report or block. onCreate reads the extras and calls getInfo, whose response fills
 * homeList. showPost then renders homeList and calls load for page 1 of comments, and each page's
 * response passes through setAdapter. nid and pubId start as empty strings and only get the post
 * and author ids in showPost, so the comment, menu and delete actions use them from then on. When
 * a comment submission returns code "506", a second dialog opens with a once-per-second countdown,
 * driven by mTimer posting to timeHandler until the remaining time reaches zero or the screen is
 * destroyed.
 */
package com.cyralio.buibui.activity.detail;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindDrawable;
import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.wellanix.basemodule.BaseActivity;
import com.wellanix.basemodule.view.DialogView;
import com.tencent.imsdk.TIMConversationType;
import com.tencent.qcloud.tim.uikit.modules.chat.base.ChatInfo;
import com.tencent.qcloud.tim.uikit.modules.conversation.base.ConversationInfo;
import com.cyralio.buibui.R;
import com.cyralio.buibui.activity.more.OpinionAct;
import com.cyralio.buibui.activity.my.ChatActivity;
import com.cyralio.buibui.activity.my.MyCenterAct;
import com.cyralio.buibui.activity.setting.ImagePagerActivity;
import com.cyralio.buibui.adpter.imageadpter.ImgRecyclerAdapter;
import com.cyralio.buibui.adpter.modeladpter.ComListAdapter;
import com.cyralio.buibui.applicatione.BuiBuiApplicatione;
import com.cyralio.buibui.bean.BaseData;
import com.cyralio.buibui.bean.BiuInfoData;
import com.cyralio.buibui.bean.ComListData;
import com.cyralio.buibui.bean.LIkeData;
import com.cyralio.buibui.bean.MessageEventBiu;
import com.cyralio.buibui.bean.StopBean;
import com.cyralio.buibui.config.UrlConstant;
import com.cyralio.buibui.dialog.KeyMapDailog;
import com.cyralio.buibui.http.RequestListener;
import com.cyralio.buibui.http.RequestManager;
import com.cyralio.buibui.utils.AppSessionEngine;
import com.cyralio.buibui.utils.DateSm;
import com.cyralio.buibui.utils.GsonUtil;
import com.cyralio.buibui.utils.ImagUrlUtils;
import com.cyralio.buibui.utils.ScreenUtil;
import com.cyralio.buibui.utils.TimeStartAndEnd;
import com.cyralio.buibui.utils.ToastUtil;
import com.cyralio.buibui.weight.ItemOffsetDecoration;
import com.cyralio.buibui.weight.RoundImageView;
import com.youth.banner.Banner;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import org.greenrobot.eventbus.EventBus;

/**
 * Implements DialogViewListener so that dialogs opened through loading(...) call back onView with
 * their inflated layout and send their button taps to onClick. showType tells onView which of the
 * two layouts it has received.
 */
public class BuiDetailAct extends BaseActivity implements DialogView.DialogViewListener{
    @Override
    protected void initView(Bundle savedInstanceState) {

    }

    @Override
    protected void processLogic(Bundle savedInstanceState) {

    }

    @BindView(R.id.backLl)
    LinearLayout backLl;
    /**
     * Bound to the tv_attention view, whose tap opens the bottom menu through showDialogs(1) in
     * onViewClicked.
     */
    @BindView(R.id.tv_attention)
    ImageView imMore;
    @BindView(R.id.userAvatarIv)
    ImageView userAvatarIv;
    @BindView(R.id.nickNameTv)
    TextView nickNameTv;
    @BindView(R.id.dateTv)
    TextView dateTv;
    @BindView(R.id.attentionTv)
    TextView attentionTv;
    @BindView(R.id.banner)
    Banner mBanner;
    @BindView(R.id.articleTitle)
    TextView articleTitle;
    @BindView(R.id.shareLl)
    LinearLayout shareLl;
    @BindView(R.id.shareNumTv)
    TextView shareNumTv;
    @BindView(R.id.zanLL)
    LinearLayout zanLL;
    @BindView(R.id.zanIv)
    ImageView zanIv;
    @BindView(R.id.zanNumTv)
    TextView zanNumTv;
    @BindView(R.id.commentNumTv)
    TextView commentNumTv;
    @BindView(R.id.commentRv)
    RecyclerView commentRv;
    /**
     * A TextView, not an input field. Tapping it opens KeyMapDailog for typing, and subMitComm
     * resets its hint and text after a successful comment.
     */
    @BindView(R.id.commentEt)
    TextView commentEt;
    @BindView(R.id.imageRv)
    RecyclerView imageRv;
    /**
     * The drawable setZanView shows when is_likes is not "1"; zanedImg below is the one shown when
     * it is "1".
     */
    @BindDrawable(R.mipmap.ic_dianzan)
    Drawable zanImg;
    @BindDrawable(R.mipmap.ic_dianzanred)
    Drawable zanedImg;
    @BindView(R.id.ngv_img)
    RecyclerView ngvImg;
    /**
     * Shows the post's image when there is exactly one. ngvImg is the grid used for every other
     * image count, including zero.
     */
    @BindView(R.id.iv_h)
    RoundImageView ivH;
    @BindView(R.id.iv_user_head)
    ImageView userhead;
    @BindView(R.id.tv_name)
    TextView tvname;
    @BindView(R.id.tv_time)
    TextView tvTime;
    @BindView(R.id.wv)
    TextView wv;
    @BindView(R.id.tv_plnumber)
    TextView tvPlnumber;
    KeyMapDailog dialog;
    List<String> stringList=new ArrayList<>();
    /**
     * Full image URLs handed to ImagePagerActivity. The click listeners read the list at tap time,
     * so whatever showPost last filled in is what the pager gets.
     */
    List<String> imageUrls=new ArrayList<>();
    /**
     * A comment page with fewer than 10 items tells setAdapter there are no more pages.
     */
    private static final int PAGE_SIZE = 10;
    /**
     * The next comment page to request. The value 1 means the next response replaces the list
     * instead of appending to it. setAdapter advances it after each non-empty page, and subMitComm
     * sets it back to 1 to reload after a comment.
     */
    private int mNextRequestPage = 1;
    /**
     * id comes from the intent and is only used for getInfo. nid (post id) and pubId (author id)
     * are read by the comment, delete, report and block calls.
     */
    String id,nid="",pubId="";
    ComListAdapter publicAdapter;
    ComListData listData;
    BiuInfoData.Res.HomeList homeList;
    BiuInfoData infoData;
    @BindView(R.id.share_iv_iv)
    ImageView shareIvIv;
    LIkeData lIkeData;
    /**
     * From the "type" extra. Comment and like count changes go out on EventBus only when it equals
     * "biu".
     */
    String typePost;
    @BindView(R.id.user_state)
    ImageView userState;
    @BindView(R.id.xiaoxi)
    ImageView xiaoxi;
    int fengtype;
    TextView tvFenghao;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_buiinfo);
        ButterKnife.bind(this);
        id=getIntent().getStringExtra("data");
        typePost=getIntent().getStringExtra("type");
        getInfo(id);

    }

    private ItemOffsetDecoration itemOffsetDecoration;

    /**
     * Renders homeList into the header, text and images, then starts the first comment load.
     * create_time, comm_num and like_num must parse as numbers, and content and is_likes must be
     * non-null, for this to get through. Example: a post with one image uses ivH; a post with zero
     * or four images uses the three-column grid.
     */
    private void showPost() {
        imageUrls.clear();
        // 设置头像圆形
        RequestOptions options = new RequestOptions().circleCrop();
        // load请求
        Glide.with(getBaseContext())
                .load(ImagUrlUtils.getImag(homeList.getUser_litpic()))
                .apply(options)
                .into(userhead);

        tvname.setText(homeList.getName());
        // create_time is parsed as a long and passed to DateSm twice, with modes "1" and "2". The
        // two results are joined by a space.
        tvTime.setText(DateSm.getDateAndMin(Long.parseLong(homeList.getCreate_time()),"1")+" "+DateSm.getDateAndMin(Long.parseLong(homeList.getCreate_time()),"2"));
        // shareNumTv receives the post's area value, not a share count.
        shareNumTv.setText(homeList.getArea());
        commentNumTv.setText(ImagUrlUtils.formatPeopleNum(Long.parseLong(homeList.getComm_num())));
        tvPlnumber.setText("评论"+ImagUrlUtils.formatPeopleNum(Long.parseLong(homeList.getComm_num()))+"条");
        zanNumTv.setText(ImagUrlUtils.formatPeopleNum(Long.parseLong(homeList.getLike_num())));
        // Empty content hides the text view, but the text is still set just below.
        if (homeList.getContent().equals("")){
            wv.setVisibility(View.GONE);
        }else {
            wv.setVisibility(View.VISIBLE);
        }

        wv.setText(homeList.getContent());
        // imageUrls holds the full image URLs handed to ImagePagerActivity, while the grid
        // adapter gets the raw list values.
        for (int s=0;s<homeList.getListImage().size();s++){
            imageUrls.add(ImagUrlUtils.getImag(homeList.getListImage().get(s)));

        }
        // Only the exact string "1" shows the liked drawable and colour; any other value shows the
        // unliked ones.
        setZanView(homeList.is_likes.equals("1"));
        // Exactly one URL takes the single-image path. Zero or several take the grid path.
        if (imageUrls.size()==1){

            ngvImg.setVisibility(View.GONE);
            ivH.setVisibility(View.VISIBLE);

            // Loaded as a Bitmap into a SimpleTarget so the image's width and height are known
            // before ivH is sized.
            Glide.with(this).asBitmap()
                    .placeholder(R.mipmap.nodate_bg)
                    .dontAnimate()
                    .load(ImagUrlUtils.getImag(homeList.getListImage().get(0)))
                    .priority(Priority.NORMAL)
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .centerCrop()
                    .into(new SimpleTarget<Bitmap>() {
                        @Override
                        public void onResourceReady(Bitmap bitmap, Transition<? super Bitmap> transition) {
                            int h = bitmap.getHeight();
                            int w = bitmap.getWidth();
                            ViewGroup.LayoutParams lp = ivH.getLayoutParams();
                            //重要提示:一定要在上面代码部分加上centerCrop这个属性，保证图片不失真 加在placeholder上面居中裁剪保持比例
                            if (w > h) {
                                lp.width = ScreenUtil.dp2px(getBaseContext(),225);
                                lp.height = ScreenUtil.dp2px(getBaseContext(),150);
                            }else{
                                lp.height = ScreenUtil.dp2px(getBaseContext(),225);
                                lp.width = ScreenUtil.dp2px(getBaseContext(),150);
                            }
                            ivH.setLayoutParams(lp);
                            ivH.setScaleType(ImageView.ScaleType.CENTER_CROP);
                            ivH.setImageBitmap(bitmap);
                            // The tap listener is attached only once the bitmap has arrived, so
                            // taps on ivH before then do nothing. A tap opens the pager at index
                            // 0.
                            ivH.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    Intent intent = new Intent(getBaseContext(), ImagePagerActivity.class);
                                    intent.putStringArrayListExtra("image_urlArrays", (ArrayList<String>) imageUrls);
                                    // NEW_TASK is needed because the pager is started from
                                    // getBaseContext(), which is not an Activity context.
                                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                    intent.putExtra("image_index",0);
                                    getBaseContext().startActivity(intent);

                                }
                            });

                        }
                    });
        }else {
            ngvImg.setVisibility(View.VISIBLE);
            ivH.setVisibility(View.GONE);

            // Three columns, with item spacing from ItemOffsetDecoration using R.dimen.dap3.
            GridLayoutManager layout = new GridLayoutManager(getBaseContext(),3);
            layout.setAutoMeasureEnabled(true);
            ngvImg.setLayoutManager(layout);
            // The decoration is created once and removed before being added again, so repeated
            // showPost calls don't stack the spacing.
            if (itemOffsetDecoration==null) {
                itemOffsetDecoration = new ItemOffsetDecoration(getBaseContext(), R.dimen.dap3);
            } else {
                ngvImg.removeItemDecoration(itemOffsetDecoration);
            }
            ngvImg.setNestedScrollingEnabled(false);
            ngvImg.addItemDecoration(itemOffsetDecoration);

            Log.i("=========",""+homeList.getListImage().size());
            // The adapter gets the raw list values, while imageUrls holds the getImag forms.
            ImgRecyclerAdapter adapter = new ImgRecyclerAdapter(homeList.getListImage(),getBaseContext());
            ngvImg.setAdapter(adapter);
            imageUrls.clear();
            // Both lists come from getListImage in the same order, so grid position i and
            // imageUrls index i are the same image. This is why image_index opens the tapped
            // picture.
            for (int s=0;s<homeList.getListImage().size();s++){
                imageUrls.add(ImagUrlUtils.getImag(homeList.getListImage().get(s)));
                Log.i("==========","详情地址"+ImagUrlUtils.getImag(homeList.getListImage().get(s)));
            }
            adapter.setListener(new ImgRecyclerAdapter.IOnClickListener() {
                @Override
                public void onClick(int position) {
                    Intent intent = new Intent(getBaseContext(), ImagePagerActivity.class);
                    intent.putStringArrayListExtra("image_urlArrays", (ArrayList<String>) imageUrls);
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    intent.putExtra("image_index",position);
                    getBaseContext().startActivity(intent);

                }
            });
        }
        // Set before load, so load and the later comment, menu and delete actions all refer to
        // this post and its author.
        nid=homeList.getId();
        pubId=homeList.getUser_id();
        load(mNextRequestPage,nid);

    }

    /**
     * Posts the page number and post id to the comment list endpoint. A non-empty page goes to
     * setAdapter. An empty page goes to showNoData and leaves mNextRequestPage and the adapter
     * unchanged.
     */
    public void load(int page, String nid) {
        HashMap<String, String> params = new HashMap<>();
        params.put(UrlConstant.PAGE, "" + page);
        params.put(UrlConstant.NID, nid);
        RequestManager.getInstance().publicPostMap(this,params, UrlConstant.BUICOMMLIST, new RequestListener<String>() {
            @Override
            public void onComplete(String requestEntity) {
                listData=GsonUtil.getDefaultGson().fromJson(requestEntity,ComListData.class);
                // Read when the response arrives, not when the request was sent. It is true for
                // the first load and for the reload after a comment.
                boolean isRefresh = mNextRequestPage == 1;
                if (listData.res.getHomeLists().size() > 0) {
                    setAdapter(isRefresh, listData);
                } else {
                    showNoData(listData.res.getHomeLists().size());
                }

            }

            @Override
            public void onError(String message) {

            }
        });
    }

    /**
     * On page 1, builds a fresh ComListAdapter, a vertical layout manager and a load-more
     * listener. Every call then advances the page and either replaces or appends the items.
     * Example: a first page of 10 items creates the adapter, page becomes 2 and loadMoreComplete
     * runs, so reaching the bottom calls load(2, nid). A later page of 4 items is appended, page
     * becomes 3, and since 4 < 10, loadMoreEnd(false) stops further paging.
     */
    public void setAdapter(boolean isRefresh, ComListData listData) {
        // Tests mNextRequestPage instead of isRefresh. The two agree here, because load computed
        // isRefresh from it just before calling.
        if (mNextRequestPage==1){
            publicAdapter = new ComListAdapter(getBaseContext(), R.layout.item_commet, listData.res.getHomeLists());
            RecyclerView.LayoutManager managers = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
            commentRv.setLayoutManager(managers);
            commentRv.setAdapter(publicAdapter);
            publicAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
                @Override
                public void onLoadMoreRequested() {
                    // mNextRequestPage is read when paging triggers, so the request is always for
                    // the page after the last one applied.
                    load(mNextRequestPage,nid);
                }
            });
        }

        // Advanced before the data is applied. The load-more listener depends on this value being
        // the next page.
        mNextRequestPage++;
        int size = listData != null ? listData.res.getHomeLists().size() : 0;
        if (isRefresh) {
            publicAdapter.setNewData(listData.res.getHomeLists());
        } else {
            if (size > 0) {
                publicAdapter.addData(listData.res.getHomeLists());
            }
        }
        if (size < PAGE_SIZE) {
            publicAdapter.loadMoreEnd(isRefresh);
        } else {
            publicAdapter.loadMoreComplete();
        }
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
     * Sends the comment text, the post id and publi_id (callers pass pubId). Any completed
     * response closes the input dialog first. This relies on dialog being set, which holds because
     * only its sendBack calls this method. On "200" the list reloads from page 1 and the counts go
     * up by one. On "506" the countdown dialog starts. Other codes only close the dialog.
     */
    public void subMitComm(String comtent,String publi_id ){
        HashMap<String, String> params = new HashMap<String, String>();
        params.put(UrlConstant.COMTENT, ""+comtent);
        params.put(UrlConstant.NID, nid);
        params.put(UrlConstant.USER_ID, publi_id);
        RequestManager.getInstance().publicPostMap(this,params,UrlConstant.BUIADDCOMMLIST, new RequestListener<String>() {
            @Override
            public void onComplete(String requestEntity) {
               BaseData baseData= com.vise.xsnow.common.GsonUtil.gson().fromJson(requestEntity, BaseData.class);
                dialog.hideSoftkeyboard();
               dialog.dismiss();
               if (baseData.code.equals("200")){
                   ToastUtil.show(getBaseContext(),"评论成功");
                   // Resetting to 1 makes the reload replace the list instead of appending
                   // duplicates after the current items.
                   mNextRequestPage=1;
                   load(mNextRequestPage,nid);
                   InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                   imm.hideSoftInputFromWindow(commentEt.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS); //隐藏键盘
                   // The count is bumped locally from homeList rather than refetched, and written
                   // back so a second comment adds one more. For example, "12" becomes 13 on
                   // screen, in homeList and, when type is "biu", in the "2" EventBus event.
                   int commentNum=Integer.valueOf(homeList.getComm_num())+1;
                   commentNumTv.setText(ImagUrlUtils.formatPeopleNum(Long.parseLong(commentNum+"")));
                   tvPlnumber.setText("评论"+ImagUrlUtils.formatPeopleNum(commentNum)+"条");
                   homeList.setComm_num(Long.parseLong(commentNum+"")+"");
                   commentEt.setHint("  我有一个大胆的想法..."); commentEt.setText("");
                   if (typePost.equals("biu")){
                       EventBus.getDefault().post(new MessageEventBiu("2",Long.parseLong(commentNum+"")+""));
                   }
               }else if(baseData.code.equals("506")){
                   // A cancelled java.util.Timer cannot schedule again. So any running one is
                   // stopped here and replaced with a new Timer below, rather than two countdowns
                   // ticking together.
                   if (mTimer!=null){
                       mTimer.cancel();
                   }
                  StopBean stopBean=com.vise.xsnow.common.GsonUtil.gson().fromJson(requestEntity, StopBean.class);
                  // Opens the countdown layout. onView stores its text view in tvJis, which
                  // setTimeStartAndEnd then writes to each second.
                  showDialogs(2);
                  timeStartAndEnd=new TimeStartAndEnd();
                  // The countdown's end is the stop_time the server returned in the "506"
                  // response.
                  timeStartAndEnd.setEndTime(stopBean.getDataStr().getStop_time());
                  mTimer=new Timer();
                  setTimeStartAndEnd(tvJis);
               }

            }

            @Override
            public void onError(String message) {

            }
        });
    }


    /**
     * ButterKnife routes taps on all listed ids here. commentEt and xiaoxi open the same input
     * dialog. Empty input only shows a toast, and non-empty input goes to subMitComm with pubId.
     */
    @OnClick({R.id.backLl, R.id.commentEt, R.id.iv_user_head, R.id.tv_name, R.id.zanLL,R.id.xiaoxi,R.id.tv_attention})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.backLl:
                finish();
                break;
            case R.id.commentEt:
                // Each tap makes a new dialog and stores it in the field, so subMitComm closes the
                // most recent one.
                dialog=new KeyMapDailog("", new KeyMapDailog.SendBackListener() {
                    @Override
                    public void sendBack(String inputText) {
                        if (!TextUtils.isEmpty(inputText)){
                            subMitComm(inputText,pubId);
                        }else {
                            ToastUtil.show(getBaseContext(),"发送内容不能为空");
                        }

                    }
                });
                dialog.show(getSupportFragmentManager(),"kk");
                break;
            case R.id.iv_user_head:
                // homeList is null until the post has loaded; the author and like taps do nothing
                // before that.
                if (homeList==null){
                    break;
                }
                Intent intent=new Intent(getBaseContext(), MyCenterAct.class);

                intent.putExtra("uid", homeList.getUser_id());
                startActivity(intent);
                break;
            case R.id.tv_attention:
                // Opens the bottom menu. onView then decides which rows it shows.
                showDialogs(1);
                break;
            case R.id.tv_name:
                if (homeList==null){
                    break;
                }
                Intent intents=new Intent(getBaseContext(), MyCenterAct.class);
                intents.putExtra("uid", homeList.getUser_id());
                startActivity(intents);
                break;
            case R.id.xiaoxi:
                dialog=new KeyMapDailog("", new KeyMapDailog.SendBackListener() {
                    @Override
                    public void sendBack(String inputText) {
                        if (!TextUtils.isEmpty(inputText)){
                            subMitComm(inputText,pubId);
                        }else {
                            ToastUtil.show(getBaseContext(),"发送内容不能为空");
                        }

                    }
                });
                dialog.show(getSupportFragmentManager(),"kk");
                break;
            case R.id.zanLL:
                if (homeList!=null){
                    dianZan();
                }

                break;
        }
    }

    /**
     * Toggles the like on the server, and the returned is_likes ("1" means liked) decides the icon
     * and count. The count shown, and kept in like_num, is like_num plus or minus one, never below
     * 0. Events "5" and "4" are posted only when type is "biu".
     */
    private void dianZan(){
        HashMap<String, String> params = new HashMap<String, String>();
        params.put(UrlConstant.NID,""+homeList.getId());
        params.put(UrlConstant.USER_ID,""+homeList.getUser_id());
        RequestManager.getInstance().publicPostMap(this,params, UrlConstant.BUIUADDLIKE, new RequestListener<String>() {
            @Override
            public void onComplete(String requestEntity) {
                lIkeData=GsonUtil.getDefaultGson().fromJson(requestEntity,LIkeData.class);
                // The server's value is stored in homeList before the count is changed, so later
                // reads of is_likes match the icon.
                homeList.setIs_likes(lIkeData.res.getIs_likes());
                setZanView(lIkeData.res.getIs_likes().equals("1")?true:false);
                if (lIkeData.res.getIs_likes().equals("1")){
                    // Example: like_num "7" with is_likes "1" shows and stores 8, and when type is
                    // "biu" posts event "5" with "8". Unlike the comment count, this count is not
                    // passed through formatPeopleNum.
                    int likeNum=Integer.valueOf(homeList.getLike_num())+1;
                    if (typePost.equals("biu")){
                        EventBus.getDefault().post(new MessageEventBiu("5",Long.parseLong(likeNum+"")+""));
                    }
                    zanNumTv.setText(likeNum+"");
                    homeList.setLike_num(likeNum+"");

                }else {
                    // Example: "7" becomes 6, and "0" stays 0. The result is shown, stored in
                    // like_num and, for "biu", posted as event "4".
                    int likeNum=Integer.valueOf(homeList.getLike_num());
                    int newLikeNum;
                     if (TextUtils.equals(likeNum+"","0")){
                         newLikeNum=0;
                     }else {
                         newLikeNum=likeNum-1;
                     }
                    if (typePost.equals("biu")){
                        EventBus.getDefault().post(new MessageEventBiu("4",newLikeNum+""));
                    }
                    zanNumTv.setText(newLikeNum+"");
                    homeList.setLike_num(newLikeNum+"");
                }
            }

            @Override
            public void onError(String message) {

            }
        });
    }

    /**
     * Set by showDialogs and read by onView. Value 1 is the bottom menu; any other value is the
     * countdown layout.
     */
    int showType;

    /**
     * Type 1 opens dialog_jubao at the bottom, and a tap outside closes it. Any other type opens
     * dialog_jinyan, which ignores outside taps. That dialog closes through its button or when the
     * countdown reaches zero.
     */
    public void showDialogs(int type) {
        showType=type;
        if (type==1) {
            loading(R.layout.dialog_jubao, this).setOutsideClose(true).setGravity(Gravity.BOTTOM);
        }else {
            loading(R.layout.dialog_jinyan,this).setOutsideClose(false);
        }
    }
    TextView tvJis;
    @Override
    public void onView(View view) {
        if (showType==1) {
            RelativeLayout tvPb = view.findViewById(R.id.tv_pb);
            RelativeLayout tvJb = view.findViewById(R.id.tv_jb);
            RelativeLayout tvDele = view.findViewById(R.id.tv_delet);


            TextView qx = view.findViewById(R.id.tv_cancle);
            Log.i("yonghud id", AppSessionEngine.getMynUserInfo().res.getHomeLists().getId());

            if (pubId.equals(AppSessionEngine.getMynUserInfo().res.getHomeLists().getId())) {
                tvDele.setVisibility(View.VISIBLE);
                tvJb.setVisibility(View.GONE);
                tvPb.setVisibility(View.GONE);
            } else {
                tvDele.setVisibility(View.GONE);
                tvJb.setVisibility(View.VISIBLE);
                tvPb.setVisibility(View.GONE);
            }
            tvPb.setOnClickListener(this);
            tvJb.setOnClickListener(this);
            qx.setOnClickListener(this);
            tvDele.setOnClickListener(this);
        }else {
            // Kept in a field because the countdown handler writes the remaining time into it
            // every second.
            tvJis=view.findViewById(R.id.tv_jinyan);
            Button jyTrue=view.findViewById(R.id.jinySure);
            jyTrue.setOnClickListener(this);

        }

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.jinySure:
                // Opens a one-to-one chat with a fixed conversation id and title, then closes the
                // dialog and stops the countdown.
                ConversationInfo conversationInfo=new ConversationInfo();
                conversationInfo.setId("46");
                conversationInfo.setGroup(false);
                conversationInfo.setTitle("小BIU助手");
                startChatActivity(conversationInfo);
                cancelLoading();
                mTimer.cancel();

                break;

            case R.id.tv_cancle:
                cancelLoading();
                break;
            // Deletes post nid; on success deletePost finishes this activity.
            case R.id.tv_delet:
                deletePost(nid);
                // The menu closes right away, before the delete request returns.
                cancelLoading();
                break;
            case R.id.tv_jb:
                openReport();
                break;
            case R.id.tv_pb:
                addBlack();
                break;
        }
    }

    /**
     * Passes the author id as "uid" to OpinionAct and closes the menu.
     */
    private void openReport() {
        Intent intent = new Intent(getBaseContext(), OpinionAct.class);
        intent.putExtra("uid", pubId);
        startActivity(intent);
        cancelLoading();
    }

    /**
     * Sends the author id under the NID key. The menu closes only when the request completes, so
     * on error it stays open.
     */
    private void addBlack() {
        HashMap<String, String> params = new HashMap<String, String>();
        params.put(UrlConstant.NID, pubId);
        RequestManager.getInstance().publicPostMap(getBaseContext(), params,UrlConstant.BUIUADDBLACK, new RequestListener<String>() {
            @Override
            public void onComplete(String requestEntity) {
                ToastUtil.show(getBaseContext(),"拉黑成功！");
                cancelLoading();
            }

            @Override
            public void onError(String message) {
            }
        });
    }

    /**
     * Any completed response shows the success toast and finishes this activity; the response body
     * is not read.
     */
    private void deletePost(String id) {
        HashMap<String, String> params = new HashMap<String, String>();
        params.put(UrlConstant.NID,id);
        RequestManager.getInstance().publicPostMap(getBaseContext(), params,UrlConstant.BIUDELETE, new RequestListener<String>() {
            @Override
            public void onComplete(String requestEntity) {
                ToastUtil.show(getBaseContext(),"删除成功");
                finish();
            }
            @Override
            public void onError(String message) {
            }
        });
    }

    /**
     * Loads the post by id; its response feeds homeList and then showPost.
     */
    private void getInfo(String postId){
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("id", postId);
        RequestManager.getInstance().publicPostMap(this,params, UrlConstant.BIUNEWSINFOS, new RequestListener<String>() {
            @Override
            public void onComplete(String requestEntity) {
                infoData=GsonUtil.getDefaultGson().fromJson(requestEntity,BiuInfoData.class);
                homeList=infoData.res.getHomeLists();
                showPost();
            }

            @Override
            public void onError(String message) {
                // On failure only a toast appears; nothing is rendered and no comment load starts.
                ToastUtil.show(getBaseContext(),"网络错误,请稍后重试");
            }
        });
    }


    /**
     * Called from showPost with the stored is_likes and from dianZan with the server's value. Only
     * the icon and the count's text colour change.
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
    Handler timeHandler;
    /**
     * The Handler receives the Timer's messages and updates the TextView on the thread it was
     * created on. Each tick recomputes the remaining time and shows days, hours, minutes and
     * seconds. At 0/0/0/0 the timer is cancelled and the dialog closes.
     */
    private void setTimeStartAndEnd(TextView tvTime){
        timeHandler = new Handler(){
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                if (msg.what == 1){
                    timeStartAndEnd.computeTime();
                    tvTime.setText("距离解禁还有："+timeStartAndEnd.getDay()+"天"+timeStartAndEnd.getHour()+"小时"+timeStartAndEnd.getMin()+"分"+timeStartAndEnd.getSecond()+"秒");
                    if (timeStartAndEnd.getSecond()==0&&timeStartAndEnd.getDay()==0&&timeStartAndEnd.getHour()==0&&timeStartAndEnd.getMin()==0){
                        mTimer.cancel();
                        cancelLoading();
                    }
                }

            }
        };

        // Must run after timeHandler is assigned, because the scheduled task posts straight to it.
        startRun();
    }

    private Timer mTimer;
    TimeStartAndEnd timeStartAndEnd;
    /**
     * The first tick runs immediately, then one runs every 1000 ms. mTimer must be a new,
     * uncancelled Timer, as subMitComm ensures, or schedule throws IllegalStateException.
     */
    private void startRun(){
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
     * Maps the conversation's group flag to Group or C2C type and starts ChatActivity from the
     * application context. That context is why NEW_TASK is added.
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
    protected void onDestroy() {
        super.onDestroy();
        // A mute countdown still running would keep ticking into this closed screen.
        if (mTimer!=null){
            mTimer.cancel();
        }
    }

}
