/*
 * Gson reads the login JSON that LoginActivity stores under Constant.loginresponse, and
 * PaidUnpaidList takes getResult().getUserId() from it. Result maps user_id, username, email,
 * profile_image and my_ref, all as strings. A reply without result leaves getResult() null.
 */
package com.norrotec.spinearn.Retrofit.Response;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class LoginResponse {
    @Expose
    @SerializedName("result")
    private Result result;

    public Result getResult() {
        return result;
    }

    public static class Result {
        @Expose
        @SerializedName("user_id")
        private String userId;
        /**
         * The JSON key is username, all lower case.
         */
        @Expose
        @SerializedName("username")
        private String userName;
        @Expose
        @SerializedName("email")
        private String email;
        @Expose
        @SerializedName("profile_image")
        private String profileImage;
        @Expose
        @SerializedName("my_ref")
        private String myRef;

        public String getUserId() {
            return userId;
        }

        public String getUserName() {
            return userName;
        }

        public String getEmail() {
            return email;
        }

        public String getProfileImage() {
            return profileImage;
        }

        public String getMyRef() {
            return myRef;
        }
    }
}
