package app.core.helper;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

/**
 * The count shown over the cart button; the badge view is a TextView in the activity's layout.
 */
public class CartBadge {

    public TextView badgeView;

    public CartBadge(Activity activity, View badgeView) {
        this.badgeView = (TextView) badgeView;
    }

    public void setText(String text) {
        badgeView.setText(text);
    }

    public void show() {
        badgeView.setVisibility(View.VISIBLE);
    }

    public void hide() {
        badgeView.setVisibility(View.GONE);
    }
}
