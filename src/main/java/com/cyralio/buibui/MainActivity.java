package com.cyralio.buibui;

import android.Manifest;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.cyralio.buibui.bean.MessageEvent;
import com.cyralio.buibui.fragment.home.BuiMainFragment;
import com.cyralio.buibui.fragment.home.ImFragment;
import com.cyralio.buibui.fragment.home.MainHomeFragment;
import com.cyralio.buibui.utils.GaoDeMapUtils;
import com.wellanix.basemodule.BaseActivity;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * The home screen: the BIU page, the square (nearby / BIU circle) and messages-and-me behind a bottom
 * bar. Each page is added once and then only hidden or shown, so its view (and its EventBus
 * registration) is created once. The messages tab shows the IM unread count that ImFragment posts.
 */
public class MainActivity extends BaseActivity {
    private static final String[] TAGS = {"page_biu", "page_square", "page_im"};
    private final Fragment[] pages = new Fragment[3];
    private TextView[] tabs;
    private TextView tvUnread;
    private int current;

    @Override
    protected void initView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_main);
        tabs = new TextView[]{findViewById(R.id.tab_biu), findViewById(R.id.tab_square), findViewById(R.id.tab_msg)};
        tvUnread = findViewById(R.id.tv_unread);
        for (int i = 0; i < tabs.length; i++) {
            final int index = i;
            tabs[i].setOnClickListener(v -> showPage(index));
        }
    }

    @Override
    protected void processLogic(Bundle savedInstanceState) {
        EventBus.getDefault().register(this);
        current = savedInstanceState == null ? 0 : savedInstanceState.getInt("tab", 0);
        FragmentManager fm = getSupportFragmentManager();
        FragmentTransaction ft = fm.beginTransaction();
        for (int i = 0; i < pages.length; i++) {
            // After a recreation the pages come back from the saved state; otherwise they are added now.
            pages[i] = fm.findFragmentByTag(TAGS[i]);
            if (pages[i] == null) {
                pages[i] = i == 0 ? BuiMainFragment.newInstance() : i == 1 ? MainHomeFragment.newInstance() : ImFragment.newInstance();
                ft.add(R.id.main_container, pages[i], TAGS[i]);
            }
            if (i == current) ft.show(pages[i]);
            else ft.hide(pages[i]);
        }
        ft.commit();
        markTabs();
        // One location fix (AMap), kept in the session for the pages' requests; asked for first if not granted.
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
            new GaoDeMapUtils().startLocaion(getApplication());
        } else {
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION}, 1);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == 1 && grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            new GaoDeMapUtils().startLocaion(getApplication());
        }
    }

    private void showPage(int index) {
        if (index == current) return;
        getSupportFragmentManager().beginTransaction().hide(pages[current]).show(pages[index]).commit();
        current = index;
        markTabs();
    }

    private void markTabs() {
        for (int i = 0; i < tabs.length; i++) {
            tabs[i].setTextColor(Color.parseColor(i == current ? "#E9274F" : "#999999"));
        }
    }

    /** The IM unread total, posted by ImFragment as a string. */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(MessageEvent event) {
        int count;
        try {
            count = Integer.parseInt(event.message);
        } catch (NumberFormatException e) {
            count = 0;
        }
        tvUnread.setText(count > 99 ? "99+" : String.valueOf(count));
        tvUnread.setVisibility(count > 0 ? View.VISIBLE : View.GONE);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putInt("tab", current);
    }

    @Override
    public void onBackPressed() {
        moveTaskToBack(true);
    }

    @Override
    protected void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }
}
