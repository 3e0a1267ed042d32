package app.ui.fragment;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import java.util.ArrayList;

/**
 * Adapter over a mutable list of pages; position p shows fragments.get(p).
 */
public class FragmentListAdapter extends FragmentStatePagerAdapter {

    /**
     * Page order is list order; getItem throws for a position outside this list.
     */
    public ArrayList<Fragment> fragments = new ArrayList<>();

    // Number of pages.
    @Override
    public int getCount() {
        return this.fragments.size();
    }

    public FragmentListAdapter(FragmentManager fragmentManager) {
        super(fragmentManager);
    }

    // Page at the given position.
    @Override
    public Fragment getItem(int position) {
        return this.fragments.get(position);
    }

    // POSITION_NONE (-2) marks every page as changed, so all pages are rebuilt on refresh.
    @Override
    public int getItemPosition(Object object) {
        return POSITION_NONE;
    }
}
