/*
 * Shows the signed-in user's profile from UserSessionManager: full name, optional detail rows,
 * points, ranking position, medal count and avatar, with links to medals, ranking, profile editing
 * and logout. onCreate inflates the layout, finds every view inside the user_container header once
 * through findViews, and then binds data. onStart binds again, so each return to the screen
 * reloads the session user, including after EditarPerfilActivity. Binding runs inside
 * ExceptionWrapper.safeMethod, whose onCrash switches to the error view, and onErroBtnClick
 * rebinds without looking the views up again. Logging out clears the session and restarts the task
 * at HomeActivity.
 */
package i2mobile.com.br.espnsync.view.fragments;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import i2mobile.com.br.espnsync.R;
import i2mobile.com.br.espnsync.infra.toolbox.ExceptionWrapper;
import i2mobile.com.br.espnsync.infra.toolbox.SafeMethodCallback;
import i2mobile.com.br.espnsync.model.adapters.PerfilFragmentMedalhasAdapter;
import i2mobile.com.br.espnsync.model.domain.Usuario;
import i2mobile.com.br.espnsync.model.manager.GoogleAnalyticManager;
import i2mobile.com.br.espnsync.model.manager.ImageLoaderManager;
import i2mobile.com.br.espnsync.model.manager.UserSessionManager;
import i2mobile.com.br.espnsync.view.activities.EditarPerfilActivity;
import i2mobile.com.br.espnsync.view.activities.HomeActivity;
import i2mobile.com.br.espnsync.view.activities.MedalsActivity;
import i2mobile.com.br.espnsync.view.activities.NavigationDrawerBaseActivity;
import i2mobile.com.br.espnsync.view.activities.RankingActivity;

import org.apache.commons.lang3.text.WordUtils;

public class PerfilFragment extends AbstractFragment {
    /**
     * Root returned by setContentView; head and empty are looked up from it in onCreate.
     */
    private View view;
    private UserSessionManager userSessionManager =
            UserSessionManager.getInstance();
    private TextView userNamePerfil;
    private ImageView userAvatarPerfil;
    private Usuario usuario;
    private TextView userScoreCount;
    /**
     * Request code for EditarPerfilActivity. It goes to the host activity's
     * startActivityForResult, so the result reaches the activity's onActivityResult, not this
     * fragment.
     */
    public static final int USER_INFO_UPDATE_RESPONSE = 7;
    private TextView nickName;
    private TextView gender;
    private TextView birthday;
    private TextView email;
    private TextView city;
    private TextView userOverallPosition;
    private TextView medalCount;
    private RelativeLayout medalsContainer;
    /**
     * The user_container header. findViews searches only inside it, so every profile view must sit
     * under this header.
     */
    private View head;
    private View empty;
    private LinearLayout nicknameContainer;
    private LinearLayout cityContainer;
    private LinearLayout emailContainer;
    private LinearLayout birthdayContainer;
    private LinearLayout genderContainer;
    private RelativeLayout viewGroup;
    private RelativeLayout rankingContainer;
    private MenuItem optionsMenuView;
    private RelativeLayout logoutContainer;
    private PerfilFragmentMedalhasAdapter adapter;
    /**
     * Request codes for MedalsActivity and RankingActivity. They go through the fragment's own
     * startActivityForResult, so Android routes those results back to this fragment.
     */
    private static Integer MEDALS_REQ = 1;
    private static Integer RANKING_REQ = 2;

    public static PerfilFragment newInstance() {
        PerfilFragment fragment = new PerfilFragment();
        return fragment;
    }

    @Override
    public void onCreate(LayoutInflater inflater, ViewGroup container, Bundle
            savedInstanceState) {
        // The layout must be set before any findViewById call below, because both lookups use the
        // returned root.
        view = setContentView(R.layout.fragment_perfil);
        head = view.findViewById(R.id.user_container);
        empty = view.findViewById(R.id.emptyChat);

        // Without this call the framework never calls onCreateOptionsMenu, and the edit item from
        // R.menu.perfil would not appear.
        setHasOptionsMenu(true);

        // First binding, where views are looked up and filled together. If either step throws,
        // onCrash shows the error view instead of the profile.
        ExceptionWrapper.safeMethod(new SafeMethodCallback() {
            @Override
            public void method() {
                init();
            }

            @Override
            public void onCrash() {
                super.onCrash();
                showErroView();
            }
        });


    }

    @Override
    public void onErroBtnClick() {
        // Only rebinds data; it reuses the view references that findViews stored during onCreate.
        safeFillUserInformation();
    }

    /** Guarded as in onCreate: a failure while binding shows the error view. */
    private void safeFillUserInformation() {
        ExceptionWrapper.safeMethod(new SafeMethodCallback() {
            @Override
            public void method() {
                fillUserInformation();
            }

            @Override
            public void onCrash() {
                super.onCrash();
                showErroView();
            }
        });
    }

    @Override
    public void onStart() {
        super.onStart();
        // Rebinding here refreshes the screen each time it becomes visible, which is how edits
        // from EditarPerfilActivity show up. On first display it follows the binding in onCreate,
        // so data is bound twice.
        safeFillUserInformation();
        GoogleAnalyticManager.getInstance(getActivity()).send
                (GoogleAnalyticManager.SCREENS.PerfilFragment.getNome());
    }

    private void init() {
        findViews();
        fillUserInformation();
    }

    /**
     * Reads the user from the session on every call instead of keeping the earlier one. With no
     * session user the views keep their layout defaults and the content is still shown.
     */
    private void fillUserInformation() {
        hideContentView();
        usuario = userSessionManager.getUserDetails();
        if (usuario != null) {
            // Example: name "joão" and surname "silva" give "joão silva", and capitalizeFully
            // turns that into "João Silva". It also lowercases the rest of each word, so "MARIA"
            // becomes "Maria".
            String usuarioFullName = String.format("%s %s", usuario.getName(),
                    usuario.getSurname());
            if (!TextUtils.isEmpty(usuarioFullName)) {
                userNamePerfil.setText(WordUtils.capitalizeFully
                        (usuarioFullName));
            }
            setUserInfoField(usuario.getNickName(), nickName, nicknameContainer);
            setUserInfoField(usuario.getEmail(), email, emailContainer);
            setUserInfoField(usuario.getDob(), birthday, birthdayContainer);
            setUserInfoField(usuario.getGender(), gender, genderContainer);
            // The city is an object, so it is checked for null before its name is read. The string
            // fields go straight to setUserInfoField.
            if (usuario.getCidade() != null) {
                setUserInfoField(usuario.getCidade().getName(), city,
                        cityContainer);
            } else {
                cityContainer.setVisibility(View.GONE);
            }
            // Counts every medal in the user's list. The list must not be null, or binding fails
            // and the error view is shown.
            medalCount.setText(String.valueOf(usuario.getMedalhas().size()));

            // Listeners are set on every binding. Each call replaces the previous listener, so
            // binding several times does not stack them.
            medalsContainer.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent intent = new Intent(getActivity(), MedalsActivity
                            .class);
                    startActivityForResult(intent, MEDALS_REQ);
                }
            });
            rankingContainer.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent intent = new Intent(getActivity(), RankingActivity
                            .class);
                    startActivityForResult(intent, RANKING_REQ);
                }
            });
            logoutContainer.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The session is cleared before navigating, so HomeActivity starts with no
                    // user signed in.
                    UserSessionManager.getInstance().logoutUser();
                    sendToHomeEvents();
                }
            });
            // Both values must be present for either to show; if only one is null, both read 0.
            if (usuario.getTotalPoints() != null && usuario
                    .getOverallRankingPosition() != null) {
                userScoreCount.setText(String.valueOf(usuario.getTotalPoints()));
                userOverallPosition.setText(String.valueOf(usuario
                        .getOverallRankingPosition()));
            } else {
                userScoreCount.setText("0");
                userOverallPosition.setText("0");
            }
            // Avatar options come from ImageLoaderManager, and displayImage loads the avatar URL
            // into the header image asynchronously.
            DisplayImageOptions displayImageOptions = ImageLoaderManager
                    .getDisplayImageAvatar(getActivity());
            ImageLoaderManager.getDisplayImageBrasao(getActivity());
            ImageLoader.getInstance().displayImage(usuario.getAvatar(),
                    userAvatarPerfil, displayImageOptions);
        }
        // Runs whether or not a user was found, and undoes the hideContentView call at the top.
        showContentView();
    }

    /**
     * Shows fieldData in field and its row, or hides the whole row when it is empty. fieldData
     * must not be null, because isEmpty is called on it directly.
     */
    private void setUserInfoField(String fieldData, TextView field,
            LinearLayout fieldContainer) {
        if (!fieldData.isEmpty()) {
            field.setText(fieldData);
            fieldContainer.setVisibility(View.VISIBLE);
        } else {
            fieldContainer.setVisibility(View.GONE);
        }
    }

    /**
     * Must run before fillUserInformation, which uses these fields. Every lookup is scoped to
     * head, so an id outside the header gives null.
     */
    private void findViews() {
        userAvatarPerfil = (ImageView) head.findViewById(R.id.userAvatarPerfil);
        userNamePerfil = (TextView) head.findViewById(R.id.userNamePerfil);
        userScoreCount = (TextView) head.findViewById(R.id.user_score_count);
        nicknameContainer = (LinearLayout) head.findViewById(R.id
                .nickname_container);
        nickName = (TextView) head.findViewById(R.id.nickname);
        emailContainer = (LinearLayout) head.findViewById(R.id.email_container);
        email = (TextView) head.findViewById(R.id.email);
        cityContainer = (LinearLayout) head.findViewById(R.id.city_container);
        city = (TextView) head.findViewById(R.id.city);
        birthdayContainer = (LinearLayout) head.findViewById(R.id
                .birthday_container);
        birthday = (TextView) head.findViewById(R.id.birthday);
        genderContainer = (LinearLayout) head.findViewById(R.id.gender_container);
        gender = (TextView) head.findViewById(R.id.gender);
        userOverallPosition = (TextView) head.findViewById(R.id.user_position);
        medalCount = (TextView) head.findViewById(R.id.medal_count);
        medalsContainer = (RelativeLayout) head.findViewById(R.id
                .medals_container);
        rankingContainer = (RelativeLayout) head.findViewById(R.id
                .ranking_container);
        logoutContainer = (RelativeLayout) head.findViewById(R.id.logout_container);
    }

    @Override
    public void onAttach(Activity activity) {
        // The host is cast without a check, so a host that is not a NavigationDrawerBaseActivity
        // throws ClassCastException here. The profile title is passed to it as soon as the
        // fragment attaches.
        super.onAttach(activity);
        ((NavigationDrawerBaseActivity) activity).changePageTitle(getString(R
                .string.profile_title));
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        // Clears whatever was added before this call, so only the items from R.menu.perfil remain.
        menu.clear();
        inflater.inflate(R.menu.perfil, menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean consumed;

        switch (item.getItemId()) {
            case R.id.edit_user_icon:
                Intent intent = new Intent(getActivity(), EditarPerfilActivity
                        .class);
                // Started from the activity rather than the fragment, so the activity receives
                // request code 7. The profile is reloaded by onStart when this screen shows again.
                getActivity().startActivityForResult(intent,
                        USER_INFO_UPDATE_RESPONSE);
                consumed = true;
                break;

            default:
                // Any other item falls back to the default handling, which decides whether the
                // click is consumed.
                consumed = super.onOptionsItemSelected(item);
                break;
        }

        return consumed;
    }


    /**
     * NEW_TASK together with CLEAR_TASK removes every activity in the current task and makes
     * HomeActivity the new root, so Back cannot return to the profile after logout.
     */
    private void sendToHomeEvents() {
        Intent intent = new Intent(getActivity(), HomeActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent
                .FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(intent);

        // Result code 2 is set for whoever started the host activity, which is then closed.
        getActivity().setResult(2);
        getActivity().finish();
    }
}
