package berikan.id;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.core.util.SessionManager;

import berikan.id.network.ApiClient;
import berikan.id.network.ApiConfig;

import java.util.function.BooleanSupplier;

import okhttp3.Dispatcher;
import okhttp3.OkHttpClient;
import org.junit.After;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import shop.server.ShopServer;

/** Starts the shop stand-in once and points the app's API setting at it. */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {

    static {
        try {
            if (System.getProperty("berikan.api.url") == null) System.setProperty("berikan.api.url", ShopServer.start());
        } catch (java.io.IOException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Replies arrive on the server's threads and are posted to the main looper: run it until done. */
    static void waitFor(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 500; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            if (done.getAsBoolean()) return;
            Thread.sleep(20);
        }
        fail("timed out");
    }

    /** Points the app at a path the shop doesn't serve, so that every request gets an error status. */
    static void errorReplies() {
        ApiClient.createRequest();
        ApiClient.retrofit = ApiClient.retrofit.newBuilder().baseUrl(ApiConfig.BASE_URL + "missing/").build();
    }

    @After
    public void resetApi() {
        ApiClient.retrofit = null;
    }

    /** Waits until no request is in flight, then hands every reply to the screens. */
    static void settle() throws InterruptedException {
        Dispatcher requests = ((OkHttpClient) ApiClient.retrofit.callFactory()).dispatcher();
        waitFor(() -> requests.runningCallsCount() + requests.queuedCallsCount() == 0);
        shadowOf(Looper.getMainLooper()).idle();
    }

    static SessionManager session() {
        return new SessionManager(RuntimeEnvironment.getApplication());
    }

    static void logIn(String userId) {
        session().put("user", "{\"id\":\"" + userId + "\"}");
    }

    static <T extends Activity> T start(Class<T> type, Intent intent) {
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    static Intent product(String id) {
        return new Intent().putExtra("product", "{\"id\":\"" + id + "\"}");
    }

    static int count(Activity activity, int listId) {
        RecyclerView list = activity.findViewById(listId);
        return list.getAdapter().getItemCount();
    }

    /** Lays the list out and returns the row at that position. */
    static View row(View list, int position) {
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(6000, View.MeasureSpec.AT_MOST));
        list.layout(0, 0, 1080, 6000);
        return ((RecyclerView) list).findViewHolderForAdapterPosition(position).itemView;
    }

    static String text(View parent, int id) {
        return ((TextView) parent.findViewById(id)).getText().toString();
    }

    static Intent next(Activity activity) {
        return shadowOf(activity).getNextStartedActivity();
    }
}
