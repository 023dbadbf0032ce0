/*
 * Robolectric tests of a logged-in customer's order history, order detail and profile screens.
 * openTab starts MainActivity, taps a bottom-navigation item and returns the fragment then shown.
 * orders takes the HistoryFragment's child OrderFragment for one tab and waits for its rows.
 * position finds a row by order id, so checks do not depend on row order. The last test reads the
 * profile back through ApiClient to confirm the save reached the server.
 */
package berikan.id;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import androidx.fragment.app.Fragment;

import berikan.id.model.User;
import berikan.id.network.ApiClient;

import com.google.android.material.tabs.TabLayout;
import com.google.gson.Gson;

import org.junit.Test;

public class OrderTest extends AppTestBase {

    static Fragment openTab(int itemId) {
        MainActivity main = start(MainActivity.class, new Intent());
        main.findViewById(R.id.bottomNavigation).findViewById(itemId).performClick();
        shadowOf(getMainLooper()).idle();
        return HomeTest.shown(main);
    }

    /**
     * Children are taken by index from the child fragment manager, so tab 0 is read as Pending and
     * tab 1 as Complete. The wait needs at least one row to appear.
     */
    static OrderFragment orders(HistoryFragment history, int tab) throws Exception {
        OrderFragment orders = (OrderFragment) history.getChildFragmentManager().getFragments().get(tab);
        waitFor(() -> orders.adapter.getItemCount() > 0);
        return orders;
    }

    /**
     * Scans the adapter linearly and returns -1 when no item has that id.
     */
    static int position(OrderFragment orders, String id) {
        for (int i = 0; i < orders.adapter.getItemCount(); i++) if (orders.adapter.getItem(i).getId().equals(id)) return i;
        return -1;
    }

    @Test
    public void historyListsPendingAndCompleteOrders() throws Exception {
        logIn("1");
        HistoryFragment history = (HistoryFragment) openTab(R.id.navigation_chat);
        TabLayout tabs = history.getView().findViewById(R.id.tabLayout);
        assertEquals("Pending", tabs.getTabAt(0).getText().toString());
        assertEquals("Complete", tabs.getTabAt(1).getText().toString());

        OrderFragment pending = orders(history, 0);
        int row = position(pending, "3");
        assertEquals("PO-00003", text(row(pending.recyclerView, row), R.id.tvName));
        // The date column is expected to show created_at exactly as the item holds it, so the test
        // compares against the adapter's own item.
        assertEquals(pending.adapter.getItem(row).getCreated_at(), text(row(pending.recyclerView, row), R.id.tvDate));
        OrderFragment complete = orders(history, 1);
        assertEquals(2, complete.adapter.getItemCount());
        assertEquals("1", text(row(complete.recyclerView, 0), R.id.tvId));
    }

    @Test
    public void orderTapOpensItsLines() throws Exception {
        logIn("1");
        OrderFragment pending = orders((HistoryFragment) openTab(R.id.navigation_chat), 0);
        // The detail screen is started from the very intent the order row launched, so it receives
        // the extras the list passed.
        row(pending.recyclerView, position(pending, "3")).performClick();
        Intent intent = next(pending.getActivity());
        assertEquals(".OrderDetailActivity", intent.getComponent().getShortClassName());
        OrderDetailActivity detail = start(OrderDetailActivity.class, intent);
        // The only line is 4 × Rp 12.000, so subtotal and total are both expected to be Rp 48.000,
        // written with a dot as the thousands separator.
        assertEquals("4", text(row(detail.recyclerView, 0), R.id.tvQty));
        assertEquals("Terasi Udang", text(row(detail.recyclerView, 0), R.id.tvName));
        assertEquals("Rp 12.000", text(row(detail.recyclerView, 0), R.id.tvPrice));
        assertEquals("Rp 48.000", detail.subTotalView.getText().toString());
        assertEquals("Rp 48.000", detail.totalView.getText().toString());
    }

    @Test
    public void profileShowsAndSavesTheUser() throws Exception {
        logIn("2");
        ProfileFragment profile = (ProfileFragment) openTab(R.id.navigation_profile);
        // The profile loads asynchronously; the fields are checked only once user is no longer
        // null.
        waitFor(() -> profile.user != null);
        assertEquals("Siti Rahayu", profile.fullnameInput.getText().toString());
        assertEquals("siti@example.com", profile.emailInput.getText().toString());
        assertEquals("085612345678", profile.phoneInput.getText().toString());

        profile.fullnameInput.setText("Siti Aminah");
        profile.addressInput.setText("Jl. Cikini Raya 5");
        profile.getView().findViewById(R.id.btSave).performClick();
        // The save is checked in two places. First, the session's stored user must show the new
        // name and address.
        waitFor(() -> session().get("user").contains("Siti Aminah"));
        assertEquals("Jl. Cikini Raya 5", new Gson().fromJson(session().get("user"), User.class).getAddress());
        // Second, a direct synchronous getProfile call must return, as its first element, the new
        // name and address with the phone left unchanged.
        User saved = ApiClient.createRequest().getProfile("2").execute().body().get(0);
        assertEquals("Siti Aminah", saved.getFullname());
        assertEquals("Jl. Cikini Raya 5", saved.getAddress());
        assertEquals("085612345678", saved.getMobile());
    }
}
