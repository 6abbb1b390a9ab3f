/*
 * Holds one leaderboard entry that Gson builds from JSON, with a getter and setter for each field.
 */
package com.norrotec.spinearn.Retrofit;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class LeaderBoardResult {
    @Expose
    @SerializedName("id")
    private String id;
    @Expose
    @SerializedName("profile_image")
    private String profileImage;
    @Expose
    @SerializedName("spin_point")
    private String spinPoint;
    @Expose
    @SerializedName("username")
    private String username;

    public String getId() {
        return id;
    }

    public String getProfileImage() {
        return profileImage;
    }

    public String getSpinPoint() {
        return spinPoint;
    }

    public String getUsername() {
        return username;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setProfileImage(String profileImage) {
        this.profileImage = profileImage;
    }

    public void setSpinPoint(String spinPoint) {
        this.spinPoint = spinPoint;
    }

    public void setUsername(String username) {
        this.username = username;
    }
}
