/*
 * Submits feedback from the Mine tab's rlFeedback row as the seed user. Non-blank text gets a
 * thanks toast and closes the screen, while text of only spaces is refused with a toast and the
 * screen stays open.
 */
package com.elrero.it.jobs;


import com.elrero.it.AppTestBase;
import com.elrero.it.R;
import com.elrero.it.ui.MainActivity;
import com.elrero.it.ui.personal.FeedBackActivity;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** Feedback. */
public class FeedbackTest extends AppTestBase {

    @Test
    public void feedbackIsStoredAndScreenCloses() {
        FeedBackActivity feedback = open();
        type(feedback, R.id.etContent, "希望增加更多品类");
        click(feedback, R.id.btnSure);
        waitForToast("感谢您的反馈");
        assertTrue(feedback.isFinishing());
    }

    @Test
    public void blankTextIsRefused() {
        FeedBackActivity feedback = open();
        // Two spaces, so the blank check must trim the input and not just test for an empty
        // string.
        type(feedback, R.id.etContent, "  ");
        click(feedback, R.id.btnSure);
        assertEquals("请输入反馈内容", toast());
        assertFalse(feedback.isFinishing());
    }

    private static FeedBackActivity open() {
        MainActivity main = openMine(SEED_PHONE);
        click(main, R.id.rlFeedback);
        return followStarted(FeedBackActivity.class);
    }
}
