/*
 * Manages the user's tags on a TagFlowLayout. getTag fetches the list from GETLAB, and its reply
 * calls initTag, which builds the adapter and listeners. Clicking a tag sends either an add
 * (ADDLab) or a delete (DELLLab) for its name. Typing a tag appends it to taList and sends an add,
 * which is undone locally if the request fails. tagAdapter stays null until the first reply
 * arrives, and onViewClicked checks for that before adding.
 */
package com.cyralio.buibui.activity.my;

import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.wellanix.basemodule.BaseActivity;
import com.cyralio.buibui.R;
import com.cyralio.buibui.bean.TagData;
import com.cyralio.buibui.config.UrlConstant;
import com.cyralio.buibui.http.RequestListener;
import com.cyralio.buibui.http.RequestManager;
import com.cyralio.buibui.utils.GsonUtil;
import com.cyralio.buibui.utils.ToastUtil;
import com.zhy.view.flowlayout.FlowLayout;
import com.zhy.view.flowlayout.TagAdapter;
import com.zhy.view.flowlayout.TagFlowLayout;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Set;
import java.util.TreeSet;

/**
 * taList and listTag are read by the same position: taList feeds the adapter, listTag supplies the
 * name sent on a click. selectedPositions holds the selected positions.
 */
public class MyTagAct extends BaseActivity {
    /**
     * Set in onCreate before getTag, and used later in getView to inflate each tag.
     */
    LayoutInflater mInflater;
    TagData tagData;
    List<TagData.Res.HomeList> taList = new ArrayList<>();
    Set<Integer> selectedPositions = new TreeSet<>();
    List<String> listTag = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.item_mytag);
        ButterKnife.bind(this);
        mInflater = LayoutInflater.from(this);
        // The request runs asynchronously, so the tag views appear only after its reply calls
        // initTag.
        getTag();
    }

    TagAdapter tagAdapter;

    private void initTag() {

        if (taList.size() >= 1) {
            for (int i = 0; i < taList.size(); i++) {
                // listTag is filled index by index, so position i names the same tag in both
                // lists.
                listTag.add(taList.get(i).getName());
            }
        }
        Log.i("+====", "" + listTag.size());
        // selectedPositions is filled from getView, so type "1" positions join the selection only
        // as tag views are built.
        tagAdapter = new TagAdapter<TagData.Res.HomeList>(taList) {
            @Override
            public View getView(FlowLayout parent, int position, TagData.Res.HomeList s) {
                // Inflated with the flow layout as parent but not attached to it, so the layout
                // can place the returned view itself.
                TextView tv = (TextView) mInflater.inflate(R.layout.item_my_tags, idFlowlayout, false);
                if (s.getType().equals("1")) {
                    //添加默认条目
                    selectedPositions.add(position);
                }
                tv.setText(s.getName());
                return tv;
            }
        };
        idFlowlayout.setAdapter(tagAdapter);
        // No more than 8 tags can be selected at once.
        idFlowlayout.setMaxSelectCount(8);
        tagAdapter.setSelectedList(selectedPositions);

        idFlowlayout.setOnTagClickListener(new TagFlowLayout.OnTagClickListener() {
            @Override
            public boolean onTagClick(View view, int position, FlowLayout parent) {
                // A position already in selectedPositions counts as just selected and is added on
                // the server; otherwise it is removed there.
                if (useList(selectedPositions, position)) {
                    // Passing 0 marks a clicked tag, so a successful reply does not append to
                    // listTag again.
                    addTag(listTag.get(position), 0);//点击添加
                } else {
                    deleTag(listTag.get(position));//移出删除
                }
                return true;
            }
        });
        idFlowlayout.setOnSelectListener(new TagFlowLayout.OnSelectListener() {
            @Override
            public void onSelected(Set<Integer> selectPosSet) {
                Log.i("选中的======", selectPosSet.toString());
                // Keeps selectedPositions in step with the layout's selection, which the click
                // handler reads.
                selectedPositions = selectPosSet;
            }
        });
    }

    @Override
    protected void initView(Bundle savedInstanceState) {

    }

    @Override
    protected void processLogic(Bundle savedInstanceState) {

    }

    @OnClick({R.id.add_tag, R.id.backLl})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.backLl:
                finish();
                break;
            case R.id.add_tag:
                // The text is trimmed first, so input made only of spaces counts as empty and
                // shows the toast.
                String tag = rdTag.getText().toString().trim();
                if (tag.equals("")) {
                    ToastUtil.show(this, "请输入标签!");
                    return;
                }
                // Tags are added only once the list has arrived and its adapter exists.
                if (tagAdapter == null) {
                    return;
                }
                TagData.Res.HomeList homeList = new TagData.Res.HomeList();
                homeList.setName(tag);
                // Type "1" makes getView add this tag's position to the selection when its view is
                // built.
                homeList.setType("1");
                // Appended before the request is sent. addTag's error path removes it again.
                taList.add(homeList);
                addTag(homeList.getName(), 1);
                break;
        }
    }

    @BindView(R.id.id_flowlayout)
    TagFlowLayout idFlowlayout;
    @BindView(R.id.rd_tag)
    EditText rdTag;
    @BindView(R.id.add_tag)
    TextView addTag;
    @BindView(R.id.backLl)
    LinearLayout backLl;

    private void getTag() {
        HashMap<String, String> params = new HashMap<>();
        RequestManager.getInstance().publicPostMap(this, params, UrlConstant.GETLAB, new RequestListener<String>() {
            @Override
            public void onComplete(String requestEntity) {
                tagData = GsonUtil.getDefaultGson().fromJson(requestEntity, TagData.class);
                // The fetched tags are appended to taList, the same list the adapter is built on
                // in initTag.
                taList.addAll(tagData.res.getHomeLists());
                initTag();
            }

            @Override
            public void onError(String message) {
            }
        });
    }

    /**
     * i is 1 for a typed tag and 0 for a clicked one, and only the typed case changes the lists.
     */
    private void addTag(String label, int i) {
        HashMap<String, String> params = new HashMap<>();
        params.put(UrlConstant.LABEL, label);
        RequestManager.getInstance().publicPostMap(this, params, UrlConstant.ADDLab, new RequestListener<String>() {
            @Override
            public void onComplete(String requestEntity) {
                // For a typed tag (i == 1) the adapter's last position joins the selection and
                // listTag gets its name; clicked tags are already selected and listed.
                if (i == 1) {
                    listTag.add(label);
                    // This is the last adapter position, which belongs to the tag just appended to
                    // taList. For example, 5 fetched tags plus 1 typed gives a count of 6, so
                    // position 5 is selected.
                    selectedPositions.add(tagAdapter.getCount() - 1);
                }
                Log.i("=========zoujiekiu", selectedPositions.toString());
                // Hands the updated set to the adapter, so both typed and clicked adds show as
                // selected.
                tagAdapter.setSelectedList(selectedPositions);
            }

            @Override
            public void onError(String message) {
                // A typed tag leaves taList again, so taList and listTag stay aligned.
                if (i == 1) {
                    taList.remove(taList.size() - 1);
                }
                ToastUtil.show(MyTagAct.this, "网络错误,请稍后重试");
            }
        });
    }

    /**
     * Asks the server to remove the label. Both the reply and any error are ignored, and no local
     * list is changed.
     */
    private void deleTag(String label) {
        HashMap<String, String> params = new HashMap<>();
        params.put(UrlConstant.LABEL, label);
        RequestManager.getInstance().publicPostMap(this, params, UrlConstant.DELLLab, new RequestListener<String>() {
            @Override
            public void onComplete(String requestEntity) {
            }

            @Override
            public void onError(String message) {
            }
        });
    }

    /**
     * A plain membership test. For example, the set {0, 3} with 3 gives true.
     */
    public static boolean useList(Set<Integer> arr, int targetValue) {
        return arr.contains(targetValue);
    }
}
