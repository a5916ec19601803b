/*
 * Shows a paged feed of posts in a RecyclerView. getMain fetches each page and hands the parsed
 * result to initAdapter, which builds the adapter on the first non-empty data and then replaces or
 * appends rows while advancing mNextRequestPage. Pull-to-refresh and the reload event reset the
 * page to 1 and set shuaxin so the empty view is checked again. Item clicks open detail or profile
 * screens, toggle likes, or open a bottom menu whose report, unmatch and delete actions use the
 * row and ids saved in menuPosition, postId and infoUserId. EventBus events update the item last
 * opened, and scroll and lifecycle callbacks pause or resume the playing video.
 */
package com.cyralio.buibui.fragment.home;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.wellanix.basemodule.BaseFragement;
import com.wellanix.basemodule.utils.ViewUtils;
import com.wellanix.basemodule.view.DialogView;
import com.cyralio.buibui.R;
import com.cyralio.buibui.activity.detail.BiuVideoAct;
import com.cyralio.buibui.activity.detail.BuiDetailAct;
import com.cyralio.buibui.activity.more.OpinionAct;
import com.cyralio.buibui.activity.my.MyCenterAct;
import com.cyralio.buibui.adpter.BuiCircleAdapter;
import com.cyralio.buibui.bean.BuiCircleData;
import com.cyralio.buibui.bean.LIkeData;
import com.cyralio.buibui.bean.MessageEventBiu;
import com.cyralio.buibui.config.UrlConstant;
import com.cyralio.buibui.http.RequestListener;
import com.cyralio.buibui.http.RequestManager;
import com.cyralio.buibui.utils.AppSessionEngine;
import com.cyralio.buibui.utils.GsonUtil;
import com.cyralio.buibui.utils.ToastUtil;
import com.cyralio.buibui.utils.XVideoPlayUtil;
import com.cyralio.buibui.weight.XVideoView;

import java.util.HashMap;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class BuiFragment extends BaseFragement implements DialogView.DialogViewListener {

    /**
     * Bound from the layout through the ViewInject annotation; initView uses them right after
     * setView.
     */
    @ViewUtils.ViewInject(R.id.recommend_gv)
    RecyclerView recommendGv;
    @ViewUtils.ViewInject(R.id.noDataCommLs)
    LinearLayout noDataCommL;
    @ViewUtils.ViewInject(R.id.swipe_refresh)
    SwipeRefreshLayout swipeRefresh;
    private static final int PAGE_SIZE = 10;
    /**
     * Page number sent by the next request. It starts at 1, is reset to 1 on refresh and reload,
     * and is incremented by initAdapter after each response it handles. For example, after the
     * first load it is 2, so load-more asks for page 2.
     */
    private int mNextRequestPage = 1;
    BuiCircleAdapter circleAdapter;
    BuiCircleData homeBean;
    int showType;//1 更多操作弹窗  2 解除匹配弹窗
    LIkeData lIkeData;
    public int menuPosition;
    public int postioness;
    String infoUserId;
    /**
     * Holds 1 until the adapter is first built, then 2. While it is 1, an empty response shows the
     * empty view instead of building the adapter.
     */
    int initView = 1;
    /**
     * Refresh and the reload event set this to 1 so the next response checks the empty view; that
     * response sets it back to 2.
     */
    int shuaxin = 2;
    String postId;


    /**
     * Tracks the video that plays while the list is idle, for the scroll listener and for pause
     * and resume.
     */
    XVideoPlayUtil videoPlayUtil = new XVideoPlayUtil(60, 1);

    public BuiFragment(){

    }
    /**
     * onMessageEvent changes this object in place and then redraws the list, so the visible row
     * changes too.
     */
    BuiCircleData.Res.HomeList shauxinHomelist;

    @Override
    protected void initView(Bundle savedInstanceState) {
        // The layout must be set first, because getMain's response and the listeners below use the
        // injected views.
        setView(R.layout.fragment_find, this, false);
        initView = 1;
        getMain(mNextRequestPage);

        swipeRefresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {

            @Override
            public void onRefresh() {
                // Hides the spinner at once. The rows change when the page-1 response arrives,
                // where isRefresh makes initAdapter replace them rather than append.
                swipeRefresh.setRefreshing(false);
                mNextRequestPage = 1;
                shuaxin = 1;
                getMain(mNextRequestPage);
            }
        });


        recommendGv.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // Video is activated only once scrolling stops; any drag or fling deactivates it.
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    videoPlayUtil.onActiveWhenNoScrolling(recyclerView);
                } else {
                    videoPlayUtil.onScrolledAndDeactivate();
                }
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
            }
        });

        // Paired with the unregister call in onDestroy.
        EventBus.getDefault().register(this);
    }

    @Override
    protected void processLogic(Bundle savedInstanceState) {
    }

    /**
     * Sends the page number under UrlConstant.PAGE. isRefresh is derived later from
     * mNextRequestPage, which still matches this page because only initAdapter advances it.
     */
    private void getMain(int page) {


        HashMap<String, String> map = new HashMap<>();
        map.put(UrlConstant.PAGE, "" + page);

        RequestManager.getInstance().publicPostMap(getContext(), map, UrlConstant.BUIQUAN, new RequestListener<String>() {
            @Override
            public void onComplete(String requestEntity) {

                homeBean = GsonUtil.getDefaultGson().fromJson(requestEntity, BuiCircleData.class);
                // Page 1 replaces the list; any later page is appended.
                boolean isRefresh = mNextRequestPage == 1;

                // shuaxin is 1 only after a pull-to-refresh or the reload event "1", so the empty
                // view is re-evaluated only then and on an empty first load.
                if(shuaxin==1){
                    shuaxin = 2;
                    showNoData(homeBean.res.getHomeLists().size());
                }

                // Before the adapter exists, an empty first page shows the empty view and leaves
                // initView at 1, so the next response goes through this check again.
                if(initView==1){
                    if(homeBean.res.getHomeLists().size()>0){
                        initAdapter(isRefresh, homeBean);
                    }else{
                        showNoData(homeBean.res.getHomeLists().size());
                    }
                }else{
                    // Once the adapter exists, every response, empty or not, goes to initAdapter
                    // so the load-more state is updated.
                    initAdapter(isRefresh, homeBean);
                }


            }

            @Override
            public void onError(String message) {
                // Lets the load-more footer offer a retry; before the first page there is no list.
                if (circleAdapter != null) {
                    circleAdapter.loadMoreFail();
                }

            }
        });


    }

    private void initAdapter(boolean isRefresh, BuiCircleData findData) {

        // On the first call only, this sets the layout manager, creates the adapter with the first
        // page and hooks load-more, which requests whatever mNextRequestPage holds then.
        if (initView == 1) {
            initView = 2;
            recommendGv.setLayoutManager(new LinearLayoutManager(getBaseActivity(), LinearLayoutManager.VERTICAL, false));
            recommendGv.setVisibility(View.VISIBLE);
            circleAdapter = new BuiCircleAdapter(findData.res.homeLists, getBaseActivity());
            recommendGv.setAdapter(circleAdapter);
            circleAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
                @Override
                public void onLoadMoreRequested() {

                    getMain(mNextRequestPage);
                }
            });

            if(swipeRefresh.isRefreshing()){

                Log.i("-----","取消刷新");
                swipeRefresh.setRefreshing(false);
            }

        }

        // Advances the page after every response that reaches here, including an empty one.
        mNextRequestPage++;
        int size = 0;
        if (findData != null) {
            size = findData.res.getHomeLists().size();
        }
        // On a refresh the list becomes exactly the new rows, even if the page is empty. On a
        // later page an empty result adds nothing.
        if (isRefresh) {
            circleAdapter.setNewData(findData.res.getHomeLists());
        } else {
            if (size > 0) {
                circleAdapter.addData(findData.res.getHomeLists());
            }
        }
        // A page shorter than PAGE_SIZE ends paging. With 7 rows, loadMoreEnd stops load-more.
        // With 10 rows, loadMoreComplete lets the next scroll to the end ask for another page.
        if (size < PAGE_SIZE) {
            circleAdapter.loadMoreEnd(isRefresh);
        } else {
            circleAdapter.loadMoreComplete();
        }


        // Runs after every page, so a new listener is installed each time.
        setItemListener();


    }

    private void setItemListener() {
        circleAdapter.setItemChildListener(new BuiCircleAdapter.IItemChildClickListener() {
            @Override
            public void onFollowClick(BuiCircleData.Res.HomeList dataBean) {

            }

            @Override
            public void onVideoImageClick(BuiCircleData.Res.HomeList dataBean) {
                // Records the item that event types 2, 4 and 5 later update, as onCommonClick does.
                shauxinHomelist = dataBean;
                startInten(dataBean);

            }

            @Override
            public void onZanClick(BuiCircleData.Res.HomeList dataBean) {
                dianZan(dataBean);
            }

            @Override
            public void onCommonClick(BuiCircleData.Res.HomeList dataBean) {
                shauxinHomelist = dataBean;
                startInten(dataBean);


            }

            @Override
            public void onShareClick(BuiCircleData.Res.HomeList dataBean,int postione) {

                // Saved for the menu actions that onClick runs later.
                menuPosition=postione;
                postId = dataBean.getId();
                infoUserId = dataBean.getUser_id();
                Log.i("yonghud id",dataBean.getUser_id());
                showDialog(1);
            }

            @Override
            public void onInfoClick(BuiCircleData.Res.HomeList dataBean) {

                Intent intents = new Intent(getContext(), MyCenterAct.class);
                intents.putExtra("uid",dataBean.getUser_id());
                startActivity(intents);

            }

            @Override
            public void onLiveClick(BuiCircleData.Res.HomeList dataBean) {
            }

            @Override
            public void onAvatarClick(BuiCircleData.Res.HomeList dataBean) {
                Intent intents = new Intent(getContext(), MyCenterAct.class);
                intents.putExtra("uid",dataBean.getUser_id());
                startActivity(intents);
            }
        });
    }


    /*********是否显示空页面*********/
    private void showNoData(int siz) {
        // A count above zero shows the list; zero hides the list behind the empty view.
        if (siz > 0) {
            noDataCommL.setVisibility(View.GONE);
            recommendGv.setVisibility(View.VISIBLE);
        } else {
            noDataCommL.setVisibility(View.VISIBLE);
            recommendGv.setVisibility(View.GONE);
        }
    }


    private void startInten(BuiCircleData.Res.HomeList homeList) {

        // Type "2" opens the video screen and any other type opens the general detail screen; both
        // pass the post id under "data".
        if(homeList.getType().equals("2")){
            Intent intent = new Intent(getContext(), BiuVideoAct.class);
            intent.putExtra("type","biu");
            intent.putExtra("data",homeList.getId());
            startActivity(intent);
        }else{
            Intent intent = new Intent(getContext(), BuiDetailAct.class);
            intent.putExtra("type","biu");
            intent.putExtra("data",homeList.getId());
            startActivity(intent);
        }
    }


    /**
     * Sends the like toggle for the post. On reply it stores the returned like state and moves the
     * count by one in the matching direction.
     */
    private void dianZan(BuiCircleData.Res.HomeList homeList) {

        HashMap<String, String> map = new HashMap<>();
        map.put(UrlConstant.NID, "" + homeList.getId());
        map.put(UrlConstant.USER_ID, ""+homeList.getUser_id());

        RequestManager.getInstance().publicPostMap(getContext(), map, UrlConstant.BUIUADDLIKE, new RequestListener<String>() {
            @Override
            public void onComplete(String requestEntity) {


                lIkeData = GsonUtil.getDefaultGson().fromJson(requestEntity, LIkeData.class);
                homeList.setIs_likes(lIkeData.res.getIs_likes());

                int nums;
                if (lIkeData.res.getIs_likes().equals("1")) {
                    // For example, like_num "12" becomes "13" when the reply's is_likes is "1",
                    // and "11" for any other value.
                    nums = Integer.valueOf(homeList.getLike_num()).intValue() + 1;
                } else {
                    nums = Integer.valueOf(homeList.getLike_num()).intValue() - 1;
                }

                homeList.setLike_num("" + nums);
                circleAdapter.notifyDataSetChanged();

            }

            @Override
            public void onError(String message) {

            }
        });
    }

    @Override
    public void onClick(View v) {
        // ppCancel and ppSure come from the unmatch dialog; the other ids come from the bottom
        // menu. Both layouts are inflated by showDialog.
        switch (v.getId()) {
            case R.id.ppCancel:
               cancelLoading();
                break;
            case R.id.ppSure:
                // Sends the unmatch request for infoUserId and removes the row at menuPosition
                // only once the request succeeds.
                canclePp(menuPosition,infoUserId);
                break;
            case R.id.tv_jb:
                strAct();
                break;
            case R.id.tv_pb:
                cancelLoading();
                // Closes the menu before opening the confirm dialog. showDialog(2) sets showType,
                // which onView reads when that dialog's layout arrives.
                showDialog(2);
                break;
            case R.id.tv_cancle:
                cancelLoading();
                break;
            // This deletes the post: postId holds the post id and menuPosition holds its row.
            case R.id.tv_delet:
                deletePost(menuPosition,postId);
                // The dialog closes at once, but the row is removed only when the server replies.
                cancelLoading();
                break;

        }
    }

    /**
     * showType is set before loading so that onView, given the inflated layout, wires the matching
     * buttons.
     */
    private void showDialog(int i) {
        showType = i;
        if(i==1){
            loading(R.layout.dialog_jubao, BuiFragment.this).setOutsideClose(true).setGravity(Gravity.BOTTOM);
        }else{
            loading(R.layout.dialog_jcpp, BuiFragment.this).setOutsideClose(true);
        }

    }

    @Override
    public void onView(View view) {
        if (showType == 1) {
            RelativeLayout cancelTv = view.findViewById(R.id.tv_pb);
            RelativeLayout jbTv = view.findViewById(R.id.tv_jb);
            TextView ppTv = view.findViewById(R.id.text_pb);

            RelativeLayout deleTv = view.findViewById(R.id.tv_delet);

            TextView qx = view.findViewById(R.id.tv_cancle);

            Log.i("yonghud id",AppSessionEngine.getMynUserInfo().res.getHomeLists().getId());
            // When the post's author id equals the current user id from AppSessionEngine, only
            // delete is offered. Otherwise report and unmatch are offered.
            if(infoUserId.equals(AppSessionEngine.getMynUserInfo().res.getHomeLists().getId())){
                deleTv.setVisibility(View.VISIBLE);
                jbTv.setVisibility(View.GONE);
                cancelTv.setVisibility(View.GONE);
            }else{
                deleTv.setVisibility(View.GONE);
                jbTv.setVisibility(View.VISIBLE);
                cancelTv.setVisibility(View.VISIBLE);
                ppTv.setText("解除匹配");
            }

            cancelTv.setOnClickListener(this);
            jbTv.setOnClickListener(this);

            qx.setOnClickListener(this);
            deleTv.setOnClickListener(this);
        } else {
            // In the unmatch confirm dialog, both buttons route to onClick.
            Button cancel = view.findViewById(R.id.ppCancel);
            Button sure =  view.findViewById(R.id.ppSure);
            cancel.setOnClickListener(this);
            sure.setOnClickListener(this);

        }
    }

    /**
     * Opens the opinion screen with the post author's id, then closes the menu.
     */
    private void strAct() {

        Intent intent = new Intent(getContext(), OpinionAct.class);
        intent.putExtra("uid",infoUserId);
        startActivity(intent);

        cancelLoading();

    }
    /**
     * Posts infoUserId under NID. On success it shows a toast and closes the dialog.
     */
    private  void addBlack(){
        HashMap<String, String> map = new HashMap<>();
        map.put(UrlConstant.NID, infoUserId);

        RequestManager.getInstance().publicPostMap(getContext(), map, UrlConstant.BUIUADDBLACK, new RequestListener<String>() {
            @Override
            public void onComplete(String requestEntity) {


                ToastUtil.show(getContext(),"拉黑成功！");
                cancelLoading();

            }

            @Override
            public void onError(String message) {

            }
        });

    }

    @Override
    public void onResume() {
        // Resumes whichever video the helper holds. pauseVideoView below pauses it. Both do
        // nothing when no video is held.
        super.onResume();
        Log.i("yazao", "---- fragment 2 = onResume");
        //刷新当前播放的视频状态

        resumeVideoView();
    }

    @Override
    public void onPause() {
        super.onPause();
        Log.i("yazao", "---- fragment 2 = onPause");
        //刷新当前播放的视频状态

        pauseVideoView();
    }

    //fragment 中会回调此方法 pauseVideoView
    public void pauseVideoView() {
        XVideoView playView = videoPlayUtil.getVideoView();
        if (playView != null) {
            playView.pausePlay();
        }
    }

    public void resumeVideoView(){
        XVideoView playView = videoPlayUtil.getVideoView();
        if(playView != null){
            playView.resumePlay();
        }
    }

    /**
     * The position is captured when the request starts, and the row at that index is removed on
     * success.
     */
    private void deletePost(int position,String id) {


        HashMap<String, String> map = new HashMap<>();
        map.put(UrlConstant.NID, id);

        RequestManager.getInstance().publicPostMap(getContext(), map, UrlConstant.BIUDELETE, new RequestListener<String>() {
            @Override
            public void onComplete(String requestEntity) {
                circleAdapter.remove(position);

            }

            @Override
            public void onError(String message) {

            }
        });
    }

    private void canclePp(int postione,String uid) {

        HashMap<String, String> map = new HashMap<>();
        // The user id is sent under BUIID. On success the row at postione is removed and the
        // dialog is closed.
        map.put(UrlConstant.BUIID, uid);

        RequestManager.getInstance().publicPostMap(getContext(), map, UrlConstant.BIUNCANCEL, new RequestListener<String>() {
            @Override
            public void onComplete(String requestEntity) {
                circleAdapter.remove(postione);
                cancelLoading();

            }

            @Override
            public void onError(String message) {

            }
        });

    }

    /**
     * "1" reloads from page 1, replacing the list and re-evaluating the empty view. "2" updates the
     * comment count. "4" and "5" set the like count and mark the item not liked or liked. All of
     * these apply to the item last opened from the list.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(MessageEventBiu event) {


        // Reload uses the same reset as pull-to-refresh.
        if(event.type.equals("1")){
            mNextRequestPage = 1;
            shuaxin = 1;
            getMain(mNextRequestPage);
        }else if(event.type.equals("2")){
            shauxinHomelist.setComm_num(event.number);
            circleAdapter.notifyDataSetChanged();
        }else if(event.type.equals("4")){
            Log.i("========回掉增少去点赞",""+event.number);
            shauxinHomelist.setLike_num(event.number);
            shauxinHomelist.setIs_likes("0");
            circleAdapter.notifyDataSetChanged();
        }else if(event.type.equals("5")){
            Log.i("========回掉增加点赞",""+event.number);
            shauxinHomelist.setLike_num(event.number);
            shauxinHomelist.setIs_likes("1");
            circleAdapter.notifyDataSetChanged();
        }


    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Stops event delivery, matching the register call in initView.
        EventBus.getDefault().unregister(this);
    }
}
