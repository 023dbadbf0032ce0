/*
 * Shows an order's lines and its totals. onCreate decodes the "dataProduct" extra into OrderDetail
 * items, sets up the list, and calls onCartChanged, which also runs as the CartChangeListener
 * callback. onCartChanged sums sale price times quantity into subTotal and copies it into total.
 * It then shows both as Rp amounts and refills the adapter.
 */
package berikan.id;

import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.adapter.CartChangeListener;
import app.adapter.OrderDetailAdapter;
import app.core.util.PriceFormatter;
import app.core.util.SessionManager;

import berikan.id.model.OrderDetail;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.List;

public class OrderDetailActivity extends AppCompatActivity implements View.OnClickListener, CartChangeListener {

    public List<OrderDetail> orderDetails;

    public SessionManager session;

    public TextView subTotalView, totalView;
    public int subTotal = 0;
    public int total = 0;
    public RecyclerView recyclerView;
    public OrderDetailAdapter adapter;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_detailorder);
        session = new SessionManager(this);
        adapter = new OrderDetailAdapter(this);
        // Gson returns null for a missing extra, and onCartChanged calls size on this list, so the
        // extra is required.
        orderDetails = new Gson().fromJson(getIntent().getStringExtra("dataProduct"), new TypeToken<List<OrderDetail>>() {
        }.getType());
        subTotalView = findViewById(R.id.tvSubTotal);
        totalView = findViewById(R.id.tvTotal);
        Toolbar toolbar = findViewById(R.id.toolbar);
        TextView tvToolbar = findViewById(R.id.tvTitleToolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        tvToolbar.setText("Detail Order");
        recyclerView = findViewById(R.id.rvData);
        recyclerView.setAdapter(adapter);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        onCartChanged();

    }

    @Override
    public void onCartChanged() {
        total = 0;
        subTotal = 0;
        // An empty list leaves both totals at 0 but updates neither the views nor the adapter.
        if (orderDetails.size() > 0) {
            for (int i = 0; orderDetails.size() > i; i++) {
                int salePrice = 0;
                try {
                    // A sale price that does not parse as an int counts as 0 for that line, so the
                    // line adds nothing.
                    salePrice = Integer.parseInt(orderDetails.get(i).getSale_price());
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // qty is parsed outside the try, so a non-numeric quantity throws from here.
                // Example: lines of 15000 × 2 and 5000 × 1 give a subtotal of 35000.
                int lineTotal = salePrice * Integer.parseInt(orderDetails.get(i).getQty());
                subTotal += lineTotal;
            }
            // Nothing is added or taken off, so total always equals subTotal.
            total = subTotal;

            subTotalView.setText("Rp " + PriceFormatter.format("" + subTotal));
            totalView.setText("Rp " + PriceFormatter.format("" + total));
            adapter.clear();
            adapter.setItems(orderDetails);
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int itemId = item.getItemId();
        if (itemId == android.R.id.home) {
            // Home (up) acts like back, and the call still goes on to the superclass.
            onBackPressed();
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onClick(View view) {

    }
}
