/*
 * Robolectric tests of the main screen: the home fragment's slider and product rows, the cart
 * badge, bottom-tab and drawer navigation, and the search and category lists. Each test starts an
 * activity with inherited helpers and waits for asynchronous loads to fill the adapters. It then
 * clicks views and checks the intent the activity launched next. OrderTest reuses shown to read
 * the fragment in the content frame, and openedProduct turns a detail intent back into the product
 * id it carries.
 */
package berikan.id;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import berikan.id.model.Product;

import com.google.android.material.navigation.NavigationView;
import com.google.gson.Gson;

import java.time.Duration;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

public class HomeTest extends AppTestBase {

    /**
     * Reads whichever fragment occupies the R.id.flContent container at the moment of the call.
     * Callers that cast the result get a ClassCastException, not a failed assertion, when another
     * tab is showing.
     */
    static Fragment shown(MainActivity main) {
        return main.getSupportFragmentManager().findFragmentById(R.id.flContent);
    }

    /**
     * Asserts that the next launched intent targets ItemDetailActivity, then decodes its "product"
     * extra, a JSON string, with Gson into a Product and returns its id. The short class name
     * starts with a dot because the class lies inside the app's package.
     */
    static String openedProduct(android.app.Activity activity) {
        Intent intent = next(activity);
        assertEquals(".ItemDetailActivity", intent.getComponent().getShortClassName());
        return new Gson().fromJson(intent.getStringExtra("product"), Product.class).getId();
    }

    @Test
    public void homeFillsSliderAndRows() throws Exception {
        MainActivity main = start(MainActivity.class, new Intent());
        HomeFragment home = (HomeFragment) shown(main);
        // Each row loads asynchronously, so the test polls until the slider has an adapter and all
        // four rows hold items. Waiting on only one of them would race the other loads.
        waitFor(() -> home.bannerSlider.adapter != null && home.topSaleAdapter.getItemCount() > 0
                && home.tawarAdapter.getItemCount() > 0 && home.seaAdapter.getItemCount() > 0 && home.commodityAdapter.getItemCount() > 0);
        assertEquals(3, home.bannerSlider.adapter.getItemCount());
        // Advancing the main looper's clock by five seconds lets the slider's delayed step run, so
        // currentSlide is expected to have moved to index 1.
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(5));
        assertEquals(1, home.bannerSlider.currentSlide);
        // Each row is checked through an item of its own category: the fourth tawar item, and the
        // first sea and commodity items.
        assertEquals(4, home.tawarAdapter.getItemCount());
        assertEquals("tawar", home.tawarAdapter.getItem(3).getCategory());
        assertEquals("laut", home.seaAdapter.getItem(0).getCategory());
        assertEquals("commodity", home.commodityAdapter.getItem(0).getCategory());

        // The see-all link of the sea row must pass category "laut", the same extra
        // AllProductActivity reads in categoryListShowsItsProducts.
        home.seeAllSeaView.performClick();
        assertEquals("laut", next(main).getStringExtra("category"));
        // Tapping the first top-sale row must open the detail screen for the product at adapter
        // position 0, compared by id.
        row(home.topSaleRecyclerView, 0).performClick();
        assertEquals(home.topSaleAdapter.getItem(0).getId(), openedProduct(main));
    }

    @Test
    public void homeStaysUpWhenTheServerFails() throws Exception {
        // Error replies are switched on before the activity starts, so its first loads fail. The
        // test passes only if the fragment survives with empty rows. The two counts are summed so
        // that items in either row fail the check.
        errorReplies();
        HomeFragment home = (HomeFragment) shown(start(MainActivity.class, new Intent()));
        settle();
        assertEquals(0, home.topSaleAdapter.getItemCount() + home.tawarAdapter.getItemCount());
    }

    @Test
    public void cartBadgeShowsTheTotalQuantity() {
        // The user id "1" from logIn matches the session key "dataCart1". The badge sums the
        // counts, 4 + 7 = 11, and is expected to read "9+" for that total.
        logIn("1");
        session().put("dataCart1", "[{\"id\":\"1\",\"count\":4},{\"id\":\"2\",\"count\":7}]");
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        TextView badge = controller.get().findViewById(R.id.viewBadge);
        assertEquals(View.VISIBLE, badge.getVisibility());
        assertEquals("9+", badge.getText().toString());
        session().put("dataCart1", "[{\"id\":\"1\",\"count\":3}]");
        // Pausing and resuming makes the activity read the stored cart again, so the badge follows
        // the session without a restart. An empty cart hides the badge with GONE rather than
        // showing 0.
        controller.pause().resume();
        assertEquals("3", badge.getText().toString());
        session().put("dataCart1", "[]");
        controller.pause().resume();
        assertEquals(View.GONE, badge.getVisibility());

        controller.get().findViewById(R.id.cart_button).performClick();
        assertEquals(".CartActivity", next(controller.get()).getComponent().getShortClassName());
    }

    @Test
    public void bottomNavigationSwapsTheTabs() {
        MainActivity main = start(MainActivity.class, new Intent());
        // The chat item is expected to show HistoryFragment. Idling the main looper lets the
        // fragment transaction commit before shown reads the container.
        main.findViewById(R.id.bottomNavigation).findViewById(R.id.navigation_chat).performClick();
        shadowOf(getMainLooper()).idle();
        assertTrue(shown(main) instanceof HistoryFragment);
        assertEquals("HISTORY", text(main.findViewById(R.id.viewToolbar), R.id.tvTitleToolbar));
        assertEquals(View.VISIBLE, main.findViewById(R.id.viewToolbar).getVisibility());
        assertEquals(View.GONE, main.findViewById(R.id.viewToolbarSearch).getVisibility());

        main.findViewById(R.id.bottomNavigation).findViewById(R.id.navigation_profile).performClick();
        shadowOf(getMainLooper()).idle();
        assertTrue(shown(main) instanceof ProfileFragment);
        assertEquals("PROFILE", text(main.findViewById(R.id.viewToolbar), R.id.tvTitleToolbar));

        // Going back home must flip both toolbars the other way: the titled toolbar hides and the
        // search toolbar shows.
        main.findViewById(R.id.bottomNavigation).findViewById(R.id.navigation_home).performClick();
        shadowOf(getMainLooper()).idle();
        assertTrue(shown(main) instanceof HomeFragment);
        assertEquals(View.GONE, main.findViewById(R.id.viewToolbar).getVisibility());
        assertEquals(View.VISIBLE, main.findViewById(R.id.viewToolbarSearch).getVisibility());
    }

    @Test
    public void drawerOpensLoginAndShare() {
        MainActivity main = start(MainActivity.class, new Intent());
        NavigationView drawer = main.findViewById(R.id.nav_view);
        // performIdentifierAction runs the drawer's item handling as a tap would. Item one must
        // open login, and item two a chooser wrapping an ACTION_SEND intent.
        drawer.getMenu().performIdentifierAction(R.id.nav_item_one, 0);
        assertEquals(".LoginActivity", next(main).getComponent().getShortClassName());
        drawer.getMenu().performIdentifierAction(R.id.nav_item_two, 0);
        Intent chooser = next(main);
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        assertEquals(Intent.ACTION_SEND, ((Intent) chooser.getParcelableExtra(Intent.EXTRA_INTENT)).getAction());
    }

    @Test
    public void searchListsMatchesAndOpensTheDetail() throws Exception {
        MainActivity main = start(MainActivity.class, new Intent());
        // Tapping the home search field only launches SearchActivity. The test then starts that
        // activity by hand from the launched intent so it can type into it.
        main.findViewById(R.id.etSearch).performClick();
        SearchActivity search = start(SearchActivity.class, next(main));
        search.searchInput.setText("nila");
        // Results load after each text change, so every setText is followed by a wait. "nila" is
        // expected to match exactly one product, whose id is "2".
        waitFor(() -> search.adapter.getItemCount() > 0);
        assertEquals(1, search.adapter.getItemCount());
        assertEquals("Ikan Nila Merah", text(row(search.resultList, 0), R.id.tvProductName));
        row(search.resultList, 0).performClick();
        assertEquals("2", openedProduct(search));
        search.searchInput.setText("tidak ada");
        // A query with no match must empty the adapter again, which shows that old results are
        // cleared.
        waitFor(() -> search.adapter.getItemCount() == 0);
    }

    @Test
    public void categoryListShowsItsProducts() throws Exception {
        // The single "category" extra drives both the upper-cased title "LAUT" and the three
        // listed products.
        AllProductActivity all = start(AllProductActivity.class, new Intent().putExtra("category", "laut"));
        waitFor(() -> all.adapter.getItemCount() > 0);
        assertEquals("LAUT", all.titleView.getText().toString());
        assertEquals(3, all.adapter.getItemCount());
        assertEquals(View.GONE, all.emptyView.getVisibility());
        assertEquals("Stock : 25", text(row(all.recyclerView, 0), R.id.tvStock));
        row(all.recyclerView, 1).performClick();
        assertEquals("6", openedProduct(all));
        // Error replies are switched on only after the first activity has loaded. A second
        // activity for the same category therefore fails and must show its empty view.
        errorReplies();
        AllProductActivity failed = start(AllProductActivity.class, new Intent().putExtra("category", "laut"));
        settle();
        assertEquals(View.VISIBLE, failed.emptyView.getVisibility());
    }
}
