/*
 * Gson fills the object array as LeaderBoardResult entries, a type from the Retrofit package; the
 * list stays null when the key is absent.
 */
package com.norrotec.spinearn.Retrofit.Response;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.norrotec.spinearn.Retrofit.LeaderBoardResult;

import java.util.List;

public class LeaderBoardResponse {
    @Expose
    @SerializedName("object")
    private List<LeaderBoardResult> object;

    public List<LeaderBoardResult> getObject() {
        return object;
    }
}
