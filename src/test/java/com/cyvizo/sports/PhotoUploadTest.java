/*
 * Drives HtmlAct's web-page callbacks under Robolectric: the file chooser's bottom sheet and the
 * geolocation prompt. Each test checks that the app asks for storage or location permission first
 * where it lacks it, that the right camera, gallery or settings intent follows, and what the
 * page's callback finally receives. answerPermissions plays the system's permission dialog,
 * updating the shadow application's grants before handing the result to the activity. Each test
 * opens a new portal after the backend is started.
 */
package com.cyvizo.sports;

import static com.cyvizo.sports.TestSupport.click;
import static com.cyvizo.sports.TestSupport.idle;
import static com.cyvizo.sports.TestSupport.latestDialog;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.provider.MediaStore;
import android.provider.Settings;
import android.webkit.GeolocationPermissions;
import android.webkit.ValueCallback;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.cyvizo.sports.act.HtmlAct;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class PhotoUploadTest {
    /**
     * The pair granted up front where a test must skip the storage request.
     */
    static final String[] STORAGE = {Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE};
    private HtmlAct html;
    /** What the page's file input got back, one entry a call. */
    private final List<Uri[]> answers = new ArrayList<>();

    @Before
    public void openPortal() throws Exception {
        // backend() starts the local server once per JVM and sets sports.api.url, so it runs
        // before the portal is built.
        TestSupport.backend();
        html = HtmlActTest.openPortal();
    }

    /** The page's file input: opens the sheet and taps the row with that label. */
    private void chooseFile(String row) {
        // answers::add is the page's file-path callback, and no chooser parameters are given;
        // idle() runs the posted work that shows the sheet.
        HtmlActTest.chromeClient(html).onShowFileChooser(HtmlActTest.webView(html), answers::add, null);
        idle();
        // The sheet is taken as the most recently created dialog, and rows are matched by their
        // exact text.
        RecyclerView rows = latestDialog().findViewById(R.id.recyclerView);
        for (int i = 0; i < rows.getChildCount(); i++) {
            if (((TextView) rows.getChildAt(i)).getText().toString().equals(row)) {
                click(rows.getChildAt(i));
                return;
            }
        }
        // Fails the test when no attached row carries that label.
        throw new AssertionError("no row " + row);
    }

    private void grantStorage() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(STORAGE);
    }

    /** Answers the app's last permission request, as the system's dialog does. */
    private void answerPermissions(int result) {
        ShadowActivity.PermissionsRequest request = shadowOf(html).getLastRequestedPermission();
        // Every requested permission gets the same answer, e.g. two storage permissions give
        // {result, result}.
        int[] results = new int[request.requestedPermissions.length];
        Arrays.fill(results, result);
        // On a grant the shadow application holds the permissions too, so later permission checks
        // agree with the answer.
        if (result == PackageManager.PERMISSION_GRANTED) {
            shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(request.requestedPermissions);
        }
        html.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, results);
        // Lets callbacks posted during the result run before the test asserts.
        idle();
    }

    @Test
    public void takenPhotoReachesThePage() {
        // With storage already held, tapping the camera row starts the camera without a permission
        // request.
        grantStorage();
        chooseFile("拍照");
        // Pops the intent, so the next call sees only what starts after it.
        Intent camera = shadowOf(html).getNextStartedActivityForResult().intent;
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.getAction());
        Uri photo = camera.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        // The photo goes to a content URI under the app's FileProvider authority.
        assertEquals("com.cyvizo.sports.fileprovider", photo.getAuthority());

        // The result carries no data, so what reaches the page must be the output URI handed to
        // the camera.
        shadowOf(html).receiveResult(camera, Activity.RESULT_OK, null);
        assertArrayEquals(new Uri[]{photo}, answers.get(0));
    }

    @Test
    public void galleryPickReachesThePageOnceStorageIsGranted() {
        chooseFile("相册");
        // Storage is not held here, so the gallery row first asks for it.
        assertTrue(shadowOf(html).getLastRequestedPermission().requestedPermissions[0].contains("EXTERNAL_STORAGE"));
        // asked first: nothing but the permission request is started
        assertEquals("android.content.pm.action.REQUEST_PERMISSIONS", shadowOf(html).getNextStartedActivityForResult().intent.getAction());
        // After the grant, the gallery pick is started.
        answerPermissions(PackageManager.PERMISSION_GRANTED);

        Intent gallery = shadowOf(html).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_PICK, gallery.getAction());
        Uri picked = Uri.parse("content://media/external/images/media/7");
        shadowOf(html).receiveResult(gallery, Activity.RESULT_OK, new Intent().setData(picked));
        assertArrayEquals(new Uri[]{picked}, answers.get(0));
    }

    /**
     * A denial that shows no rationale counts as denied for good, so a toast appears and the app's
     * details settings page opens.
     */
    @Test
    public void storageDeniedForGoodOpensTheSettingsPage() {
        chooseFile("拍照");
        answerPermissions(PackageManager.PERMISSION_DENIED);
        assertEquals("被永久拒绝授权，请手动授予权限", ShadowToast.getTextOfLatestToast());
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, shadowOf(html).getNextStartedActivity().getAction());
    }

    @Test
    public void cancelButtonAnswersThePageWithNothing() {
        // Opens the sheet directly, because no row is tapped.
        HtmlActTest.chromeClient(html).onShowFileChooser(HtmlActTest.webView(html), answers::add, null);
        idle();
        Dialog sheet = latestDialog();
        click(sheet.findViewById(R.id.cancel));
        // Cancel answers the page exactly once, and with null.
        assertEquals(1, answers.size());
        assertNull(answers.get(0));
        assertFalse(sheet.isShowing());
    }

    @Test
    public void locationPromptAsksForThePermissionFirst() {
        List<String> granted = new ArrayList<>();
        // Records the origin only when the app allows it.
        GeolocationPermissions.Callback origin = (o, allow, retain) -> {
            if (allow) {
                granted.add(o);
            }
        };
        HtmlActTest.chromeClient(html).onGeolocationPermissionsShowPrompt("http://sports.example:8080", origin);
        assertEquals(Manifest.permission.ACCESS_FINE_LOCATION, shadowOf(html).getLastRequestedPermission().requestedPermissions[0]);
        // The page gets no answer until the permission result arrives.
        assertTrue(granted.isEmpty());
        answerPermissions(PackageManager.PERMISSION_GRANTED);
        assertEquals("http://sports.example:8080", granted.get(0));

        // once the app holds the permission the origin is granted at once
        HtmlActTest.chromeClient(html).onGeolocationPermissionsShowPrompt("http://sports.example:8080", origin);
        // No new request this time: the second grant arrives at once.
        assertEquals(2, granted.size());
    }

    @Test
    public void locationRefusedOrHalfGrantedAnswersThePageWithNo() throws Exception {
        // Records every allow value, false ones included, unlike the field of the same name.
        List<Boolean> answers = new ArrayList<>();
        GeolocationPermissions.Callback origin = (o, allow, retain) -> answers.add(allow);
        HtmlActTest.chromeClient(html).onGeolocationPermissionsShowPrompt("http://sports.example:8080", origin);
        answerPermissions(PackageManager.PERMISSION_DENIED);
        assertEquals(Arrays.asList(false), answers);

        // on a new visit: coarse granted, fine refused
        html = HtmlActTest.openPortal();
        HtmlActTest.chromeClient(html).onGeolocationPermissionsShowPrompt("http://sports.example:8080", origin);
        ShadowActivity.PermissionsRequest request = shadowOf(html).getLastRequestedPermission();
        // Only coarse is granted; the results follow the requested order, fine location first,
        // then coarse.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_COARSE_LOCATION);
        html.onRequestPermissionsResult(request.requestCode, request.requestedPermissions,
                new int[]{PackageManager.PERMISSION_DENIED, PackageManager.PERMISSION_GRANTED});
        idle();
        // Coarse alone is not enough: the page is told no again.
        assertEquals(Arrays.asList(false, false), answers);
    }
}
