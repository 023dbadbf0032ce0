/*
 * Shows delivery options as a list, one row per DetailDelivery, with only its provider name. It
 * reuses the item_data_bank layout and its tvName view, and gets row inflation and click handling
 * through AdapterListeners and BaseViewHolder.
 */
package app.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import berikan.id.R;
import berikan.id.model.DetailDelivery;

import app.core.base.AdapterListeners;
import app.core.base.BaseViewHolder;

public class DeliveryAdapter extends AdapterListeners<DetailDelivery, DeliveryAdapter.DeliveryViewHolder> {

    public DeliveryAdapter(Context context) {
        super(context);
    }

    @Override
    public int getLayoutRes(int viewType) {
        return R.layout.item_data_bank;
    }

    @Override
    public DeliveryAdapter.DeliveryViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        return new DeliveryViewHolder(inflate(viewGroup, viewType), clickListener);
    }

    public class DeliveryViewHolder extends BaseViewHolder<DetailDelivery> {

        public TextView providerText;

        public DeliveryViewHolder(View itemView, ItemClickListener clickListener) {
            super(itemView, clickListener);

            providerText = itemView.findViewById(R.id.tvName);
        }

        @Override
        public void bind(DetailDelivery item) {
            // Appending "" makes the argument a String, so setText treats it as text whatever
            // getProvider returns, and a null provider shows as "null".
            providerText.setText(item.getProvider() + "");
        }
    }
}
