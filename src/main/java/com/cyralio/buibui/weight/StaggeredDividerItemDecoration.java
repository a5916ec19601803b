package com.cyralio.buibui.weight;

import android.content.Context;
import android.graphics.Rect;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

/**
 * Even gaps for a staggered grid: {@code interval} dp between the columns, at both outer edges,
 * above the first row and below every item, whatever column an item lands in.
 */
public class StaggeredDividerItemDecoration extends RecyclerView.ItemDecoration {

    private final int mSpace;
    private final int mSpanCount;

    public StaggeredDividerItemDecoration(Context context, float interval, int spanCount) {
        mSpace = (int) (interval * context.getResources().getDisplayMetrics().density + 0.5f);
        mSpanCount = Math.max(1, spanCount);
    }

    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent,
                               @NonNull RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view);
        int spanIndex = 0;
        boolean fullSpan = false;
        if (view.getLayoutParams() instanceof StaggeredGridLayoutManager.LayoutParams) {
            StaggeredGridLayoutManager.LayoutParams lp = (StaggeredGridLayoutManager.LayoutParams) view.getLayoutParams();
            spanIndex = lp.getSpanIndex();
            fullSpan = lp.isFullSpan();
        }
        if (fullSpan) {
            outRect.left = mSpace;
            outRect.right = mSpace;
        } else {
            // Each column gives away the same total width, so all columns stay equally wide.
            outRect.left = mSpace - spanIndex * mSpace / mSpanCount;
            outRect.right = (spanIndex + 1) * mSpace / mSpanCount;
        }
        outRect.top = position >= 0 && position < mSpanCount ? mSpace : 0;
        outRect.bottom = mSpace;
    }
}
