/*
 * Exercises the static helpers of SystemFunction under Robolectric. It covers host selection
 * driven by the developing switch and the backstage test URL, values read from the app's package
 * and manifest, SMS sending, device and task queries, and content-URI path lookup. The switches
 * are static state shared by every test, so the @After method puts them back. Where a helper asks
 * the system, the test first plants the answer in a Robolectric shadow: the SMS binder,
 * file-system stats, running tasks or a content-resolver cursor.
 */
package com.seldafen.util;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.ComponentName;
import android.content.Intent;
import android.net.Uri;
import android.os.Binder;
import android.os.Environment;
import android.provider.MediaStore;
import android.telephony.SmsManager;

import com.android.internal.telephony.ISms;
import com.health.im.AppSharedPreferencesHelper;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.fakes.RoboCursor;
import org.robolectric.shadows.ShadowServiceManager;
import org.robolectric.shadows.ShadowStatFs;

import java.io.File;
import java.lang.reflect.Proxy;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class SystemFunctionTest {

    /**
     * Runs after each test because both switches are static and would otherwise carry over into
     * whichever test runs next.
     */
    @After
    public void resetSwitches() {
        SystemFunction.setDevelopingEnv(false);
        SystemFunction.setBackStageTestUrl(null);
    }

    @Test
    public void hostsFollowTheDevelopingSwitchAndTheBackstageSetting() {
        // Read before switching, so it holds the non-developing URL; the developing URL is
        // expected to differ only by "app.navigation" becoming "fe-beta.navigation".
        String notice = SystemFunction.getAppointNoticeUrl();
        assertEquals("https://api.service.example/", SystemFunction.getToogooHost());
        SystemFunction.setToogooPhotoPrefix("https://photos.example/");

        SystemFunction.setDevelopingEnv(true);
        assertEquals("https://test.service.example/", SystemFunction.getToogooHost());
        assertEquals("https://fe-beta.navigation.example/", SystemFunction.getHost());
        assertEquals(notice.replace("app.navigation", "fe-beta.navigation"), SystemFunction.getAppointNoticeUrl());
        // While developing, the prefix is fixed and the one set above is ignored; switching back
        // at the end restores the set value.
        assertEquals("https://photo-store.example/", SystemFunction.getToogooPhotoPrefix());

        // Setting the backstage URL alone leaves the host unchanged. Only after the preference is
        // enabled does the upload URL build on it, as the base followed by
        // "common/perform_upload_file".
        SystemFunction.setBackStageTestUrl("http://127.0.0.1:8080/");
        assertEquals("https://test.service.example/", SystemFunction.getToogooHost());
        AppSharedPreferencesHelper.setEnableBackStageTestUrl(true);
        assertEquals("http://127.0.0.1:8080/common/perform_upload_file", SystemFunction.getUploadFileUrl());

        SystemFunction.setDevelopingEnv(false);
        assertEquals("https://photos.example/", SystemFunction.getToogooPhotoPrefix());
    }

    @Test
    public void appMetadataComesFromTheManifest() throws Exception {
        Activity activity = Robolectric.setupActivity(Activity.class);
        // Expected values from the test build's manifest metadata and version name.
        assertEquals("3", SystemFunction.parseAppIdentifier(activity, "app"));
        assertFalse(SystemFunction.isChatWithoutAppointment(activity));
        assertArrayEquals(new int[] {20, 10}, SystemFunction.getConstantForLoadMore(activity));
        assertEquals("1.0.0", SystemFunction.getVersionName(activity));

        // The flag is the existence of a ".hack" file under getToogooPath. External storage is
        // created first so that the file can be made.
        assertFalse(SystemFunction.checkHackFlag(activity));
        Environment.getExternalStorageDirectory().mkdirs();
        assertTrue(new File(SystemFunction.getToogooPath(), ".hack").createNewFile());
        assertTrue(SystemFunction.checkHackFlag(activity));
    }

    @Test
    public void smsOpensTheComposerOrSendsTheParts() {
        Activity activity = Robolectric.setupActivity(Activity.class);
        // An empty number starts nothing. A real number opens the composer with an smsto: URI and
        // the text in the sms_body extra.
        SystemFunction.inviteFriendsBySMS(activity, "", "hello");
        assertNull(shadowOf(activity).getNextStartedActivity());
        SystemFunction.inviteFriendsBySMS(activity, "13800000000", "hello");
        Intent composer = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_SENDTO, composer.getAction());
        assertEquals(Uri.parse("smsto:13800000000"), composer.getData());
        assertEquals("hello", composer.getStringExtra("sms_body"));

        // The device's SMS service, which divideMessage asks for the subscription
        ShadowServiceManager.addBinderService("isms", ISms.class, (ISms) Proxy.newProxyInstance(
                ISms.class.getClassLoader(), new Class<?>[] {ISms.class},
                (proxy, method, args) -> method.getReturnType() == int.class ? 0
                        : method.getReturnType() == boolean.class ? false : new Binder()));
        // Sixty 6-letter words plus 59 spaces make 419 characters, more than one SMS holds. The
        // message must therefore go out in several parts that join back to the original text.
        String text = String.join(" ", Collections.nCopies(60, "invite"));
        SystemFunction.sendSMS("13800000000", text);
        List<String> parts = shadowOf(SmsManager.getDefault()).getLastSentMultipartTextMessageParams().getParts();
        assertTrue(parts.size() > 1);
        assertEquals(text, String.join("", parts));
    }

    @Test
    public void deviceQueriesReadTheRunningDevice() {
        Activity activity = Robolectric.setupActivity(Activity.class);
        // getDisplay gives width then height, the same values as the separate getters.
        int[] display = SystemFunction.getDisplay(activity);
        assertArrayEquals(new int[] {SystemFunction.getScreenWidth(activity), SystemFunction.getScreenHeight(activity)}, display);
        assertTrue(display[0] > 0 && display[1] > 0);

        String data = Environment.getDataDirectory().getPath();
        // The arguments are path, block count, free blocks and available blocks. 256 available
        // blocks is expected to fail and 257 to pass, so the limit lies between them.
        ShadowStatFs.registerStats(data, 1000, 256, 256);
        assertFalse(SystemFunction.isDeviceMemoryOK());
        ShadowStatFs.registerStats(data, 1000, 257, 257);
        assertTrue(SystemFunction.isDeviceMemoryOK());

        // A top task from another package counts both as the named activity running and as this
        // app being in the background. The same task object is then changed to point at the test's
        // own activity and is expected to read as foreground.
        ActivityManager.RunningTaskInfo top = new ActivityManager.RunningTaskInfo();
        top.topActivity = new ComponentName("com.other.app", "com.other.app.MainActivity");
        shadowOf(activity.getSystemService(ActivityManager.class)).setTasks(Arrays.asList(top));
        assertTrue(SystemFunction.isTargetActivityRunning(activity, "com.other.app.MainActivity"));
        assertTrue(SystemFunction.isApplicationBroughtToBackground(activity));
        top.topActivity = new ComponentName(activity, Activity.class);
        assertFalse(SystemFunction.isApplicationBroughtToBackground(activity));
    }

    @Test
    public void smallHelpers() {
        // The scheme check ignores case, and neither null nor a local file path counts as online
        // media.
        assertTrue(SystemFunction.isOnLineMedia("RTSP://media.example/live"));
        assertFalse(SystemFunction.isOnLineMedia("/sdcard/a.mp4"));
        assertFalse(SystemFunction.isOnLineMedia(null));

        // With a cursor holding the DATA column, the path is read from that column.
        Uri image = Uri.parse("content://com.ixderix.fuyou.test/images/7");
        RoboCursor cursor = new RoboCursor();
        cursor.setColumnNames(Arrays.asList(MediaStore.Images.ImageColumns.DATA));
        cursor.setResults(new Object[][] {{"/sdcard/DCIM/7.jpg"}});
        shadowOf(RuntimeEnvironment.getApplication().getContentResolver()).setCursor(image, cursor);
        assertEquals("/sdcard/DCIM/7.jpg", SystemFunction.getPath(image, RuntimeEnvironment.getApplication()));

        // An empty cursor falls back to the URI's own path, and the cursor is still closed.
        Uri deleted = Uri.parse("content://com.ixderix.fuyou.test/images/8");
        RoboCursor empty = new RoboCursor();
        empty.setColumnNames(Arrays.asList(MediaStore.Images.ImageColumns.DATA));
        shadowOf(RuntimeEnvironment.getApplication().getContentResolver()).setCursor(deleted, empty);
        assertEquals("/images/8", SystemFunction.getPath(deleted, RuntimeEnvironment.getApplication()));
        assertTrue(empty.isClosed());
    }
}
