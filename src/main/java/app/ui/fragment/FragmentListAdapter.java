package app.ui.fragment;

import androidx.fragment.app.Fragment;

import b.l.a.h_2;
import b.l.a.o;

import java.util.ArrayList;

/**
 * Adapter over a mutable list of pages; position p shows fragments.get(p).
 */
public class FragmentListAdapter extends o {

    /**
     * Page order is list order; b throws for a position outside this list.
     */
    public ArrayList<Fragment> fragments = new ArrayList<>();

    // Number of pages.
    @Override
    public int a() {
        return this.fragments.size();
    }

    public FragmentListAdapter(h_2 fragmentManager) {
        super(fragmentManager);
    }

    // Page at the given position.
    @Override
    public Fragment b(int position) {
        return this.fragments.get(position);
    }

    // -2 marks every page as changed, so all pages are rebuilt on refresh.
    @Override
    public int a(Object object) {
        return -2;
    }
}
