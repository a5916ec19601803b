/*
 * Shows a paged list of users fetched from UrlConstant.GETFAINS. load posts a page number, parses
 * the reply into FrendBean and passes it either to setAdapter or to showNoData. On the first page,
 * setAdapter builds the adapter and its load-more listener, and that listener calls load again
 * with mNextRequestPage. The counter is shared state: it picks the page to request, and its value
 * 1 also marks the first load. Child views in a row open MyCenterAct for that row's user.
 */
package com.cyralio.buibui.activity.my;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.wellanix.basemodule.BaseFragement;
import com.wellanix.basemodule.utils.ViewUtils;
import com.cyralio.buibui.R;
import com.cyralio.buibui.adpter.BuiFansAdapters;
import com.cyralio.buibui.bean.FrendBean;
import com.cyralio.buibui.config.UrlConstant;
import com.cyralio.buibui.http.RequestListener;
import com.cyralio.buibui.http.RequestManager;
import com.cyralio.buibui.utils.GsonUtil;
import com.cyralio.buibui.utils.ToastUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class FansListFragment extends BaseFragement {
    FrendBean listData;
    @ViewUtils.ViewInject(R.id.recommend_gv)
    RecyclerView recommendGv;
    @ViewUtils.ViewInject(R.id.commTipsTxt)
    TextView commTipsTxt;
    @ViewUtils.ViewInject(R.id.noDataCommL)
    LinearLayout noDataCommL;
    /**
     * The page the next request asks for. It starts at 1 and goes up by one each time setAdapter
     * handles a page.
     */
    private int mNextRequestPage = 1;
    BuiFansAdapters publicAdapter;
    /**
     * A page with fewer than 10 rows is treated as the last one.
     */
    private static final int PAGE_SIZE = 10;
    private List<FrendBean.ListDate.ListDateInfo> newsList = new ArrayList<>();
    String aa;

    /**
     * For the framework, which rebuilds the fragment (e.g. after a rotation) with its arguments.
     */
    public FansListFragment() {
    }

    /**
     * aa is handed unchanged to every BuiFansAdapters built here; the arguments keep it for a
     * rebuilt fragment.
     */
    public FansListFragment(String aa) {
        this.aa = aa;
        Bundle args = new Bundle();
        args.putString("aa", aa);
        setArguments(args);
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        // Reads aa from the arguments the one-argument constructor stored, so a rebuilt fragment
        // gets the same value back.
        aa = getArguments().getString("aa");
        setView(R.layout.public_reciview, this, false);
        load(mNextRequestPage);
    }

    @Override
    protected void processLogic(Bundle savedInstanceState) {

    }

    public void load(int page) {
        HashMap<String, String> params = new HashMap<>();
        // The page number is sent as a decimal string, for example "1".
        params.put(UrlConstant.PAGE, page + "");
        RequestManager.getInstance().publicPostMap(getContext(), params, UrlConstant.GETFAINS, new RequestListener<String>() {
            @Override
            public void onComplete(String requestEntity) {
                listData = GsonUtil.getDefaultGson().fromJson(requestEntity, FrendBean.class);
                // This is true only for the first page, because setAdapter moves the counter past
                // 1 once that page is handled.
                boolean isRefresh = mNextRequestPage == 1;
                // A non-empty page goes to the list, an empty later page ends loading; an empty
                // page 1 shows the empty view instead.
                if (listData.getListDate().getListDateInfos().size() > 0 || !isRefresh) {
                    setAdapter(isRefresh, listData);
                } else {
                    showNoData(listData.getListDate().getListDateInfos().size());
                }
            }

            @Override
            public void onError(String message) {
                ToastUtil.show(getBaseActivity(), "网络错误,请稍后重试");
                // If the first page fails there is no adapter yet, so only the toast shows. On
                // later pages the adapter marks the load-more as failed.
                if (publicAdapter != null) {
                    publicAdapter.loadMoreFail();
                }
            }
        });
    }

    public void setAdapter(boolean isRefresh, FrendBean list) {
        // The adapter, layout manager and load-more listener are built once, on the first page.
        // The listener reads the current counter, so each scroll to the end asks for the next
        // page.
        if (mNextRequestPage == 1) {
            publicAdapter = new BuiFansAdapters(getContext(), R.layout.adapter_buiorfins_item, list.getListDate().getListDateInfos(), aa);
            RecyclerView.LayoutManager managers = new LinearLayoutManager(getBaseActivity(), LinearLayoutManager.VERTICAL, false);
            recommendGv.setLayoutManager(managers);
            recommendGv.setAdapter(publicAdapter);
            publicAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
                @Override
                public void onLoadMoreRequested() {
                    load(mNextRequestPage);
                }
            });
        }
        // The counter goes up before the rows are added. After page 1 it reads 2, so the next
        // load-more asks for page 2.
        mNextRequestPage++;
        int size = list != null ? list.getListDate().getListDateInfos().size() : 0;
        // The first page replaces the adapter's data. Later pages are appended only when they hold
        // rows.
        if (isRefresh) {
            publicAdapter.setNewData(list.getListDate().getListDateInfos());
        } else {
            if (size > 0) {
                publicAdapter.addData(list.getListDate().getListDateInfos());
            }
        }

        // For example, 10 rows call loadMoreComplete and keep paging open, while 7 rows call
        // loadMoreEnd and stop it.
        if (size < PAGE_SIZE) {
            //第一页如果不够一页就不显示没有更多数据布局
            publicAdapter.loadMoreEnd(isRefresh);
        } else {
            publicAdapter.loadMoreComplete();
        }

        // The item listener is registered again after every page. Each call sets the adapter's
        // listener anew.
        setAdapterLis();
    }

    public void setAdapterLis() {
        publicAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // All four child views open the same profile, keyed by that row's user_id.
                switch (view.getId()) {
                    case R.id.all_name:
                        toUserInfo(publicAdapter.getData().get(position).getUser_id());
                        break;
                    case R.id.clock:
                        toUserInfo(publicAdapter.getData().get(position).getUser_id());
                        break;
                    case R.id.txt_delete:
                        toUserInfo(publicAdapter.getData().get(position).getUser_id());
                        break;
                    case R.id.tv_name:
                        toUserInfo(publicAdapter.getData().get(position).getUser_id());
                        break;
                }
            }
        });
    }

    /**
     * Passes the user id to MyCenterAct as the "uid" extra.
     */
    private void toUserInfo(String userId) {
        Intent intents = new Intent(getContext(), MyCenterAct.class);
        intents.putExtra("uid", userId);
        startActivity(intents);
    }

    /**
     * 显示无数据空视图
     */
    private void showNoData(int size) {
        // load calls this only when the first page is empty, so from there only the branch that
        // shows the empty view runs.
        if (size > 0) {
            Log.i("ppppppppp", "来了");
            noDataCommL.setVisibility(View.GONE);
            recommendGv.setVisibility(View.VISIBLE);
        } else {
            Log.i("ppppppppp", "来了-------");
            noDataCommL.setVisibility(View.VISIBLE);
            recommendGv.setVisibility(View.GONE);
        }
    }

}
