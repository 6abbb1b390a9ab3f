/*
 * Gson maps total, total_pending and total_paid, all kept as strings, plus the object list of
 * AmazonRewardsResult entries; any key missing from the JSON leaves its field null.
 */
package com.norrotec.spinearn.Retrofit.Response;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class AmazonRewardsRespons {
    @Expose
    @SerializedName("total")
    private String total;
    @Expose
    @SerializedName("total_pending")
    private String totalPending;
    @Expose
    @SerializedName("total_paid")
    private String totalPaid;
    @Expose
    @SerializedName("object")
    private List<AmazonRewardsResult> object;

    public String getTotal() {
        return total;
    }

    public String getTotalPending() {
        return totalPending;
    }

    public String getTotalPaid() {
        return totalPaid;
    }

    public List<AmazonRewardsResult> getObject() {
        return object;
    }
}
