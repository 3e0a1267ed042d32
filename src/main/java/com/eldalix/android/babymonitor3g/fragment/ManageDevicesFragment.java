/*
 * Lists the paired devices that MonitorService reports as contacts, and lets the user add a device
 * through the pairing wizard or rename and remove checked devices through a modal action mode.
 * refreshDevices passes the contacts to DeviceListAdapter.setDevices, which attaches each device's
 * last-connection time from the "lastConnections" shared preferences. A refresh happens on each
 * resume, when the wizard is dismissed, and when an unsubscribed pairing presence arrives on the
 * event bus while a parent is still connected. A tap and a long tap both check a row through
 * selectItem, and DeviceSelectionListener then runs the action mode. Removals run on worker
 * threads and post back to the main thread to reload the list or close the screen.
 */
package com.eldalix.android.babymonitor3g.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.format.DateUtils;
import android.util.SparseBooleanArray;
import android.view.ActionMode;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.ListFragment;

import com.eldalix.android.babymonitor3g.R;
import com.eldalix.android.babymonitor3g.otto.busevent.BEParingPresence;
import com.eldalix.android.babymonitor3g.service.MonitorService;

import app.AppFlags;
import app.DeviceTypes;
import app.EventBusHolder;
import app.icons.AppUtils;
import app.settings.xmpp.DeviceItem;
import app.settings.prefs.EditCancelListener;
import app.settings.prefs.EditNegativeListener;
import app.settings.prefs.EditPositiveListener;
import app.settings.prefs.EditShowListener;
import app.pairing.PairingWizardDialogFragment;

import java.util.ArrayList;

import org.jivesoftware.smack.packet.Presence;
import org.jxmpp.jid.BareJid;
import org.jxmpp.jid.FullJid;
import org.jxmpp.jid.impl.JidCreate;
import org.jxmpp.stringprep.XmppStringprepException;
import org.jxmpp.util.XmppStringUtils;

public class ManageDevicesFragment
  extends ListFragment
{
  /**
   * The running selection mode, set in onCreateActionMode and cleared in onDestroyActionMode; null
   * while nothing is selected.
   */
  public ActionMode actionMode = null;
  public DeviceListAdapter adapter;
  /**
   * Holds the most recently opened pairing wizard.
   */
  public PairingWizardDialogFragment wizardDialog;
  public ManageDevicesFragment() {}
  
  /**
   * Both row listeners route here; only the position is used.
   */
  public static void startSelection(ManageDevicesFragment fragment, View view, int position)
  {
    fragment.selectItem(position);
  }
  
  /**
   * The row is set to checked rather than toggled, so a row passed here always ends up selected.
   */
  public final void selectItem(int position)
  {
    // The mode must be set before the item is checked, so that
    // checking it starts the action mode through the listener set in onViewCreated.
    getListView().setChoiceMode(ListView.CHOICE_MODE_MULTIPLE_MODAL);
    getListView().setItemChecked(position, true);
  }
  
  public final void refreshDevices()
  {
    getActivity();
    // May be null; the check further down then leaves the current rows as they are.
    ArrayList devices = MonitorService.getContacts();
    // Placeholder devices shown in screenshot mode
    if (AppFlags.screenshotMode)
    {
      // The real contacts are replaced entirely by two fixed rows that share one full JID and have
      // a last-connected value of 0.
      devices = new ArrayList<>();
      FullJid jid = null;
      try
      {
        jid = JidCreate.fullFrom("screenshots", "devices.example", "resource");
      }
      catch (XmppStringprepException e)
      {
        e.printStackTrace();
      }
      devices.add(new DeviceItem(jid, "Samsung Galaxy S6", "", 0));
      devices.add(new DeviceItem(jid, "iPhone 6", "", 0));
    }
    // A null list is skipped here, so the old rows stay; setDevices itself would clear the list on
    // null.
    if (devices != null) {
      this.adapter.setDevices(devices);
    }
  }
  
  public void onActivityCreated(Bundle savedInstanceState)
  {
    super.onActivityCreated(savedInstanceState);
    // Returning true consumes the long press, so no ordinary click follows it for the same touch.
    getListView().setOnItemLongClickListener(new AdapterView.OnItemLongClickListener()
    {
      public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id)
      {
        ManageDevicesFragment.startSelection(ManageDevicesFragment.this, view, position);
        return true;
      }
    });
    getListView().setOnItemClickListener(new AdapterView.OnItemClickListener()
    {
      public void onItemClick(AdapterView<?> parent, View view, int position, long id)
      {
        ManageDevicesFragment.startSelection(ManageDevicesFragment.this, view, position);
      }
    });
  }
  
  public void onCreate(Bundle savedInstanceState)
  {
    super.onCreate(savedInstanceState);
    setHasOptionsMenu(true);
    // The adapter must exist before onResume, because refreshDevices writes into it.
    this.adapter = new DeviceListAdapter();
    setListAdapter(this.adapter);
    // Window.setNavigationBarColor exists only from API 21.
    if (Build.VERSION.SDK_INT >= 21) {
      getActivity().getWindow().setNavigationBarColor(getResources().getColor(R.color.main_bs_navigationbar_color));
    }
  }
  
  public void onCreateOptionsMenu(Menu menu, MenuInflater inflater)
  {
    // Supplies the action_add item handled in onOptionsItemSelected.
    inflater.inflate(R.menu.manage_device, menu);
    super.onCreateOptionsMenu(menu, inflater);
  }
  
  public void onDetach()
  {
    super.onDetach();
  }
  
  /**
   * Reached only while registered on the bus, from onResume to onPause, and only unsubscribed
   * presences act: with no parent connected the activity closes, otherwise the list is reloaded.
   */
  public void onEventMainThread(BEParingPresence presence)
  {
    if (presence.getPresenceType() == Presence.Type.unsubscribed) {
      if (!MonitorService.monitorState.isParentConnected()) {
        getActivity().finish();
      } else {
        refreshDevices();
      }
    }
  }
  
  /**
   * The add action opens the pairing wizard in its non-welcome form; when it ends the list shows
   * the device it added. The method returns false even after handling it.
   */
  public boolean onOptionsItemSelected(MenuItem item)
  {
    if (item.getItemId() != R.id.action_add) {
      return false;
    }
    PairingWizardDialogFragment wizard = new PairingWizardDialogFragment();
    Bundle arguments = new Bundle();
    arguments.putBoolean("mIsWelcomeParingWizard", false);
    wizard.setArguments(arguments);
    // Set before show, so each dismissal of the wizard reloads the list.
    wizard.dismissListener = new DialogInterface.OnDismissListener()
    {
      public void onDismiss(DialogInterface dialog)
      {
        ManageDevicesFragment.this.refreshDevices();
      }
    };
    this.wizardDialog = wizard;
    this.wizardDialog.show(getFragmentManager(), "WizardWindow");
    return false;
  }
  
  public void onPause()
  {
    super.onPause();
    // Pairs with the registration in onResume, so events never reach a paused fragment.
    EventBusHolder.EventBus.unregister(this);
  }
  
  public void onResume()
  {
    super.onResume();
    EventBusHolder.EventBus.register(this);
    // Reloading on every resume picks up contacts that changed while the screen was hidden.
    refreshDevices();
  }
  
  public void onViewCreated(View view, Bundle savedInstanceState)
  {
    // The multi-choice listener must be in place before selectItem switches to modal mode, since
    // checking a row is what starts the action mode.
    getListView().setMultiChoiceModeListener(new DeviceSelectionListener(getActivity(), getListView()));
    getListView().setDivider(new ColorDrawable(getResources().getColor(R.color.manage_device_list_divider)));
    // The divider is 1 dp, converted to pixels for the current density.
    getListView().setDividerHeight(AppUtils.dpToPx(1.0F));
    super.onViewCreated(view, savedInstanceState);
  }
  
  /**
   * Runs the selection action mode: it keeps the title and the edit-name item in step with the
   * checked count, and acts on the checked rows when a menu item is picked.
   */
  public class DeviceSelectionListener
    implements AbsListView.MultiChoiceModeListener
  {
    public ListView listView;
    
    public DeviceSelectionListener(Activity activity, ListView listView)
    {
      this.listView = listView;
    }
    
    /**
     * Edit name is offered only when exactly one row is checked. With 0 or 2 checked rows it is
     * removed, and with 1 it is added; checking a second row removes it, and the title becomes the
     * plural text for 2.
     */
    public final void updateSelectionTitle(ActionMode mode)
    {
      int checkedItemCount = this.listView.getCheckedItemCount();
      if (checkedItemCount == 0)
      {
        mode.setTitle("");
        mode.getMenu().removeItem(R.id.action_edit_name);
        return;
      }
      if (checkedItemCount > 1) {
        mode.getMenu().removeItem(R.id.action_edit_name);
      } else {
        mode.getMenu().add(0, R.id.action_edit_name, 0, ManageDevicesFragment.this.getString(R.string.action_edit_name));
      }
      // The checked count serves both as the plural quantity and as the number formatted into the
      // text.
      mode.setTitle(ManageDevicesFragment.this.getResources().getQuantityString(R.plurals.manage_devices_items_selected, this.listView.getCheckedItemCount(), Integer.valueOf(this.listView.getCheckedItemCount())));
    }
    
    public boolean onActionItemClicked(final ActionMode mode, MenuItem item)
    {
      ManageDevicesFragment.this.adapter.getCount();
      // The array can hold positions mapped to false, so each entry's value is tested before its
      // key is used.
      SparseBooleanArray checkedPositions = ManageDevicesFragment.this.getListView().getCheckedItemPositions();
      int size = checkedPositions.size();
      int itemId = item.getItemId();
      if (itemId != R.id.action_delete)
      {
        if (itemId != R.id.action_edit_name) {
          // Items this listener does not handle return false.
          return false;
        }
        // The edit item exists only when one row is checked, so this loop normally opens a single
        // dialog.
        int i = 0;
        while (i < size)
        {
          if (checkedPositions.valueAt(i))
          {
            int position = checkedPositions.keyAt(i);
            DeviceItem device = (DeviceItem)ManageDevicesFragment.this.adapter.getItem(position);
            BareJid contactJid = device.jid.asBareJid();
            String name = device.name;
            AlertDialog.Builder builder = new AlertDialog.Builder(ManageDevicesFragment.this.getActivity());
            builder.setTitle(ManageDevicesFragment.this.getString(R.string.dialog_title_edit_station_name));
            EditText editText = new EditText(ManageDevicesFragment.this.getActivity());
            editText.setText(name);
            // Positive, negative and cancel each receive the action mode; only the positive
            // listener also gets the bare JID and the edit field that holds the current name.
            AlertDialog dialog = builder.setPositiveButton(R.string.button_yes, new EditPositiveListener(ManageDevicesFragment.this, contactJid, editText, mode)).setNegativeButton(R.string.button_cancel, new EditNegativeListener(ManageDevicesFragment.this, mode)).setOnCancelListener(new EditCancelListener(ManageDevicesFragment.this, mode)).create();
            int sidePadding = (int)ManageDevicesFragment.this.getResources().getDimension(R.dimen.dialog_side_padding);
            int verticalMargin = (int)ManageDevicesFragment.this.getResources().getDimension(R.dimen.activity_vertical_margin);
            // The field is inset by the dialog side padding on the left and right and by the
            // activity vertical margin above and below.
            dialog.setView(editText, sidePadding, verticalMargin, sidePadding, verticalMargin);
            dialog.setOnShowListener(new EditShowListener(ManageDevicesFragment.this, editText));
            dialog.show();
          }
          i += 1;
        }
        return true;
      }
      int i = 0;
      while (i < size)
      {
        if (checkedPositions.valueAt(i))
        {
          int position = checkedPositions.keyAt(i);
          // The JID is read now, before any thread starts, because the first finished removal
          // replaces the adapter's list and later positions may then point at other devices.
          final BareJid contactJid = ((DeviceItem)ManageDevicesFragment.this.adapter.getItem(position)).jid.asBareJid();
          // Created on the main thread, where this callback runs, so work posted to it returns to
          // that thread.
          final Handler handler = new Handler();
          new Thread(new Runnable()
          {
            public void run()
            {
              // Runs on the worker thread, off the UI thread; one thread is started for each
              // checked row.
              MonitorService.removeRosterEntry(contactJid.asBareJid());
              handler.post(new Runnable()
              {
                public void run()
                {
                  // getActivity can be null once the fragment has detached before the post runs;
                  // with no parent left, the screen closes.
                  if (!MonitorService.monitorState.isParentConnected() && ManageDevicesFragment.this.getActivity() != null && !ManageDevicesFragment.this.getActivity().isFinishing()) {
                    ManageDevicesFragment.this.getActivity().finish();
                  }
                  DeviceListAdapter adapter = ManageDevicesFragment.this.adapter;
                  ManageDevicesFragment.this.getActivity();
                  // setDevices returns at once if the fragment is no longer added.
                  adapter.setDevices(MonitorService.getContacts());
                }
              });
            }
          }).start();
        }
        i += 1;
      }
      // The mode ends right away, before the removals finish; the list is reloaded when each one
      // completes.
      mode.finish();
      return true;
    }
    
    public boolean onCreateActionMode(ActionMode mode, Menu menu)
    {
      // Stored so onDestroyActionMode can tell that a mode was active.
      ManageDevicesFragment.this.actionMode = mode;
      mode.getMenuInflater().inflate(R.menu.manage_device_context_menu, menu);
      updateSelectionTitle(mode);
      return true;
    }
    
    public void onDestroyActionMode(ActionMode mode)
    {
      // The null check makes the reset run once for each mode.
      if (ManageDevicesFragment.this.actionMode != null)
      {
        ManageDevicesFragment.this.actionMode = null;
        // Setting the same adapter again redraws the rows without their
        // checked state.
        this.listView.setChoiceMode(ListView.CHOICE_MODE_NONE);
        ManageDevicesFragment.this.getListView().setAdapter(ManageDevicesFragment.this.getListView().getAdapter());
      }
    }
    
    /**
     * Each check or uncheck recounts, so the title and the edit item follow the selection.
     */
    public void onItemCheckedStateChanged(ActionMode mode, int position, long id, boolean checked)
    {
      updateSelectionTitle(mode);
    }
    
    /**
     * Returning false means the menu is not changed here; updateSelectionTitle edits it directly.
     */
    public boolean onPrepareActionMode(ActionMode mode, Menu menu)
    {
      return false;
    }
  }
  
  /**
   * Row data for the list; each item's id is its position.
   */
  public class DeviceListAdapter
    extends BaseAdapter
  {
    /**
     * setDevices replaces this with the list passed in rather than filling it.
     */
    public ArrayList<DeviceItem> devices = new ArrayList();
    
    public DeviceListAdapter() {}
    
    public int getCount()
    {
      return this.devices.size();
    }
    
    public Object getItem(int position)
    {
      return this.devices.get(position);
    }
    
    public long getItemId(int position)
    {
      return position;
    }
    
    /**
     * Recycles convertView and keeps its view holder in the view's tag, so findViewById runs only
     * once per inflated row.
     */
    public View getView(int position, View convertView, ViewGroup parent)
    {
      if (convertView == null) {
        convertView = ManageDevicesFragment.this.getActivity().getLayoutInflater().inflate(R.layout.fragment_manage_devices_list_row, parent, false);
      }
      DeviceViewHolder holder = (DeviceViewHolder)convertView.getTag();
      if (holder == null)
      {
        holder = new DeviceViewHolder(convertView);
        convertView.setTag(holder);
      }
      DeviceItem device = this.devices.get(position);
      char deviceType = DeviceTypes.getDeviceTypeCode(device.jid);
      int iconRes = R.drawable.bs_settings_icon_phone;
      // Type code '3' or '6' shows the tablet icon, '4' the computer icon, and any other code the
      // phone icon.
      switch (deviceType)
      {
      case '3':
      case '6':
        iconRes = R.drawable.bs_settings_icon_tablet;
        break;
      case '4':
        iconRes = R.drawable.bs_settings_icon_computer;
        break;
      default:
        break;
      }
      holder.icon.setImageResource(iconRes);
      holder.name.setText(device.name);
      long lastConnected = device.lastConnected;
      // The -1 default from setDevices and a value of 0 both show the never-connected text.
      if (lastConnected > 0L)
      {
        // The relative span, for example "5 minutes ago", has any '<' or '>' characters removed
        // before it is shown.
        String relativeTime = DateUtils.getRelativeTimeSpanString(lastConnected).toString().replaceAll("[><]", "");
        holder.info.setText(ManageDevicesFragment.this.getString(R.string.manage_device_last_connected) + " " + relativeTime);
      }
      else
      {
        holder.info.setText(ManageDevicesFragment.this.getString(R.string.manage_device_never_connected_yet));
      }
      return convertView;
    }
    
    /**
     * Ignored while the fragment is not added; null clears the rows; otherwise the list is adopted
     * and the rows are redrawn.
     */
    public void setDevices(ArrayList<DeviceItem> newDevices)
    {
      if (!ManageDevicesFragment.this.isAdded()) {
        return;
      }
      if (newDevices == null)
      {
        this.devices.clear();
        notifyDataSetChanged();
        return;
      }
      this.devices = newDevices;
      for (DeviceItem device : newDevices)
      {
        Context context = ManageDevicesFragment.this.getActivity();
        String jid = device.jid.toString();
        // The key is the bare JID, so "a@host/res" reads "a@host"; a missing entry gives -1.
        device.lastConnected = context.getSharedPreferences("lastConnections", 0).getLong(XmppStringUtils.parseBareJid(jid), -1L);
      }
      notifyDataSetChanged();
    }
    
    /**
     * Caches the icon, name and info views of one row.
     */
    public class DeviceViewHolder
    {
      public ImageView icon = null;
      public TextView info = null;
      public TextView name = null;
      
      public DeviceViewHolder(View view)
      {
        this.icon = ((ImageView)view.findViewById(R.id.deviceIcon));
        this.name = ((TextView)view.findViewById(R.id.deviceName));
        this.info = ((TextView)view.findViewById(R.id.deviceInfo));
      }
    }
  }
}
