/*
 * Shows the user's system messages in a list filled by one POST to Index/messageList when the
 * screen starts. initView builds the RecyclerView around an empty NewMessagAdapter and sends every
 * child-view click to open, which picks the next screen from the tapped view's id. processLogic
 * then parses the reply and replaces the adapter's rows. The empty-state text follows the adapter:
 * it shows whenever no rows remain, whether the reply was empty, could not be parsed, or the
 * request failed.
 */
package com.cyralio.buibui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.cyralio.buibui.R;
import com.cyralio.buibui.activity.detail.BiuVideoAct;
import com.cyralio.buibui.activity.detail.BuiDetailAct;
import com.cyralio.buibui.activity.my.MyCenterAct;
import com.cyralio.buibui.adpter.NewMessagAdapter;
import com.cyralio.buibui.bean.NewMessagedat;
import com.cyralio.buibui.http.RequestListener;
import com.cyralio.buibui.http.RequestManager;
import com.cyralio.buibui.utils.GsonUtil;
import com.wellanix.basemodule.BaseActivity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * The system messages (comments and likes on the user's posts), loaded from the server. Tapping a
 * message opens the post; tapping the avatar or name opens that user's page.
 */
public class SysMessageAct extends BaseActivity {
    private NewMessagAdapter adapter;
    private TextView tvEmpty;

    @Override
    protected void initView(Bundle savedInstanceState) {
        setContentView(R.layout.act_sysmessage);
        ((TextView) findViewById(R.id.tv_title)).setText("系统消息");
        findViewById(R.id.backLl).setOnClickListener(v -> finish());
        tvEmpty = findViewById(R.id.tv_empty);
        RecyclerView rv = findViewById(R.id.rv_sysmessage);
        rv.setLayoutManager(new LinearLayoutManager(this));
        // The adapter starts on an empty list, so the empty-state checks below have a list to test
        // even before any reply arrives.
        adapter = new NewMessagAdapter(new ArrayList<>(), this);
        rv.setAdapter(adapter);
        // position indexes the adapter's current data, so the item is the row that was tapped; the
        // id of the tapped child decides the target in open.
        adapter.setOnItemChildClickListener((a, view, position) -> open(adapter.getData().get(position), view.getId()));
    }

    @Override
    protected void processLogic(Bundle savedInstanceState) {
        RequestManager.getInstance().publicPostMap(this, new HashMap<>(), "Index/messageList", new RequestListener<String>() {
            @Override
            public void onComplete(String response) {
                // items stays null when Gson throws, the body parses to null, or listDate is
                // missing; each of these ends as an empty list below.
                List<NewMessagedat.ListDate.ListDateInfo> items = null;
                try {
                    NewMessagedat data = GsonUtil.getDefaultGson().fromJson(response, NewMessagedat.class);
                    if (data != null && data.getListDate() != null) items = data.getListDate().getListDateInfos();
                } catch (RuntimeException ignored) {
                }
                // A new list replaces the old rows instead of being appended, so a reload never
                // duplicates messages.
                adapter.setNewData(items == null ? new ArrayList<>() : items);
                tvEmpty.setVisibility(adapter.getData().isEmpty() ? View.VISIBLE : View.GONE);
            }

            @Override
            public void onError(String err) {
                // On failure the rows already shown are kept; the empty text appears only if there
                // were none before.
                tvEmpty.setVisibility(adapter.getData().isEmpty() ? View.VISIBLE : View.GONE);
            }
        });
    }

    private void open(NewMessagedat.ListDate.ListDateInfo item, int viewId) {
        Intent intent;
        // Avatar and name open the page of the user who acted (oper_user_id); the picture or text
        // opens the post by nid; any other child view falls through to the return and opens
        // nothing.
        if (viewId == R.id.im_header || viewId == R.id.tv_name) {
            intent = new Intent(this, MyCenterAct.class);
            intent.putExtra("uid", item.getOper_user_id());
        } else if (viewId == R.id.imageconet || viewId == R.id.tv_content) {
            // n_type "1" is a picture post, anything else a video post.
            intent = new Intent(this, "1".equals(item.getN_type()) ? BuiDetailAct.class : BiuVideoAct.class);
            intent.putExtra("data", item.getNid());
            intent.putExtra("type", "find");
        } else {
            return;
        }
        startActivity(intent);
    }
}
