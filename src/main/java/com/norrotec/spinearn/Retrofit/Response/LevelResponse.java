/*
 * Pairs the result array of LevelResult entries with total_amount, kept as a string; either stays
 * null when its key is absent.
 */
package com.norrotec.spinearn.Retrofit.Response;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.norrotec.spinearn.Retrofit.LevelResult;

import java.util.List;

public class LevelResponse {
    @Expose
    @SerializedName("result")
    private List<LevelResult> result;
    @Expose
    @SerializedName("total_amount")
    private String totalAmount;

    public List<LevelResult> getResult() {
        return result;
    }

    public String getTotalAmount() {
        return totalAmount;
    }
}
