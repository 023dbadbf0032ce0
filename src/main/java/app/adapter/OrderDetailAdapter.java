/*
 * Lists the lines of one order, showing the quantity, product name and sale price of each
 * OrderDetail. Each OrderDetailViewHolder finds its three TextViews once and bind fills them. Only
 * the price is reformatted; the other two are shown as returned.
 */
package app.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import berikan.id.R;
import berikan.id.model.OrderDetail;

import app.core.base.AdapterListeners;
import app.core.base.BaseViewHolder;
import app.core.util.PriceFormatter;

public class OrderDetailAdapter extends AdapterListeners<OrderDetail, OrderDetailAdapter.OrderDetailViewHolder> {

    public OrderDetailAdapter(Context context) {
        super(context);
    }

    @Override
    public int getLayoutRes(int viewType) {
        return R.layout.item_detail_order;
    }

    @Override
    public OrderDetailViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        return new OrderDetailViewHolder(inflate(viewGroup, viewType), clickListener);
    }

    public class OrderDetailViewHolder extends BaseViewHolder<OrderDetail> {

        public TextView qtyText, nameText, priceText;

        public OrderDetailViewHolder(View itemView, ItemClickListener clickListener) {
            super(itemView, clickListener);

            qtyText = itemView.findViewById(R.id.tvQty);
            nameText = itemView.findViewById(R.id.tvName);
            priceText = itemView.findViewById(R.id.tvPrice);
        }

        @Override
        public void bind(OrderDetail item) {
            qtyText.setText(item.getQty());
            nameText.setText(item.getProduct_name());
            // The sale price is turned into a string before PriceFormatter sees it, so a price of
            // 15000 is passed in as "15000", and the formatted result is shown after "Rp ".
            priceText.setText("Rp " + PriceFormatter.format(item.getSale_price() + ""));
        }
    }
}
