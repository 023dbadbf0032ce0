/*
 * Shows every product of one category in a two-column grid. onCreate reads the category from the
 * "category" intent extra, titles the toolbar with it in upper case, wires the adapter and a close
 * button, then calls loadProducts, whose asynchronous reply refills the adapter. Tapping an item
 * opens ItemDetailActivity with that product serialized to JSON in the "product" extra.
 */
package berikan.id;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.adapter.ProductAdapter;
import app.core.base.AdapterListeners;

import berikan.id.model.Product;
import berikan.id.network.ApiClient;

import com.google.gson.Gson;

import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class AllProductActivity extends AppCompatActivity {

    public ProductAdapter adapter;

    public RecyclerView recyclerView;

    public View emptyView;
    public TextView titleView;
    public String category;

    public void loadProducts(String category) {
        Call<List<Product>> replyCall = ApiClient.createRequest().getProductByCategory("100", "0", category);
        replyCall.enqueue(new Callback<List<Product>>() {
            @Override
            public void onResponse(Call<List<Product>> call, Response<List<Product>> response) {

                Log.e("data", new Gson().toJson(response.body()));
                // The adapter is cleared before any check, so a null or empty body leaves the grid
                // empty rather than showing earlier items; emptyView is only hidden when at least
                // one product arrived.
                adapter.clear();
                if (response.body() != null && response.body().size()>0) {
                    emptyView.setVisibility(View.GONE);
                    adapter.addAll(response.body());
                }
                // The redraw runs on every reply, including the empty case, so the cleared list is
                // shown too.
                adapter.notifyDataSetChanged();

            }

            @Override
            public void onFailure(Call<List<Product>> call, Throwable throwable) {
                // Only transport failures land here; the current list is kept as it is.
                Toast.makeText(AllProductActivity.this, R.string.no_connection, Toast.LENGTH_SHORT).show();
            }
        });
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_allitem);
        adapter = new ProductAdapter(this);
        titleView = findViewById(R.id.tvTitleToolbar);

        ImageView ivClose = findViewById(R.id.ivClose);

        // HomeFragment sends "tawar", "laut" or "commodity" in this extra, and the same string is
        // passed to the request.
        category = getIntent().getStringExtra("category");

        ivClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        emptyView = findViewById(R.id.viewEmpty);
        recyclerView = findViewById(R.id.rvData);
        titleView.setText("" + category.toUpperCase());
        recyclerView.setAdapter(adapter);
        recyclerView.setLayoutManager(new GridLayoutManager(this, 2));
        adapter.setOnItemClickListener(new AdapterListeners.ItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                Intent intent = new Intent(AllProductActivity.this, ItemDetailActivity.class);
                // The whole product travels as JSON text, for the detail screen to read back into
                // a Product.
                intent.putExtra("product", new Gson().toJson(adapter.getItem(position)));
                startActivity(intent);
            }
        });

        // Loading starts after the adapter and click listener are attached, so the reply always
        // has an adapter to fill.
        loadProducts(category);

    }
}
