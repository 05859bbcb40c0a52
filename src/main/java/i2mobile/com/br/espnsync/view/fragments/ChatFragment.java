/*
 * Hosts the chat screen for one event. It inflates a layout, puts a header view at the top of the
 * chat container, and adds a ChatMuralFragment for the same event id to the pager slot through the
 * child fragment manager. The id travels in the arguments bundle under "eventId", and onCreateView
 * reads it back from there. While this fragment takes part in the options menu, it empties that
 * menu.
 */
package i2mobile.com.br.espnsync.view.fragments;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import i2mobile.com.br.espnsync.R;

public class ChatFragment extends Fragment {

    private int eventId;
    private View fakeHeader;
    private Activity activity;

    /**
     * The id is stored both in the arguments and in the field. onCreateView overwrites the field
     * from the bundle, so after a re-creation the bundle value is the one used.
     */
    public static ChatFragment newInstance(int eventId) {
        ChatFragment chatFragment = new ChatFragment();
        Bundle args = new Bundle();
        args.putInt("eventId", eventId);
        chatFragment.setArguments(args);
        chatFragment.setEventId(eventId);
        return chatFragment;
    }

    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_chat, null);

        LinearLayout chatContainer = (LinearLayout) view.findViewById(R.id.chatFragmentContainer);
        // The header is inflated with attachToRoot false and then inserted at index 0, so it sits
        // above every other child of the container.
        fakeHeader = getActivity().getLayoutInflater().inflate(R.layout.fake_header, chatContainer, false);
        chatContainer.addView(fakeHeader, 0);

        activity = getActivity();
        // This needs the arguments that newInstance sets; the mural created below gets this same
        // id.
        eventId = getArguments().getInt("eventId");

        // Uses the child fragment manager, so the mural's lifecycle follows this fragment rather
        // than the activity. A mural the manager already holds (kept or restored) is not added again.
        FragmentManager childFragmentManager = getChildFragmentManager();
        if (childFragmentManager.findFragmentById(R.id.pager) == null) {
            FragmentTransaction transaction = childFragmentManager.beginTransaction();
            ChatMuralFragment muralFragment = ChatMuralFragment.newInstance(eventId);
            transaction.add(R.id.pager, muralFragment);
            transaction.commit();
        }

        return  view;
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        // When this callback runs, it removes every item already in the menu, including items
        // added before this call.
        menu.clear();
    }

    public void setEventId(int eventId) {
        this.eventId = eventId;
    }
}
