/*
 * Checks the update flow MainActivity runs once storage permissions are granted. The stub server
 * reports a newer version, and the test accepts the dialog. The download must then end in an
 * install Intent whose content URI serves the bytes the server sent.
 */
package com.braratro.app;

import android.Manifest;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;

import com.braratro.app.ui.activity.MainActivity;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import java.io.InputStream;
import java.nio.charset.StandardCharsets;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The update check MainActivity starts once storage may be written. */
@RunWith(RobolectricTestRunner.class)
public class UpdateTest {

    @BeforeClass
    public static void server() {
        AppTest.startServer();
    }

    @After
    public void stopRequests() {
        AppTest.stopRequests();
    }

    @Test
    public void aNewerVersionIsDownloadedAndHandedToTheInstaller() throws Exception {
        // Both storage permissions are granted before the Activity is built, because the update
        // check starts only once storage may be written.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE);
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        AppTest.waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null
                && ShadowAlertDialog.getLatestAlertDialog().isShowing());
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("发现新版本", shadowOf(dialog).getTitle().toString());
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // A one-element array lets the lambda store the Intent it finds, because a captured local
        // must be effectively final.
        Intent[] install = new Intent[1];
        AppTest.waitFor(() -> {
            // Each poll drains every queued start and keeps the last ACTION_VIEW one; any other
            // start is discarded.
            for (Intent i = shadowOf(activity).getNextStartedActivity(); i != null; i = shadowOf(activity).getNextStartedActivity()) {
                if (Intent.ACTION_VIEW.equals(i.getAction())) install[0] = i;
            }
            return install[0] != null;
        });
        assertEquals("application/vnd.android.package-archive", install[0].getType());
        // the installer is another app: it gets a content address it may read, not a file path
        assertEquals("content", install[0].getData().getScheme());
        assertTrue((install[0].getFlags() & Intent.FLAG_GRANT_READ_URI_PERMISSION) != 0);
        // Reading through the ContentResolver proves the URI resolves to the downloaded file and
        // that the file holds exactly the body the server sent.
        try (InputStream apk = activity.getContentResolver().openInputStream(install[0].getData())) {
            assertEquals("braratro 3.60 package stand-in", new String(apk.readAllBytes(), StandardCharsets.UTF_8));
        }
    }
}
