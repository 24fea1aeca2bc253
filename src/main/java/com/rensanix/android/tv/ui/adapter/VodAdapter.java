/*
 * Shows VodItem entries as cards of a fixed size. The owner fills the list through clear and
 * addAll. Each card is sized from the size array when its holder is created. Binding sets the
 * texts and click handlers and starts a Glide cover load. Clicks and long clicks reach the
 * OnClickListener with the bound item.
 */
package com.rensanix.android.tv.ui.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.rensanix.android.tv.R;

import java.util.ArrayList;
import java.util.List;

import unnamed.ImageUrlResolver;
import unnamed.VodItem;

public class VodAdapter extends RecyclerView.Adapter<VodAdapter.ViewHolder> {

    private final OnClickListener mListener;
    private final RequestOptions mOptions;
    private final int[] mSize;
    /**
     * clear and addAll change this list without notifying RecyclerView, so the caller must call a
     * notify method afterwards.
     */
    private final List<VodItem> mItems = new ArrayList<>();

    /**
     * size 为封面的 {宽, 高}，单位 px
     */
    public VodAdapter(OnClickListener listener, RequestOptions options, int[] size) {
        this.mListener = listener;
        this.mOptions = options;
        this.mSize = size;
    }

    public interface OnClickListener {

        void onItemClick(VodItem item);

        /**
         * The return value is passed back from the long-click handler, so true marks the long
         * press as used.
         */
        boolean onLongClick(VodItem item);
    }

    public void clear() {
        mItems.clear();
    }

    public void addAll(List<VodItem> items) {
        mItems.addAll(items);
    }

    @Override
    public int getItemCount() {
        return mItems.size();
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_vod, parent, false);
        // Width goes on the whole card and height only on the cover, so the text rows keep their
        // own height. For size {200, 300} the card is 200 px wide and the cover 300 px tall.
        view.getLayoutParams().width = mSize[0];
        ViewHolder holder = new ViewHolder(view);
        holder.cover.getLayoutParams().height = mSize[1];
        return holder;
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        VodItem item = mItems.get(position);
        holder.title.setText(item.getTitle());
        holder.remark.setText(item.getRemark());
        // Listeners are set again on every bind because holders are recycled. Each lambda captures
        // the item at this position.
        holder.itemView.setOnClickListener(v -> mListener.onItemClick(item));
        holder.itemView.setOnLongClickListener(v -> mListener.onLongClick(item));
        // override makes Glide decode the image at the card's pixel size, not at the view's
        // measured size.
        Glide.with(holder.cover).load(ImageUrlResolver.resolve(item.getCover())).apply(mOptions).override(mSize[0], mSize[1]).into(holder.cover);
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {

        private final ImageView cover;
        private final TextView title;
        private final TextView remark;

        ViewHolder(@NonNull View view) {
            super(view);
            cover = view.findViewById(R.id.cover);
            title = view.findViewById(R.id.title);
            remark = view.findViewById(R.id.remark);
        }
    }
}
