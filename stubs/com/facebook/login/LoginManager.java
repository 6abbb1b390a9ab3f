// Stand-in for the Facebook SDK's login: there is no Facebook app or account on this host. The
// login intent goes to whoever answers ACTION_LOGIN (the person or the driver of a run); a result
// of RESULT_OK whose EXTRA_ME holds the profile as JSON ("id", "name", "email", "picture") signs
// that user in, anything else cancels.
package com.facebook.login;

import android.app.Activity;
import android.content.Intent;

import com.facebook.AccessToken;
import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.Collection;

public class LoginManager {
    public static final String ACTION_LOGIN = "com.facebook.LOGIN";
    public static final String EXTRA_ME = "me";
    public static final int REQUEST_CODE = 64206;
    private static final LoginManager INSTANCE = new LoginManager();

    public static LoginManager getInstance() {
        return INSTANCE;
    }

    public void registerCallback(CallbackManager callbackManager, final FacebookCallback<LoginResult> callback) {
        callbackManager.registerCallback(REQUEST_CODE, new CallbackManager.Callback() {
            @Override
            public void onActivityResult(int resultCode, Intent data) {
                String me = data == null ? null : data.getStringExtra(EXTRA_ME);
                if (resultCode != Activity.RESULT_OK || me == null) {
                    callback.onCancel();
                    return;
                }
                try {
                    callback.onSuccess(new LoginResult(new AccessToken(new JSONObject(me))));
                } catch (JSONException e) {
                    // Invalid profile JSON cancels here, where the SDK would call onError.
                    callback.onCancel();
                }
            }
        });
    }

    public void logInWithReadPermissions(Activity activity, Collection<String> permissions) {
        activity.startActivityForResult(new Intent(ACTION_LOGIN).putExtra("permissions", permissions.toArray(new String[0])), REQUEST_CODE);
    }

    /**
     * Does nothing, whereas the SDK's logOut clears the current access token and profile.
     */
    public void logOut() {
    }
}
