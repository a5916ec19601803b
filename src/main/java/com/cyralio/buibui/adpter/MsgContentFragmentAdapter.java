package com.cyralio.buibui.adpter;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.cyralio.buibui.fragment.home.BuiFragment;
import com.cyralio.buibui.fragment.home.FindFragment;

import java.util.List;

/**
 * The home page's two tabs: 0 = "附近" (FindFragment), 1 = "BIU圈" (BuiFragment). Titles come
 * from the list. Only the shown page is resumed, so BuiFragment's video pauses when it is hidden.
 */
public class MsgContentFragmentAdapter extends FragmentPagerAdapter {

    private final List<String> names;

    public MsgContentFragmentAdapter(FragmentManager fm, List<String> names) {
        super(fm, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
        this.names = names;
    }

    @Override
    public Fragment getItem(int position) {
        return position == 0 ? FindFragment.newInstance() : new BuiFragment();
    }

    @Override
    public int getCount() {
        return names.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return names.get(position);
    }
}
