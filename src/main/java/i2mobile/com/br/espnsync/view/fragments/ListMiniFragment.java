package i2mobile.com.br.espnsync.view.fragments;

import android.support.v4.app.Fragment;

/**
 * <p>Fragment mini lista.</p>
 */

public class ListMiniFragment extends Fragment {
}
