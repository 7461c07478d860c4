/*
 * Tests the home drawer with a stored driver. The header and the single user row are rewritten
 * from the server profile. After a confirmation, the status switch flips the server's active flag
 * and the preference. Back returns home and then offers to exit, and logout clears both tables and
 * the preferences. The helpers confirm the latest alert and count the rows behind a content URI.
 */
package com.galdara.ujjain.driver;

import android.app.AlertDialog;
import android.content.ContentResolver;
import android.content.DialogInterface;
import android.database.Cursor;
import android.os.Looper;
import android.support.design.widget.NavigationView;
import android.widget.ImageView;
import android.widget.TextView;

import com.galdara.ujjain.driver.db.User_TableData;
import com.galdara.ujjain.driver.fragment.AppVersion;
import com.galdara.ujjain.driver.fragment.HomeFragment;
import com.galdara.ujjain.driver.util.PrefManager;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import apiserver.StubApiServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class DrawerTest extends AppTestBase {

    static void confirm() {
        ((AlertDialog) ShadowAlertDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Idling after the click runs the work that the positive button posted.
        shadowOf(Looper.getMainLooper()).idle();
    }

    static int count(android.net.Uri uri) {
        // try-with-resources closes the cursor even when an assertion fails.
        try (Cursor cursor = RuntimeEnvironment.getApplication().getContentResolver().query(uri, null, null, null, null)) {
            return cursor.getCount();
        }
    }

    @Test
    public void headerShowsServerProfileAndRewritesTheUserRow() throws Exception {
        StubApiServer.Driver driver = storedDriver("9822222222");
        DrawerActivity drawer = openDrawer();
        assertEquals("Ravi Kumar", ((TextView) drawer.findViewById(R.id.name)).getText().toString());
        assertEquals("ravi@example.com", ((TextView) drawer.findViewById(R.id.email)).getText().toString());
        // Exactly one row after the refresh shows that the profile replaced the stored row instead
        // of adding a second one.
        try (Cursor cursor = drawer.getContentResolver().query(User_TableData.CONTENT_URI_USER_INFO, null, null, null, null)) {
            assertEquals(1, cursor.getCount());
            cursor.moveToFirst();
            assertEquals("Ravi Kumar", cursor.getString(cursor.getColumnIndex("USER_Name")));
            assertEquals("9822222222", cursor.getString(cursor.getColumnIndex("USER_MobileNO")));
            assertEquals(driver.token, cursor.getString(cursor.getColumnIndex("USER_DeviceToken")));
        }
    }

    @Test
    public void switchGoesActiveThenOffline() throws Exception {
        StubApiServer.Driver driver = storedDriver("9822222222");
        DrawerActivity drawer = openDrawer();
        ImageView imgActive = drawer.imgActive;
        // A freshly stored driver starts Offline; the view's tag holds the state text.
        assertEquals("Offline", imgActive.getTag());

        imgActive.performClick();
        confirm();
        // The tag changes after the server answers, so the test polls for it.
        waitFor(() -> "Active".equals(imgActive.getTag()));
        assertEquals("Active", new PrefManager(drawer).getIsActive());
        // The background is checked by resource id, which shows the online image is in use.
        assertEquals(R.drawable.online, shadowOf(imgActive.getBackground()).getCreatedFromResId());
        // The stub server's record confirms that the change reached the server, not just the
        // screen.
        assertTrue(driver.active);

        imgActive.performClick();
        confirm();
        waitFor(() -> "Offline".equals(imgActive.getTag()));
        assertEquals("Offline", new PrefManager(drawer).getIsActive());
        assertFalse(driver.active);
    }

    @Test
    public void backGoesHomeFirstAndLogoutClearsEverything() throws Exception {
        storedDriver("9822222222");
        DrawerActivity drawer = openDrawer();
        assertTrue(openItem(drawer, R.id.nav_appversion, DrawerActivity.TAG_APPVERSION) instanceof AppVersion);

        // From another page, back first returns to the home fragment and resets navItemIndex to 0.
        drawer.onBackPressed();
        waitFor(() -> drawer.getSupportFragmentManager().findFragmentByTag(DrawerActivity.TAG_HOME) instanceof HomeFragment);
        assertEquals(0, DrawerActivity.navItemIndex);
        // From home, back asks whether to exit instead of closing.
        drawer.onBackPressed();
        assertEquals("Do you want to exit?", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());

        // Active is set beforehand, so logout's reset to Offline can be seen.
        new PrefManager(drawer).setIsActive("Active");
        ((NavigationView) drawer.findViewById(R.id.nav_view)).getMenu().performIdentifierAction(R.id.nav_logout, 0);
        confirm();
        // Logout opens Login and empties both user tables, then resets the active and
        // profile-fetched preferences.
        assertEquals(LoginActivity.class.getName(), shadowOf(drawer).getNextStartedActivity().getComponent().getClassName());
        assertEquals(0, count(User_TableData.CONTENT_URI_USER_INFO));
        assertEquals(0, count(User_TableData.CONTENT_URI_USER_DOCUMENT_INFO));
        assertEquals("Offline", new PrefManager(drawer).getIsActive());
        assertEquals("false", new PrefManager(drawer).getIS_PROFILE_FETCHED());
    }
}
