/*
 * Shows a list of image names in item_img rows. Each is loaded with Glide through
 * ImagUrlUtils.getImag, using a fixed placeholder. Taps are forwarded to an optional
 * IOnClickListener along with the row's current adapter position.
 */
package com.cyralio.buibui.adpter.imageadpter;

import android.content.Context;
import android.util.DisplayMetrics;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.cyralio.buibui.R;
import com.cyralio.buibui.utils.ImagUrlUtils;

import java.util.List;

public class ImgRecyclerAdapter extends BaseQuickAdapter<String, BaseViewHolder> {
    private Context mContext;
    private DisplayMetrics metric;
    public ImgRecyclerAdapter(List<String> data, Context context) {
        super(R.layout.item_img, data);
        this.mContext = context;
    }
    @Override
    protected void convert(BaseViewHolder helper, String item ) {
        ImageView imageView = helper.getView(R.id.iv_img);
        Glide.with(mContext).load(ImagUrlUtils.getImag(item)).placeholder(R.mipmap.biu_listmao).dontAnimate().
                into(imageView);
        // The position is read when the tap happens, not when the row is bound, so it stays right
        // after items move. It can be RecyclerView.NO_POSITION (-1) while the row is being
        // removed.
        imageView.setOnClickListener(v -> {
            if(listener!=null){
                listener.onClick(helper.getAdapterPosition());
            }
        });
    }
    /**
     * It may be null, and taps are then ignored.
     */
    private IOnClickListener listener;
    public interface IOnClickListener {
        void onClick(int position);
    }
    public void setListener(IOnClickListener listener) {
        this.listener = listener;
    }
}
