/*
 * Binds HomeBean.Res.HomeList items to RecyclerView rows inflated from item_find. Each row goes
 * through a OneViewHolder, which loads litpic with Glide and sets the name and like_num text. The
 * list belongs to the adapter and changes only through replaceAll, addData and removeData. Each of
 * these sends the matching change notice, so the RecyclerView stays in step with the data.
 */
package com.cyralio.buibui.adpter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.cyralio.buibui.R;
import com.cyralio.buibui.bean.HomeBean;

import java.util.ArrayList;

public class FindAdapter extends RecyclerView.Adapter<FindAdapter.BaseViewHolder> {
    /**
     * Never null: it is created here and is only cleared, added to or removed from, so the null
     * check in getItemCount never fails.
     */
    private ArrayList<HomeBean.Res.HomeList> dataList = new ArrayList<>();
    Context mContext;
    /**
     * 刷新数据
     *
     * @param list
     */
    public void replaceAll(ArrayList<HomeBean.Res.HomeList> list) {
        // Clearing first means a null or empty list leaves the adapter empty instead of throwing.
        dataList.clear();
        if (list != null && list.size() > 0) {
            dataList.addAll(list);
        }
        notifyDataSetChanged();
    }

    /**
     * 增加数据
     *
     * @param position
     * @param list
     */
    public void addData(int position, ArrayList<HomeBean.Res.HomeList> list) {
        // The position must be between 0 and the current size, and later items shift down.
        // Notifying only list.size() rows lets the view animate just the new ones.
        dataList.addAll(position, list);
        notifyItemRangeInserted(position, list.size());
    }

    /**
     * 删除数据
     *
     * @param position
     */
    public void removeData(int position) {
        // remove(int) throws for an out-of-range position before any notice is sent.
        dataList.remove(position);
        notifyItemRemoved(position);
    }

    /**
     * 构造函数
     */

    public FindAdapter(Context context) {
        this.mContext = context;
    }

    /**
     * 创建ViewHolder
     */
    @Override
    public BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Every view type gets a OneViewHolder, so viewType plays no part.
        return new OneViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_find, parent, false));
    }

    /**
     * 设置ViewHolder
     */
    @Override
    public void onBindViewHolder(BaseViewHolder holder, int position) {
            holder.setData(dataList.get(position), position);
    }

    /**
     * 获取数据的数量
     */
    @Override
    public int getItemCount() {
        return dataList != null ? dataList.size() : 0;
    }

    /**
     * 基类ViewHolder
     */
    public class BaseViewHolder extends RecyclerView.ViewHolder {
        public BaseViewHolder(View itemView) {
            super(itemView);
        }

        /**
         * The base version does nothing; OneViewHolder overrides it to fill its views.
         */
        void setData(HomeBean.Res.HomeList data, int position) {
        }
    }

    /**
     * 第一类ViewHolder
     */
    private class OneViewHolder extends BaseViewHolder {
        private ImageView ivImage;//首页内容
        private ImageView imHead;//头像
        private TextView name;
        private TextView tvZan;

        public OneViewHolder(View view) {
            super(view);
            ivImage = view.findViewById(R.id.im_content);
            imHead = view.findViewById(R.id.id_head);
            name = view.findViewById(R.id.tv_name);
            tvZan = view.findViewById(R.id.tv_love);
        }

        @Override
        void setData(HomeBean.Res.HomeList data, int position) {
            if (data != null) {
                Glide.with(mContext).load(data.getLitpic()).into(ivImage);
                tvZan.setText(data.getLike_num());
                name.setText(data.getName());
                // The height is picked by position parity and set in pixels: position 4 gets 350
                // and position 5 gets 450. It is set on every bind because a recycled holder may
                // come from the other parity.
                if (position % 2 == 0) {
                    ivImage.setLayoutParams(new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, 350)); // 该处为固定值
                } else {
                    ivImage.setLayoutParams(new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, 450)); // 该处为固定值
                }

            }

        }
    }
}
