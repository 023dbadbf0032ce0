/*
 * Supplies the two tabs of the order screen: position 0 builds an OrderFragment for "pending" and
 * position 1 one for "complete", each titled from the titles array.
 */
package app.adapter;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import berikan.id.OrderFragment;

public class OrderPagerAdapter extends FragmentStatePagerAdapter {

    public String [] titles = {"Pending", "Complete"};

    /**
     * The page count comes from the caller; getItem and getPageTitle only cover positions 0 and 1.
     */
    public int count;

    public OrderPagerAdapter(@NonNull FragmentManager fm, int count) {
        super(fm);
        this.count = count;
    }

    @Override
    public int getCount() {
        return count;
    }

    @NonNull
    @Override
    public Fragment getItem(int position) {

        switch (position) {

            case 0 :
                return OrderFragment.newInstance("pending");

            case 1 :
                return OrderFragment.newInstance("complete");

        }

        return null;
    }

    @Nullable
    @Override
    public CharSequence getPageTitle(int position) {
        return titles[position];
    }
}
