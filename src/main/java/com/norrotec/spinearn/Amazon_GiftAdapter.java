package com.norrotec.spinearn;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.norrotec.spinearn.Retrofit.Response.AmazonRewardsResult;

import java.util.List;

/**
 * Binds each AmazonRewardsResult to a grid cell. The list is kept by reference, not copied.
 */
public class Amazon_GiftAdapter extends RecyclerView.Adapter<Amazon_GiftAdapter.MyViewHolder> {
    Activity activity;
    List<AmazonRewardsResult> items;

    public Amazon_GiftAdapter(AmazonRewards amazonRewards, List<AmazonRewardsResult> object) {
        this.activity = amazonRewards;
        this.items = object;
    }



    @Override
    public int getItemCount() {
        return this.items.size();
    }

    /**
     * Prize text reads "YOU WON", then "RS." plus the amount on the next line; for example, "50"
     * gives "RS.50". A prize of "0" blanks the text. Items whose isSelected is "0" show the hide
     * image with the prize text invisible; the others show the gift card and the text.
     */
    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {
        holder.wonPrice.setText("YOU WON \n" + "RS." + items.get(position).getYouWon());
        if (items.get(position).getYouWon().equals("0")) {
            holder.wonPrice.setText("");
        }
        if (items.get(position).getIsSelected().equals("0")) {
            holder.gridImage.setImageResource(R.drawable.hide);
            holder.wonPrice.setVisibility(View.INVISIBLE);
        } else {
            holder.gridImage.setImageResource(R.color.gift_card);
            holder.wonPrice.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.amazon_gift_item, parent, false);
        return new MyViewHolder(v);
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {
        ImageView gridImage;
        TextView wonPrice;

        public MyViewHolder(View view) {
            super(view);
            this.wonPrice = view.findViewById(R.id.won_price);
            this.gridImage = view.findViewById(R.id.grid_image);
        }
    }
}
