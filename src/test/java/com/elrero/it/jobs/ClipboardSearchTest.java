/*
 * Puts plain text on the system clipboard and launches the main screen, which must offer a
 * ZhiNengDialog quoting that text. Confirming as a logged-in user closes the dialog and opens
 * search results with the text in etSearch and one matching row. Confirming while logged out opens
 * the login screen and leaves the dialog showing.
 */
package com.elrero.it.jobs;

import android.app.Dialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.elrero.it.AppTestBase;
import com.elrero.it.R;
import com.elrero.it.ui.LoginActivity;
import com.elrero.it.ui.MainActivity;
import com.elrero.it.ui.SearchResultActivity;
import com.elrero.it.view.dialog.ZhiNengDialog;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** Clipboard text offers a search on resume. */
public class ClipboardSearchTest extends AppTestBase {

    @Test
    public void clipboardTextOpensResults() {
        loginSeedUser();
        Dialog dialog = offer("蓝牙耳机");
        click(dialog, R.id.btnSure);
        assertFalse(dialog.isShowing());
        SearchResultActivity result = followStarted(SearchResultActivity.class);
        assertEquals("蓝牙耳机", text(result, R.id.etSearch));
        RecyclerView rcv = result.findViewById(R.id.rcv);
        // The single result loads asynchronously, so the test waits for a bound row with a goods
        // name before reading it.
        waitFor(() -> rcv.getChildCount() == 1 && rcv.getChildAt(0).findViewById(R.id.tvGoodsName) != null);
        assertEquals("真无线蓝牙耳机降噪", ((TextView) rcv.getChildAt(0).findViewById(R.id.tvGoodsName)).getText().toString());
    }

    @Test
    public void loggedOutConfirmOpensLogin() {
        Dialog dialog = offer("连衣裙");
        click(dialog, R.id.btnSure);
        followStarted(LoginActivity.class);
        assertTrue(dialog.isShowing());
    }

    /**
     * The clipboard is set before launch because the offer appears when the main screen comes up;
     * returns the dialog after checking that its tvContent equals the text.
     */
    private static Dialog offer(String text) {
        ClipboardManager clipboard = (ClipboardManager) RuntimeEnvironment.getApplication().getSystemService(Context.CLIPBOARD_SERVICE);
        clipboard.setPrimaryClip(ClipData.newPlainText("text", text));
        launch(MainActivity.class);
        waitFor(() -> latestDialog() instanceof ZhiNengDialog);
        Dialog dialog = latestDialog();
        assertEquals(text, ((TextView) dialog.findViewById(R.id.tvContent)).getText().toString());
        return dialog;
    }
}
