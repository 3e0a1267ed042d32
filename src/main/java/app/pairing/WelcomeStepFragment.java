/*
 * Welcome step of the wizard: its only button posts a ButtonEvent with the button's id, which the
 * wizard answers by showing the station choice step.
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

public class WelcomeStepFragment extends Fragment implements View.OnClickListener {
    @Override
    public void onClick(View view) {
        if (view.getId() != R.id.buttonWelcomeNext) {
            return;
        }
        // Posted without stickiness, so it is handled only while the wizard is resumed and
        // registered on the bus.
        EventBusHolder.EventBus.post(new ButtonEvent(R.id.buttonWelcomeNext));
    }

    @Override
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        View viewInflate = layoutInflater.inflate(R.layout.fragment_wizard_welcome, viewGroup, false);
        Button button = (Button) viewInflate.findViewById(R.id.buttonWelcomeNext);
        button.setOnClickListener(this);
        ViewStyler.apply(getActivity(), viewInflate);
        return viewInflate;
    }
}
