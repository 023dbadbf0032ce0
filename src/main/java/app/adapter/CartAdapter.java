/*
 * Lists the cart's products with image, name, formatted price and quantity, and lets the user
 * change quantities or remove items. Each plus, minus or confirmed removal changes the inherited
 * items list. saveCart then writes the whole list as JSON to the session under a key built from
 * the logged-in user's id and calls the CartChangeListener, and the adapter redraws. When the
 * session flag isReview is "true", rows become read-only summaries with the editing controls
 * hidden.
 */
package app.adapter;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import berikan.id.R;
import berikan.id.model.Product;
import berikan.id.model.User;
import berikan.id.network.ApiConfig;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.request.RequestOptions;
import com.google.gson.Gson;

import app.core.base.AdapterListeners;
import app.core.base.BaseViewHolder;
import app.core.util.PriceFormatter;
import app.core.util.SessionManager;

public class CartAdapter extends AdapterListeners<Product, CartAdapter.CartViewHolder> {

    /**
     * Must be set through setChangeListener before any edit, because saveCart calls it without a
     * null check.
     */
    public CartChangeListener listener;

    public CartAdapter(Context context) {
        super(context);
    }

    @Override
    public int getLayoutRes(int viewType) {
        return R.layout.item_cart;
    }

    public void setChangeListener(CartChangeListener listener) {
        this.listener = listener;
    }

    /**
     * Asks for confirmation in a full-width dialog that touching outside cannot dismiss; only the
     * remove button changes the cart.
     */
    public final void showRemoveDialog(Product item) {

        final Dialog dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialog_remove_cart);

        try {

            View dialogContent = dialog.getWindow().getDecorView();
            dialog.setCanceledOnTouchOutside(false);

            // stretch the dialog to full width
            WindowManager.LayoutParams params = dialog.getWindow().getAttributes();
            params.width = WindowManager.LayoutParams.FILL_PARENT;
            dialog.getWindow().setAttributes(params);

            // Clearing the decor view's background lets the layout's own background show instead
            // of the default dialog window background.
            dialogContent.setBackgroundResource(android.R.color.transparent);

            final TextView tvMessage = dialog.findViewById(R.id.tvMessage);
            final Button btClose = dialog.findViewById(R.id.btClose);
            final Button btRemove = dialog.findViewById(R.id.btRemove);

            tvMessage.setText("Apakah Anda yakin ingin menghapus '" + item.getName() + "'?");

            btClose.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    dialog.dismiss();
                }
            });

            btRemove.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The dialog is dismissed first, then the item is removed, saved and redrawn;
                    // saving after removeItem means the stored JSON no longer holds the product.
                    dialog.dismiss();

                    removeItem(item);
                    saveCart();

                    notifyDataSetChanged();
                }
            });

            dialog.show();

        } catch (NullPointerException e) {
            // If the dialog's window or one of its views is missing, a NullPointerException is
            // raised here; it is logged and the dialog is not shown.
            Log.e("errorMessage", e.getMessage() + " ");
        }

    }

    /**
     * Reads the user JSON from the session and serialises the current items list, replacing
     * whatever was stored for that user, so each save writes the full cart.
     */
    public final void saveCart() {

        // the cart is stored per user under "dataCart" + user id
        SessionManager sessionManager = new SessionManager(context);
        String userSession = sessionManager.get("user");
        User user = new Gson().fromJson(userSession, User.class);
        String cartKey = "dataCart" + user.getId();
        sessionManager.put(cartKey, new Gson().toJson(items));
        listener.onCartChanged();
    }

    @Override
    public CartViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        return new CartViewHolder(inflate(viewGroup, viewType), clickListener);
    }

    /**
     * Binds one product row; the click listeners are set again on each bind so they act on the
     * item the row currently shows.
     */
    public class CartViewHolder extends BaseViewHolder<Product> {

        public ImageView productImage;
        public TextView nameText, priceText, stockText;
        public ImageView minusIcon, plusIcon, removeIcon;

        public CartViewHolder(View itemView, ItemClickListener clickListener) {
            super(itemView, clickListener);

            productImage = itemView.findViewById(R.id.ivProduct);
            removeIcon = itemView.findViewById(R.id.ivRemove);
            minusIcon = itemView.findViewById(R.id.ivMin);
            plusIcon = itemView.findViewById(R.id.ivPlus);
            stockText = itemView.findViewById(R.id.tvStock);
            nameText = itemView.findViewById(R.id.tvProduct);
            priceText = itemView.findViewById(R.id.tvPrice);
        }

        @Override
        public void bind(final Product item) {

            // getImage() must not be null; an empty name skips loading and shows the placeholder, so
            // a recycled row does not keep the previous product's image.
            if (!item.getImage().isEmpty()) {
                RequestBuilder<Drawable> drawableImageRequest = Glide.with(context).load(ApiConfig.BASE_URL_IMAGE_PRODUCT + item.getImage());
                drawableImageRequest.apply(new RequestOptions()
                        .placeholder(R.drawable.no_image_available));
                drawableImageRequest.into(productImage);
            } else {
                Glide.with(context).clear(productImage);
                productImage.setImageResource(R.drawable.no_image_available);
            }

            nameText.setText(item.getName() + "");
            // An empty cuprice is passed to PriceFormatter as "0" instead of an empty string.
            priceText.setText("" + PriceFormatter.format(item.getCuprice().isEmpty() ? "0" : item.getCuprice()));
            stockText.setText(item.getCount() + "");

            // Review mode reads the session flag on each bind. Minus is GONE, while plus and
            // remove are INVISIBLE and keep their space. The quantity text gets a "Jumlah "
            // prefix, e.g. "Jumlah 3".
            if (new SessionManager(context).get("isReview").equals("true")) {
                minusIcon.setVisibility(View.GONE);
                plusIcon.setVisibility(View.INVISIBLE);
                removeIcon.setVisibility(View.INVISIBLE);
                stockText.setText("Jumlah " + item.getCount());
            }

            removeIcon.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    showRemoveDialog(item);
                }
            });

            minusIcon.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    int count = item.getCount();
                    // A count of 1 stays 1 and 3 becomes 2, so taking an item out needs the remove
                    // dialog.
                    count = count > 1 ? count - 1 : count;
                    item.setCount(count);
                    // The text is set at once for feedback; notifyDataSetChanged then rebinds
                    // every row from the updated items.
                    stockText.setText(item.getCount() + "");

                    saveCart();
                    notifyDataSetChanged();
                }
            });

            plusIcon.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    int count = item.getCount();
                    // No upper limit is checked: 2 becomes 3, and the change is saved like a
                    // decrease.
                    count = count + 1;
                    item.setCount(count);
                    stockText.setText(item.getCount() + "");

                    saveCart();
                    notifyDataSetChanged();
                }
            });

        }
    }
}
