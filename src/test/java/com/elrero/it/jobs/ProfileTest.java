/*
 * Edits a profile end to end through PersonalActivity: nickname, gender from a dialog, and avatar
 * from the gallery and then the camera. Each change waits for the same success toast. serverUser
 * reads the stored user back with YtzRequest.getUserData, and each uploaded logo URL is opened to
 * prove the file can be fetched. ShadowActivity answers the picker, crop and camera intents that
 * the profile screen starts, so no real activity runs. A separate test refuses a nickname of
 * blanks.
 */
package com.elrero.it.jobs;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.provider.MediaStore;

import com.elrero.it.AppTestBase;
import com.elrero.it.R;
import com.elrero.it.entity.ResultBean;
import com.elrero.it.entity.UserBean;
import com.elrero.it.http.YtzRequest;
import com.elrero.it.ui.MainActivity;
import com.elrero.it.ui.personal.NickNameActivity;
import com.elrero.it.ui.personal.PersonalActivity;
import com.me.commlib.http.BaseResultCallBack;
import com.me.commlib.view.camera.UcropUtils;
import com.yalantis.ucrop.UCrop;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.net.URL;
import java.nio.file.Files;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Profile. */
public class ProfileTest extends AppTestBase {

    @Test
    public void nicknameGenderAndAvatarAreSaved() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        MainActivity main = openMine("13800000003");
        click(main, R.id.rlHead);
        PersonalActivity profile = followStarted(PersonalActivity.class);
        waitFor(() -> text(profile, R.id.tvPhone).equals("13800000003"));
        assertEquals("阿三 男 未实名", shown(profile));

        click(profile, R.id.rlNickName);
        NickNameActivity nick = followStarted(NickNameActivity.class);
        // The spaces around the name are expected to be trimmed, since the saved and shown name is
        // "三哥".
        type(nick, R.id.etNickName, " 三哥 ");
        click(nick, R.id.tvSure);
        waitForToast("资料更新成功");
        assertTrue(nick.isFinishing());
        // Both the profile screen and MainActivity must show the new name, so the update reaches
        // activities already open.
        waitFor(() -> text(profile, R.id.tvNickName).equals("三哥") && text(main, R.id.tvNickName).equals("三哥"));

        // Clearing recorded toasts means the next wait can only match a toast raised after this
        // point.
        ShadowToast.reset();
        click(profile, R.id.rlSex);
        // llItem2 is the second gender option; it shows as "女" and is saved on the server as
        // gender 2.
        click(latestDialog(), R.id.llItem2);
        waitForToast("资料更新成功");
        // The label changes at once; the avatar upload sends the gender of the reloaded user data.
        settle();
        assertEquals("女", text(profile, R.id.tvSex));

        // Storage permissions are granted first so the gallery branch proceeds without a
        // permission request.
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        click(profile, R.id.rlHead);
        click(latestDialog(), R.id.llItem2);
        ShadowActivity shadow = shadowOf(profile);
        Intent pick = shadow.getNextStartedActivityForResult().intent;
        File picked = new File(app.getCacheDir(), "picked.jpg");
        writePhoto(picked);
        // The pick request is answered with a file URI to a real 64x64 JPEG, which then leads to a
        // crop request.
        shadow.receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picked)));
        Intent crop = shadow.getNextStartedActivityForResult().intent;
        Uri cropped = crop.getParcelableExtra(UCrop.EXTRA_OUTPUT_URI);
        // No cropper runs, so the test itself copies the picked image to the crop output URI
        // before returning it as the crop result.
        Files.copy(picked.toPath(), new File(cropped.getPath()).toPath());
        ShadowToast.reset();
        shadow.receiveResult(crop, Activity.RESULT_OK, new Intent().putExtra(UCrop.EXTRA_OUTPUT_URI, cropped));
        waitForToast("资料更新成功");

        UserBean user = serverUser();
        assertEquals("三哥 2", user.getNickname() + " " + user.getGender());
        assertTrue(user.getLogo().startsWith(app.getString(R.string.server_url) + "upload/"));
        // openStream throws if the uploaded logo cannot be fetched, which fails the test.
        new URL(user.getLogo()).openStream().close();
        assertEquals("三哥 女 未实名", shown(profile));

        // The camera branch: the camera writes its photo to the file of the media store row it is given.
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA);
        click(profile, R.id.rlHead);
        click(latestDialog(), R.id.llItem1);
        Intent capture = shadow.getNextStartedActivityForResult().intent;
        Uri output = capture.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        // getRealFilePath maps the media store URI from EXTRA_OUTPUT to a file, and the test
        // writes the photo there as the camera would.
        File photo = new File(UcropUtils.getRealFilePath(app, output));
        writePhoto(photo);
        shadow.receiveResult(capture, Activity.RESULT_OK, null);
        Intent cameraCrop = shadow.getNextStartedActivityForResult().intent;
        Uri croppedPhoto = cameraCrop.getParcelableExtra(UCrop.EXTRA_OUTPUT_URI);
        // In the camera branch the crop output path is the captured photo's own file.
        assertEquals(photo.getPath(), croppedPhoto.getPath());
        ShadowToast.reset();
        shadow.receiveResult(cameraCrop, Activity.RESULT_OK, new Intent().putExtra(UCrop.EXTRA_OUTPUT_URI, croppedPhoto));
        waitForToast("资料更新成功");

        String cameraLogo = serverUser().getLogo();
        // The camera logo must differ from the gallery logo, showing a second upload took place.
        assertTrue(cameraLogo.startsWith(app.getString(R.string.server_url) + "upload/") && !cameraLogo.equals(user.getLogo()));
        new URL(cameraLogo).openStream().close();
    }

    /**
     * The one-element array lets the anonymous callback hand back a value; only onSuccess sets it,
     * so a failed request leaves it null and waitFor keeps polling.
     */
    private UserBean serverUser() {
        UserBean[] user = new UserBean[1];
        YtzRequest.getUserData(this, new BaseResultCallBack<ResultBean<UserBean>>() {
            @Override
            public void onSuccess(ResultBean<UserBean> result) {
                user[0] = result.getData();
            }
        });
        waitFor(() -> user[0] != null);
        return user[0];
    }

    private static void writePhoto(File file) throws Exception {
        try (OutputStream out = new FileOutputStream(file)) {
            // A blank 64x64 bitmap compressed as JPEG at quality 90 gives a small, decodable image
            // file.
            Bitmap.createBitmap(64, 64, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
    }

    @Test
    public void emptyNicknameIsRejected() {
        login("13800000004", SEED_PWD);
        NickNameActivity nick = launch(NickNameActivity.class);
        // A nickname of only spaces is refused the same way as an empty one.
        type(nick, R.id.etNickName, "  ");
        click(nick, R.id.tvSure);
        assertEquals("请输入昵称", toast());
    }

    /**
     * Joins nickname, gender and real-name status with spaces, e.g. "阿三 男 未实名".
     */
    private static String shown(Activity profile) {
        return text(profile, R.id.tvNickName) + " " + text(profile, R.id.tvSex) + " " + text(profile, R.id.tvRealStatus);
    }
}
