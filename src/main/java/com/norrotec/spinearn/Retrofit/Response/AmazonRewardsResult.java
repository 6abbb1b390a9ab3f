/*
 * One entry of AmazonRewardsRespons's object list, mapping you_won and is_selected as strings;
 * absent keys stay null.
 */
package com.norrotec.spinearn.Retrofit.Response;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class AmazonRewardsResult {
    @Expose
    @SerializedName("you_won")
    private String youWon;
    @Expose
    @SerializedName("is_selected")
    private String isSelected;

    public String getYouWon() {
        return youWon;
    }

    public String getIsSelected() {
        return isSelected;
    }
}
