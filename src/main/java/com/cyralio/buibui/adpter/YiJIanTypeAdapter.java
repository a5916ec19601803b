package com.cyralio.buibui.adpter;

import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.cyralio.buibui.R;
import com.cyralio.buibui.bean.ChannelModel;

import java.util.ArrayList;
import java.util.List;

/**
 * The feedback / report categories, single choice. Each cell shows the category name (data).
 * The first cell starts checked.
 */
public class YiJIanTypeAdapter extends RecyclerView.Adapter<YiJIanTypeAdapter.Holder> {

    public interface OnCheckedChangedListener {
        void onItemChecked(int position);
    }

    private final List<ChannelModel> list = new ArrayList<>();
    private OnCheckedChangedListener listener;
    private int checked = 0;
    private boolean showChecked = true;
    private int showCount = Integer.MAX_VALUE;

    public void replaceAll(List<ChannelModel> models) {
        list.clear();
        list.addAll(models);
        checked = 0;
        notifyDataSetChanged();
    }

    /** show: whether the checked cell is marked; count: how many cells are shown at most. */
    public void changetShowDelImage(boolean show, int count) {
        showChecked = show;
        showCount = count;
        notifyDataSetChanged();
    }

    public void setOnCheckChangedListener(OnCheckedChangedListener listener) {
        this.listener = listener;
    }

    @NonNull
    @Override
    public Holder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new Holder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_yijian_type, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull Holder holder, int position) {
        boolean on = showChecked && position == checked;
        holder.tvType.setText(String.valueOf(list.get(position).data));
        holder.tvType.setTextColor(Color.parseColor(on ? "#E9274F" : "#333333"));
        float density = holder.itemView.getResources().getDisplayMetrics().density;
        GradientDrawable bg = new GradientDrawable();
        bg.setCornerRadius(16 * density);
        bg.setColor(on ? Color.parseColor("#FDECEF") : Color.parseColor("#F5F5F5"));
        bg.setStroke(Math.round(density), Color.parseColor(on ? "#E9274F" : "#F5F5F5"));
        holder.tvType.setBackground(bg);
        holder.itemView.setOnClickListener(v -> {
            int pos = holder.getAdapterPosition();
            if (pos == RecyclerView.NO_POSITION) {
                return;
            }
            checked = pos;
            notifyDataSetChanged();
            if (listener != null) {
                listener.onItemChecked(pos);
            }
        });
    }

    @Override
    public int getItemCount() {
        return Math.min(list.size(), showCount);
    }

    static class Holder extends RecyclerView.ViewHolder {
        final TextView tvType;

        Holder(View itemView) {
            super(itemView);
            tvType = itemView.findViewById(R.id.tv_type);
        }
    }
}
