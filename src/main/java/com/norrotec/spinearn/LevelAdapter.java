/*
 * Shows one grid cell per level from a LevelResponse, styling each cell by its status string. The
 * holder starts each cell with the locked background. onBindViewHolder then rereads the entry at
 * the position on every bind and sets background, title and the two detail lines for "complete",
 * "running" or "upcoming". Only the running cell shows points, and it compares the entry's spin
 * points against the response-wide total amount rather than a per-level figure.
 */
package com.norrotec.spinearn;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.norrotec.spinearn.Retrofit.Response.LevelResponse;

public class LevelAdapter extends RecyclerView.Adapter<LevelAdapter.MyViewHolder> {
    private Activity activity;
    LevelResponse levelResponse;



    public LevelAdapter(LevelsActivity levelsActivity, LevelResponse data) {
        activity = levelsActivity;
        levelResponse = data;
    }

    /**
     * Caches the four views of one level_list row so binding does not search the layout again.
     */
    public class MyViewHolder extends RecyclerView.ViewHolder {
        public TextView pointsText, levelText;
        public LinearLayout level_lay;
        public TextView level_amount;

        public MyViewHolder(View view) {
            super(view);
            pointsText = view.findViewById(R.id.points);
            levelText = view.findViewById(R.id.levels);
            level_lay = view.findViewById(R.id.bg_level);
            level_amount = view.findViewById(R.id.level_amount);
            // Default look before any bind; a status outside the three handled below keeps
            // whatever the views last showed.
            level_lay.setBackgroundResource(R.drawable.locked);

        }


    }

    @Override
    public int getItemCount() {
        // The row count comes straight from the result list, so the grid has exactly one cell per
        // returned level.
        return levelResponse.getResult().size();
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, int position) {
        levelResponse.getResult().get(position).getLevel();


            // Status matching is exact and case-sensitive, so "Complete" or "RUNNING" match none
            // of the branches.
            if (levelResponse.getResult().get(position).getStatus().equals("complete")) {
                holder.level_lay.setBackgroundResource(R.drawable.complete);
                holder.levelText.setText("Level "+levelResponse.getResult().get(position).getLevel());
                holder.level_amount.setText("Amount : "+levelResponse.getResult().get(position).getTotalAmount()+" Rs.");
                // Clears the points line so a recycled cell that was last the running level does
                // not keep its points text.
                holder.pointsText.setText("");


            }else if (levelResponse.getResult().get(position).getStatus().equals("running")) {
                holder.level_lay.setBackgroundResource(R.drawable.current);
                holder.levelText.setText("Level "+levelResponse.getResult().get(position).getLevel());
                // The numerator is per level but the denominator is the top-level total, e.g. spin
                // point 40 and total amount 100 give "Point : 40/100".
                holder.pointsText.setText("Point : "+levelResponse.getResult().get(position).getSpinPoint()+"/"+levelResponse.getTotalAmount());
                holder.level_amount.setText("Current Level");


            } else if (levelResponse.getResult().get(position).getStatus().equals("upcoming")) {

                holder.level_lay.setBackgroundResource(R.drawable.locked);
                holder.levelText.setText("Level "+levelResponse.getResult().get(position).getLevel());
                holder.level_amount.setText("Upcomming Level");
                holder.pointsText.setText("");

            }



    }

    @Override
    public LevelAdapter.MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.level_list, parent, false);

        return new LevelAdapter.MyViewHolder(itemView);
    }



}
