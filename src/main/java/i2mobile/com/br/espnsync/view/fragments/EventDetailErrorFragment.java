/*
 * Shows an error screen inside an AbstractEventActivity, with a retry button that relaunches the
 * host activity with its own intent. On click the activity finishes and starts again without a
 * transition animation.
 */
package i2mobile.com.br.espnsync.view.fragments;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import i2mobile.com.br.espnsync.R;
import i2mobile.com.br.espnsync.view.activities.AbstractEventActivity;

public class EventDetailErrorFragment extends Fragment {


    AbstractEventActivity activity;

    private Button tentarNovamenteBtn;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        // The cast requires the host to be an AbstractEventActivity, and any other host throws
        // ClassCastException here.
        activity = (AbstractEventActivity) getActivity();

        View view = inflater.inflate(R.layout.event_detail_error, container, false);

        tentarNovamenteBtn = (Button) view.findViewById(R.id.tentarNovamenteBtn);
        tentarNovamenteBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = activity.getIntent();
                intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
                // The same Intent object is restarted, so the relaunched screen gets the extras it
                // was first opened with.
                activity.finish();
                activity.startActivity(intent);
            }
        });
        return view;

    }
}
