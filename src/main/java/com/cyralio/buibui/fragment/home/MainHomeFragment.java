/*
 * Builds the two-tab home screen: a ViewPager filled by MsgContentFragmentAdapter from the names
 * list, with an XTabLayout bound to it. The filter button is visible only while the first tab is
 * selected and opens ShaixuanAct with type "2". The publish button shows a bottom dialog. The
 * fragment is that dialog's listener: onView wires the dialog's buttons to onClick, which opens
 * the image or video publishing screen and closes the dialog.
 */
package com.cyralio.buibui.fragment.home;

import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.androidkun.xtablayout.XTabLayout;
import com.wellanix.basemodule.BaseFragement;
import com.wellanix.basemodule.utils.ViewUtils;
import com.wellanix.basemodule.view.DialogView;
import com.cyralio.buibui.R;
import com.cyralio.buibui.activity.edmyact.ShaixuanAct;
import com.cyralio.buibui.activity.publish.NewVideoAct;
import com.cyralio.buibui.activity.publish.PublishAct;
import com.cyralio.buibui.adpter.MsgContentFragmentAdapter;

import java.util.ArrayList;
import java.util.List;

public class MainHomeFragment extends BaseFragement implements DialogView.DialogViewListener {

    /**
     * Holds the tab titles. It is filled in onCreate and handed to the pager adapter in initView.
     */
    private List<String> names;
    private MsgContentFragmentAdapter adapter;
    @ViewUtils.ViewInject(R.id.im_shaixuan)
    LinearLayout imShaixuan;
    @ViewUtils.ViewInject(R.id.im_push)
            LinearLayout imPush;

    @ViewUtils.ViewInject(R.id.view_pager)
    ViewPager viewPager;
    @ViewUtils.ViewInject(R.id.xTablayout)
    XTabLayout xTablayout;
    @Override
    protected void initView(Bundle savedInstanceState) {
        setView(R.layout.fragment_home,this,false);
        adapter = new MsgContentFragmentAdapter(getChildFragmentManager(), names);
        viewPager.setAdapter(adapter);
        // Binding the tabs to the pager makes the tab titles come from the adapter built on names.
        xTablayout.setupWithViewPager(viewPager);
        imPush.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showPush();
            }
        });
        imShaixuan.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent inten = new Intent(getContext(), ShaixuanAct.class);
                inten.putExtra("type", "2");
                startActivity(inten);
            }
        });
        xTablayout.setOnTabSelectedListener(new XTabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(XTabLayout.Tab tab) {
                viewPager.setCurrentItem(tab.getPosition());
                // INVISIBLE, unlike GONE, keeps the filter button's space, so the header layout
                // does not shift when the user switches tabs.
                if (tab.getPosition() == 0) {
                    imShaixuan.setVisibility(View.VISIBLE);
                } else {
                    imShaixuan.setVisibility(View.INVISIBLE);
                }
            }

            @Override
            public void onTabUnselected(XTabLayout.Tab tab) {
            }
            @Override
            public void onTabReselected(XTabLayout.Tab tab) {
            }
        });
    }
    private void showPush() {
        // Passing this makes the fragment receive the dialog's onView and clicks. The dialog sits
        // at the bottom and closes on an outside tap.
        loading(R.layout.dialog_pushvideo, this).setOutsideClose(true).setGravity(Gravity.BOTTOM);
    }
    @Override
    protected void processLogic(Bundle savedInstanceState) {

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initData();
    }

    /**
     * Titles are added in tab order, and their positions match the tab index checked when a tab is
     * selected.
     */
    private void initData() {
        names = new ArrayList<>();
        names.add("附近");
        names.add("BIU圈");
    }

    public static MainHomeFragment newInstance() {
        return new MainHomeFragment();
    }
    @Override
    public void onClick(View v) {
        // The image and video options each open their publishing screen with the extra "shuaxin"
        // set to "1". They then close the dialog, just as cancel does.
        switch (v.getId()) {
            case R.id.tv_image:

                Intent inte = new Intent(getContext(), PublishAct.class);
                inte.putExtra("shuaxin", "1");
                startActivity(inte);
                cancelLoading();
                break;
            case R.id.tv_video:
                Intent intents = new Intent(getContext(), NewVideoAct.class);
                intents.putExtra("shuaxin", "1");
                startActivity(intents);
                cancelLoading();
                break;
            case R.id.tv_cancle:
                cancelLoading();
                break;
        }
    }

    @Override
    public void onView(View view) {
        // These ids belong to the dialog layout, not the fragment's own view; the variable types
        // must match the view types declared there.
        RelativeLayout tvImage = view.findViewById(R.id.tv_image);
        RelativeLayout tvVideo = view.findViewById(R.id.tv_video);
        TextView tvCancel = view.findViewById(R.id.tv_cancle);
        tvImage.setOnClickListener(this);
        tvVideo.setOnClickListener(this);
        tvCancel.setOnClickListener(this);
    }

}
