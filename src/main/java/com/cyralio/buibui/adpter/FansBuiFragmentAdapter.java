/*
 * Supplies the pages of a FragmentPagerAdapter. The number of pages and their titles both come
 * from the string list. Position 0 builds a BuiListFragment, and every other position builds a
 * FansListFragment that is given the uid held in aa.
 */
package com.cyralio.buibui.adpter;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.cyralio.buibui.activity.my.BuiListFragment;
import com.cyralio.buibui.activity.my.FansListFragment;

import java.util.List;

public class FansBuiFragmentAdapter extends FragmentPagerAdapter {
    /**
     * Titles list. Its size also fixes the number of pages, so with three titles positions 1 and 2
     * each get their own FansListFragment.
     */
    private List<String> mList;
   private String aa;
    public FansBuiFragmentAdapter(FragmentManager fm, List<String> list,String uid) {
        super(fm);
        mList = list;
        this.aa=uid;
    }

    /**
     * 根据position的值返回相应类型的fragment
     *
     * @param position
     * @return
     */
    @Override
    public Fragment getItem(int position) {
        // A new fragment is built on each call; positions past 1 fall through to the same
        // FansListFragment as position 1.
        if (position == 0) {
            return new BuiListFragment();

        } else if (position == 1) {
            return new FansListFragment(aa);

        } else {
            return new FansListFragment(aa);

        }

    }

    /**
     * 最大个数
     *
     * @return
     */
    @Override
    public int getCount() {
        return mList.size();
    }

    /**
     * 根据当前的position返回页面标题
     *
     * @param position
     * @return
     */
    @Override
    public CharSequence getPageTitle(int position) {
        // The position is always within mList, because getCount returns mList's size.
        return mList.get(position);

    }

}
