/*
 * Single-choice card list over its own copy of the models. A tap moves checked, redraws all cards
 * and tells the listener. Subclasses change the row through layout() and bind() and keep that
 * logic.
 */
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
public class ChannelAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    public interface OnCheckedChangedListener {
        void onItemChecked(int position);
    }

    private final List<ChannelModel> list = new ArrayList<>();
    private OnCheckedChangedListener listener;
    /**
     * Index into list. replaceAll resets it to 0 but changetShowDelImage does not, so a checked
     * index at or past showCount marks no shown card.
     */
    private int checked = 0;
    private boolean showChecked = true;
    private int showCount = Integer.MAX_VALUE;

    public void replaceAll(List<ChannelModel> models) {
        // The adapter keeps its own copy; models must not be null.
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
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // ViewHolder is abstract, so an empty anonymous subclass serves; bind looks the views up
        // each time.
        return new RecyclerView.ViewHolder(LayoutInflater.from(parent.getContext()).inflate(layout(), parent, false)) {
        };
    }

    protected int layout() {
        return R.layout.item_channel;
    }

    /** Shows one row; on: it is the checked one. */
    protected void bind(View item, ChannelModel model, boolean on) {
        ((TextView) item.findViewById(R.id.tv_month)).setText(model.data + model.oneTowStr);
        ((TextView) item.findViewById(R.id.tv_unit_price)).setText(model.towStr);
        ((TextView) item.findViewById(R.id.tv_total)).setText(model.threStr);
        // At density 3 the corner is 24 px and the border is 6 px when checked, 3 px otherwise.
        float density = item.getResources().getDisplayMetrics().density;
        GradientDrawable bg = new GradientDrawable();
        bg.setCornerRadius(8 * density);
        bg.setColor(on ? Color.parseColor("#FFF6DE") : Color.WHITE);
        bg.setStroke(Math.round((on ? 2 : 1) * density), Color.parseColor(on ? "#F9BD2D" : "#DDDDDD"));
        item.setBackground(bg);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        bind(holder.itemView, list.get(position), showChecked && position == checked);
        holder.itemView.setOnClickListener(v -> {
            // Read at click time, since the bound position can be stale; NO_POSITION means the row
            // is not laid out or is being removed.
            int pos = holder.getAdapterPosition();
            if (pos == RecyclerView.NO_POSITION) {
                return;
            }
            checked = pos;
            // A full refresh redraws both the old and the new checked card. Tapping the checked
            // card again still refreshes and calls the listener.
            notifyDataSetChanged();
            if (listener != null) {
                listener.onItemChecked(pos);
            }
        });
    }

    @Override
    public int getItemCount() {
        // For example, 5 models with showCount 3 give 3 rows.
        return Math.min(list.size(), showCount);
    }
}
