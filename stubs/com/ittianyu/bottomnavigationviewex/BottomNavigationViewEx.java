// Stand-in for BottomNavigationViewEx, which no registry here serves: Material's BottomNavigationView
// with the three switches the app turns off.
package com.ittianyu.bottomnavigationviewex;

import android.content.Context;
import android.util.AttributeSet;

import com.google.android.material.bottomnavigation.BottomNavigationView;

public class BottomNavigationViewEx extends BottomNavigationView {

    public BottomNavigationViewEx(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** Without animation the selected label keeps the size of the others. */
    public void enableAnimation(boolean enable) {
        if (!enable) setItemTextAppearanceActive(com.google.android.material.R.style.TextAppearance_MaterialComponents_Caption);
        if (!enable) setItemTextAppearanceInactive(com.google.android.material.R.style.TextAppearance_MaterialComponents_Caption);
    }

    /** Without shifting every item shows its label. */
    public void enableShiftingMode(boolean enable) {
        setLabelVisibilityMode(enable ? LABEL_VISIBILITY_AUTO : LABEL_VISIBILITY_LABELED);
    }

    /** Without item shifting the selected item does not move sideways. */
    public void enableItemShiftingMode(boolean enable) {
        setItemHorizontalTranslationEnabled(enable);
    }
}
