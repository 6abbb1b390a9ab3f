/*
 * Wraps the fields under result: spin_point, spin_amount, spin_level, endtime, video_endtime and
 * spin_msg. All are strings except video_endtime, which Gson reads as an int. A missing key
 * therefore leaves that one at 0, while the others stay null. The level getter is named
 * getSpin_level.
 */
package com.norrotec.spinearn.Retrofit.Response;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class GetPointResponse {
    @Expose
    @SerializedName("result")
    private Result result;

    public Result getResult() {
        return result;
    }

    public static class Result {
        @Expose
        @SerializedName("spin_point")
        private String spinPoint;
        @Expose
        @SerializedName("spin_amount")
        private String spinAmount;
        @Expose
        @SerializedName("spin_level")
        private String spinLevel;
        @Expose
        @SerializedName("endtime")
        private String endtime;
        /**
         * A non-numeric video_endtime in the JSON makes Gson's parse fail.
         */
        @Expose
        @SerializedName("video_endtime")
        private int videoEndtime;
        @Expose
        @SerializedName("spin_msg")
        private String spinMsg;

        public String getSpinPoint() {
            return spinPoint;
        }

        public String getSpinAmount() {
            return spinAmount;
        }

        public String getSpin_level() {
            return spinLevel;
        }

        public String getEndtime() {
            return endtime;
        }

        public int getVideoEndtime() {
            return videoEndtime;
        }

        public String getSpinMsg() {
            return spinMsg;
        }
    }
}
