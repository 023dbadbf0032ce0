/*
 * Serves as an entry point written as a JUnit test. It resolves the launcher activity from the
 * package manager instead of naming a class, runs it through setup, and dumps the visible text
 * depth-first.
 */
package berikan.id;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/**
 * The README's start command: the host's part only. With the shop stand-in started by AppTestBase,
 * it launches the manifest's launcher activity and prints what its screen shows.
 */
public class Launcher extends AppTestBase {

    @Test
    public void start() throws Exception {
        Intent launch = RuntimeEnvironment.getApplication().getPackageManager().getLaunchIntentForPackage("berikan.id");
        Class<? extends Activity> type = Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class);
        Activity activity = Robolectric.buildActivity(type, launch).setup().get();
        // The server URL is read from the berikan.api.url system property.
        System.out.println("Shop server: " + System.getProperty("berikan.api.url"));
        System.out.println("Screen: " + type.getSimpleName());
        print(activity.getWindow().getDecorView());
    }

    private static void print(View view) {
        // A view that is not VISIBLE is skipped together with all its children.
        if (view.getVisibility() != View.VISIBLE) return;
        if (view instanceof TextView) {
            TextView textView = (TextView) view;
            // An empty TextView prints its hint instead; a missing hint prints "null" through
            // string concatenation.
            String shown = textView.getText().length() > 0 ? textView.getText().toString() : "" + textView.getHint();
            System.out.println("  [" + view.getClass().getSimpleName() + "] " + shown);
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) print(((ViewGroup) view).getChildAt(i));
        }
    }
}
