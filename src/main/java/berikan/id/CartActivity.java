/*
 * Shows the signed-in user's cart and its totals, and runs checkout. The cart lives in
 * SessionManager as a JSON list of Product under "dataCart" plus the user id, and onCartChanged
 * rebuilds the list and both totals from it at start, after a successful order and through the
 * listener registered on CartAdapter. Checkout is a chain of results: the pay button opens
 * MapActivity (request 0), whose "location" result is forwarded to BankActivity (request 1), whose
 * "dataBank" choice triggers placeOrder. A successful order shows a dialog that empties the stored
 * cart and refreshes the screen.
 */
package berikan.id;

import android.app.Dialog;
import android.content.Intent;
import android.location.Location;
import android.os.Bundle;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.adapter.CartAdapter;
import app.adapter.CartChangeListener;

import app.core.util.PriceFormatter;
import app.core.util.SessionManager;

import berikan.id.model.DetailDelivery;
import berikan.id.model.Product;
import berikan.id.model.ProductPay;
import berikan.id.model.User;
import berikan.id.model.base.Base;
import berikan.id.network.ApiClient;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class CartActivity extends AppCompatActivity implements View.OnClickListener, CartChangeListener {

    public RecyclerView recyclerView;

    public SessionManager preferences;

    public CartAdapter adapter;

    public View viewNotLogin;
    public View viewEmpty;
    public TextView subTotalView;
    public Button loginButton;

    /**
     * subTotal is the sum of count times unit price over all cart lines; total is set equal to it.
     */
    public int subTotal = 0;
    public int total = 0;

    /**
     * Stays "" when nobody is signed in, so the cart key is then just "dataCart".
     */
    public String userId = "";

    public TextView totalView;

    public Button payButton;
    /**
     * Set by onCartChanged from the stored JSON; placeOrder reads it to build the order items.
     */
    public List<Product> products;

    /**
     * Filled from the MapActivity result in onActivityResult and passed on to placeOrder.
     */
    public Double latitude = 0.0, longitude = 0.0;

    public String provider = "", price = "";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.fragment_cart);


        preferences = new SessionManager(this);

        adapter = new CartAdapter(CartActivity.this);
        adapter.setChangeListener(this);

        // "isReview" is reset to "false" each time the screen is created; the pay button and the
        // success dialog set it to "true".
        preferences.putString("isReview", "false");

        viewNotLogin = findViewById(R.id.viewNotLogin);
        viewEmpty = findViewById(R.id.viewEmpty);
        subTotalView = findViewById(R.id.tvSubTotal);
        loginButton = findViewById(R.id.btLogin);

        loginButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                startActivity(new Intent(CartActivity.this, LoginActivity.class));
                finish();
            }
        });

        totalView = findViewById(R.id.tvTotal);

        payButton = findViewById(R.id.btPay);

        Toolbar toolbar = findViewById(R.id.toolbar);
        TextView title = findViewById(R.id.tvTitleToolbar);

        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);

        title.setText("Cart");

        // An empty "user" string means no session, so the login prompt is shown in place of the
        // empty-cart view.
        if (preferences.getString("user").isEmpty()) {
            viewEmpty.setVisibility(View.GONE);
            viewNotLogin.setVisibility(View.VISIBLE);

        } else {
            User user = new Gson().fromJson(preferences.getString("user"), User.class);
            userId = user.getId();

            viewNotLogin.setVisibility(View.GONE);
            viewEmpty.setVisibility(View.VISIBLE);
        }

        recyclerView = findViewById(R.id.rvData);
        recyclerView.setAdapter(adapter);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));

        // Called once directly so the first render uses the stored cart without waiting for an
        // adapter callback.
        onCartChanged();
    }

    @Override
    public void onCartChanged() {
        // Both totals are reset because the loop below adds to them; otherwise each change would
        // add on top of the previous sums.
        total = 0;
        subTotal = 0;
        String storedCart = preferences.getString("dataCart" + userId);


        Log.e("dataCart", storedCart);


        if (!storedCart.isEmpty()) {
            viewEmpty.setVisibility(View.GONE);
            // The TypeToken keeps the generic List<Product> type, so Gson builds Product objects
            // rather than maps.
            products = new Gson().fromJson(storedCart, new TypeToken<List<Product>>() {
            }.getType());

            if (products.size() > 0) {
                for (int i = 0; products.size() > i; i++) {
                    int price = 0;

                    try {
                        // A price that does not parse as an int counts as 0 while the line still
                        // shows. Example: count 2 at "15000" plus count 1 at "abc" gives subTotal
                        // 30000.
                        price = Integer.parseInt(products.get(i).getCuprice());
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                    int lineTotal = products.get(i).getCount() * price;

                    subTotal += lineTotal;
                }

                total = subTotal;
                subTotalView.setText("Rp " + PriceFormatter.format(subTotal + ""));
                totalView.setText("Rp " + PriceFormatter.format(total + ""));
                adapter.clear();
                adapter.addAll(products);

                adapter.notifyDataSetChanged();

                // The pay listener is only attached while the cart has items; the empty branch
                // below removes it again.
                payButton.setOnClickListener(new View.OnClickListener() {
                    public void onClick(View v) {
                        preferences.putString("isReview", "true");
                        startActivityForResult(new Intent(CartActivity.this, MapActivity.class), 0);
                    }
                });

                // Returning here skips the empty-cart reset below.
                return;
            }
        }

        // Reached when the stored cart is "" or an empty JSON array: nothing is left to list,
        // total or pay for.
        adapter.clear();
        adapter.notifyDataSetChanged();
        subTotalView.setText("");
        totalView.setText("");
        payButton.setOnClickListener(null);
        viewEmpty.setVisibility(View.VISIBLE);
    }

    /**
     * Builds the order body as a map of user id, shipping provider and price, coordinates and one
     * ProductPay per cart line, then posts it with doCreateOrderJson.
     */
    public void placeOrder(String provider, String shippingPrice, Double latitude, Double longitude) {
        Map<String, Object> map = new HashMap<>();

        map.put("uid", userId);
        map.put("shipping_provider", provider);
        map.put("shipping_price", shippingPrice);
        map.put("latitude", latitude);
        map.put("longitude", longitude);
        List<ProductPay> arrProduct = new ArrayList<>();


        for (int i = 0; products.size() > i; i++) {

            ProductPay productPay = new ProductPay();
            productPay.setId(products.get(i).getProduct_id());
            productPay.setName(products.get(i).getName());

            // Integer.parseInt throws NumberFormatException for a non-numeric price, which ends
            // placeOrder before any request is sent.
            int price = Integer.parseInt(products.get(i).getCuprice());

            productPay.setPrice(price);
            productPay.setQty(products.get(i).getCount());
            // The product id is sent as both the id and the sku.
            productPay.setSku(products.get(i).getProduct_id());

            arrProduct.add(productPay);
        }

        map.put("items", arrProduct);

        Call<Base> replyCall = ApiClient.createRequest().doCreateOrderJson(map);
        replyCall.enqueue(new Callback<Base>() {
            @Override
            public void onResponse(Call<Base> call, Response<Base> response) {
                // Retrofit calls onResponse for any HTTP reply, including error statuses. Only
                // transport failures reach onFailure, so an error status is reported here.
                if (response.isSuccessful()) showSuccessDialog();
                else Toast.makeText(CartActivity.this, "Terjadi kesalahan pada server", Toast.LENGTH_LONG).show();
            }

            @Override
            public void onFailure(Call<Base> call, Throwable throwable) {
                Log.e("errorMessage", "" + throwable.getMessage());

                Toast.makeText(CartActivity.this, "Terjadi kesalahan pada server", Toast.LENGTH_LONG).show();
            }
        });
    }

    /**
     * The dialog has no title, spans the screen width and ignores touches outside it; clearing the
     * cart happens only from its close button.
     */
    public final void showSuccessDialog() {
        final Dialog dialog = new Dialog(this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialog_success);


        View dialogContent = dialog.getWindow().getDecorView();
        dialog.setCanceledOnTouchOutside(false);


        WindowManager.LayoutParams layoutParams = dialog.getWindow().getAttributes();
        layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
        dialog.getWindow().setAttributes(layoutParams);
        // A transparent window background means only the layout's own background is drawn.
        dialogContent.setBackgroundResource(android.R.color.transparent);

        Button dialogButton = dialog.findViewById(R.id.btClose);
        dialogButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                preferences.putString("isReview", "true");
                // Storing "" makes onCartChanged take its empty branch, which clears the list, the
                // totals and the pay listener.
                preferences.putString("dataCart" + userId, "");
                onCartChanged();
            }
        });


        dialog.show();
    }

    @Override
    public void onClick(View v) {

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

        // resultCode is not checked, so each step proceeds whenever its expected extra is present.
        switch (requestCode) {
            case 0:
                if (data != null) {
                    String locationJson = data.getStringExtra("location");
                    if (locationJson != null) {
                        // The same JSON string is parsed twice, once per coordinate.
                        latitude = new Gson().fromJson(locationJson, Location.class).getLatitude();
                        longitude = new Gson().fromJson(locationJson, Location.class).getLongitude();

                        Intent intent = new Intent(CartActivity.this, BankActivity.class);
                        // The location JSON is passed on unchanged, and BankActivity parses it
                        // again.
                        intent.putExtra("location", data.getStringExtra("location"));
                        startActivityForResult(intent, 1);

                    }
                }
                break;

            case 1:
                if (data != null) {
                    String deliveryJson = data.getStringExtra("dataBank");
                    if (deliveryJson != null) {

                        // provider and price come from the DetailDelivery chosen in BankActivity
                        // and are kept in fields before the order is sent.
                        provider = new Gson().fromJson(deliveryJson, DetailDelivery.class).getProvider();
                        price = new Gson().fromJson(deliveryJson, DetailDelivery.class).getPrice();

                        placeOrder(provider, price, latitude, longitude);

                    } else {
                        // Reached when data exists without a "dataBank" extra; null data, as after
                        // Up in BankActivity, shows nothing.
                        Toast.makeText(this, "Belum Memilih Pembayaran", Toast.LENGTH_SHORT).show();
                    }
                }
                break;
        }

    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Respond to the action bar's Up/Home button
        switch (item.getItemId()) {
            case android.R.id.home:
                // There is no return here, so after onBackPressed the call still falls through to
                // the superclass.
                onBackPressed();
        }

        return super.onOptionsItemSelected(item);
    }
}
