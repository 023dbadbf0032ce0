package app.core.base;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Row holder whose tap reports the row's position to the adapter's click listener, if any.
 */
public abstract class BaseViewHolder<T> extends RecyclerView.ViewHolder {

    public BaseViewHolder(View itemView, final AdapterListeners.ItemClickListener clickListener) {
        super(itemView);
        itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (clickListener != null) clickListener.onItemClick(view, getAdapterPosition());
            }
        });
    }

    public abstract void bind(T item);
}
