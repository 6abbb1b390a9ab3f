/*
 * Holds one spin level entry decoded by Gson from JSON: its level, points, status and total
 * amount, all kept as strings.
 */
package com.norrotec.spinearn.Retrofit;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class LevelResult {

    @Expose
    @SerializedName("level")
    private String level;
    @Expose
    @SerializedName("spin_point")
    private String spinPoint;
    @Expose
    @SerializedName("status")
    private String status;
    /**
     * Stays null when the JSON lacks "total_amount", like every other field here.
     */
    @Expose
    @SerializedName("total_amount")
    private String totalAmount;

    public String getLevel() {
        return level;
    }

    public String getSpinPoint() {
        return spinPoint;
    }

    public String getStatus() {
        return status;
    }

    public String getTotalAmount() {
        return totalAmount;
    }

    public void setLevel(String level) {
        this.level = level;
    }

    public void setSpinPoint(String spinPoint) {
        this.spinPoint = spinPoint;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public void setTotalAmount(String totalAmount) {
        this.totalAmount = totalAmount;
    }
}
