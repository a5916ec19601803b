/*
 * Paged list of users fetched from GETBUIFAINS, shown in a RecyclerView with swipe menus and with
 * a no-data layout for an empty first page. load posts a page number, and its callback hands the
 * page to setAdapter, which builds the adapter on page 1, appends later pages and registers a
 * load-more listener that calls load again with mNextRequestPage. Row child clicks either send the
 * user's id to BIUJCPP through jcPp and drop the row, or open a one-to-one chat with that user.
 */
package com.cyralio.buibui.activity.my;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.wellanix.basemodule.BaseFragement;
import com.wellanix.basemodule.utils.ViewUtils;
import com.tencent.imsdk.TIMConversationType;
import com.tencent.qcloud.tim.uikit.modules.chat.base.ChatInfo;
import com.tencent.qcloud.tim.uikit.modules.conversation.base.ConversationInfo;
import com.cyralio.buibui.R;
import com.cyralio.buibui.adpter.BuiFansAdapter;
import com.cyralio.buibui.applicatione.BuiBuiApplicatione;
import com.cyralio.buibui.bean.FrendBean;
import com.cyralio.buibui.config.UrlConstant;
import com.cyralio.buibui.http.RequestListener;
import com.cyralio.buibui.http.RequestManager;
import com.cyralio.buibui.utils.GsonUtil;
import com.cyralio.buibui.utils.ImagUrlUtils;
import com.cyralio.buibui.utils.ToastUtil;
import com.cyralio.buibui.weight.SlideRecyclerView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class BuiListFragment extends BaseFragement {
    /**
     * A page with fewer than this many entries is treated as the last one.
     */
    private static final int PAGE_SIZE = 10;//默认加载数量
    @ViewUtils.ViewInject(R.id.recommend_gv)
    SlideRecyclerView recommendGv;

    BuiFansAdapter publicAdapter;
    FrendBean listData;

    @ViewUtils.ViewInject(R.id.commTipsTxt)
    TextView commTipsTxt;
    @ViewUtils.ViewInject(R.id.noDataCommL)
    LinearLayout noDataCommL;
    List<Object> imcList = new ArrayList<>();
    /**
     * The next page to request. A value of 1 means the next response rebuilds the adapter and
     * replaces the list. It advances after each page that reaches setAdapter, not after an empty
     * first page or a failed request.
     */
    private int mNextRequestPage = 1;
    private List<FrendBean.ListDate.ListDateInfo> newsList = new ArrayList<>();

    @Override
    protected void initView(Bundle savedInstanceState) {
        setView(R.layout.delete_review, this, false);
        // mNextRequestPage is still 1 here, so the first response builds the adapter.
        load(mNextRequestPage);
    }

    @Override
    protected void processLogic(Bundle savedInstanceState) {
    }


    //获取数据
    public void load(int Page) {
        HashMap<String, String> params = new HashMap<>();
        params.put(UrlConstant.PAGE, "" + Page);
        RequestManager.getInstance().publicPostMap(getContext(), params, UrlConstant.GETBUIFAINS, new RequestListener<String>() {
            @Override
            public void onComplete(String requestEntity) {
                listData = GsonUtil.getDefaultGson().fromJson(requestEntity, FrendBean.class);
                // isRefresh is taken from mNextRequestPage when the response arrives, which is the
                // page last requested because the counter only moves in setAdapter.
                boolean isRefresh = mNextRequestPage == 1;
                // An empty first page shows the no-data layout; an empty later page ends loading.
                if (listData.getListDate().getListDateInfos().size() > 0 || !isRefresh) {
                    setAdapter(isRefresh, listData);
                } else {
                    showNoData(listData.getListDate().getListDateInfos().size());
                }
            }

            @Override
            public void onError(String message) {
                // loadMoreFail lets the adapter offer a retry of the same page, since
                // mNextRequestPage is unchanged; before the first page succeeds there is no
                // adapter.
                ToastUtil.show(getBaseActivity(), "网络错误,请稍后重试");
                if (publicAdapter != null) {
                    publicAdapter.loadMoreFail();
                }
            }
        });
    }

    /**
     * 渲染数据
     */
    public void setAdapter(boolean isRefresh, FrendBean list) {
        // The adapter is created only for the first page; later pages reuse it.
        if (mNextRequestPage == 1) {
            publicAdapter = new BuiFansAdapter(getContext(), R.layout.biufans_item, list.getListDate().getListDateInfos());
            RecyclerView.LayoutManager buiManager = new LinearLayoutManager(getBaseActivity(), LinearLayoutManager.VERTICAL, false);
            recommendGv.setLayoutManager(buiManager);
            recommendGv.setAdapter(publicAdapter);
            publicAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {

                @Override
                public void onLoadMoreRequested() {
                    // Reads mNextRequestPage when triggered, so it requests the page after the
                    // last one delivered.
                    load(mNextRequestPage);
                }
            });

        }
        // Example: a full first page of 10 moves the counter to 2 and calls loadMoreComplete; a
        // second page of 4 is appended, the counter becomes 3 and loadMoreEnd(false) shows the
        // end-of-list view.
        mNextRequestPage++;
        int size = list != null ? list.getListDate().getListDateInfos().size() : 0;
        if (isRefresh) {
            publicAdapter.setNewData(list.getListDate().getListDateInfos());
        } else {
            if (size > 0) {
                publicAdapter.addData(list.getListDate().getListDateInfos());
            }
        }

        if (size < PAGE_SIZE) {
            //第一页如果不够一页就不显示没有更多数据布局
            publicAdapter.loadMoreEnd(isRefresh);
        } else {
            publicAdapter.loadMoreComplete();
        }
        // Called for every page; setting the listener again replaces the previous one on the same
        // adapter.
        setAdapterLis();


    }

    public void setAdapterLis() {
        publicAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                switch (view.getId()) {
                    case R.id.txt_delete:
                        //隐藏
                        jcPp(publicAdapter.getData().get(position).getUser_id());
                        recommendGv.closeMenu();
                        publicAdapter.remove(position);

                        break;
                    case R.id.all_name:
                        // The three other child ids all open the same chat.
                        goIm(position);
                        break;
                    case R.id.tv_name:
                        goIm(position);
                        break;
                    case R.id.clock:
                        goIm(position);
                        break;
                }
            }
        });
    }

    private void goIm(int position) {
        ConversationInfo conversationInfo = new ConversationInfo();
        conversationInfo.setId(publicAdapter.getData().get(position).getUser_id());
        // The icon url for the row is appended to imcList, and that list is set as the
        // conversation's icons.
        imcList.add(ImagUrlUtils.getImag(publicAdapter.getData().get(position).getLitpic()));
        conversationInfo.setIconUrlList(imcList);
        conversationInfo.setGroup(false);
        conversationInfo.setTitle(publicAdapter.getData().get(position).getName());
        startChatActivity(conversationInfo);
    }

    /**
     * Only called with 0 from load, which shows the no-data layout and hides the list.
     */
    private void showNoData(int size) {
        if (size > 0) {
            noDataCommL.setVisibility(View.GONE);
            recommendGv.setVisibility(View.VISIBLE);
        } else {
            noDataCommL.setVisibility(View.VISIBLE);
            recommendGv.setVisibility(View.GONE);
        }
    }

    private void startChatActivity(ConversationInfo conversationInfo) {
        ChatInfo chatInfo = new ChatInfo();
        chatInfo.setType(conversationInfo.isGroup() ? TIMConversationType.Group : TIMConversationType.C2C);
        chatInfo.setId(conversationInfo.getId());
        chatInfo.setChatName(conversationInfo.getTitle());
        Intent intent = new Intent(BuiBuiApplicatione.getContext(), ChatActivity.class);
        intent.putExtra("chatInfo", chatInfo);
        // Started from the application context, which needs FLAG_ACTIVITY_NEW_TASK.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        BuiBuiApplicatione.instance().startActivity(intent);
    }

    /**
     * 解除匹配
     */
    private void jcPp(String pass_id) {
        HashMap<String, String> params = new HashMap<>();
        params.put("pass_id", pass_id);
        // The list is not touched here; the row was already removed by the caller, and both
        // callbacks only show a toast.
        RequestManager.getInstance().publicPostMap(getContext(), params, UrlConstant.BIUJCPP, new RequestListener<String>() {
            @Override
            public void onComplete(String requestEntity) {
                ToastUtil.show(getContext(), "解除匹配成功");
            }

            @Override
            public void onError(String message) {
                ToastUtil.show(getBaseActivity(), "网络错误,请稍后重试");
            }
        });
    }
}
