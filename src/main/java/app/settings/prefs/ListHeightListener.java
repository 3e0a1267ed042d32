/*
 * One-shot layout listener that, after the list's first layout pass, resizes a ListView to the
 * total row height computed by SettingsFragment.measureListHeight and then unregisters itself.
 */
package app.settings.prefs;

import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.ListView;

public class ListHeightListener implements ViewTreeObserver.OnGlobalLayoutListener{

    public final ListView listView;
    public final SettingsFragment fragment;

    public ListHeightListener(SettingsFragment fragment, ListView listView){

        this.fragment = fragment;
        this.listView = listView;
    }

    @Override
    public void onGlobalLayout() {
        ViewGroup.LayoutParams prms = listView.getLayoutParams();

        if (prms != null) {

            prms.height = SettingsFragment.measureListHeight(fragment, listView);
            listView.setLayoutParams(prms);
            listView.requestLayout();
        }

        // Removal happens even when the layout params are null, so each registration attempts the
        // resize at most once.
        listView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
    }
}
