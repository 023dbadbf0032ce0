/*
 * Lets the user pick one delivery option for a given location and returns it to the caller.
 * onCreate parses the "location" extra as an android Location via Gson, stores its coordinates,
 * sets up the list and calls loadDeliveryOptions, which sends the coordinates to doShipping and
 * fills DeliveryAdapter with the reply's detail entries. Tapping an entry returns it as JSON in
 * the "dataBank" extra with RESULT_OK and closes the screen; CartActivity reads that extra under
 * request code 1.
 */
package berikan.id;

import android.content.Intent;
import android.location.Location;
import android.os.Bundle;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.adapter.DeliveryAdapter;
import app.core.base.AdapterListeners;

import berikan.id.model.BaseDelivery;
import berikan.id.network.ApiClient;
import berikan.id.network.CallbackServicePresenter;

import com.google.gson.Gson;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class BankActivity extends AppCompatActivity implements CallbackServicePresenter {

    public DeliveryAdapter adapter;
    public RecyclerView recyclerView;
    public Toolbar toolbar;
    /**
     * doShipping is sent these field values, which onCreate sets from the "location" extra.
     */
    public double latitude = -6.247994148229458;
    public double longitude = 106.76806182803352;

    /**
     * The presenter callbacks are left empty; the Retrofit callback in loadDeliveryOptions handles
     * replies instead.
     */
    @Override
    public void onGetDataSuccess(int requestId, String body) {

    }

    @Override
    public void onGetDataFailure(int requestId, String code, String message) {

    }

    public void loadDeliveryOptions() {
        // Coordinates are sent as decimal strings made by concatenation, so -6.25 becomes "-6.25".
        Call<BaseDelivery> replyCall = ApiClient.createRequest().doShipping(latitude+"", longitude+"");
        replyCall.enqueue(new Callback<BaseDelivery>() {
            @Override
            public void onResponse(Call<BaseDelivery> call, Response<BaseDelivery> response) {

                Log.e("data", new Gson().toJson(response.body()));

                // Retrofit gives a null body for an error status, which shows the long toast; a
                // present body replaces the whole list with getMessage().getDetail().
                if (response.body()!=null) {
                    adapter.clear();
                    adapter.addAll(response.body().getMessage().getDetail());
                    adapter.notifyDataSetChanged();
                }
                else {
                    Toast.makeText(BankActivity.this, "Tidak ada courier di tempat Anda", Toast.LENGTH_LONG).show();
                }

            }

            @Override
            public void onFailure(Call<BaseDelivery> call, Throwable throwable) {
                Log.e("errorMessage", "" + throwable.getMessage());

                Toast.makeText(BankActivity.this, "Terjadi kesalahan pada server", Toast.LENGTH_LONG).show();
            }
        });
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_select_bank);
        toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        String location = getIntent().getStringExtra("location");

        // The extra is the JSON that CartActivity forwards from its map result; Gson rebuilds a
        // Location from it by setting only the fields present in that JSON.
        Location chosen = new Gson().fromJson(location, Location.class);
        latitude = chosen.getLatitude();
        longitude = chosen.getLongitude();
        Log.e("LOCATION", latitude + " 1");

        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);

        TextView tvTitle = findViewById(R.id.tvTitleToolbar);

        tvTitle.setText("METODE PEMBAYARAN");


        recyclerView = findViewById(R.id.rvData);
        adapter = new DeliveryAdapter(this);
        recyclerView.setAdapter(adapter);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));

        // Starting the request before the click listener is set is harmless: onCreate finishes on
        // the main thread before any Retrofit callback can run there, so no item can appear or be
        // tapped earlier.
        loadDeliveryOptions();

        adapter.setOnItemClickListener(new AdapterListeners.ItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                Intent intent = new Intent();

                // setResult comes before finish so the caller's onActivityResult receives
                // RESULT_OK and the "dataBank" extra.
                intent.putExtra("dataBank", new Gson().toJson(adapter.getItem(position)));

                setResult(RESULT_OK, intent);
                finish();
            }
        });

    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Respond to the action bar's Up/Home button
        switch (item.getItemId()) {

            case android.R.id.home:
                // Up closes the screen without setting a result, so the caller receives
                // RESULT_CANCELED with null data.
                finish();
                return true;
        }

        return super.onOptionsItemSelected(item);
    }

}
