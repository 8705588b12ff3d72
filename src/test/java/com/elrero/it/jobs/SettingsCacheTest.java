/*
 * Writes a 3 MiB file into a `pics` folder under the app cache directory and opens settings from
 * the mine tab. The cache label must read "3.00M", then "0.00M" with a success toast after
 * clearing, with both file and folder gone. It then opens the privacy entry and checks the web
 * screen's title and the HTML loaded into its `WebView`.
 */
package com.elrero.it.jobs;

import android.webkit.WebView;

import com.elrero.it.AppTestBase;
import com.elrero.it.R;
import com.elrero.it.ui.MainActivity;
import com.elrero.it.ui.WebContentActivity;
import com.elrero.it.ui.personal.SettingActivity;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Settings, cache size and clearing, privacy text. */
public class SettingsCacheTest extends AppTestBase {

    @Test
    public void cacheIsShownAndClearedAndPrivacyOpens() throws Exception {
        File dir = new File(RuntimeEnvironment.getApplication().getCacheDir(), "pics");
        dir.mkdirs();
        File file = new File(dir, "a.bin");
        try (FileOutputStream out = new FileOutputStream(file)) {
            // 3 * 1024 * 1024 = 3145728 zero bytes, and 3145728 / 1048576 = 3 shown with two
            // decimals as "3.00M", so the label counts units of 1024 × 1024 bytes.
            out.write(new byte[3 * 1024 * 1024]);
        }
        MainActivity main = openMine(SEED_PHONE);
        click(main, R.id.rlSet);
        SettingActivity setting = followStarted(SettingActivity.class);
        assertEquals("3.00M", text(setting, R.id.tvCash));

        click(setting, R.id.rlClear);
        assertEquals("0.00M", text(setting, R.id.tvCash));
        assertEquals("缓存清除成功", toast());
        // Clearing must delete the `pics` folder itself, not only the file inside it.
        assertFalse(file.exists() || dir.exists());

        click(setting, R.id.rlYinsi);
        WebContentActivity web = followStarted(WebContentActivity.class);
        assertEquals("隐私条例", text(web, R.id.toolbar_title));
        WebView view = web.findViewById(R.id.webView);
        // Waits until the shadow has recorded a `loadDataWithBaseURL` call before reading the
        // loaded data.
        waitFor(() -> shadowOf(view).getLastLoadDataWithBaseURL() != null);
        assertTrue(shadowOf(view).getLastLoadDataWithBaseURL().data.contains("<h3>隐私条例</h3>"));
    }
}
