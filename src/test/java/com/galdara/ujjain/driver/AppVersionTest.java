/*
 * Checks the App version page against the stub server: the installed version text stays fixed,
 * while the live version and update status follow the server's liveVersion field.
 */
package com.galdara.ujjain.driver;

import org.junit.Test;

import static org.junit.Assert.assertEquals;

public class AppVersionTest extends AppTestBase {

    /**
     * Opens a fresh drawer on each call, so the second call sees the changed live version. It
     * waits for the status text because that text arrives from the network.
     */
    static String shownStatus() throws Exception {
        DrawerActivity drawer = openDrawer();
        openItem(drawer, R.id.nav_appversion, DrawerActivity.TAG_APPVERSION);
        waitFor(() -> ProfileTest.text(drawer, R.id.txtUpdateStatus).length() > 0);
        assertEquals("Installed Version: 1.0", ProfileTest.text(drawer, R.id.txtInstalledVersion));
        return ProfileTest.text(drawer, R.id.txtLiveVersion) + " / " + ProfileTest.text(drawer, R.id.txtUpdateStatus);
    }

    @Test
    public void showsInstalledAndLiveVersion() throws Exception {
        storedDriver("9866666666");
        server.liveVersion = "1.10";
        assertEquals("Live Version: 1.10 / An update is available", shownStatus());
        server.liveVersion = "1.0";
        assertEquals("Live Version: 1.0 / You have the latest version", shownStatus());
    }
}
