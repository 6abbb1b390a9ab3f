/*
 * The grid always shows VIDEOS cards, whatever the data. Each card is inflated from
 * amazon_gift_item and gets the same fixed text, since binding ignores the position. The card
 * count changes only through VIDEOS.
 */
package com.norrotec.spinearn;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

/**
 * The cards of the watch-video grid: each video watched earns its points.
 */
public class VideoRewardAdapter extends RecyclerView.Adapter<VideoRewardAdapter.MyViewHolder> {
    /**
     * Six cards; this is the only source of getItemCount.
     */
    private static final int VIDEOS = 6;
    Activity activity;

    public VideoRewardAdapter(VideoRewards videoRewards) {
        this.activity = videoRewards;
    }

    @Override
    public int getItemCount() {
        return VIDEOS;
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {
        // Every position gets this text; the "\n" puts the points on a second line.
        holder.wonPrice.setText("WATCH VIDEO \n" + "20 POINTS");
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.amazon_gift_item, parent, false);
        return new MyViewHolder(v);
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {
        TextView wonPrice;

        public MyViewHolder(View view) {
            super(view);
            // won_price comes from the amazon_gift_item layout that onCreateViewHolder inflates.
            this.wonPrice = view.findViewById(R.id.won_price);
        }
    }
}
