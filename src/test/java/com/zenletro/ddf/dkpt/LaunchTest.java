/*
 * Robolectric checks of the entry screens. LoginActivity stays open with its WeChat button when
 * nothing was stored beforehand. After signIn it forwards to MainActivity and finishes. The
 * contact-service and registration screens open without finishing. The forward is read right after
 * start, so signIn must run before the login screen is created.
 */
package com.zenletro.ddf.dkpt;

import android.content.Intent;

import com.zenletro.ddf.dkpt.activity.ContactServiceActivity;
import com.zenletro.ddf.dkpt.activity.LoginActivity;
import com.zenletro.ddf.dkpt.activity.MainActivity;
import com.zenletro.ddf.dkpt.activity.RegActivity;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class LaunchTest extends AppTestCase {

    @Test
    public void launcherShowsLoginWithoutUid() {
        LoginActivity login = start(LoginActivity.class);
        assertFalse(login.isFinishing());
        assertNotNull(login.findViewById(R.id.btnWechat));
        // No intent is queued on the application's shadow, so the login screen launched nothing by
        // itself.
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }

    @Test
    public void launcherGoesToMainWithStoredUid() {
        signIn("1001", "800121", "1");
        LoginActivity login = start(LoginActivity.class);
        // getNextStartedActivity removes the intent it returns from the queue, so it is read only
        // once here.
        Intent next = shadowOf(login).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(login.isFinishing());
    }

    @Test
    public void staticScreensOpen() {
        assertFalse(start(ContactServiceActivity.class).isFinishing());
        assertFalse(start(RegActivity.class).isFinishing());
    }
}
