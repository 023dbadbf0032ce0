/*
 * Lists orders, one row per OrderData, showing its id, customer PO and creation time.
 * onCreateViewHolder inflates item_order and hands the inherited click listener to each
 * OrderViewHolder. Each holder looks up its three TextViews once, so bind only copies the values.
 */
package app.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import berikan.id.R;
import berikan.id.model.OrderData;

import app.core.base.AdapterListeners;
import app.core.base.BaseViewHolder;

public class OrderAdapter extends AdapterListeners<OrderData, OrderAdapter.OrderViewHolder> {

    public OrderAdapter(Context context) {
        super(context);
    }

    @Override
    public int getLayoutRes(int viewType) {
        return R.layout.item_order;
    }

    @Override
    public OrderViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        return new OrderViewHolder(inflate(viewGroup, viewType), clickListener);
    }

    public class OrderViewHolder extends BaseViewHolder<OrderData> {

        public TextView idText, nameText, dateText;

        public OrderViewHolder(View itemView, ItemClickListener clickListener) {
            super(itemView, clickListener);

            idText = itemView.findViewById(R.id.tvId);
            nameText = itemView.findViewById(R.id.tvName);
            dateText = itemView.findViewById(R.id.tvDate);
        }

        @Override
        public void bind(OrderData item) {
            // Values go to setText as returned, with no empty or null substitute, unlike the "" +
            // used by the other adapters here.
            idText.setText(item.getId());
            nameText.setText(item.getCustomer_po());
            dateText.setText(item.getCreated_at());
        }
    }
}
