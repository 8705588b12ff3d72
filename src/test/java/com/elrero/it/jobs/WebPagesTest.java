/*
 * Checks the web content screen in two modes. Opened from the notice on the main screen, it shows
 * the notice title and loads the given HTML wrapped in a fixed head. Opened from the
 * official-notice entry in the mine tab, it loads `text/html` whose body is compared. An unknown
 * title gives a toast and no load at all. `page` returns the last `loadDataWithBaseURL` recorded
 * by the `WebView` shadow, or null if there was none.
 */
package com.elrero.it.jobs;

import android.app.Activity;
import android.content.Intent;
import android.webkit.WebView;
import android.widget.TextView;

import com.elrero.it.AppTestBase;
import com.elrero.it.R;
import com.elrero.it.ui.MainActivity;
import com.elrero.it.ui.WebContentActivity;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowWebView;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

/** Web pages (web_content; web_route is followed in GoodsDetailTest). */
public class WebPagesTest extends AppTestBase {

    @Test
    public void webContentShowsGivenHtmlOrTheTextOfItsTitle() {
        loginSeedUser();
        MainActivity main = launch(MainActivity.class);
        // Checks that the view exists before reading its text, then waits until the notice shows
        // the expected content.
        waitFor(() -> main.findViewById(R.id.tvGongGao) != null && text(main, R.id.tvGongGao).equals("新人专享：注册即领新人礼包"));
        TextView news = main.findViewById(R.id.tvGongGao);
        click(news);
        WebContentActivity given = followStarted(WebContentActivity.class);
        assertEquals("新人专享：注册即领新人礼包", text(given, R.id.toolbar_title));
        // The given body is wrapped in a head that sets the viewport and caps image width at 100%.
        assertEquals("<html><head><meta name=\"viewport\" content=\"width=device-width, initial-scale=1.0, user-scalable=no\">"
                + " <style>img{max-width: 100%; width:auto; height:auto;}</style></head><body><h3>新人礼包</h3>"
                + "<p>注册并完成实名认证，即可领取新人专属优惠券。</p></body></html>", page(given).data);

        clickTab(main, 4);
        click(main, R.id.rlGuanFang);
        WebContentActivity fetched = followStarted(WebContentActivity.class);
        assertEquals("官方公告", text(fetched, R.id.toolbar_title));
        waitFor(() -> page(fetched) != null);
        assertEquals("text/html", page(fetched).mimeType);
        assertEquals("<body><h3>官方公告</h3><p>系统将于每周一凌晨2点进行例行维护。</p></body>",
                page(fetched).data.replaceAll(".*(<body>.*</body>).*", "$1"));
    }

    @Test
    public void unknownTitleGetsNoText() {
        loginSeedUser();
        WebContentActivity page = launch(WebContentActivity.class, new Intent(RuntimeEnvironment.getApplication(),
                WebContentActivity.class).putExtra(WebContentActivity.TITLE, "其他"));
        waitForToast("未知的文本类型");
        // Null means no `loadDataWithBaseURL` call was recorded.
        assertNull(page(page));
    }

    private static ShadowWebView.LoadDataWithBaseURL page(Activity activity) {
        return shadowOf((WebView) activity.findViewById(R.id.webView)).getLastLoadDataWithBaseURL();
    }
}
