/*
 * Shows one remote device as a row with its name and an icon chosen from the device type derived
 * from its JID. Taps on the name, the row layout or the root view all go to the host's
 * onDeviceClicked. newInstance stores the name and JID string in arguments, and onCreateView reads
 * them back into the fields. onSaveInstanceState and onCreate carry name, JID and type across
 * recreation. The host context must implement OnDeviceClickListener, or onAttach throws.
 */
package app.pairing.listeners;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.eldalix.android.babymonitor3g.R;

import app.DeviceTypes;

import org.jxmpp.jid.Jid;
import org.jxmpp.jid.impl.JidCreate;
import org.jxmpp.stringprep.XmppStringprepException;

/**
 * A simple {@link Fragment} subclass.
 * Use the {@link ConnectedDeviceFragment#newInstance} factory method to
 * create an instance of this fragment.
 */
public class ConnectedDeviceFragment extends Fragment {

	public String deviceName;
	public Jid deviceJid;
	public char deviceType;

	public TextView nameView;
	public ImageView iconView;

	public OnDeviceClickListener listener;

	public static ConnectedDeviceFragment newInstance(Jid jid, String prettyName) {

		ConnectedDeviceFragment fragment = new ConnectedDeviceFragment();
		Bundle args = new Bundle();
		args.putString("deviceName", prettyName);
		args.putString("fullJid", jid.toString());
		fragment.setArguments(args);
		// Set directly for immediate use, but onCreateView overwrites it from the arguments.
		fragment.deviceJid = jid;
		return fragment;
	}

	@Override
	public void onAttach(Context context) {
		super.onAttach(context);
		try {
			// The host must implement the interface. The rethrow adds the host's name to the
			// message.
			listener = (OnDeviceClickListener) context;
		} catch (ClassCastException e) {
			throw new ClassCastException(context.toString()
					+ " must implement OnDeviceClickListener");
		}
	}

	@Override
    public void onSaveInstanceState(Bundle bundle) {
        bundle.putString("deviceName", deviceName);
        // deviceJid must be non-null here, as set by newInstance or onCreateView.
        bundle.putString("deviceFullJID", deviceJid.toString());
        bundle.putChar("deviceType", deviceType);
    }

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

        // If the saved JID fails to parse, only a stack trace is printed and deviceJid keeps its
        // previous value.
        if(savedInstanceState != null) {
            deviceName = savedInstanceState.getString("deviceName");
            try {
                deviceJid = JidCreate.from(savedInstanceState.getString("deviceFullJID"));
            } catch (XmppStringprepException e) {
                e.printStackTrace();
            }

            deviceType = savedInstanceState.getChar("deviceType");
        }
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
							 Bundle savedInstanceState) {

		View view = inflater.inflate(R.layout.fragment_connected_device, container, false);
		nameView = (TextView) view.findViewById(R.id.deviceName);
		nameView.setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View view) {
                listener.onDeviceClicked();
            } });
		iconView = (ImageView) view.findViewById(R.id.deviceIcon);

		// make whole layout clickable for Device
		ViewGroup layout = (ViewGroup) view.findViewById(R.id.connectedDeviceLayout);
		layout.setClickable(true);
		layout.setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View view) {
                listener.onDeviceClicked();
            } });
		view.setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View view) {
                listener.onDeviceClicked();
            } });

		// Arguments exist when built through newInstance. In that case they overwrite any state
		// restored in onCreate.
		if (getArguments() != null) {
			String name = getArguments().getString("deviceName");
			String jid = getArguments().getString("fullJid");
			Jid remoteJid = null;
			try {
				// On a parse failure remoteJid stays null and is still stored and passed to
				// getDeviceType.
				remoteJid = JidCreate.from(jid);
			} catch (XmppStringprepException e) {
				e.printStackTrace();
			}

			nameView.setText(name);
			deviceName = name;
			deviceJid = remoteJid;

			deviceType = DeviceTypes.getDeviceType(remoteJid);

			// '1', '2' and '5' get the phone icon, '3' and '6' the tablet icon, and '4' the
			// computer icon. Any other type falls back to the phone icon.
			switch (deviceType) {
				case '1':
				case '2':
				case '5':
					iconView.setImageResource(R.drawable.ps_select_device_icon_phone);
					break;
				case '3':
				case '6':
					iconView.setImageResource(R.drawable.ps_select_device_icon_tablet);
					break;
				case '4':
					iconView.setImageResource(R.drawable.ps_select_device_icon_computer);
					break;
				default:
					iconView.setImageResource(R.drawable.ps_select_device_icon_phone);
					break;
			}
		}

		return view;
	}

	public interface OnDeviceClickListener {
		public void onDeviceClicked();
	}
}
