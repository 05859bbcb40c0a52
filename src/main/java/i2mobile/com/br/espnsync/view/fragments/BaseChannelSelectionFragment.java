/*
 * Shows a list of notification channels with toggles and leaves the data side to subclasses, which
 * supply the adapter, the channel load, and the kind and kind id sent with each change.
 * onCreateView inflates the list, lets the subclass attach its adapter, then reads the current
 * user from UserSessionManager. onStart loads channels through ExceptionWrapper. Each toggle is
 * mapped to its row and passed to the adapter's updateUserChannel. onDestroy asks the session
 * manager to refresh user details.
 */
package i2mobile.com.br.espnsync.view.fragments;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.ListView;

import i2mobile.com.br.espnsync.R;
import i2mobile.com.br.espnsync.infra.toolbox.ExceptionWrapper;
import i2mobile.com.br.espnsync.infra.toolbox.SafeMethodCallback;
import i2mobile.com.br.espnsync.model.adapters.NotificationChannelsSelectionAdapter;
import i2mobile.com.br.espnsync.model.domain.NotificationChannel;
import i2mobile.com.br.espnsync.model.domain.Usuario;
import i2mobile.com.br.espnsync.model.manager.UserSessionManager;
import i2mobile.com.br.espnsync.view.activities.NavigationDrawerBaseActivity;

import java.util.ArrayList;
import java.util.List;

public abstract class BaseChannelSelectionFragment extends Fragment implements CompoundButton.OnCheckedChangeListener {

    protected ListView listContainer;
    protected NavigationDrawerBaseActivity activity;
    protected boolean isloading = false;
    protected UserSessionManager userSessionManager;
    protected Usuario user;
    protected NotificationChannelsSelectionAdapter adapter;
    protected List<NotificationChannel> channels = new ArrayList<NotificationChannel>();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.team_channels_listview, null);
        activity = (NavigationDrawerBaseActivity) getActivity();
        listContainer = (ListView) view.findViewById(R.id.team_channels_listview);
        // The subclass hook runs before userSessionManager and user are assigned, so on first
        // creation an implementation that reads user here sees null.
        setAdapterToListView();
        userSessionManager = UserSessionManager.getInstance();
        user = userSessionManager.getUserDetails();
        return view;
    }

    abstract void setAdapterToListView();

    @Override
    public void onStart() {
        super.onStart();
        // onStart runs each time the fragment becomes visible, so channels are reloaded on every
        // return to it, not only on creation.
        loadChannelsSafe();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        UserSessionManager.getInstance().refreshUserDetails();
    }

    abstract void loadChannels();

    public void loadChannelsSafe() {
        ExceptionWrapper.safeMethod(new SafeMethodCallback() {
            @Override
            public void method() {
                loadChannels();
            }
        });
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        try {
            // Maps the toggled button back to its row index, which also indexes the adapter's
            // channel list; both listContainer and adapter must already be set.
            int position = listContainer.getPositionForView(buttonView);
            NotificationChannel channelInfo = adapter.getChannels().get(position);
            adapter.updateUserChannel(channelInfo.getChannelName(), channelInfo.getChannelType(), isChecked, getKind(), getKindId());
        } catch (NullPointerException e) {
            if (e.getMessage() != null) {
                Log.e("BaseChannelSelection", e.getMessage());
            }
            Log.e("BaseChannelSelection", "channel in the list: ");
            for (NotificationChannel channel : channels) {
                Log.e("BaseChannelSelection", channel.getChannelName());
            }
        }
    }

    public abstract int getKindId();

    public abstract String getKind();

    public NotificationChannelsSelectionAdapter getAdapter() {
        return adapter;
    }
}
