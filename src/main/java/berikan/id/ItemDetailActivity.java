/*
 * Shows one product and lets the user add it to a cart kept in SessionManager. onCreate builds the
 * product from the JSON extra "product", wires the views, then starts two Retrofit calls:
 * loadProduct swaps in the server's copy and fills the detail views, while loadTopSale fills a
 * horizontal list. Tapping an item in that list opens this same screen for the tapped product. The
 * cart is a JSON list of products stored under "dataCart" plus the user's id, so each logged-in
 * user has a separate cart. Adding needs a stored user; without one the button opens
 * LoginActivity.
 */
package berikan.id;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.adapter.ProductAdapter;
import app.core.base.AdapterListeners;
import app.core.util.PriceFormatter;
import app.core.util.SessionManager;

import berikan.id.model.Product;
import berikan.id.model.User;
import berikan.id.network.ApiClient;
import berikan.id.network.ApiConfig;

import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ItemDetailActivity extends AppCompatActivity {
    public ImageView productImage, closeButton;
    public TextView titleView, priceView, stockView, categoryView, descriptionView;
    /**
     * Starts as the intent's copy and is replaced by loadProduct on success; the cart handler
     * reads whichever copy is current at click time.
     */
    public Product product;
    public SessionManager session;
    public RecyclerView recyclerView;
    public ProductAdapter adapter;
    public View addCartView;
    /**
     * Stays empty when no user is stored; it only becomes part of a cart key on the logged-in
     * path.
     */
    public String userId = "";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_item_detail2);
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        // Gson returns null for a missing extra, and product is used below without a check, so
        // callers must always pass this extra.
        product = new Gson().fromJson(getIntent().getStringExtra("product"), Product.class);
        session = new SessionManager(this);
        // Read once: both the userId lookup and the add-to-cart handler use this snapshot rather
        // than a fresh session read.
        final String userData = session.get("user");
        addCartView = findViewById(R.id.viewAddCart);
        productImage = findViewById(R.id.ivImage);
        closeButton = findViewById(R.id.ivClose);
        priceView = findViewById(R.id.tvPrice);
        stockView = findViewById(R.id.tvStock);
        categoryView = findViewById(R.id.tvCategory);
        descriptionView = findViewById(R.id.tvDescription);
        titleView = findViewById(R.id.tvTitleProduct);
        adapter = new ProductAdapter(this);
        recyclerView = findViewById(R.id.rvData);
        recyclerView.setAdapter(adapter);
        // Horizontal, non-reversed layout for the top-sale products.
        recyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });

        // The stored user JSON supplies the id that scopes the cart key.
        if (!userData.isEmpty()) userId = new Gson().fromJson(session.get("user"), User.class).getId();

        addCartView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (userData.isEmpty()) {
                    Intent i = new Intent(ItemDetailActivity.this, LoginActivity.class);
                    startActivity(i);
                } else {
                    List<Product> data = new ArrayList<>();
                    // Set before any branch, so a product appended to the cart enters with count
                    // 1. For a product already in the cart, this change to the field does not
                    // touch the stored entry.
                    product.setCount(1);
                    if (!session.get("dataCart" + userId).isEmpty()) {
                        data = new Gson().fromJson(session.get("dataCart" + userId), new TypeToken<List<Product>>() {
                        }.getType());
                        int index = 0;
                        boolean isInCart = false;
                        // There is no break, so if the same id appears twice the last match is the
                        // one incremented.
                        for (int i = 0; data.size() > i; i++) {
                            if (product.getId().equals(data.get(i).getId())) {
                                Log.e("data 1", product.getName() + product.getId());
                                Log.e("data 2", data.get(i).getName() + data.get(i).getId());
                                isInCart = true;
                                index = i;
                            }

                        }
                        // a product already in the cart only gains quantity, up to its stock
                        if (isInCart) {
                            // getQty must hold a whole number or null, which counts as a stock of
                            // 0 as on screen. After loadProduct returns, product is the refreshed
                            // copy, so the stock limit is the server's value.
                            if (data.get(index).getCount() < Integer.parseInt(product.getQty() != null ? product.getQty() : "0")) {
                                // Example: a stored count of 2 and a qty of "3" gives 2 < 3, so
                                // the count becomes 3. The next click compares 3 < 3 and shows the
                                // stock toast instead.
                                data.get(index).setCount(data.get(index).getCount() + 1);
                            } else {
                                Toast.makeText(ItemDetailActivity.this, "Kamu sudah mencapai stock yang ada pada produk ini.", Toast.LENGTH_SHORT).show();
                            }
                        } else {
                            data.add(product);
                        }
                    } else {
                        data.add(product);
                    }

                    // The whole list is written back on every logged-in path, under the same
                    // per-user key it was read from.
                    session.put("dataCart" + userId, new Gson().toJson(data));
                    Toast.makeText(ItemDetailActivity.this, "Berhasil menambahkan data ke cart", Toast.LENGTH_SHORT).show();
                }
            }
        });

        adapter.setOnItemClickListener(new AdapterListeners.ItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // Opens a new instance of this screen on top, passing the tapped item as JSON in
                // the same "product" extra that onCreate reads.
                Intent i = new Intent(ItemDetailActivity.this, ItemDetailActivity.class);
                i.putExtra("product", new Gson().toJson(adapter.getItem(position)));
                startActivity(i);
            }
        });
        Log.e("datadatadata", product.getProduct_id() + " item");
        Log.e("datadatadata", product.getId() + " item");
        String id;
        // product_id is preferred when present, else id; product_id must not be null, as isEmpty
        // is called on it.
        if (!product.getProduct_id().isEmpty()) {
            id = product.getProduct_id();
            Log.e("product", product.getProduct_id() + " 1");
        } else {
            id = product.getId();
            Log.e("product", product.getId() + " 2");
        }
        loadProduct(id);
        loadTopSale();
    }

    public void loadProduct(String id) {
        ApiClient.createRequest().getProductDetail(id).enqueue(new Callback<List<Product>>() {
            @Override
            public void onResponse(Call<List<Product>> call, Response<List<Product>> response) {
                Log.e("data", new Gson().toJson(response.body()));
                // Replaces the product from the intent with the first element of the reply. The
                // add-to-cart handler reads this field at click time, so it sees the new copy. An
                // error status or an empty list keeps the product from the intent.
                if (response.body() == null || response.body().isEmpty()) return;
                product = response.body().get(0);
                // The image path is appended to ApiConfig.BASE_URL_IMAGE_PRODUCT and loaded by
                // Glide. Like the name and price checks below, this needs a non-null value from
                // the server copy.
                if (!product.getImage().isEmpty())
                    Glide.with(ItemDetailActivity.this).load(ApiConfig.BASE_URL_IMAGE_PRODUCT + product.getImage()).into(productImage);
                if (!product.getProduct_name().isEmpty())
                    titleView.setText(product.getProduct_name());
                // When both names are non-empty, name wins because it is set last.
                if (!product.getName().isEmpty())
                    titleView.setText(product.getName());
                String stock = "0";
                if (product.getQty() != null) stock = product.getQty();
                // An empty price marks the product unavailable: the price shows the not_available
                // string and the add-to-cart view is hidden, so it cannot be added.
                if (!product.getCuprice().isEmpty())
                    priceView.setText("IDR" + PriceFormatter.format(product.getCuprice()));
                else {

                    priceView.setText(getString(R.string.not_available));
                    addCartView.setVisibility(View.GONE);
                }
                stockView.setText("Stock : " + stock);
                descriptionView.setText(product.getDescription());
                categoryView.setText(product.getCategory());


            }

            @Override
            public void onFailure(Call<List<Product>> call, Throwable t) {

            }
        });
    }

    public void loadTopSale() {
        ApiClient.createRequest().getProductTopSale().enqueue(new Callback<List<Product>>() {
            @Override
            public void onResponse(Call<List<Product>> call, Response<List<Product>> response) {
                Log.e("data", new Gson().toJson(response.body()));
                // The list is replaced only by a non-empty reply; an empty or error reply keeps
                // the current items, and the notify still runs.
                if (response.body() != null && response.body().size() > 0) adapter.setItems(response.body());
                adapter.notifyDataSetChanged();

            }

            @Override
            public void onFailure(Call<List<Product>> call, Throwable t) {

            }
        });
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Home (up) acts like back, and the call still goes on to the superclass.
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
        }
        return super.onOptionsItemSelected(item);
    }
}
