/*
 * Shows the product list, with each row's image loaded through Glide from
 * ApiConfig.BASE_URL_IMAGE_PRODUCT plus the image name, a display name and the stock quantity.
 * onCreateViewHolder inflates item_data2 and passes the inherited click listener to each
 * ProductViewHolder.
 */
package app.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import berikan.id.R;
import berikan.id.model.Product;
import berikan.id.network.ApiConfig;

import com.bumptech.glide.Glide;

import app.core.base.AdapterListeners;
import app.core.base.BaseViewHolder;

public class ProductAdapter extends AdapterListeners<Product, ProductAdapter.ProductViewHolder> {

    public ProductAdapter(Context context) {
        super(context);
    }

    @Override
    public int getLayoutRes(int viewType) {
        return R.layout.item_data2;
    }

    @Override
    public ProductViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        return new ProductViewHolder(inflate(viewGroup, viewType), clickListener);
    }

    public class ProductViewHolder extends BaseViewHolder<Product> {

        public ImageView productImage;
        public TextView nameText, stockText;

        public ProductViewHolder(View itemView, ItemClickListener clickListener) {
            super(itemView, clickListener);

            productImage = itemView.findViewById(R.id.ivProduct);
            nameText = itemView.findViewById(R.id.tvProductName);
            stockText = itemView.findViewById(R.id.tvStock);
        }

        @Override
        public void bind(Product item) {

            // Rows with an empty image name show the layout's placeholder, not the image the
            // recycled view last showed.
            if (!item.getImage().isEmpty()) {
                Glide.with(context).load(ApiConfig.BASE_URL_IMAGE_PRODUCT + item.getImage()).into(productImage);
            } else {
                Glide.with(context).clear(productImage);
                productImage.setImageResource(R.drawable.no_image_available);
            }

            // The name is chosen by overwriting: product_name is written first and a non-empty
            // name then replaces it, so a product with both shows name. When both are empty, the
            // view keeps the text from its previous bind.
            if (!item.getProduct_name().isEmpty()) {
                nameText.setText(item.getProduct_name());
            }

            if (!item.getName().isEmpty()) {
                nameText.setText(item.getName());
            }

            // A null qty shows as "Stock : 0", while an empty one shows as "Stock : ".
            String qty = item.getQty() != null ? item.getQty() : "0";

            stockText.setText("Stock : " + qty);
        }
    }
}
