/*
 * Folder chooser as a FrameLayout: the view's own background is the dim layer and its one child is
 * a RecyclerView pinned to the bottom at 60% of the display height. setFolders copies the folders
 * and marks the first; show slides the list up from below. The inner adapter reads mFolders and
 * mSelected from the outer view; a row tap moves the mark, redraws every row, hides the view and
 * then tells the listener. A tap on the backdrop only hides.
 */
package com.cyralio.buibui.weight;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;

import java.util.ArrayList;
import java.util.List;

/**
 * The folder chooser of the picture picker: over a dimmed backdrop, a list of folders (cover,
 * name, picture count) rises from the bottom. Tapping a folder marks it, tells the listener and
 * hides the view; tapping the backdrop just hides it. Starts hidden.
 */
public class ImageFolderView extends FrameLayout {

    /** One folder: its name and the paths of its pictures (the first one is the cover). */
    public static class Folder {
        /**
         * Shown as the row's label, followed by the picture count.
         */
        public final String name;
        /**
         * May be null; the adapter then counts zero pictures and shows no cover.
         */
        public final List<String> images;

        public Folder(String name, List<String> images) {
            this.name = name;
            this.images = images;
        }
    }

    public interface OnFolderSelectListener {
        void onFolderSelect(int position, Folder folder);
    }

    /**
     * A private copy: later changes to the caller's list show only after setFolders is called
     * again.
     */
    private final List<Folder> mFolders = new ArrayList<>();
    private final RecyclerView mList;
    private OnFolderSelectListener mListener;
    /**
     * Index in mFolders of the marked row; setFolders resets it to 0, even when the list is empty.
     */
    private int mSelected;

    public ImageFolderView(Context context) {
        this(context, null);
    }

    public ImageFolderView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // An alpha of 0x99 (153 of 255) makes the backdrop black at about 60% opacity.
        setBackgroundColor(0x99000000);
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                hide();
            }
        });
        mList = new RecyclerView(context);
        mList.setBackgroundColor(Color.WHITE);
        mList.setLayoutManager(new LinearLayoutManager(context));
        mList.setAdapter(new FolderAdapter());
        // For a 2000 px tall display the list is 1200 px high, sitting at the bottom of this view.
        FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT,
                (int) (context.getResources().getDisplayMetrics().heightPixels * 0.6f), Gravity.BOTTOM);
        addView(mList, lp);
        // Starts GONE so the chooser appears only after show.
        setVisibility(GONE);
    }

    public void setFolders(List<Folder> folders) {
        mFolders.clear();
        if (folders != null) {
            mFolders.addAll(folders);
        }
        mSelected = 0;
        // A full refresh, since both the contents and the marked row may have changed.
        mList.getAdapter().notifyDataSetChanged();
    }

    public void setOnFolderSelectListener(OnFolderSelectListener listener) {
        mListener = listener;
    }

    public boolean isShowing() {
        return getVisibility() == VISIBLE;
    }

    public void show() {
        setVisibility(VISIBLE);
        // Uses the layout-params height rather than the measured height, which may still be zero
        // while the view was GONE; the list starts that far below its place and slides up to 0
        // over 200 ms.
        mList.setTranslationY(mList.getLayoutParams().height);
        mList.animate().translationY(0).setDuration(200).start();
    }

    public void hide() {
        // Hides at once, without a closing animation.
        setVisibility(GONE);
    }

    private class FolderAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            // Rows are built in code; onBindViewHolder finds the cover as child 0 and the text as
            // child 1, so the order of addView calls matters.
            Context c = parent.getContext();
            float d = c.getResources().getDisplayMetrics().density;
            LinearLayout row = new LinearLayout(c);
            row.setOrientation(LinearLayout.HORIZONTAL);
            row.setGravity(Gravity.CENTER_VERTICAL);
            int pad = (int) (10 * d);
            row.setPadding(pad, pad, pad, pad);
            row.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            ImageView cover = new ImageView(c);
            cover.setScaleType(ImageView.ScaleType.CENTER_CROP);
            cover.setBackgroundColor(Color.parseColor("#EEEEEE"));
            row.addView(cover, new LinearLayout.LayoutParams((int) (60 * d), (int) (60 * d)));
            TextView text = new TextView(c);
            text.setTextColor(Color.parseColor("#333333"));
            text.setTextSize(15);
            text.setPadding(pad, 0, pad, 0);
            row.addView(text, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
            // An empty anonymous subclass, because RecyclerView.ViewHolder is abstract.
            return new RecyclerView.ViewHolder(row) {
            };
        }

        @Override
        public void onBindViewHolder(@NonNull final RecyclerView.ViewHolder holder, int position) {
            Folder folder = mFolders.get(position);
            LinearLayout row = (LinearLayout) holder.itemView;
            ImageView cover = (ImageView) row.getChildAt(0);
            TextView text = (TextView) row.getChildAt(1);
            int count = folder.images == null ? 0 : folder.images.size();
            // E.g. a marked folder "Camera" with 12 pictures reads "Camera（12）  ✓".
            text.setText(folder.name + "（" + count + "）" + (position == mSelected ? "  ✓" : ""));
            if (count > 0) {
                Glide.with(cover).load(folder.images.get(0)).centerCrop().into(cover);
            } else {
                // Clearing cancels any load still pending for this recycled row, so a cover from a
                // folder bound earlier cannot arrive afterwards.
                Glide.with(cover).clear(cover);
                cover.setImageDrawable(null);
            }
            row.setBackgroundColor(position == mSelected ? Color.parseColor("#F5F5F5") : Color.WHITE);
            row.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Reads the position at click time rather than the one bound, since rows may
                    // have moved; NO_POSITION means the row is no longer in the data, so the tap
                    // is ignored.
                    int pos = holder.getAdapterPosition();
                    if (pos == RecyclerView.NO_POSITION) {
                        return;
                    }
                    mSelected = pos;
                    // Rebinds all rows so the old marked row loses its tick and background and the
                    // new one gains them.
                    notifyDataSetChanged();
                    hide();
                    // The listener runs after hide, so it sees the chooser already closed.
                    if (mListener != null) {
                        mListener.onFolderSelect(pos, mFolders.get(pos));
                    }
                }
            });
        }

        @Override
        public int getItemCount() {
            return mFolders.size();
        }
    }
}
