/*
 * Shows a paged list of questions fetched from the server and opens the detail screen with an
 * item's content on tap. getNetData posts the current page number, parses the reply into Wtdata
 * and hands a non-empty page to setAdapter. On the first page setAdapter builds the adapter and
 * layout; on every page it advances the page counter and replaces or appends rows. The adapter's
 * load-more callback calls getNetData again, so mNextRequestPage decides which page each request
 * asks for. An empty reply switches to the no-data layout.
 */
package com.cyralio.buibui.activity.setting;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.wellanix.basemodule.BaseActivity;
import com.cyralio.buibui.R;
import com.cyralio.buibui.activity.detail.WtDetailAct;
import com.cyralio.buibui.adpter.WtAdapter;
import com.cyralio.buibui.bean.Wtdata;
import com.cyralio.buibui.config.UrlConstant;
import com.cyralio.buibui.http.RequestListener;
import com.cyralio.buibui.http.RequestManager;
import com.cyralio.buibui.utils.GsonUtil;
import com.cyralio.buibui.utils.ToastUtil;

import java.util.HashMap;

public class WtAct extends BaseActivity {
    @BindView(R.id.backLl)
    LinearLayout backLl;
    @BindView(R.id.xTablayout)
    TextView xTablayout;
    @BindView(R.id.im_set)
    ImageView imSet;
    @BindView(R.id.recommend_gv)
    RecyclerView recommendGv;
    /**
     * Row count of a full page; comparing it with the returned count decides whether more pages
     * may exist.
     */
    private static final int PAGE_SIZE = 10;
    /**
     * Next page to request, starting at 1. setAdapter increments it after each non-empty page;
     * nothing here resets it.
     */
    private int mNextRequestPage = 1;
    WtAdapter publicAdapter;
    @BindView(R.id.commTipsTxt)
    TextView commTipsTxt;

    @BindView(R.id.noDataCommL)
    LinearLayout noDataCommL;
    /**
     * Last parsed reply; each request replaces it.
     */
    Wtdata wtdata;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_wtmain);
        ButterKnife.bind(this);
        xTablayout.setText("常见问题");
        // Loads the first page; later pages come from the adapter's load-more callback.
        getNetData();
    }

    @Override
    protected void initView(Bundle savedInstanceState) {

    }

    @Override
    protected void processLogic(Bundle savedInstanceState) {

    }
    public void getNetData() {
        HashMap<String, String> params = new HashMap<>();
        params.put(UrlConstant.PAGE, mNextRequestPage + "");
        RequestManager.getInstance().publicPostMap(WtAct.this, params, UrlConstant.GETWT, new RequestListener<String>() {
            @Override
            public void onError(String message) {
                ToastUtil.show(getBaseContext(), "网络错误,请稍后重试");
            }
            @Override
            public void onComplete(String requestEntity) {
                // Gson maps the JSON body onto Wtdata, and the rows are read from
                // res.getHomeLists().
                wtdata = GsonUtil.getDefaultGson().fromJson(requestEntity, Wtdata.class);
                if (wtdata.res.getHomeLists().size() > 0) {
                    // Page 1 counts as a refresh: the first call passes true, and a load-more call
                    // for page 2 passes false.
                    setAdapter(mNextRequestPage == 1, wtdata);
                } else {
                    // The size here is always 0, so showNoData shows the empty layout and hides
                    // the list.
                    showNoData(wtdata.res.getHomeLists().size());
                }
            }
        });
    }

    public void setAdapter(boolean isRefresh, Wtdata dataList) {
        // Reads the field, not isRefresh; the two agree because getNetData passes mNextRequestPage
        // == 1.
        if (mNextRequestPage == 1) {

            publicAdapter = new WtAdapter(this, R.layout.item_wt, dataList.res.getHomeLists());
            RecyclerView.LayoutManager managers = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
            recommendGv.setLayoutManager(managers);
            recommendGv.setAdapter(publicAdapter);
            // Load-more is registered when the adapter is created. Reaching the end calls
            // getNetData, which reads the page number already incremented below.
            publicAdapter.setOnLoadMoreListener(WtAct.this::getNetData);
        }
        // Incremented before the load-more state is set, so the next load-more request asks for
        // the following page. For example, once page 1 is shown the next call sends 2.
        mNextRequestPage++;
        // A null list counts as 0 rows and is treated as a short last page.
        final int size = dataList == null ? 0 : dataList.res.getHomeLists().size();
        if (isRefresh) {
            // On page 1 the adapter already holds this list from its constructor, and setNewData
            // sets it again.
            publicAdapter.setNewData(dataList.res.getHomeLists());
        } else {
            if (size > 0) {
                publicAdapter.addData(dataList.res.getHomeLists());
            }
        }
        // A page smaller than PAGE_SIZE, e.g. 2 of 10 rows, ends loading. A full page of 10
        // assumes more may follow.
        if (size < PAGE_SIZE) {
            //第一页如果不够一页就不显示没有更多数据布局
            publicAdapter.loadMoreEnd(isRefresh);
        } else {
            publicAdapter.loadMoreComplete();
        }
        // Runs for every page and sets the same item-click handler again.
        setAdapterLis();
    }

    public void setAdapterLis() {
        publicAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter baseQuickAdapter, View view, int i) {

                Intent intent = new Intent(getBaseContext(), WtDetailAct.class);
                // Position i indexes the adapter's whole list, appended pages included, and the
                // item's content goes to the detail screen under "unfo".
                intent.putExtra("unfo", publicAdapter.getData().get(i).getContent());
               startActivity(intent);
            }
        });
    }

    @OnClick({R.id.backLl, R.id.xTablayout})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.backLl:
                finish();
                break;
            // Tapping the title reaches here but does nothing.
            case R.id.xTablayout:
                break;
        }
    }

    /**
     * Switches between the list and the no-data layout; a positive size shows the list.
     */
    private void showNoData(final int size) {
        if (size > 0) {
            noDataCommL.setVisibility(View.GONE);
            recommendGv.setVisibility(View.VISIBLE);
        } else {
            noDataCommL.setVisibility(View.VISIBLE);
            recommendGv.setVisibility(View.GONE);
        }
    }
}
