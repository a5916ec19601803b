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
 * The VIP plan cards, single choice. Each card shows data + oneTowStr ("3个月"), towStr (the price
 * per month) and threStr (the total). The first card starts checked.
 */
public class ChannelAdapter extends RecyclerView.Adapter<ChannelAdapter.Holder> {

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

    /** show: whether the checked card is marked; count: how many cards are shown at most. */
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
        return new Holder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_channel, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull Holder holder, int position) {
        ChannelModel model = list.get(position);
        holder.tvMonth.setText(model.data + model.oneTowStr);
        holder.tvUnitPrice.setText(model.towStr);
        holder.tvTotal.setText(model.threStr);
        boolean on = showChecked && position == checked;
        float density = holder.itemView.getResources().getDisplayMetrics().density;
        GradientDrawable bg = new GradientDrawable();
        bg.setCornerRadius(8 * density);
        bg.setColor(on ? Color.parseColor("#FFF6DE") : Color.WHITE);
        bg.setStroke(Math.round((on ? 2 : 1) * density), Color.parseColor(on ? "#F9BD2D" : "#DDDDDD"));
        holder.itemView.setBackground(bg);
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
        final TextView tvMonth, tvUnitPrice, tvTotal;

        Holder(View itemView) {
            super(itemView);
            tvMonth = itemView.findViewById(R.id.tv_month);
            tvUnitPrice = itemView.findViewById(R.id.tv_unit_price);
            tvTotal = itemView.findViewById(R.id.tv_total);
        }
    }
}
