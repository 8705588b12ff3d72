// The start command's host: Android would create MyApplication and launch MainActivity; here
// Robolectric does (same host setup as the tests), against the backend replacement in stubs/server.
// It prints what the launched screen shows once the server's answer has arrived.
package host;

import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.elrero.it.R;
import com.elrero.it.ui.MainActivity;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import backend.Backend;

import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class AppStart {

    public static void main(String[] args) {
        System.exit(JUnitCore.runClasses(AppStart.class).wasSuccessful() ? 0 : 1);
    }

    @Test
    public void start() throws Exception {
        Backend backend = Backend.start(18080);
        try {
            MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
            View root = activity.getWindow().getDecorView();
            for (int i = 0; i < 200 && texts(root, R.id.tvGoodsName).isEmpty(); i++) {
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
                Thread.sleep(20);
            }
            System.out.println("bottom tabs: " + texts(tabRow(activity.findViewById(R.id.navigationBar)), 0));
            System.out.println("home tabs:   " + texts(activity.findViewById(R.id.tabHome), 0));
            System.out.println("goods:       " + texts(root, R.id.tvGoodsName));
        } finally {
            backend.stop();
        }
    }

    /** The navigation bar's last child: its row of tabs (the fragments' container comes first). */
    private static View tabRow(View bar) {
        return ((ViewGroup) bar).getChildAt(((ViewGroup) bar).getChildCount() - 1);
    }

    /** Texts of the shown TextViews under view (only those with the given id, unless id is 0). */
    private static List<String> texts(View view, int id) {
        List<String> out = new ArrayList<>();
        if (view == null || view.getVisibility() != View.VISIBLE) return out;
        if (view instanceof TextView && (id == 0 || view.getId() == id)) out.add(((TextView) view).getText().toString());
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) out.addAll(texts(((ViewGroup) view).getChildAt(i), id));
        }
        return out;
    }
}
