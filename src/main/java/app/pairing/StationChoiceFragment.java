/*
 * First choice step of the wizard: two buttons pick baby or parent station, and a click posts a
 * ButtonEvent carrying that button's id on the event bus, which the wizard's onEventMainThread
 * turns into the next step.
 */
package app.pairing;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.fragment.app.Fragment;

import com.eldalix.android.babymonitor3g.R;
import com.eldalix.android.babymonitor3g.otto.busevent.ButtonEvent;

import app.EventBusHolder;
import app.text.util.ViewStyler;

public class StationChoiceFragment extends Fragment implements View.OnClickListener {
    @Override
    public void onClick(View view) {
        int id = view.getId();
        // Any other id is ignored; the event carries the same view id the wizard compares against.
        if (id != R.id.buttonBabyStation) {
            if (id != R.id.buttonParentStation) {
                return;
            }
            // A plain post, not sticky: it reaches the wizard only while it is registered, between
            // its onResume and onPause.
            EventBusHolder.EventBus.post(new ButtonEvent(R.id.buttonParentStation));
        } else {
            EventBusHolder.EventBus.post(new ButtonEvent(R.id.buttonBabyStation));
        }
    }

    @Override
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        View viewInflate = layoutInflater.inflate(R.layout.fragment_wizard_step_1, viewGroup, false);
        ((Button) viewInflate.findViewById(R.id.buttonBabyStation)).setOnClickListener(this);
        ((Button) viewInflate.findViewById(R.id.buttonParentStation)).setOnClickListener(this);
        ViewStyler.apply(getActivity(), viewInflate);
        return viewInflate;
    }
}
