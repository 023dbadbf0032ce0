/*
 * Shows a two-column grid of products matching the search box and refetches on every text change.
 * onCreate wires the adapter, grid layout and listeners; afterTextChanged calls searchProducts
 * with the box's current text, and the reply replaces the adapter's items only if that text is
 * unchanged. The adapter is shared by the network callback, which fills it, and the item click
 * listener, which reads from it. Tapping an item opens the detail screen with that product sent as
 * JSON under the "product" extra.
 */
package berikan.id;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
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

public class SearchActivity extends AppCompatActivity {

    public RecyclerView resultList;
    public EditText searchInput;
    public ProductAdapter adapter;
    public ImageView closeButton;

    public void searchProducts(String keyword)
    {
        // The first two arguments are the same fixed strings on every call; the keyword is sent as
        // typed, so clearing the box sends an empty keyword.
        ApiClient.createRequest ( ).getProductBySearch ( "100", "0", keyword ).enqueue ( new Callback<List<Product>> ( ) {
            @Override public void onResponse ( Call<List<Product>> call, Response<List<Product>> response ) {

                Log.e ( "data", new Gson ( ).toJson ( response.body ( ) ) );

                // A reply for a keyword that is no longer in the box is dropped. An empty result
                // empties the grid; a null one (an error status) leaves the previous items.
                if ( !keyword.equals ( searchInput.getText ( ).toString ( ) ) ) return;
                if ( response.body ( ) != null ) {
                    // Clearing before setting replaces the grid's contents, and the full notify
                    // redraws every cell.
                    adapter.clear ( );
                    adapter.setItems ( response.body ( ) );
                    adapter.notifyDataSetChanged ( );
                }
            }

            @Override public void onFailure ( Call<List<Product>> call, Throwable t ) {
                // A failed request leaves the current items on screen.
                Toast.makeText ( SearchActivity.this, R.string.no_connection, Toast.LENGTH_SHORT ).show ( );
            }
        } );
    }

    @Override public void onCreate ( Bundle savedInstanceState ) {
        super.onCreate ( savedInstanceState );
        setContentView ( R.layout.activity_search );

        // Created before the views are bound so it can be attached to the list and given its click
        // listener below.
        adapter = new ProductAdapter ( SearchActivity.this );
        closeButton = findViewById(R.id.ivClose);
        resultList = findViewById(R.id.rvData);
        searchInput = findViewById(R.id.etSearch);

        resultList.setAdapter(adapter);
        // Span count 2 puts two products in each row.
        resultList.setLayoutManager ( new GridLayoutManager ( SearchActivity.this, 2 ) );

        closeButton.setOnClickListener ( new View.OnClickListener ( ) {
            @Override public void onClick ( View v ) {
                // Closes the screen with no result.
                finish ( );
            }
        } );

        searchInput.addTextChangedListener ( new TextWatcher ( ) {
            @Override public void beforeTextChanged ( CharSequence s, int start, int count, int after ) {

            }

            @Override public void onTextChanged ( CharSequence s, int start, int before, int count ) {

            }

            // Each keystroke sends its own request; searchProducts drops a reply whose keyword
            // is no longer the box's text, so a slower earlier reply cannot overwrite a later one.
            @Override public void afterTextChanged ( Editable s ) {
               searchProducts ( searchInput.getText ( ).toString ( ) );
            }
        } );

        adapter.setOnItemClickListener (new AdapterListeners.ItemClickListener ( ) {
            @Override
            public void onItemClick(View v, int position) {

                Intent intent = new Intent ( SearchActivity.this, ItemDetailActivity.class );
                // The tapped product is serialized with Gson, so the detail screen must parse the
                // "product" string extra back into a Product.
                intent.putExtra ( "product", new Gson ( ).toJson ( adapter.getItem ( position ) ) );
                startActivity ( intent );

            }
        } );
    }
}
