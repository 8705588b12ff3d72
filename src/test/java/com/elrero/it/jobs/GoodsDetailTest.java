/*
 * Opens the first goods of a material list and checks its detail screen. It checks the price,
 * commission, coupon, shop and rating texts, the rating icons and the description page in the
 * WebView. It also checks the coupon link into an external app and the full item page. A second
 * test uses an unauthorised user and follows the authorisation WebActivity. It completes the
 * binding by calling the server directly and expects the detail to load once that screen closes.
 * The helpers read an ImageView's source resource id and the WebView's last loaded URL, and build
 * server URLs from R.string.server_url.
 */
package com.elrero.it.jobs;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.support.v7.widget.RecyclerView;
import android.webkit.WebView;
import android.widget.ImageView;

import com.elrero.it.AppTestBase;
import com.elrero.it.R;
import com.elrero.it.ui.GoodListActivity;
import com.elrero.it.ui.GoodsDetailActivity;
import com.elrero.it.ui.WebActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.net.URL;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Goods detail. */
public class GoodsDetailTest extends AppTestBase {

    @Test
    public void detailShowsGoodsAndOpensCouponAndItemPage() {
        loginSeedUser();
        GoodsDetailActivity detail = openFirstGoods();
        waitFor(() -> text(detail, R.id.tvName).equals("5G全网通智能手机8+128G"));
        // All seven fields are joined with "|" so one assertion shows every value; the coupon
        // price keeps its two spaces after the currency sign.
        assertEquals("¥1999.00|¥  1799.00|佣金53.97|满1999元减200元|数码官方旗舰店|宝贝描述:4.9|卖家服务:4.7",
                String.join("|", text(detail, R.id.tvYuanJia), text(detail, R.id.tvQuanHou), text(detail, R.id.tvYongjin),
                        text(detail, R.id.tvCouponInfo), text(detail, R.id.tvMenDianName), text(detail, R.id.tvDes), text(detail, R.id.tvService)));
        // Each of the three ratings must get a different mipmap icon, compared by the resource id
        // its drawable was created from.
        assertEquals(R.mipmap.icon_gao, icon(detail, R.id.ivDes));
        assertEquals(R.mipmap.icon_zhong, icon(detail, R.id.ivService));
        assertEquals(R.mipmap.icon_di, icon(detail, R.id.ivWuliu));
        assertEquals(url("page/desc/1013"), lastUrl(detail));

        click(detail, R.id.llQuan);
        // With the external app's package absent, the coupon tap only shows a toast; installing a
        // PackageInfo in the shadow package manager makes the next tap start that app's browser
        // activity with an itemId deep link.
        assertEquals("请先安装淘宝", toast());
        PackageInfo taobao = new PackageInfo();
        taobao.packageName = "com.taobao.taobao";
        shadowOf(detail.getPackageManager()).installPackage(taobao);
        click(detail, R.id.tvLjLingqu);
        Intent coupon = nextStarted();
        assertEquals("com.taobao.browser.BrowserActivity", coupon.getComponent().getClassName());
        assertEquals("taobao://uland.taobao.com/coupon/edetail?itemId=1013", coupon.getDataString());

        click(detail, R.id.btnDetail);
        WebActivity page = followStarted(WebActivity.class);
        assertEquals("详情", text(page, R.id.toolbar_title));
        assertEquals(url("page/item/1013"), lastUrl(page));
    }

    @Test
    public void unauthorisedUserIsSentToAuthorisationAndDetailReloadsAfter() throws Exception {
        login("13800000002", SEED_PWD);
        GoodsDetailActivity detail = openFirstGoods();
        waitForToast("请先授权淘宝");
        // The authorisation screen is built from the intent the detail screen started, so the test
        // controls its lifecycle.
        ActivityController<WebActivity> auth = Robolectric.buildActivity(WebActivity.class, nextStarted()).setup();
        assertEquals("授权", text(auth.get(), R.id.toolbar_title));
        assertTrue(lastUrl(auth.get()).contains("&redirect_uri=https://"));
        // The authorisation URL carries the current token as its state parameter, and the bind
        // call below uses that same token.
        assertTrue(lastUrl(auth.get()).endsWith("&state=" + token() + "&view=wap"));
        // with no detail loaded, the coupon and detail buttons do nothing
        click(detail, R.id.llQuan);
        click(detail, R.id.btnDetail);
        assertNull(nextStarted());
        // Requesting the bind endpoint with that state makes the server treat the user as
        // authorised, before the detail screen retries.
        new URL(url("taobao-provider/center/bind?state=" + token())).openStream().close();
        // Closing and destroying the auth screen returns control to the detail screen, which must
        // load again and now show the goods name.
        click(auth.get(), R.id.toolbar_back);
        auth.pause().stop().destroy();
        waitFor(() -> text(detail, R.id.tvName).equals("5G全网通智能手机8+128G"));
    }

    private static GoodsDetailActivity openFirstGoods() {
        // GOODS_TITLE with MATERIAL_ID "3767" opens the list in material mode.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), GoodListActivity.class)
                .putExtra(GoodListActivity.GOODS_TITLE, "品牌精选").putExtra(GoodListActivity.MATERIAL_ID, "3767");
        GoodListActivity list = launch(GoodListActivity.class, intent);
        RecyclerView rcv = list.findViewById(R.id.rcv);
        waitFor(() -> rcv.getChildCount() > 0 && rcv.getChildAt(0).findViewById(R.id.tvGoodsName) != null);
        click(rcv.getChildAt(0));
        return followStarted(GoodsDetailActivity.class);
    }

    private static int icon(Activity activity, int id) {
        return shadowOf(((ImageView) activity.findViewById(id)).getDrawable()).getCreatedFromResId();
    }

    private static String lastUrl(Activity activity) {
        return shadowOf((WebView) activity.findViewById(R.id.webView)).getLastLoadedUrl();
    }

    private static String url(String path) {
        return RuntimeEnvironment.getApplication().getString(R.string.server_url) + path;
    }
}
