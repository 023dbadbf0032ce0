/*
 * Builds the home screen: an auto-advancing banner slider, a two-column top-sale grid and three
 * horizontal rows for the "tawar", "laut" and "commodity" categories. onAttach saves the context
 * and creates the four ProductAdapter instances; onCreateView binds them to their RecyclerViews,
 * sets the see-all and item click handlers, then fires five asynchronous requests. Each reply
 * callback refills only its own view, so the requests can finish in any order. Tapping any product
 * opens ItemDetailActivity with it as JSON, and each see-all link opens AllProductActivity with
 * its category name.
 */
package berikan.id;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.adapter.BannerSlideAdapter;
import app.adapter.ProductAdapter;

import app.core.base.AdapterListeners;
import app.core.util.SliderImageLoader;

import berikan.id.model.Product;
import berikan.id.model.SliderData;
import berikan.id.network.ApiClient;
import berikan.id.network.CallbackServicePresenter;

import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import ss.com.bannerslider.Slider;

public class HomeFragment extends Fragment implements View.OnClickListener, CallbackServicePresenter {

    public ProductAdapter topSaleAdapter;
    public ProductAdapter tawarAdapter;
    public ProductAdapter seaAdapter;
    public ProductAdapter commodityAdapter;

    public Slider bannerSlider;
    public RecyclerView topSaleRecyclerView;
    public RecyclerView tawarRecyclerView;
    public RecyclerView seaRecyclerView;
    public RecyclerView commodityRecyclerView;

    /**
     * Attaches an empty argument Bundle, which no method here reads.
     */
    public static HomeFragment newInstance(){
        Bundle args = new Bundle();

        HomeFragment fragment = new HomeFragment();
        fragment.setArguments(args);
        return fragment;
    }
    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }


    @Override
    public void onGetDataSuccess(int requestId, String body) {

        // Only request id 0 is logged. Any other id is ignored.
        if (requestId==0) {
            Log.e("rawData", body);
        }

    }

    @Override
    public void onGetDataFailure(int requestId, String code, String message) {
        // Every failure logs the same fixed text; requestId, code and message are not logged.
        Log.e("error", "herehere");
    }

    public void loadBanners() {
        Call<List<SliderData>> replyCall = ApiClient.createRequest().getBanner();
        replyCall.enqueue(new Callback<List<SliderData>>() {
            @Override
            public void onResponse(Call<List<SliderData>> call, Response<List<SliderData>> response) {

                Log.e("data", new Gson().toJson(response.body()));

                // Banners are only replaced when at least one arrives; a null or empty reply
                // leaves the slider as it was, and failures are ignored.
                if (response.body() != null && response.body().size()>0) {
                    BannerSlideAdapter adapter = new BannerSlideAdapter();

                    List<String> arrBanners = new ArrayList<>();

                    for (SliderData data : response.body()) {
                        // Only each entry's image value is kept, in the order the server sent
                        // them.
                        arrBanners.add(data.getImage());
                    }

                    // appContext is the context saved in onAttach.
                    adapter.setSlides(appContext, arrBanners);
                    bannerSlider.setAdapter(adapter);
                    bannerSlider.setInterval(5000);
                }

            }

            @Override
            public void onFailure(Call<List<SliderData>> call, Throwable throwable) {

            }
        });
    }

    public void loadProductsByCategory(String category) {
        // The call is the same one AllProductActivity makes, but with "4" instead of "100" as its
        // first argument.
        Call<List<Product>> replyCall = ApiClient.createRequest().getProductByCategory("4", "0", category);
        replyCall.enqueue(new Callback<List<Product>>() {
            @Override
            public void onResponse(Call<List<Product>> call, Response<List<Product>> response) {

                Log.e("dataCategory", new Gson().toJson(response.body()));

                // The callback captures the category parameter, so each of the three concurrent
                // replies is routed by its own string; any value other than "tawar" or "laut"
                // fills the commodity row.
                if (category.equals("tawar")) {
                    // Each row is cleared before the check, so a null or empty body leaves that
                    // row empty.
                    tawarAdapter.clear();
                    if (response.body() != null && response.body().size()>0) {
                        tawarAdapter.addAll(response.body());
                    }
                    tawarAdapter.notifyDataSetChanged();
                } else if (category.equals("laut")) {
                    seaAdapter.clear();
                    if (response.body() != null && response.body().size()>0) {
                        seaAdapter.addAll(response.body());
                    }
                    seaAdapter.notifyDataSetChanged();
                } else {
                    commodityAdapter.clear();
                    if (response.body() != null && response.body().size()>0) {
                        commodityAdapter.addAll(response.body());
                    }

                    commodityAdapter.notifyDataSetChanged();
                }

            }

            // Failures leave the row unchanged and show no message.
            @Override
            public void onFailure(Call<List<Product>> call, Throwable throwable) {

            }
        });
    }

    public void loadTopSale() {
        Call<List<Product>> replyCall = ApiClient.createRequest().getProductTopSale();
        replyCall.enqueue(new Callback<List<Product>>() {
            @Override
            public void onResponse(Call<List<Product>> call, Response<List<Product>> response) {

                Log.e("dataTopProduct", new Gson().toJson(response.body()));

                // topSaleAdapter is cleared first, so a second load, as when the view is created
                // again, replaces the items already shown.
                topSaleAdapter.clear();
                if (response.body() != null && response.body().size()>0) {
                    topSaleAdapter.addAll(response.body());
                }

                topSaleAdapter.notifyDataSetChanged();
            }

            @Override
            public void onFailure(Call<List<Product>> call, Throwable throwable) {

            }
        });
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    /**
     * Set in onAttach and used for the adapters, layout managers, intents and the slider image
     * loader.
     */
    public Context appContext;

    @Override
    public void onAttach(Context context) {
        // call super
        super.onAttach(context);
        // init context
        this.appContext = context;
        // The four adapters are built once per attach, before onCreateView binds them; a recreated
        // view reuses them, and the loads then replace their items.
        topSaleAdapter = new ProductAdapter(context);
        tawarAdapter = new ProductAdapter(context);
        seaAdapter = new ProductAdapter(context);
        commodityAdapter = new ProductAdapter(context);
    }

    public TextView seeAllTawarView;
    public TextView seeAllSeaView;
    public TextView seeAllCommodityView;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_home, container, false);

        // The slider image loader is registered before the Slider view is looked up and later
        // given its adapter.
        Slider.init(new SliderImageLoader(appContext));

        bannerSlider = rootView.findViewById(R.id.banner_slider1);
        seeAllTawarView = rootView.findViewById(R.id.tvSeeAllCategory1);
        seeAllSeaView = rootView.findViewById(R.id.tvSeeAllCategory2);
        seeAllCommodityView = rootView.findViewById(R.id.tvSeeAllCategory3);

        topSaleRecyclerView = rootView.findViewById(R.id.rvData);
        tawarRecyclerView = rootView.findViewById(R.id.rvData2);
        seaRecyclerView = rootView.findViewById(R.id.rvData3);
        commodityRecyclerView = rootView.findViewById(R.id.rvData4);

        topSaleRecyclerView.setAdapter(topSaleAdapter);
        // Top sales use a two-column grid; the three category rows below scroll horizontally.
        topSaleRecyclerView.setLayoutManager(new GridLayoutManager(appContext, 2));

        tawarRecyclerView.setAdapter(tawarAdapter);
        tawarRecyclerView.setLayoutManager(new LinearLayoutManager(appContext, LinearLayoutManager.HORIZONTAL, false));

        seaRecyclerView.setAdapter(seaAdapter);
        seaRecyclerView.setLayoutManager(new LinearLayoutManager(appContext, LinearLayoutManager.HORIZONTAL, false));

        commodityRecyclerView.setAdapter(commodityAdapter);
        commodityRecyclerView.setLayoutManager(new LinearLayoutManager(appContext, LinearLayoutManager.HORIZONTAL, false));

        // The three see-all links differ only in the category extra, which AllProductActivity uses
        // both as its title and as the request filter.
        seeAllTawarView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(appContext, AllProductActivity.class);
                intent.putExtra("category", "tawar");
                startActivity(intent);
            }
        });

        seeAllSeaView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(appContext, AllProductActivity.class);
                intent.putExtra("category", "laut");
                startActivity(intent);
            }
        });

        seeAllCommodityView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(appContext, AllProductActivity.class);
                intent.putExtra("category", "commodity");
                startActivity(intent);
            }
        });

        // Each item listener reads from its own adapter, because a position is only meaningful
        // within the row that was tapped.
        topSaleAdapter.setOnItemClickListener(new AdapterListeners.ItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                Intent intent = new Intent(appContext, ItemDetailActivity.class);
                intent.putExtra("product", new Gson().toJson(topSaleAdapter.getItem(position)));
                startActivity(intent);
            }
        });

        tawarAdapter.setOnItemClickListener(new AdapterListeners.ItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                Intent intent = new Intent(appContext, ItemDetailActivity.class);
                intent.putExtra("product", new Gson().toJson(tawarAdapter.getItem(position)));
                startActivity(intent);
            }
        });

        seaAdapter.setOnItemClickListener(new AdapterListeners.ItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                Intent intent = new Intent(appContext, ItemDetailActivity.class);
                intent.putExtra("product", new Gson().toJson(seaAdapter.getItem(position)));
                startActivity(intent);
            }
        });

        commodityAdapter.setOnItemClickListener(new AdapterListeners.ItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                Intent intent = new Intent(appContext, ItemDetailActivity.class);
                intent.putExtra("product", new Gson().toJson(commodityAdapter.getItem(position)));
                startActivity(intent);
            }
        });

        // The five requests run concurrently, and none depends on another's result; each callback
        // writes only to its own adapter or the slider.
        loadBanners();
        loadTopSale();
        loadProductsByCategory("tawar");
        loadProductsByCategory("laut");
        loadProductsByCategory("commodity");

        // The view is returned before any reply arrives; rows start empty and fill as callbacks
        // run on the main thread.
        return rootView;
    }

    @Override
    public void onClick(View view) {

    }
}
