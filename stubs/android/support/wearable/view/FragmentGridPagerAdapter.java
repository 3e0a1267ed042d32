/* Stand-in for the Wear support library's FragmentGridPagerAdapter (com.google.android.support:wearable, not
 * served by the registry): supplies framework fragments by (row, column) to a GridViewPager, which adds and
 * removes them through this adapter's FragmentManager; notifyDataSetChanged has that pager fill its pages again. */
package android.support.wearable.view;

import android.app.Fragment;
import android.app.FragmentManager;

public abstract class FragmentGridPagerAdapter {
    private final FragmentManager fragmentManager;
    GridViewPager pager;

    public FragmentGridPagerAdapter(FragmentManager fm) {
        fragmentManager = fm;
    }

    public abstract Fragment getFragment(int row, int column);

    public abstract int getRowCount();

    public abstract int getColumnCount(int row);

    public void notifyDataSetChanged() {
        if (pager != null) {
            pager.populate();
        }
    }

    FragmentManager fragmentManager() {
        return fragmentManager;
    }
}
