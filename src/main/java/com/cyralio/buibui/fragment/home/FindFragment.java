/*
 * Shows a paginated, filterable feed in a two-column staggered grid, loaded page by page from the
 * UrlConstant.FUJINLIST endpoint. getMain posts the session's gender and location plus the current
 * filter fields. Its response goes to initAdapter, which creates the adapter on the first
 * non-empty result and then replaces or appends data and advances the page counter.
 * Pull-to-refresh and filter events reset the counter to 1 and call getMain again, and the
 * adapter's load-more callback asks for the next page. Item child clicks open a profile, toggle a
 * like or open a detail screen. EventBus registration in initView is paired with unregistration in
 * onDestroy.
 */
package com.cyralio.buibui.fragment.home;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.wellanix.basemodule.BaseFragement;
import com.wellanix.basemodule.utils.ViewUtils;
import com.cyralio.buibui.R;
import com.cyralio.buibui.activity.detail.BiuVideoAct;
import com.cyralio.buibui.activity.detail.BuiDetailAct;
import com.cyralio.buibui.activity.my.MyCenterAct;
import com.cyralio.buibui.adpter.imageadpter.FujinAdpter;
import com.cyralio.buibui.bean.BuiCircleData;
import com.cyralio.buibui.bean.LIkeData;
import com.cyralio.buibui.bean.MessageEventObject;
import com.cyralio.buibui.config.UrlConstant;
import com.cyralio.buibui.http.RequestListener;
import com.cyralio.buibui.http.RequestManager;
import com.cyralio.buibui.utils.AppSessionEngine;
import com.cyralio.buibui.utils.GsonUtil;
import com.cyralio.buibui.weight.StaggeredDividerItemDecoration;

import java.util.HashMap;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class FindFragment extends BaseFragement {
    @ViewUtils.ViewInject(R.id.recommend_gv)
    RecyclerView recommend_gv;

    @ViewUtils.ViewInject(R.id.swipe_refresh)
    SwipeRefreshLayout swipeRefresh;

    @ViewUtils.ViewInject(R.id.noDataCommLs)
    LinearLayout noDataCommL;
    String type="2";
    FujinAdpter fujinAdapter;
    /**
     * Holds the most recently parsed feed response; each getMain reply overwrites it.
     */
    BuiCircleData homeBean;
    String usergend = "";
    String gend="";
    /**
     * The filter values start empty and are sent that way until onMessageEvent fills them.
     */
    String distance="";
    String startage="";
    String endage="";
    private static final int PAGE_SIZE = 10;
    /**
     * The next page to request. It starts at 1, initAdapter increments it after each handled
     * response, and refresh and filter events reset it to 1.
     */
    private int mNextRequestPage = 1;
    /**
     * Stays 1 until the adapter exists and is then set to 2. The response handler uses it to
     * decide between creating the adapter and feeding the existing one.
     */
    int initView=1;
    /**
     * Set to 1 by pull-to-refresh and back to 2 once the next response arrives.
     */
    int shuaxin=2;
    LIkeData    lIkeData;
    @Override
    public void onClick(View view) {

    }
    @Override
    protected void initView(Bundle savedInstanceState) {
        setView(R.layout.fragment_find,this,false);
        initView=1;
        getMain(mNextRequestPage);
        swipeRefresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // The spinner is stopped at once rather than when the response arrives. Resetting
                // the page to 1 makes the response replace the list instead of appending to it.
                swipeRefresh.setRefreshing(false);
                mNextRequestPage = 1;
                shuaxin=1;
                getMain(mNextRequestPage);
            }
        });
        final StaggeredGridLayoutManager layoutManager = new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL);
        // With GAP_HANDLING_NONE the grid never closes gaps by itself; the scroll listener below
        // does it.
        layoutManager.setGapStrategy(StaggeredGridLayoutManager.GAP_HANDLING_NONE);
        recommend_gv.setLayoutManager(layoutManager);
        recommend_gv.addItemDecoration(new StaggeredDividerItemDecoration(getContext(),2f,2));
        recommend_gv.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                int [] into = new int[2];
                layoutManager.findFirstCompletelyVisibleItemPositions(into);
                // The array has one slot per span (2), and re-assigning spans once the top item
                // shows realigns columns left uneven by earlier scrolling.
                if(newState == RecyclerView.SCROLL_STATE_IDLE && (into[0]==1||into[1]==1)){//顶部显示出来时
                    layoutManager.invalidateSpanAssignments();
                }
            }
        });
        EventBus.getDefault().register(this);
    }

    @Override
    protected void processLogic(Bundle savedInstanceState) {

    }

    public static FindFragment newInstance() {
        return new FindFragment();
    }
    /**
     * Sends one page request. The reply is parsed into homeBean and passed to initAdapter, except
     * when the first page comes back empty before an adapter exists.
     */
    private void getMain(final int page) {
        HashMap<String,String> params=new HashMap<>();
        Log.i("===",""+page+"=="+AppSessionEngine.getMynUserInfo().res.getHomeLists().getGender());
        Log.i("===",gend);
        Log.i("===",AppSessionEngine.getLat());
        Log.i("===",AppSessionEngine.getLon());
        Log.i("===",distance);
        Log.i("===",startage);
        Log.i("===",endage);
        params.put(UrlConstant.PAGE,page+"");
        // The user's gender and coordinates come from AppSessionEngine, while gender, distance and
        // age range come from the filter fields.
        params.put(UrlConstant.USER_GEND, AppSessionEngine.getMynUserInfo().res.getHomeLists().getGender());
        params.put(UrlConstant.GEND,gend);
        params.put(UrlConstant.USER_LAT, AppSessionEngine.getLat());
        params.put(UrlConstant.USER_LNG,AppSessionEngine.getLon());
        params.put(UrlConstant.DISTANCE,distance);
        params.put(UrlConstant.START_AGE, startage);
        params.put(UrlConstant.END_AGE,endage);
        RequestManager.getInstance().publicPostMap(getContext(),params , UrlConstant.FUJINLIST, new RequestListener<String>() {
            @Override
            public void onComplete(String requestEntity) {
                homeBean = GsonUtil.getDefaultGson().fromJson(requestEntity, BuiCircleData.class);
                boolean initData = false;

                // This reads the field, not the page argument. The field still holds the requested
                // page because initAdapter increments it only after these checks.
                if (mNextRequestPage == 1) {
                    initData = true;
                }
                if (mNextRequestPage==1){
                  showNoData(homeBean.res.getHomeLists().size());
                }
                if (shuaxin==1){
                    shuaxin=2;
                }
                // While no adapter exists, an empty first page only shows the placeholder.
                // initView stays 1, so a later refresh or filter request can still create the
                // adapter.
                if (initView==1){
                    if (homeBean.res.getHomeLists().size()>0){
                        initAdapter(initData, homeBean);
                        showNoData(homeBean.res.getHomeLists().size());
                    }else {
                        showNoData(homeBean.res.getHomeLists().size());
                    }
                }else {
                    // Once the adapter exists, empty pages also go through initAdapter so
                    // load-more can be ended.
                    initAdapter(initData, homeBean);
                }
            }
            @Override
            public void onError(String string) {
                // Lets the load-more footer offer a retry; before the first page there is no list.
                if (fujinAdapter != null) {
                    fujinAdapter.loadMoreFail();
                }
            }
        });
    }
    /**
     * Creates the grid adapter on first use, then merges the page. Page 1 (initData true) replaces
     * the data, and a non-empty later page is appended.
     */
    private void initAdapter(boolean initData,BuiCircleData circleData) {
        if(initView==1){
            initView=2;
            fujinAdapter = new FujinAdpter(getBaseActivity(),R.layout.item_find,circleData.res.homeLists);
            recommend_gv.setAdapter(fujinAdapter);
            // Load-more reuses getMain with the already advanced counter, so it fetches the page
            // after the last one handled.
            fujinAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
                @Override
                public void onLoadMoreRequested() {
                    getMain(mNextRequestPage);
                }
            });
            if (swipeRefresh.isRefreshing()) {
                Log.i("-----","取消刷新");
                swipeRefresh.setRefreshing(false);
            }
        }
        // For example, a first page of 10 items replaces the list, moves the counter to 2 and
        // calls loadMoreComplete, which keeps load-more available. A page of 7 items is shorter
        // than PAGE_SIZE, so it calls loadMoreEnd instead.
        mNextRequestPage++;
        int count =0;
        if(circleData!=null){
            count = circleData.res.getHomeLists().size();
        }
        if(initData){
            fujinAdapter.setNewData(circleData.res.getHomeLists());
        }else{
            if(count>0){
                fujinAdapter.addData(circleData.res.getHomeLists());
            }
        }
        if(count<PAGE_SIZE){
            // Passing initData means a first page that is already short hides the end-of-list
            // footer.
            fujinAdapter.loadMoreEnd(initData);
        }else {
            fujinAdapter.loadMoreComplete();
        }
       // The child-click listener is set again after every page. The new listener replaces the one
       // set before.
       setOnclick();
    }

    /**
     * Switches between the empty-state layout and the grid according to the item count of the page
     * just received.
     */
    private void showNoData( int count) {
        if (count>0){
            noDataCommL.setVisibility(View.GONE);
            recommend_gv.setVisibility(View.VISIBLE);
            Log.i("========","youshuju");
        }else {
            noDataCommL.setVisibility(View.VISIBLE);
            recommend_gv.setVisibility(View.GONE);
            Log.i("========","wushuju");
        }
    }

    private void setOnclick() {
        fujinAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // Clicks on the avatar open that user's center, the heart toggles a like, and the
                // text or image opens the detail screen.
                int viewId=view.getId();
                switch (viewId) {
                    case R.id.id_head:
                        Intent intens = new Intent(getContext(), MyCenterAct.class);
                        BuiCircleData.Res.HomeList item = fujinAdapter.getData().get(position);
                        intens.putExtra("uid", item.getUser_id());
                        startActivity(intens);
                        break;
                    case R.id.im_love:
                        dianZan(fujinAdapter.getData().get(position));
                        break;
                    case R.id.tv_content:
                        startInten(fujinAdapter.getData().get(position));
                        break;
                    case R.id.im_content:
                            startInten(fujinAdapter.getData().get(position));
                        break;
                }
            }
        });
    }



    /**
     * Posts the item id and its author id. The server's is_likes answer decides whether the local
     * like count goes up or down.
     */
    private void dianZan(final BuiCircleData.Res.HomeList biuhomelist) {
        HashMap<String,String> params=new HashMap<>();
        params.put(UrlConstant.NID,""+biuhomelist.getId());
        params.put(UrlConstant.USER_ID,""+biuhomelist.getUser_id());
        RequestManager.getInstance().publicPostMap(getContext(),params , UrlConstant.BUIUADDLIKE, new RequestListener<String>() {
            @Override
            public void onComplete(String requestEntity) {
                lIkeData = GsonUtil.getDefaultGson().fromJson(requestEntity, LIkeData.class);
                biuhomelist.setIs_likes(lIkeData.res.getIs_likes());
                // When is_likes is "1", a count of "5" becomes "6". Any other answer lowers it by
                // one, but a count of "0" stays "0".
                if(lIkeData.res.getIs_likes().equals("1")){
                    int likeNum=Integer.valueOf(biuhomelist.getLike_num());
                    likeNum++;
                    biuhomelist.setLike_num(""+likeNum);
                }else {
                    int likeNum=Integer.valueOf(biuhomelist.getLike_num());
                    // never count below zero
                    if (!TextUtils.equals(""+likeNum,"0")){
                        likeNum--;
                    }
                    biuhomelist.setLike_num(""+likeNum);
                }
                // The count is changed in place on the item held by the adapter, so a full redraw
                // is enough to show it.
                fujinAdapter.notifyDataSetChanged();
            }
            @Override
            public void onError(String string) {

            }
        });
    }

    /**
     * Only events of type "2" are handled, and all others are ignored. Resetting the page to 1
     * makes the filtered result replace the current list.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public  void onMessageEvent(MessageEventObject event){
                Log.i("=========","shaixuan");
                if (event.type.equals("2")) {
                    mNextRequestPage = 1;
                    startage=event.shaixuanData.getStage();
                    endage=event.shaixuanData.getEdage();
                    distance=event.shaixuanData.getJuli();
                    gend=event.shaixuanData.getSex();
                    getMain(mNextRequestPage);
                }
    }
    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }
    /**
     * Items of type "2" open the video screen and all others open the general detail screen. Both
     * get the item id and the source tag "find".
     */
    private void startInten(BuiCircleData.Res.HomeList alllist){
        if (alllist.getType().equals("2")){
            Intent inten=new Intent(getContext(), BiuVideoAct.class);
            inten.putExtra("type", "find");
            inten.putExtra("data",alllist.getId());
            startActivity(inten);
        }else {
            Intent inten=new Intent(getContext(), BuiDetailAct.class);
            inten.putExtra("type", "find");
            inten.putExtra("data",alllist.getId());
            startActivity(inten);
        }
    }
}
