/*
 * CartAdapter.saveCart calls onCartChanged after writing the cart to the session.
 */
package app.adapter;

public interface CartChangeListener {
    void onCartChanged();
}
