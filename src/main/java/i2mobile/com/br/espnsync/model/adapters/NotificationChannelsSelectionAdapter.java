/*
 * Backs a list of notification channels: each row shows a label and a checkbox that is checked
 * when the logged-in user's channel list contains that channel's name. Toggles go through
 * updateUserChannel, which asks CanaisDAO to create or destroy the channel. Only in that callback
 * does the user's channel list change, followed by resubscription, a session refresh and an
 * options-menu rebuild. selectAll and unselectAll set a one-pass override so the next bind of
 * every row shows all boxes checked or unchecked, whether or not the callbacks have updated the
 * user yet. The user is read once from the session in the constructor and shared by every method.
 */
package i2mobile.com.br.espnsync.model.adapters;

import android.app.Activity;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;

import i2mobile.com.br.espnsync.R;
import i2mobile.com.br.espnsync.infra.toolbox.Tools;
import i2mobile.com.br.espnsync.model.dao.CanaisDAO;
import i2mobile.com.br.espnsync.model.domain.Canal;
import i2mobile.com.br.espnsync.model.domain.NotificationChannel;
import i2mobile.com.br.espnsync.model.domain.Usuario;
import i2mobile.com.br.espnsync.model.manager.UserSessionManager;

import java.util.ArrayList;
import java.util.List;

public class NotificationChannelsSelectionAdapter extends BaseAdapter {

    /**
     * Values for selectOverride; null there means each checkbox follows the user's stored
     * channels.
     */
    private static final String OVERRIDE_SELECT_ALL = "SELECT_ALL";
    private static final String OVERRIDE_UNSELECT_ALL = "UNSELECT_ALL";

    private UserSessionManager userSessionManager;
    private String selectOverride = null;
    private List<NotificationChannel> channels = new ArrayList<>();
    private Activity activity;
    private Usuario user;
    /**
     * Supplied by the caller and attached to each row's checkbox only after its state has been
     * set.
     */
    CompoundButton.OnCheckedChangeListener onCheckedChangeListener;

    public NotificationChannelsSelectionAdapter(Activity a, CompoundButton.OnCheckedChangeListener onCheckedChangeListener) {
        activity = a;
        this.onCheckedChangeListener = onCheckedChangeListener;
        userSessionManager = UserSessionManager.getInstance();
        user = userSessionManager.getUserDetails();
    }

    @Override
    public View getView(int i, View v, ViewGroup vg) {
        ChannelHolder cH = null;

        // A recycled row already carries its holder as tag, so the view lookups run only for
        // freshly inflated rows.
        if (v == null) {
            v = activity.getLayoutInflater().inflate(R.layout.team_channels_item, vg, false);
            cH = new ChannelHolder();
            cH.channel_name = (TextView) v.findViewById(R.id.item_text);
            cH.checkbox = (CheckBox) v.findViewById(R.id.item_checkbox);

            v.setTag(cH);
        } else {
            cH = (ChannelHolder) v.getTag();
        }
        // Detaching first keeps the programmatic setChecked in setChannelData from reaching the
        // caller's listener; it is reattached afterwards, so only later changes to the box reach
        // it.
        cH.checkbox.setOnCheckedChangeListener(null);
        setChannelData(cH, i);
        cH.checkbox.setOnCheckedChangeListener(onCheckedChangeListener);
        Log.d("channelSelect", "channel:" + getItem(i).getChannelType() + ", channel data: " + getItem(i).getChannelName());
        return v;
    }

    private void setChannelData(ChannelHolder cH, int i) {
        cH.channel_name.setText(getLabelString(getItem(i).getChannelType()));
        cH.checkbox.setChecked(setCheckbox(i));
        // Binding the last row rebuilds the options menu; with 5 channels this happens when row 4
        // is bound.
        if (i == channels.size() - 1) {
            activity.invalidateOptionsMenu();
        }
    }

    private String getLabelString(String channelType) {
        // Looks up a string resource named exactly like the channel type; getIdentifier returns 0
        // when none exists, and then the raw type is shown.
        int id = activity.getResources().getIdentifier(channelType, "string", activity.getPackageName());
        return id != 0 ? (String) activity.getResources().getText(id) : channelType;
    }

    private boolean setCheckbox(int i) {
        boolean result;

        if (selectOverride == null) {
            result = isChannelChecked(getItem(i));
        } else {
            // True only when the override holds the select-all constant, false for the
            // unselect-all one.
            result = selectOverride == OVERRIDE_SELECT_ALL ? true : false;

            // The override lasts one pass: with 3 channels, rows 0, 1 and 2 take the override
            // value and binding row 2 resets it to null, so later binds read the user's channels
            // again. If the last row is never bound, the override stays.
            if (i == channels.size() - 1) {
                selectOverride = null;
            }
        }

        return result;
    }

    public boolean isChannelChecked(NotificationChannel channel) {
        // Matches by channel name against the user's channel list.
        return user.getUserChannels().contains(channel.getChannelName()) ? true : false;
    }

    public List<NotificationChannel> getChannels() {
        return channels;
    }

    /**
     * Replaces the list by reference without notifying; a notifyDataSetChanged call is needed for
     * the rows to redraw.
     */
    public void setChannels(List<NotificationChannel> channels) {
        this.channels = channels;
    }

    @Override
    public int getCount() {
        return channels.size();
    }

    @Override
    public NotificationChannel getItem(int i) {
        return channels.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    /**
     * true requests creation of the channel and false its removal; channelType, eventKind and
     * eventId are used only on creation.
     */
    public void updateUserChannel(String channelName, String channelType, boolean checked, String eventKind, int eventId) {
        if (checked) {
            createChannel(channelName, channelType, eventKind, eventId);
        } else {
            destroyChannel(channelName);
        }
    }

    public void selectAll(String eventKind, int eventId) {
        // Only channels missing from the user's list are requested, so channels already present
        // get no second creation call.
        for (NotificationChannel channel : channels) {
            if (!isChannelChecked(channel)) {
                updateUserChannel(channel.getChannelName(), channel.getChannelType(), true, eventKind, eventId);
            }
        }

        selectOverride = OVERRIDE_SELECT_ALL;
        notifyDataSetChanged();
    }

    public void unselectAll(String eventKind, int eventId) {
        // Only channels currently in the user's list are sent for removal.
        for (NotificationChannel channel : channels) {
            if (isChannelChecked(channel)) {
                updateUserChannel(channel.getChannelName(), channel.getChannelType(), false, eventKind, eventId);
            }
        }

        selectOverride = OVERRIDE_UNSELECT_ALL;
        notifyDataSetChanged();
    }

    /**
     * Sends the user id, channel, type, event kind, event id and token. On success the returned
     * channel is added to the user, all user channels are subscribed again, the session is
     * refreshed and the menu is rebuilt; on failure only a toast is shown.
     */
    protected void createChannel(String channel, String channelType, String eventKind, int eventId) {
        CanaisDAO.criarCanal(
                eventKind,
                String.valueOf(user.getId()),
                channel,
                channelType,
                String.valueOf(eventId),
                user.getToken(),
                new CanaisDAO.CanaisDAOCallBack() {
                    @Override
                    public void onComplete(Canal result, Exception e) {
                        if (e != null) {
                            Tools.toast(activity.getString(R.string.unexpected_error));
                        } else {
                            user.addUserChannels(result.getCanal());
                            user.subscribeToAllUserChannels();
                            userSessionManager.refreshUserDetails();
                            activity.invalidateOptionsMenu();
                            updateAfterChangingAll();
                        }
                    }
                }
        );
    }

    /**
     * Mirror of createChannel: it sends only the user id, channel and token, and on success
     * removes the returned channel from the user.
     */
    protected void destroyChannel(String canal) {
        CanaisDAO.destroyCanal(
                String.valueOf(user.getId()),
                canal,
                user.getToken(),
                new CanaisDAO.CanaisDAOCallBack() {
                    @Override
                    public void onComplete(Canal result, Exception e) {
                        if (e != null) {
                            Tools.toast(activity.getString(R.string.unexpected_error));
                        } else {
                            user.removeUserChannels(result.getCanal());
                            user.subscribeToAllUserChannels();
                            userSessionManager.refreshUserDetails();
                            activity.invalidateOptionsMenu();
                            updateAfterChangingAll();
                        }
                    }
                }
        );
    }

    /**
     * Redraws only once every channel or none is checked. With 4 channels after selectAll, the
     * callback that brings the checked count to 4 triggers the refresh, and earlier callbacks
     * leave the rows as they are.
     */
    private void updateAfterChangingAll() {
        if (getCheckedChannels().size() == channels.size() || getCheckedChannels().size() == 0) {
            notifyDataSetChanged();
        }
    }

    /**
     * Rebuilt on every call by testing each channel against the user's list.
     */
    public List<NotificationChannel> getCheckedChannels() {
        List<NotificationChannel> result = new ArrayList<>();
        for (NotificationChannel channel : getChannels()) {
            if (isChannelChecked(channel)) {
                result.add(channel);
            }
        }

        return result;
    }

    private class ChannelHolder {
        TextView channel_name;
        CheckBox checkbox;
    }
}
