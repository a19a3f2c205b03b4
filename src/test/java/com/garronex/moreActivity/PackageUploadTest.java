/*
 * Tests for creating a voice package and uploading local voices into it, checked against backend
 * rows read and written through StandIn. createPackage steps through ChooseTagsActivity's limits
 * and PackageEditActivity's checks, then a save that writes a file, a VoiceRecord, a Packages row
 * and the user's VoiceRecordCount. uploadVoices and uploadFailureKeepsDraft drive
 * AddPackageActivity, whose list shows the user's packages with status 0.
 * saveStepFailureEndsLoading makes one save step fail per pass. Screens started for a result are
 * answered by answer(), which checks the started class and delivers a result.
 */
package com.garronex.moreActivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Environment;
import android.os.Looper;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;
import cn.leancloud.LCUser;
import com.alibaba.fastjson.JSON;
import com.bumptech.glide.request.Request;
import com.donkingliang.imageselector.ImageSelectorActivity;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.garronex.Data.PackageData;
import com.garronex.home.MyVoicesTest;
import com.garronex.testutil.CloudTest;
import com.garronex.testutil.StandIn;
import com.garronex.voice.R;
import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.UUID;


import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class PackageUploadTest extends CloudTest {
    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static String uid() {
        // Each call logs in a new random user, so queries on its objectId see only rows this test
        // made.
        return StandIn.login("up" + UUID.randomUUID().toString().substring(0, 8)).getObjectId();
    }

    private static JSONObject ptr(String uid) {
        // Builds the LeanCloud pointer form for a _User, used in where-clauses and seeded rows
        // alike.
        return new JSONObject().fluentPut("__type", "Pointer").fluentPut("className", "_User").fluentPut("objectId", uid);
    }

    private static long filesOf(String uid) {
        // Counts _File rows whose metaData mentions the uid, looking only at the first 1000 files
        // returned.
        return JSON.parseObject(StandIn.get("/1.1/classes/_File?limit=1000")).getJSONArray("results").stream()
                .filter(f -> String.valueOf(((JSONObject) f).get("metaData")).contains(uid)).count();
    }

    private static void answer(Activity a, Class<?> started, Intent result) {
        Intent next = shadowOf(a).getNextStartedActivityForResult().intent;
        assertEquals(started.getName(), next.getComponent().getClassName());
        // Delivers RESULT_OK and the given intent to the activity as the answer to that request.
        shadowOf(a).receiveResult(next, Activity.RESULT_OK, result);
    }

    private static void cover(PackageEditActivity e) throws Exception {
        File img = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), "c.png");
        img.getParentFile().mkdirs();
        // Four bytes in the public Pictures folder; the edit screen gets only this path back from
        // the selector.
        Files.write(img.toPath(), new byte[]{1, 2, 3, 4});
        e.findViewById(R.id.edit_head).performClick();
        answer(e, ImageSelectorActivity.class,
                new Intent().putStringArrayListExtra("select_result", new ArrayList<>(Arrays.asList(img.getPath()))));
    }

    private static String save(PackageEditActivity e, String name) {
        ((EditText) e.findViewById(R.id.package_name)).setText(name);
        e.findViewById(R.id.package_save).performClick();
        // Returns the latest toast, which may be an older one if this save shows none.
        return ShadowToast.getTextOfLatestToast();
    }

    @Test // job 3 + its refusals (4th tag, no cover, names, no tags)
    public void createPackage() throws Exception {
        String uid = uid();
        ChooseTagsActivity c = Robolectric.buildActivity(ChooseTagsActivity.class).setup().get();
        c.findViewById(R.id.tags_save).performClick();
        assertEquals("请选择标签", ShadowToast.getTextOfLatestToast());
        GridView grid = c.findViewById(R.id.tags_grid);
        // Taps 0, 3, 1, then 4 with three already chosen, which is refused with a toast; tapping 1
        // again leaves two tags, as the result below shows.
        for (int i : new int[]{0, 3, 1, 4, 1}) grid.performItemClick(null, i, i);
        assertEquals("最多只能选择三个标签", ShadowToast.getTextOfLatestToast());
        c.findViewById(R.id.tags_save).performClick();
        // The intent given to setResult is reused later as ChooseTagsActivity's answer.
        Intent tags = shadowOf(c).getResultIntent();
        assertEquals(Arrays.asList("吃鸡", "游戏"), tags.getStringArrayListExtra("tags"));

        PackageEditActivity e = Robolectric.buildActivity(PackageEditActivity.class).setup().get();
        // The cover check runs before the name check, since a valid name is still refused here.
        assertEquals("请设置封面", save(e, "我的包"));
        cover(e);
        assertEquals("语音包名称不能为空", save(e, " "));
        // Nineteen characters are refused as too long.
        assertEquals("语音包名称过长", save(e, "一二三四五六七八九十一二三四五六七八九"));
        assertEquals("请至少选择一个标签", save(e, "我的包"));
        e.findViewById(R.id.package_tags).performClick();
        answer(e, ChooseTagsActivity.class, tags);
        save(e, "我的包");
        // Saving runs off the main thread, so the test waits both for RecordActivity's intent and
        // for the Packages row.
        StandIn.waitUntil(() -> shadowOf(e).peekNextStartedActivity() != null
                && !StandIn.find("Packages", "{\"userId\":\"" + uid + "\"}").isEmpty());
        Intent rec = shadowOf(e).getNextStartedActivity();
        assertEquals(RecordActivity.class.getName(), rec.getComponent().getClassName());
        assertEquals("我的包", ((PackageData) rec.getSerializableExtra("recordData")).getPackageName());
        assertEquals(1, filesOf(uid));
        JSONArray records = StandIn.find("VoiceRecord", new JSONObject().fluentPut("AppUserId", ptr(uid)).toJSONString());
        assertEquals(1, records.size());
        assertEquals("我的包", records.getJSONObject(0).getString("Name"));
        JSONObject pkg = StandIn.find("Packages", "{\"userId\":\"" + uid + "\"}").getJSONObject(0);
        assertEquals(Arrays.asList("吃鸡", "游戏"), pkg.getJSONArray("tags"));
        // A newly created package has status 0; a completed upload sets 2, and seed writes 3.
        assertEquals(0, pkg.getIntValue("status"));
        assertEquals(1, StandIn.getObject("_User", uid).getIntValue("VoiceRecordCount"));
    }

    private static AddPackageActivity addPackage(int rows) {
        AddPackageActivity a = Robolectric.buildActivity(AddPackageActivity.class).setup().get();
        RecyclerView list = a.findViewById(R.id.add_recycler);
        // The list loads from the backend, so rows appear some time after setup.
        StandIn.waitUntil(() -> list.getAdapter().getItemCount() == rows);
        return a;
    }

    @Test // job 4: two local voices go up to the tapped package, which then leaves the list
    public void uploadVoices() throws Exception {
        String uid = uid();
        MyVoicesTest.voice("一", 0);
        MyVoicesTest.voice("二", 2);
        // Template whose %s takes the package name; both rows belong to the same user with status
        // 0.
        String row = "{\"packageName\":\"%s\",\"status\":0,\"userId\":\"" + uid + "\",\"user\":" + ptr(uid) + "}";
        String id = StandIn.post("Packages", String.format(row, "甲包"));
        StandIn.post("Packages", String.format(row, "乙包"));
        AddPackageActivity a = addPackage(2);
        RecyclerView list = a.findViewById(R.id.add_recycler);
        idle();
        // Load order is not fixed, so the row named 甲包 is found by its text.
        int pos = name(list, 0).equals("甲包") ? 0 : 1;
        list.findViewHolderForAdapterPosition(pos).itemView.performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_determine).performClick();
        // A successful upload finishes the screen.
        StandIn.waitUntil(a::isFinishing);
        assertTrue(ShadowToast.getTextOfLatestToast().startsWith("上传成功"));
        JSONObject pkg = StandIn.getObject("Packages", id);
        assertEquals(2, pkg.getIntValue("status"));
        JSONArray voices = pkg.getJSONArray("voices");
        assertEquals(2, voices.size());
        assertEquals("一", voices.getJSONObject(0).getString("voiceName"));
        assertEquals(3000, voices.getJSONObject(1).getIntValue("voiceTime"));
        assertEquals(2, filesOf(uid));

        // After its upload 甲包 has status 2 and no longer appears, leaving one row.
        AddPackageActivity again = addPackage(1);
        idle();
        assertEquals("乙包", name(again.findViewById(R.id.add_recycler), 0));
    }

    private static void confirm(AddPackageActivity a) {
        ((RecyclerView) a.findViewById(R.id.add_recycler)).findViewHolderForAdapterPosition(0).itemView.performClick();
        // Confirms the dialog the row tap opens, then idles so main-thread work it posts has run.
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_determine).performClick();
        idle();
    }

    @Test // no local voice, then a voice file gone after the first went up: each fails, the package stays a draft; a retry adds each voice once
    public void uploadFailureKeepsDraft() throws Exception {
        String uid = uid();
        // A status 0 package with only a user pointer and no name.
        String id = StandIn.post("Packages", "{\"status\":0,\"user\":" + ptr(uid) + "}");
        AddPackageActivity none = addPackage(1);
        idle();
        confirm(none);
        assertEquals("上传失败:没有本地语音", ShadowToast.getTextOfLatestToast());
        assertFalse(none.isFinishing());
        MyVoicesTest.voice("一", 0);
        // The file of the second voice is deleted, so the first voice uploads and the second
        // fails.
        File gone = new File(MyVoicesTest.voice("丢", 0).path);
        gone.delete();
        AddPackageActivity a = addPackage(1);
        idle();
        // The count before confirming lets the wait tell a new toast from an earlier one with the
        // same text.
        int toasts = ShadowToast.shownToastCount();
        confirm(a);
        StandIn.waitUntil(() -> ShadowToast.shownToastCount() > toasts);
        assertTrue(ShadowToast.getTextOfLatestToast().startsWith("上传失败"));
        assertFalse(a.isFinishing());
        assertEquals(0, StandIn.getObject("Packages", id).getIntValue("status"));
        // Restores the file with one byte and retries on the same screen.
        Files.write(gone.toPath(), new byte[]{1});
        confirm(a);
        StandIn.waitUntil(a::isFinishing);
        // Two voices, not three, so the voice that went up during the failed try is not added
        // again.
        assertEquals(2, StandIn.getObject("Packages", id).getJSONArray("voices").size());
    }

    /** Waits, without running it, for an answer posted to the main thread. */
    private static void waitPosted() throws InterruptedException {
        // Ten-second limit; isIdle stays true while nothing is due on the main looper, so the loop
        // ends once a background answer is posted, leaving it unrun.
        long end = System.currentTimeMillis() + 10_000;
        while (shadowOf(Looper.getMainLooper()).isIdle()) {
            assertTrue("nothing posted in 10 s", System.currentTimeMillis() < end);
            Thread.sleep(10);
        }
    }

    @Test // a failed save step (cover upload, record, user count) closes the loading dialog with 保存失败
    public void saveStepFailureEndsLoading() throws Exception {
        // While this folder stands where the stand-in writes db.json.tmp, every write to it fails.
        File block = new File(System.getProperty("leancloud.data"), "db.json.tmp");
        // Pass 0 blocks writes before saving, pass 1 blocks them after the cover's answer is
        // posted and before it is handled, and pass 2 uses a stale session token.
        for (int step = 0; step < 3; step++) {
            LCUser me = StandIn.login("up" + UUID.randomUUID().toString().substring(0, 8));
            PackageEditActivity e = Robolectric.buildActivity(PackageEditActivity.class).setup().get();
            cover(e);
            e.findViewById(R.id.package_tags).performClick();
            answer(e, ChooseTagsActivity.class, new Intent().putStringArrayListExtra("tags", new ArrayList<>(Arrays.asList("游戏"))));
            ImageView img = e.findViewById(R.id.package_img);
            // Waits until the Glide request stored on the cover view has stopped running before
            // saving.
            StandIn.waitUntil(() -> !((Request) img.getTag(com.bumptech.glide.R.id.glide_custom_view_target_tag)).isRunning());
            if (step == 0) block.mkdir();
            // With a changed token the backend refuses the update to the user's own row.
            if (step == 2) me.internalChangeSessionToken("stale"); // the user's own save is refused
            save(e, "包" + step);
            if (step == 1) {
                idle(); // the loading dialog shows
                waitPosted(); // the cover's answer
                block.mkdir();
            }
            try {
                StandIn.waitUntil(() -> !ShadowDialog.getLatestDialog().isShowing());
            } finally {
                // Removing the folder in finally lets later passes and tests write even if the
                // wait fails.
                block.delete();
            }
            assertEquals("保存失败", ShadowToast.getTextOfLatestToast());
            // A failed save must leave the edit screen open.
            assertFalse(e.isFinishing());
        }
    }

    private static String name(RecyclerView list, int i) {
        // Reads the works_name text of a bound row; throws if that position is not laid out.
        return ((TextView) list.findViewHolderForAdapterPosition(i).itemView
                .findViewById(R.id.works_name)).getText().toString();
    }
}
