/*
 * Lists one status of the logged-in user's orders. onCreateView reads the status from the
 * arguments and wires an OrderAdapter into the list. If the session holds a user, it calls
 * loadOrders, whose reply replaces the adapter's rows. A tap serialises the tapped order's detail
 * list to JSON and passes it to OrderDetailActivity as the "dataProduct" extra.
 */
package berikan.id;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.adapter.OrderAdapter;
import app.core.base.AdapterListeners;
import app.core.util.SessionManager;

import berikan.id.model.OrderData;
import berikan.id.model.User;
import berikan.id.network.ApiClient;

import com.google.gson.Gson;

import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * The logged-in user's orders of one status, "pending" or "complete". A tap opens the order's
 * lines in OrderDetailActivity.
 */
public class OrderFragment extends Fragment {

    public OrderAdapter adapter;
    public RecyclerView recyclerView;
    public String status;

    public static OrderFragment newInstance(String status) {
        Bundle args = new Bundle();
        args.putString("status", status);

        OrderFragment fragment = new OrderFragment();
        fragment.setArguments(args);
        return fragment;
    }

    public void loadOrders(String userId) {
        // Any status other than exactly "complete" requests the pending orders.
        Call<List<OrderData>> replyCall = status.equals("complete")
                ? ApiClient.createRequest().doOrderComplete(userId)
                : ApiClient.createRequest().doOrderPending(userId);
        replyCall.enqueue(new Callback<List<OrderData>>() {
            @Override
            public void onResponse(Call<List<OrderData>> call, Response<List<OrderData>> response) {
                // An error status gives a null body, which leaves the current rows in place.
                // Otherwise clear and addAll replace every row, and the notify is needed because
                // those adapter methods do not notify.
                if (response.body() != null) {
                    adapter.clear();
                    adapter.addAll(response.body());
                    adapter.notifyDataSetChanged();
                }
            }

            @Override
            public void onFailure(Call<List<OrderData>> call, Throwable throwable) {

            }
        });
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_order, container, false);
        // status must be set before loadOrders runs, because it chooses the endpoint.
        status = getArguments().getString("status");
        adapter = new OrderAdapter(getContext());
        recyclerView = rootView.findViewById(R.id.rvData);
        recyclerView.setAdapter(adapter);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));

        adapter.setOnItemClickListener(new AdapterListeners.ItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                Intent intent = new Intent(getContext(), OrderDetailActivity.class);
                // The tapped position indexes the adapter's current list. The detail list travels
                // as a JSON string because the extra only carries text.
                intent.putExtra("dataProduct", new Gson().toJson(adapter.getItem(position).getDetail()));
                startActivity(intent);
            }
        });

        String userData = new SessionManager(getContext()).get("user");
        // An empty session value means nobody is logged in, so no request is made and the list
        // stays empty. Only the id field of the stored JSON is used.
        if (!userData.isEmpty()) loadOrders(new Gson().fromJson(userData, User.class).getId());

        return rootView;
    }
}
