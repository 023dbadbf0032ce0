/*
 * Drives the shopping flow through the activities against the test server. It covers product
 * detail, adding to the cart kept in the session under "dataCart1", changing counts in
 * CartActivity, and checkout through MapActivity for a location and BankActivity for a courier,
 * until the order shows up among the user's pending orders. Geocoder shadows supply fixed answers,
 * and the helpers start activities, pump the main looper and read the stored cart back as Product
 * objects. Error cases point the client at an unserved path and check that the cart and the given
 * product survive.
 */
package berikan.id;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationManager;
import android.view.View;

import berikan.id.model.OrderData;
import berikan.id.model.Product;
import berikan.id.network.ApiClient;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.Collections;
import java.util.List;
import java.util.Locale;

import okhttp3.FormBody;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

public class CartTest extends AppTestBase {

    /**
     * Two lines, so the subtotal is 2 × 30000 + 1 × 12000 = 72000, the figure the cart tests start
     * from.
     */
    static final String CART = "[{\"id\":\"1\",\"product_id\":\"1\",\"name\":\"Ikan Lele Segar\",\"cuprice\":\"30000\",\"image\":\"lele.png\",\"count\":2},"
            + "{\"id\":\"9\",\"product_id\":\"9\",\"name\":\"Terasi Udang\",\"cuprice\":\"12000\",\"image\":\"beras.png\",\"count\":1}]";

    /** The device's geocoder: names every place on one street. */
    @Implements(Geocoder.class)
    public static class StreetGeocoder {
        @Implementation
        protected List<Address> getFromLocation(double latitude, double longitude, int maxResults) {
            Address address = new Address(Locale.getDefault());
            address.setAddressLine(0, "Jalan Medan Merdeka Barat, Gambir, Jakarta");
            return Collections.singletonList(address);
        }
    }

    /** A device whose geocoder finds no address and answers null, as its contract allows. */
    @Implements(Geocoder.class)
    public static class NoAddressGeocoder {
        /**
         * Records which thread made the lookup, so a test can tell whether it ran off the main
         * thread.
         */
        static Thread caller;

        @Implementation
        protected List<Address> getFromLocation(double latitude, double longitude, int maxResults) {
            caller = Thread.currentThread();
            // Answering null rather than an empty list exercises the map's no-address path.
            return null;
        }
    }

    /** Grants location, opens the map and lets the device report a fix in central Jakarta. */
    static MapActivity mapWithFix(Intent intent, boolean chooseFirst) {
        // Granting first means the activity finds fine location allowed when it starts, instead of
        // asking for it.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        MapActivity map = start(MapActivity.class, intent);
        shadowOf(getMainLooper()).idle();
        // With chooseFirst, choose is pressed before any fix has come in.
        if (chooseFirst) map.chooseButton.performClick();
        Location device = new Location(LocationManager.GPS_PROVIDER);
        device.setLatitude(-6.175392);
        device.setLongitude(106.827153);
        // simulateLocation hands the fix to the registered listeners, and the following idle runs
        // whatever they posted.
        shadowOf((LocationManager) map.getSystemService(Context.LOCATION_SERVICE)).simulateLocation(device);
        shadowOf(getMainLooper()).idle();
        return map;
    }

    static List<Product> storedCart() {
        // A missing key reads as "", which Gson turns into null rather than an empty list.
        return new Gson().fromJson(session().get("dataCart1"), new TypeToken<List<Product>>() {}.getType());
    }

    static ItemDetailActivity detail(String id) throws Exception {
        ItemDetailActivity detail = start(ItemDetailActivity.class, product(id));
        // Both the title and the list must be filled before the test reads the screen.
        waitFor(() -> detail.titleView.getText().length() > 0 && detail.adapter.getItemCount() > 0);
        return detail;
    }

    @Test
    public void detailShowsTheProductFromTheServer() throws Exception {
        ItemDetailActivity detail = detail("2");
        assertEquals("Ikan Nila Merah", detail.titleView.getText().toString());
        // 35000 shown with dot grouping after the IDR prefix.
        assertEquals("IDR35.000", detail.priceView.getText().toString());
        assertEquals("Stock : 20", detail.stockView.getText().toString());
        assertEquals("tawar", detail.categoryView.getText().toString());
        row(detail.recyclerView, 1).performClick();
        // The product opened must be the tapped row's item.
        assertEquals(detail.adapter.getItem(1).getId(), HomeTest.openedProduct(detail));

        detail = detail("7");
        // Product 7 shows the unavailable text and hides the add button.
        assertEquals("Tidak tersedia", detail.priceView.getText().toString());
        assertEquals(View.GONE, detail.addCartView.getVisibility());
    }

    @Test
    public void addToCartNeedsLoginThenCountsUp() throws Exception {
        ItemDetailActivity detail = detail("2");
        detail.addCartView.performClick();
        // Without a stored user, the tap goes to LoginActivity and adds nothing.
        assertEquals(".LoginActivity", next(detail).getComponent().getShortClassName());

        logIn("1");
        detail = detail("2");
        detail.addCartView.performClick();
        // The first add creates the line with count 1; the second raises that line to 2 instead of
        // adding a duplicate line.
        assertEquals(1, (int) storedCart().get(0).getCount());
        detail.addCartView.performClick();
        assertEquals(1, storedCart().size());
        assertEquals(2, (int) storedCart().get(0).getCount());
        assertEquals("Berhasil menambahkan data ke cart", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void addingPastTheStockIsRefused() throws Exception {
        logIn("1");
        ItemDetailActivity detail = detail("3");
        // The second add of product 3 is refused with the stock message, and the stored count
        // stays 1.
        detail.addCartView.performClick();
        detail.addCartView.performClick();
        assertTrue(ShadowToast.showedToast("Kamu sudah mencapai stock yang ada pada produk ini."));
        assertEquals(1, (int) storedCart().get(0).getCount());
    }

    @Test
    public void cartChangesCountsAndTotals() {
        logIn("1");
        session().put("dataCart1", CART);
        CartActivity cart = start(CartActivity.class, new Intent());
        assertEquals("Rp 72.000", cart.subTotalView.getText().toString());
        row(cart.recyclerView, 0).findViewById(R.id.ivPlus).performClick();
        // Plus raises the first line to 3, so the total is 3 × 30000 + 12000 = 102000, and the
        // stored count follows.
        assertEquals("Rp 102.000", cart.totalView.getText().toString());
        assertEquals(3, (int) storedCart().get(0).getCount());
        row(cart.recyclerView, 0).findViewById(R.id.ivMin).performClick();
        row(cart.recyclerView, 1).findViewById(R.id.ivMin).performClick();
        // Minus on the first line brings it back to 2. Minus on the second, already at 1, leaves
        // it at 1, so the total returns to 72000.
        assertEquals("Rp 72.000", cart.totalView.getText().toString());

        row(cart.recyclerView, 1).findViewById(R.id.ivRemove).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        // Removal needs confirming in the dialog. Afterwards only the first line remains: 2 ×
        // 30000 = 60000.
        dialog.findViewById(R.id.btRemove).performClick();
        assertEquals(1, storedCart().size());
        assertEquals("Rp 60.000", cart.totalView.getText().toString());
    }

    @Test
    public void cartAsksForLoginOrShowsItIsEmpty() {
        CartActivity cart = start(CartActivity.class, new Intent());
        // Without a login the not-logged-in view shows, and its button opens LoginActivity.
        assertEquals(View.VISIBLE, cart.viewNotLogin.getVisibility());
        cart.loginButton.performClick();
        assertEquals(".LoginActivity", next(cart).getComponent().getShortClassName());
        logIn("1");
        cart = start(CartActivity.class, new Intent());
        assertEquals(View.GONE, cart.viewNotLogin.getVisibility());
        // Logged in but with no stored cart, the empty view shows instead.
        assertEquals(View.VISIBLE, cart.viewEmpty.getVisibility());
    }

    @Test
    @Config(shadows = StreetGeocoder.class)
    public void checkoutPlacesTheOrderAndEmptiesTheCart() throws Exception {
        logIn("1");
        session().put("dataCart1", CART);
        CartActivity cart = start(CartActivity.class, new Intent());
        cart.payButton.performClick();
        // Pay opens the map for a result; after that the rows lock their count controls.
        Intent toMap = shadowOf(cart).getNextStartedActivityForResult().intent;
        cart.adapter.notifyDataSetChanged();
        View item = row(cart.recyclerView, 0);
        assertEquals(View.GONE, item.findViewById(R.id.ivMin).getVisibility());
        assertEquals(View.INVISIBLE, item.findViewById(R.id.ivPlus).getVisibility());
        assertEquals(View.INVISIBLE, item.findViewById(R.id.ivRemove).getVisibility());
        // A locked row shows the count as plain text.
        assertEquals("Jumlah 2", text(item, R.id.tvStock));

        MapActivity map = mapWithFix(toMap, false);
        // The label keeps only the part of the geocoder's line before the first comma.
        assertEquals("Jalan Medan Merdeka Barat", map.labelView.getText().toString());
        map.chooseButton.performClick();
        assertEquals(Activity.RESULT_OK, shadowOf(map).getResultCode());
        // Robolectric does not pass results between activities, so the map's result is handed to
        // the cart by hand.
        shadowOf(cart).receiveResult(toMap, Activity.RESULT_OK, shadowOf(map).getResultIntent());

        Intent toBank = shadowOf(cart).getNextStartedActivityForResult().intent;
        BankActivity bank = start(BankActivity.class, toBank);
        // The chosen latitude reaches BankActivity through the intent the cart starts next.
        assertEquals(-6.175392, bank.latitude, 1e-9);
        waitFor(() -> bank.adapter.getItemCount() == 3);
        assertEquals("Kurir Motor", text(row(bank.recyclerView, 0), R.id.tvName));
        // The server prices the couriers; the first one costs 13943.
        assertEquals("13943", bank.adapter.getItem(0).getPrice());
        row(bank.recyclerView, 0).performClick();
        shadowOf(cart).receiveResult(toBank, Activity.RESULT_OK, shadowOf(bank).getResultIntent());

        // Choosing a courier places the order, and the success dialog appears once the reply
        // arrives.
        waitFor(() -> ShadowDialog.getLatestDialog() != null);
        ShadowDialog.getLatestDialog().findViewById(R.id.btClose).performClick();
        // Closing the dialog sets the stored cart to "" and empties the list, so pay no longer
        // starts the map.
        assertEquals("", session().get("dataCart1"));
        assertEquals(View.VISIBLE, cart.viewEmpty.getVisibility());
        assertEquals(0, cart.adapter.getItemCount());
        cart.payButton.performClick();
        assertNull(shadowOf(cart).getNextStartedActivityForResult());

        List<OrderData> pending = ApiClient.createRequest().doOrderPending("1").execute().body();
        OrderData placed = pending.get(pending.size() - 1);
        assertEquals("Ikan Lele Segar", placed.getDetail().get(0).getProduct_name());
        assertEquals("2", placed.getDetail().get(0).getQty());
        // The amount is the subtotal plus the courier: 72000 + 13943 = 85943.
        assertEquals("85943", placed.getAmmount());
    }

    @Test
    @Config(shadows = NoAddressGeocoder.class)
    public void mapChoosesOnlyAPlaceTheCameraRestsOn() throws Exception {
        MapActivity map = mapWithFix(new Intent(), true);
        // Choose pressed before any fix leaves the result code at 0.
        assertEquals(0, shadowOf(map).getResultCode());
        waitFor(() -> NoAddressGeocoder.caller != Thread.currentThread());
        map.chooseButton.performClick();
        // Once the fix has settled, choose ends with RESULT_OK even though the geocoder found no
        // address.
        assertEquals(Activity.RESULT_OK, shadowOf(map).getResultCode());
    }

    @Test
    public void anOrderTheServerRefusesKeepsTheCart() throws Exception {
        logIn("1");
        session().put("dataCart1", CART);
        CartActivity cart = start(CartActivity.class, new Intent());
        // The cart starts before the client is redirected, so only the order request hits the
        // unserved path.
        errorReplies();
        // Injects the courier result directly, skipping the map and bank screens.
        cart.onActivityResult(1, Activity.RESULT_OK, new Intent().putExtra("dataBank", "{\"provider\":\"Kurir Motor\",\"price\":\"13943\"}"));
        settle();
        assertEquals("Terjadi kesalahan pada server", ShadowToast.getTextOfLatestToast());
        assertNull(ShadowDialog.getLatestDialog());
        // A refused order shows the server-error toast, opens no success dialog and leaves the
        // stored cart unchanged.
        assertEquals(CART, session().get("dataCart1"));
    }

    @Test
    public void detailKeepsTheGivenProductWhenTheServerFails() throws Exception {
        logIn("1");
        session().put("dataCart1", "[{\"id\":\"2\",\"count\":1}]");
        errorReplies();
        // The fetch fails and qty is null, so the given product is kept; with one already in the
        // cart, the add is refused as over stock.
        ItemDetailActivity detail = start(ItemDetailActivity.class, new Intent().putExtra("product", "{\"id\":\"2\",\"qty\":null}"));
        settle();
        detail.addCartView.performClick();
        assertTrue(ShadowToast.showedToast("Kamu sudah mencapai stock yang ada pada produk ini."));
        // Back on the working server, an id it doesn't know still leaves the given product in
        // place.
        resetApi();
        ItemDetailActivity unknown = start(ItemDetailActivity.class, product("99"));
        settle();
        assertEquals("99", unknown.product.getId());
    }

    @Test
    public void formOrderSendsEachItemAsItsJson() {
        List<Product> items = new Gson().fromJson(CART, new TypeToken<List<Product>>() {}.getType());
        FormBody form = (FormBody) ApiClient.createRequest().doCreateOrder("1", "Kurir Motor", "13943", "-6.17", "106.82", items).request().body();
        // Fields 0 to 4 are the scalar arguments, so the two items land at 5 and 6. Each item is
        // sent as its Gson JSON through the client's Product string converter.
        assertEquals(new Gson().toJson(items.get(1)), form.value(6));
    }
}
