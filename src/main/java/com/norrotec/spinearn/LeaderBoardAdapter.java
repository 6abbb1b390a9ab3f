/*
 * Binds leaderboard entries to rows. Picasso loads each profile image into a circular view, and
 * the name, spin points and id fill text views. The id's string value also picks the rank badge
 * background. The list is kept as passed in, and its size is the item count.
 */
package com.norrotec.spinearn;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.norrotec.spinearn.Retrofit.LeaderBoardResult;
import com.squareup.picasso.Picasso;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.List;

public class LeaderBoardAdapter extends RecyclerView.Adapter<LeaderBoardAdapter.MyViewHolder> {
    private Activity activity;
    /**
     * Kept by reference from the constructor, so it must be non-null for getItemCount.
     */
    private List<LeaderBoardResult> leaders;

    public LeaderBoardAdapter(MainActivity mainActivity, List<LeaderBoardResult> data) {
        this.activity = mainActivity;
        this.leaders = data;

    }



    @Override
    public int getItemCount() {
        return leaders.size();
    }


    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {
        // Picasso loads the image asynchronously, with the activity as its context, and fills the
        // view when it arrives.
        Picasso.with(activity).load(leaders.get(position).getProfileImage()).into(holder.user_image);
        holder.user_name.setText(leaders.get(position).getUsername());
        holder.user_points.setText(leaders.get(position).getSpinPoint());
        // The id string is shown as the rank number, and the checks below compare that same
        // string.
        holder.user_number.setText(leaders.get(position).getId());
        // Ids "2" and "3" get the second and third badge backgrounds; any other id gets the plain
        // rank background.
        if (leaders.get(position).getId().equals("2")) {
            holder.user_number.setBackgroundResource(R.drawable.second);
            System.out.println("===============yes 2 hain ");

        } else if(leaders.get(position).getId().equals("3")){
            System.out.println("===============yes 3 hain ");
            holder.user_number.setBackgroundResource(R.drawable.third);
        } else {
            // Every id other than "2" and "3", "1" included, gets this plain rank color.
            holder.user_number.setBackgroundResource(R.color.rank);
        }

    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflated against the parent for layout params, with attachToRoot false because
        // RecyclerView attaches rows itself.
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.leader_board_user_list, parent, false);
        return new MyViewHolder(v);
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {
        public CircleImageView user_image;
        public TextView user_name, user_points,user_number;


        public MyViewHolder(View view) {
            super(view);


            user_image = view.findViewById(R.id.lb_user_image);
            user_name = view.findViewById(R.id.lb_user_name);
            user_points = view.findViewById(R.id.lb_user_points);
            user_number = view.findViewById(R.id.lb_user_number);
        }


    }
}
