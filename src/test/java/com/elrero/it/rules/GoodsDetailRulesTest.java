/*
 * Checks that the goods detail screen maps each rating level to an icon. For goods 1002 the
 * description row shows 4.6 with the middle icon and the service row shows the high icon. For
 * goods 1005 both rows use the low icon. `open` launches the detail for an id and waits for the
 * name, and `icon` reads the resource the drawable was created from.
 */
package com.elrero.it.rules;

import android.content.Intent;
import android.widget.ImageView;

import com.elrero.it.AppTestBase;
import com.elrero.it.R;
import com.elrero.it.ui.GoodsDetailActivity;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** Goods detail: each rating row maps its level text 高/中/低 to its icon. */
public class GoodsDetailRulesTest extends AppTestBase {

    @Test
    public void ratingLevelsPickTheirIcons() {
        loginSeedUser();
        GoodsDetailActivity mixed = open("1002");
        assertEquals("宝贝描述:4.6", text(mixed, R.id.tvDes));
        // The icon follows the level, not the score: 4.6 gets the middle icon here, while 1005
        // pairs 4.5 with the low one.
        assertEquals(R.mipmap.icon_zhong, icon(mixed, R.id.ivDes));
        assertEquals(R.mipmap.icon_gao, icon(mixed, R.id.ivService));
        GoodsDetailActivity low = open("1005");
        assertEquals(R.mipmap.icon_di, icon(low, R.id.ivDes));
        assertEquals(R.mipmap.icon_di, icon(low, R.id.ivService));
        assertEquals("物流服务:4.5", text(low, R.id.tvWuliu));
    }

    private static GoodsDetailActivity open(String id) {
        GoodsDetailActivity detail = launch(GoodsDetailActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), GoodsDetailActivity.class).putExtra("goods_id", id));
        waitFor(() -> !text(detail, R.id.tvName).isEmpty());
        return detail;
    }

    private static int icon(GoodsDetailActivity activity, int id) {
        // Compares icons by the resource id the shadow drawable was created from, not by pixels.
        return shadowOf(((ImageView) activity.findViewById(id)).getDrawable()).getCreatedFromResId();
    }
}
