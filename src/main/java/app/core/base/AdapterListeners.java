/*
 * Generic RecyclerView adapter base that owns a mutable item list, inflates each row from the
 * subclass's layout for its view type, and binds a position by passing that item to the holder's
 * bind. onCreateViewHolder is left to subclasses. BaseViewHolder captures the listener when it is
 * constructed, so a listener set after rows exist does not reach those rows.
 */
package app.core.base;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

/**
 * List adapter base: keeps the items, inflates each row from getLayoutRes and binds it through
 * its BaseViewHolder. The click listener is handed to view holders when they are created.
 */
public abstract class AdapterListeners<T, VH extends BaseViewHolder<T>> extends RecyclerView.Adapter<VH> {

    public Context context;
    /**
     * clear, addAll, setItems and removeItem do not notify the RecyclerView, so callers must call
     * notifyDataSetChanged themselves, as OrderFragment does.
     */
    public List<T> items = new ArrayList<>();
    public ItemClickListener clickListener;

    public interface ItemClickListener {
        void onItemClick(View view, int position);
    }

    public AdapterListeners(Context context) {
        this.context = context;
    }

    public abstract int getLayoutRes(int viewType);

    public View inflate(ViewGroup parent, int viewType) {
        // attachToRoot is false because the RecyclerView attaches the row itself; the parent still
        // supplies the row's layout params.
        return LayoutInflater.from(context).inflate(getLayoutRes(viewType), parent, false);
    }

    @Override
    public void onBindViewHolder(VH holder, int position) {
        holder.bind(items.get(position));
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    public void clear() {
        items.clear();
    }

    public void addAll(List<T> newItems) {
        items.addAll(newItems);
    }

    public void setItems(List<T> items) {
        // Stores the caller's list reference, so later changes the caller makes to that list show
        // up here.
        this.items = items;
    }

    public T getItem(int position) {
        // Throws IndexOutOfBoundsException for a position outside the list, which includes
        // RecyclerView.NO_POSITION (-1).
        return items.get(position);
    }

    public void removeItem(T item) {
        items.remove(item);
    }

    public void setOnItemClickListener(ItemClickListener clickListener) {
        this.clickListener = clickListener;
    }
}
