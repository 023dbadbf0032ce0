package berikan.id;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import app.adapter.OrderPagerAdapter;

import com.google.android.material.tabs.TabLayout;

/**
 * History tab: pending and complete orders, one OrderFragment per tab.
 */
public class HistoryFragment extends Fragment {

    public static HistoryFragment newInstance() {
        HistoryFragment fragment = new HistoryFragment();
        fragment.setArguments(new Bundle());
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_history, container, false);
        ViewPager viewPager = rootView.findViewById(R.id.viewPager);
        TabLayout tabLayout = rootView.findViewById(R.id.tabLayout);
        // The pager uses the child fragment manager, so its page fragments belong to this fragment
        // rather than to the activity.
        viewPager.setAdapter(new OrderPagerAdapter(getChildFragmentManager(), 2));
        // Builds the tabs from the adapter's pages and titles, and keeps the selected tab and the
        // selected page in step.
        tabLayout.setupWithViewPager(viewPager);
        return rootView;
    }
}
