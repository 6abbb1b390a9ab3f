package com.norrotec.spinearn;

import static org.junit.Assert.assertEquals;

import android.widget.TextView;

import org.junit.Test;

public class SignInTest extends SpinTestBase {

    @Test
    public void googleSignInOpensMainScreenWithTheUser() {
        MainActivity main = signInWithGoogle("g-1", "Asha");
        assertEquals("Asha", ((TextView) main.findViewById(R.id.user_name)).getText().toString());
        assertEquals("0", main.spinPointsText.getText().toString());
    }
}
