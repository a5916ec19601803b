/*
 * Lets the user pick pictures from the device, folder by folder. onCreate reads the limit and any
 * earlier choice, sets up a four-column grid, and starts loadImages. loadImages groups the
 * pictures into folders on a background thread and then shows the first folder, which holds every
 * picture. A tap on a cell runs toggle, which edits the chosen list and refreshes the grid and
 * both counters. mShown holds the folder on screen and mSelected the chosen paths in tap order, so
 * changing folders keeps the choice.
 */
package com.cyralio.buibui.activity.setting;

import android.content.Intent;
import android.database.Cursor;
import android.graphics.Color;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.wellanix.basemodule.BaseActivity;
import com.cyralio.buibui.R;
import com.cyralio.buibui.bean.Image;
import com.cyralio.buibui.utils.ToastUtil;
import com.cyralio.buibui.weight.ImageFolderView;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Picks pictures from the device (MediaStore), by folder. Extras: "selected_images" (ArrayList of
 * Image, the current choice) and "num" (String, the most that may be chosen; 9 when absent). The
 * result (RESULT_OK) carries the choice as "selected_images" and its paths as "selectItems".
 */
public class SelectImageActivity extends BaseActivity {

    @BindView(R.id.tv_back)
    TextView mTvBack;
    @BindView(R.id.tv_ok)
    TextView mTvSelectCount;
    @BindView(R.id.rv)
    RecyclerView mRvImage;
    @BindView(R.id.tv_preview)
    TextView mTvPreview;
    @BindView(R.id.image_folder_view)
    ImageFolderView mImageFolderView;
    @BindView(R.id.tv_select_image)
    TextView mSelectImageButton;
    @BindView(R.id.tv_select_video)
    TextView mSelectVideoButton;

    /**
     * Paths of the folder on screen; the grid adapter reads positions from this list.
     */
    private final List<String> mShown = new ArrayList<>();
    /**
     * Chosen paths in tap order. A path's index plus one is the number shown on its cell and sets
     * its place in the result.
     */
    private final ArrayList<String> mSelected = new ArrayList<>();
    /**
     * Upper bound on how many pictures toggle lets the user choose.
     */
    private int mMax = 9;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_select_image);
        ButterKnife.bind(this);
        try {
            // Integer.parseInt throws on null or non-numeric text, so a missing or bad "num" keeps
            // 9. "0" or a negative number becomes 1, and "3" gives 3.
            mMax = Math.max(1, Integer.parseInt(getIntent().getStringExtra("num")));
        } catch (Exception ignored) {
            // No or bad "num": keep the default.
        }
        ArrayList<Image> given = getIntent().getParcelableArrayListExtra("selected_images");
        if (given != null) {
            for (Image image : given) {
                // Earlier choices without a path are skipped, and any past mMax are dropped.
                if (image.getPath() != null && mSelected.size() < mMax) mSelected.add(image.getPath());
            }
        }
        mRvImage.setLayoutManager(new GridLayoutManager(this, 4));
        // The adapter reads mShown, which stays empty until loadImages delivers the folders.
        mRvImage.setAdapter(new ImageGridAdapter());
        mSelectImageButton.setOnClickListener(v -> {
            if (mImageFolderView.isShowing()) mImageFolderView.hide();
            else mImageFolderView.show();
        });
        // Choosing a folder only swaps the grid contents; mSelected is untouched, so choices from
        // other folders stay selected.
        mImageFolderView.setOnFolderSelectListener((position, folder) -> showFolder(folder));
        // Shows the counters for any earlier choice before the pictures arrive.
        updateCount();
        loadImages();
    }

    @Override
    protected void initView(Bundle savedInstanceState) {

    }

    @Override
    protected void processLogic(Bundle savedInstanceState) {

    }

    @OnClick({R.id.tv_back, R.id.tv_ok, R.id.tv_preview})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_back:
                finish();
                break;
            case R.id.tv_ok:
                if (mSelected.isEmpty()) {
                    ToastUtil.show(this, "请选择图片");
                    return;
                }
                ArrayList<Image> images = new ArrayList<>();
                // Each result Image is built from its path alone, in selection order.
                for (String path : mSelected) images.add(new Image(path));
                Intent data = new Intent();
                data.putParcelableArrayListExtra("selected_images", images);
                data.putStringArrayListExtra("selectItems", new ArrayList<>(mSelected));
                setResult(RESULT_OK, data);
                finish();
                break;
            case R.id.tv_preview:
                // Preview shows the chosen pictures, not the current folder, starting with the
                // first one chosen.
                if (mSelected.isEmpty()) return;
                Intent intent = new Intent(this, ImagePagerActivity.class);
                intent.putStringArrayListExtra("image_urlArrays", new ArrayList<>(mSelected));
                intent.putExtra("image_index", 0);
                startActivity(intent);
                break;
        }
    }

    @Override
    public void onBackPressed() {
        // Back closes the folder popup first; only a second press leaves the screen.
        if (mImageFolderView.isShowing()) mImageFolderView.hide();
        else super.onBackPressed();
    }

    /** Reads the pictures, newest first, off the main thread and groups them by folder. */
    private void loadImages() {
        // A plain thread, because the MediaStore query can be slow; results reach the views only
        // through runOnUiThread.
        new Thread(() -> {
            List<String> all = new ArrayList<>();
            Map<String, List<String>> byFolder = new LinkedHashMap<>();
            String[] columns = {MediaStore.Images.Media.DATA, MediaStore.Images.Media.BUCKET_DISPLAY_NAME};
            // try-with-resources closes the cursor. The query can return null, which the c != null
            // check turns into zero rows.
            try (Cursor c = getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, columns,
                    null, null, MediaStore.Images.Media.DATE_ADDED + " DESC")) {
                while (c != null && c.moveToNext()) {
                    String path = c.getString(0);
                    if (path == null) continue;
                    // Pictures with no folder name are grouped under one fallback label.
                    String bucket = c.getString(1) == null ? "其他" : c.getString(1);
                    all.add(path);
                    // LinkedHashMap keeps folders in order of first appearance. Rows arrive newest
                    // first, so the folder holding the newest picture is listed first.
                    if (!byFolder.containsKey(bucket)) byFolder.put(bucket, new ArrayList<>());
                    byFolder.get(bucket).add(path);
                }
            } catch (SecurityException e) {
                runOnUiThread(() -> ToastUtil.show(this, "需要您的存储权限!"));
            }
            List<ImageFolderView.Folder> folders = new ArrayList<>();
            // This all-pictures folder is always present, so folders.get(0) below cannot fail even
            // when nothing was read.
            folders.add(new ImageFolderView.Folder("全部图片", all));
            for (Map.Entry<String, List<String>> e : byFolder.entrySet()) {
                folders.add(new ImageFolderView.Folder(e.getKey(), e.getValue()));
            }
            runOnUiThread(() -> {
                // The thread may finish after the user has left, so results are dropped once the
                // activity is finishing.
                if (isFinishing()) return;
                mImageFolderView.setFolders(folders);
                showFolder(folders.get(0));
            });
        }).start();
    }

    private void showFolder(ImageFolderView.Folder folder) {
        mSelectImageButton.setText(folder.name + " ▾");
        mShown.clear();
        mShown.addAll(folder.images);
        mRvImage.getAdapter().notifyDataSetChanged();
    }

    private void toggle(String path) {
        // remove returns true when the path was already chosen, which unselects it. Otherwise it
        // is added: with mMax 1, tapping B while A is chosen gives [B]; at the limit, for example
        // 3 of 3, a toast is shown and nothing changes.
        if (!mSelected.remove(path)) {
            if (mMax == 1) {
                mSelected.clear();
            } else if (mSelected.size() >= mMax) {
                ToastUtil.show(this, "最多选择" + mMax + "张图片");
                return;
            }
            mSelected.add(path);
        }
        // The whole grid is refreshed because removing one path renumbers the others: taking A out
        // of [A, B, C] turns B into 1 and C into 2.
        mRvImage.getAdapter().notifyDataSetChanged();
        updateCount();
    }

    private void updateCount() {
        // Two of nine chosen shows as "(2/9)" after the label; with nothing chosen only the label
        // appears.
        mTvSelectCount.setText(mSelected.isEmpty() ? "完成" : "完成(" + mSelected.size() + "/" + mMax + ")");
        mTvPreview.setText(mSelected.isEmpty() ? "预览" : "预览(" + mSelected.size() + ")");
        // Preview is disabled when nothing is chosen, which matches the empty check in
        // onViewClicked.
        mTvPreview.setEnabled(!mSelected.isEmpty());
    }

    /** Square cells: the picture, and in its corner the place in the choice (or an empty ring). */
    private class ImageGridAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            // Converts dp to pixels: at density 3 the 22 dp badge is 66 px.
            float d = getResources().getDisplayMetrics().density;
            // A quarter of the grid width makes each cell square. Before layout the parent width
            // is 0, so the screen width is used instead: 1080 px gives 270 px cells.
            int size = parent.getWidth() > 0 ? parent.getWidth() / 4 : getResources().getDisplayMetrics().widthPixels / 4;
            FrameLayout cell = new FrameLayout(SelectImageActivity.this);
            cell.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, size));
            cell.setPadding(1, 1, 1, 1);
            ImageView image = new ImageView(SelectImageActivity.this);
            image.setScaleType(ImageView.ScaleType.CENTER_CROP);
            image.setBackgroundColor(Color.parseColor("#EEEEEE"));
            // The picture must be child 0 and the badge child 1; onBindViewHolder fetches them by
            // these indexes.
            cell.addView(image, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            TextView mark = new TextView(SelectImageActivity.this);
            mark.setGravity(Gravity.CENTER);
            mark.setTextColor(Color.WHITE);
            mark.setTextSize(12);
            FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams((int) (22 * d), (int) (22 * d), Gravity.TOP | Gravity.END);
            lp.setMargins(0, (int) (4 * d), (int) (4 * d), 0);
            cell.addView(mark, lp);
            return new RecyclerView.ViewHolder(cell) {
            };
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
            FrameLayout cell = (FrameLayout) holder.itemView;
            ImageView image = (ImageView) cell.getChildAt(0);
            TextView mark = (TextView) cell.getChildAt(1);
            String path = mShown.get(position);
            // Each bind starts a new load for the path, so a recycled cell does not keep its
            // previous picture.
            Glide.with(image).load(path).centerCrop().into(image);
            int index = mSelected.indexOf(path);
            mark.setText(index >= 0 ? String.valueOf(index + 1) : "");
            // A chosen cell gets a solid pink badge and a dimmed picture; others get a translucent
            // dark badge with no text.
            mark.setBackgroundColor(index >= 0 ? Color.parseColor("#EE677F") : 0x66000000);
            image.setAlpha(index >= 0 ? 0.7f : 1f);
            // The listener is replaced on each bind so that a recycled cell toggles the path it
            // now shows.
            cell.setOnClickListener(v -> toggle(path));
        }

        @Override
        public int getItemCount() {
            // Counts only the folder on screen, not the whole choice.
            return mShown.size();
        }
    }
}
