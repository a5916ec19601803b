/*
 * Shows a list of picture URLs full screen, one per page, through UrlPagerAdapter, and starts at a
 * requested page. The counter text is set once for the starting page and then kept in step by a
 * page-change listener.
 */
package com.cyralio.buibui.activity.setting;

import android.os.Bundle;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.cyralio.buibui.R;
import com.cyralio.buibui.adpter.UrlPagerAdapter;
import com.cyralio.buibui.weight.GalleryViewPager;
import com.wellanix.basemodule.BaseActivity;

import java.util.ArrayList;

/**
 * Full-screen pictures (extra "image_urlArrays"), swiped sideways, opening at "image_index", with an
 * "n/total" counter.
 */
public class ImagePagerActivity extends BaseActivity {

    @Override
    protected void initView(Bundle savedInstanceState) {
        setContentView(R.layout.act_image_pager);
        ArrayList<String> urls = getIntent().getStringArrayListExtra("image_urlArrays");
        // A missing extra gives an empty pager and a blank counter instead of a crash.
        if (urls == null) urls = new ArrayList<>();
        int total = urls.size();
        // Clamps the start page into range. With 5 pictures, 7 becomes 4 (shown "5/5") and -2
        // becomes 0. With no pictures, min gives -1 and max raises it to 0.
        int index = Math.max(0, Math.min(getIntent().getIntExtra("image_index", 0), total - 1));
        TextView tvIndex = findViewById(R.id.tv_index);
        GalleryViewPager pager = findViewById(R.id.gallery_pager);
        pager.setAdapter(new UrlPagerAdapter(this, urls));
        // Registered before setCurrentItem so that moving to the start page updates the counter.
        pager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                tvIndex.setText((position + 1) + "/" + total);
            }
        });
        pager.setCurrentItem(index);
        // Set explicitly because selecting page 0 when the pager is already there fires no page
        // change, which would leave the counter empty.
        tvIndex.setText(total == 0 ? "" : (index + 1) + "/" + total);
    }

    @Override
    protected void processLogic(Bundle savedInstanceState) {
    }
}
