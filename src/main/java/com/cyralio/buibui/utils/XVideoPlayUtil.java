/*
 * Picks which video in a RecyclerView list should play and stops the one that leaves view.
 * onActiveWhenNoScrolling walks the visible rows of a LinearLayoutManager and keeps each video
 * view showing at least visiblePercent of its height. In MODE_PLAY_FIRST it plays the first such
 * row; in any other mode it plays the row whose centre is nearest a reference line above the
 * screen's middle. mHolder keeps the current video across calls, and switching to another video
 * stops the old one. onScrolledAndDeactivate is the scrolling counterpart and stops mHolder once
 * it falls below the threshold.
 */
package com.cyralio.buibui.utils;

import android.graphics.Rect;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.cyralio.buibui.R;
import com.cyralio.buibui.bean.BuiCircleData;
import com.cyralio.buibui.weight.XVideoView;

import java.util.LinkedHashMap;
import java.util.Map;

public class XVideoPlayUtil {
    private XVideoView mHolder;
    /**
     * Minimum share of a video view's height, in percent, that must be on screen for it to count
     * as visible.
     */
    private int visiblePercent = 60;//视频高度百分比

    /**
     * Rebuilt on each pass. Insertion order follows adapter position, so the earlier row wins when
     * two distances tie.
     */
    LinkedHashMap<Integer, XVideoView> items; //所有可播放视频

    /**
     * Only MODE_PLAY_FIRST is tested; any other value takes the centre-distance path.
     */
    private int mode = MODE_PLAY_FIRST;//滑动时，播放的模式


    //第一个可见的视频优先播放
    public static int MODE_PLAY_FIRST = 0;


    //中间的视频优先播放
    public static int MODE_PLAY_CENTER = 1;

    public XVideoPlayUtil() {

    }


    public XVideoPlayUtil(int visiblePercent) {
        this.visiblePercent = visiblePercent;

    }

    public XVideoPlayUtil(int visiblePercent, int mode) {
        this.visiblePercent = visiblePercent;
        this.mode = mode;

    }

    public void setMode(int mode) {
        this.mode = mode;
    }

    public void setVisiblePercent(int visiblePercent) {
        this.visiblePercent = visiblePercent;
    }


    /**
     * 没有滚动情况下调用，自动播放视频
     *
     * @param recyclerView
     */
    public int onActiveWhenNoScrolling(RecyclerView recyclerView) {

        // Returns the adapter position of the chosen video. It returns -1 when the layout manager
        // is not a LinearLayoutManager or when no video qualifies.
        LinearLayoutManager linearLayoutManager = null;
        if (recyclerView.getLayoutManager() instanceof LinearLayoutManager) {
            linearLayoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();

        }
        if (linearLayoutManager != null) {
            int firstVisibleItem = linearLayoutManager.findFirstVisibleItemPosition();
            int lastVisibleItem = linearLayoutManager.findLastVisibleItemPosition();
            // Reuses the map, and clearing it drops candidates from the previous pass.
            if (items != null) {
                items.clear();
            } else {
                items = new LinkedHashMap<>();
            }
            for (int i = firstVisibleItem; i <= lastVisibleItem; i++) {
                View itemView = linearLayoutManager.findViewByPosition(i);
                // Rows with no video_view child are skipped by the null check below.
                XVideoView view = itemView.findViewById(R.id.video_view);
                if (view != null) {
                    if (getVisible(view, visiblePercent)) {//可见
                        //以第一个视频先播
                        if (mode == MODE_PLAY_FIRST) {
                            // In this mode the first visible video is started if it is idle and
                            // has a URL, any other previous video is stopped, and the position is
                            // returned at once.
                            XVideoView holder = view;
                            // The tag must hold a HomeList bean, or the cast throws. A null tag
                            // leaves playUrl empty, so nothing starts.
                            BuiCircleData.Res.HomeList dataBean = (BuiCircleData.Res.HomeList) holder.getTag();
                            String playUrl = "";
                            if (dataBean != null) {
                                // The play URL is built from the bean's litpic value through
                                // ImagUrlUtils.getImag.
                                playUrl = ImagUrlUtils.getImag(dataBean.getLitpic());
                                if (TextUtils.isEmpty(playUrl)) {
                                    playUrl = ImagUrlUtils.getImag(dataBean.getLitpic());
                                }
                            }
                            if (!holder.isPlaying() && !TextUtils.isEmpty(playUrl)) {
                                holder.startPlay(playUrl);
                            }
                            if (mHolder != null && mHolder != view) {
                                mHolder.stopPlay();
                            }
                            mHolder = view;
                            return i;
                        } else {
                            // Centre mode only collects candidates here; the choice is made after
                            // the loop.
                            items.put(i, view);
                        }

                    }
                }
            }

            // Finds the candidate whose centre is nearest the reference line. The strict less-than
            // keeps the earliest position on a tie.
            int minDist = Integer.MAX_VALUE;
            XVideoView findHolder = null;
            int position = -1;
            for (Map.Entry<Integer, XVideoView> entry : items.entrySet()) {
                XVideoView holder = entry.getValue();
                int xiaBiao = entry.getKey();
                int distance = getDistanceFromCenter(holder.getVideoView());
                if (distance < minDist) {
                    minDist = distance;
                    findHolder = entry.getValue();
                    position = xiaBiao;
                }
            }
            if (findHolder == null) {
                Log.i("yazao", "-----onActiveWhenNoScrolling  findHolder == null ");
            }
            // Switching to another video, or to none, stops the old one first.
            if (mHolder != findHolder) {
                if (mHolder != null) {
                    Log.i("yazao", "-----onActiveWhenNoScrolling  mHolder != findHolder ");
                    mHolder.stopPlay();
                }
                mHolder = findHolder;
            }
            // Starts the current video only if it is idle and its URL is non-empty. A video that
            // is already playing keeps running.
            if (mHolder != null && mHolder instanceof XVideoView) {
                XVideoView my = mHolder;
                String playUrl = "";
                BuiCircleData.Res.HomeList dataBean = (BuiCircleData.Res.HomeList) my.getTag();
                if (dataBean != null) {
                    playUrl = ImagUrlUtils.getImag(dataBean.getLitpic());
                    if (TextUtils.isEmpty(playUrl)) {
                        playUrl = ImagUrlUtils.getImag(dataBean.getLitpic());
                    }
                }

                if (!my.isPlaying()) {
                    Log.i("yazao", "----- onActiveWhenNoScrolling  mHolder == findHolder ");
                    if (!TextUtils.isEmpty(playUrl)) {
                        mHolder.startPlay(playUrl);
                    }
                }
            }
            // Stays -1 when no candidate was collected.
            return position;
        }
        return -1;

    }

    /**
     * 停止视频播放
     */
    public void onScrolledAndDeactivate() {
        // Acts only once the active view drops below visiblePercent, and only while its parent
        // XVideoView reports playing.
        if (mHolder != null && mHolder.getVideoView() != null &&
                !getVisible(mHolder.getVideoView(), visiblePercent)) {//不可见
            if (mHolder instanceof XVideoView) {
                XVideoView my = (XVideoView) mHolder.getVideoView().getParent();
                if (!my.isPlaying()) {
                    return;
                }
            }
            mHolder.stopPlay();
        }
    }


    /**
     * --- Returns the visible percentage of the given view
     *
     * @return visible percentage of the passed view
     */

    private int getVisiblePercent(View v) {
        // Visible rect height over measured height, for example 300 px shown of 500 gives 60. It
        // returns -1 when the view is fully clipped or has zero height, which also avoids dividing
        // by zero.
        Rect r = new Rect();
        if (v.getLocalVisibleRect(r) && v.getMeasuredHeight() > 0) {
            return r.height() * 100 / v.getMeasuredHeight();
        }
        return -1;
    }

    //判断是否可见
    private boolean getVisible(View v, int visiblePercent) {
        Rect r = new Rect();
        // The view needs a visible rect, VISIBLE visibility and a percentage at or above the
        // threshold. A -1 from getVisiblePercent fails any non-negative threshold.
        if (v.getLocalVisibleRect(r)) {
            if (v.getVisibility() == View.VISIBLE) {
                int per = getVisiblePercent(v);
                if (per >= visiblePercent) {
                    return true;
                }
            }
        }
        return false;
    }


    private int getDistanceFromCenter(View v) {
        DisplayMetrics sysMetrics = v.getContext().getResources().getDisplayMetrics();
        // The reference line sits at heightPixels / 2.3. A 2300 px tall screen puts it at y =
        // 1000, a little above the middle.
        int centreY = (int) (sysMetrics.heightPixels / 2.3);

        int[] location = new int[2];
        v.getLocationOnScreen(location);
        int y = location[1];
        int halfHeight = v.getHeight() / 2;
        // The view's on-screen centre is its top y plus half its height, and the result is the
        // absolute gap to the line.
        int myCentreY = y + halfHeight;
        return Math.abs(myCentreY - centreY);


    }

    /**
     * Returns the current video, or null before any pick or after a pass that found none.
     */
    public XVideoView getVideoView() {
        return mHolder;
    }

}
