/*
 * Launches the main screen, sends one back key-down through dispatchKeyEvent and runs idle so the
 * handler's work finishes. The test then expects the exit-prompt toast and an activity that is not
 * finishing.
 */
package com.elrero.it.jobs;

import android.view.KeyEvent;

import com.elrero.it.AppTestBase;
import com.elrero.it.ui.MainActivity;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

/** Back to exit, first press only. */
public class BackToExitTest extends AppTestBase {

    @Test
    public void firstBackPressToasts() {
        MainActivity main = launch(MainActivity.class);
        main.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        idle();
        assertEquals("再按一次退出程序！", toast());
        assertFalse(main.isFinishing());
    }
}
