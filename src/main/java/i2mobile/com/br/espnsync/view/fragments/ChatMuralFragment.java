/*
 * Shows and sends chat messages for one event as a scrolling list. onCreate inflates the layout,
 * reads the event id from the arguments, and registers with the host activity's PubNub manager. It
 * then builds the list and the input views and loads the first page. Page 1 fills the adapter, and
 * scrolling to the top loads the next older page and puts it above the rows already shown. The
 * fields page and isloading are shared between these loads and the scroll listener. A pushed
 * message carries only an id, so page 1 is fetched again to find it. A sent message appears at
 * once with a sending status and is updated from the server's reply.
 */
package i2mobile.com.br.espnsync.view.fragments;

import android.os.Bundle;
import android.os.Handler;
import android.os.SystemClock;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.AbsListView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import i2mobile.com.br.espnsync.R;
import i2mobile.com.br.espnsync.infra.toolbox.ExceptionWrapper;
import i2mobile.com.br.espnsync.infra.toolbox.SafeMethodCallback;
import i2mobile.com.br.espnsync.infra.toolbox.Tools;
import i2mobile.com.br.espnsync.model.adapters.ChatMuralFragmentAdapter;
import i2mobile.com.br.espnsync.model.dao.ChatDAO;
import i2mobile.com.br.espnsync.model.domain.ChatMessage;
import i2mobile.com.br.espnsync.model.domain.Usuario;
import i2mobile.com.br.espnsync.model.manager.PubnubActvityManager;
import i2mobile.com.br.espnsync.model.manager.UserSessionManager;
import i2mobile.com.br.espnsync.view.activities.AbstractEventActivity;

import java.util.Calendar;
import java.util.Collections;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class ChatMuralFragment extends AbstractFragment implements View.OnClickListener, PubnubActvityManager.PubNubCallBack {

    private TextView mensagemErro;
    private Integer idEvento;
    /**
     * Highest page loaded so far. It starts at 1, each successful scroll-up load adds one, and a
     * failed load subtracts it again.
     */
    private int page = 1;
    /**
     * True while a page request is in flight, so the scroll listener does not start a second one.
     */
    private boolean isloading = false;
    private EditText comentarioEditText;
    private ImageView comentarioEditTextBackground;
    private Button btnEnviarChat;
    private ListView listView;
    private ChatMuralFragmentAdapter adapter;
    private View progressBarFooter;
    private AbstractEventActivity activity;
    private TextView teamsGreeting;
    /**
     * Runs the repeating one-minute refresh; onDestroyView drops its pending runnables.
     */
    private final Handler handler = new Handler();

    public static ChatMuralFragment newInstance(int idEvento) {
        ChatMuralFragment fragment = new ChatMuralFragment();
        Bundle args = new Bundle();
        args.putInt("idEvento", idEvento);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // page is reset to 1 so that a view built again starts from the newest page.
        final View view = setContentView(R.layout.fragment_chat_listview);
        page = 1;
        // The setup runs through ExceptionWrapper.safeMethod. Its onCrash override shows the error
        // view after the base handling.
        ExceptionWrapper.safeMethod(new SafeMethodCallback() {
            @Override
            public void method() {
                mensagemErro = (TextView) view.findViewById(R.id.mensagemErro);
                idEvento = getArguments().getInt("idEvento");
                activity = (AbstractEventActivity) ChatMuralFragment.this.getActivity();
                // From this call on, chat pushes for the activity arrive in onMessageReceive.
                activity.getPubNubManager().registerChatListener(ChatMuralFragment.this);
                // Init needs activity and idEvento, so it must come after the two assignments
                // above.
                Init(view);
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
        // The retry runs the main load again with the current page value, and a success replaces
        // the adapter's whole list.
        carregarMensagens();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        handler.removeCallbacksAndMessages(null);
    }

    private void Init(View view) {
        // The list comes first because it creates the adapter, which the load callback and message
        // sending write into.
        initListView(view);
        configViews(view);
        carregarMensagens();
    }

    @Override
    public void onMessageReceive(String message) {
        // The push is expected to be JSON with an integer "id". A JSONException is caught and
        // ignored, so a push that does not parse changes nothing.
        try {
            Log.i("ChatMuralFragment", message);
            JSONObject jsonObject = new JSONObject(message);
            final int id = jsonObject.getInt("id");
            // Page 1 is fetched again instead of reading the message from the push, so the pushed
            // id is only found if it is on the newest page.
            ChatDAO.consultarTodasMensagens(idEvento, 1, new ChatDAO.ChatMensagemDAOCallBack() {
                @Override
                public void onComplete(List<ChatMessage> chatMessages, Exception erro) {
                    if (erro == null && chatMessages != null) {
                        // The page is reversed before use, as in the other loads.
                        Collections.reverse(chatMessages);
                        for (ChatMessage chatMessage : chatMessages) {
                            if (id == chatMessage.getId()) {
                                // The message is removed before it is added, using the list's
                                // remove and so ChatMessage equality. This keeps a message already
                                // shown from being listed twice.
                                adapter.getChatMessages().remove(chatMessage);
                                adapter.addMensagen(chatMessage);
                            }
                        }
                        adapter.notifyDataSetChanged();
                    }
                }
            });
        } catch (JSONException e) {
        }
    }

    private void carregarMensagens() {
        // The flag blocks scroll-triggered paging until this load's callback clears it.
        isloading = true;
        ChatDAO.consultarTodasMensagens(idEvento, page, new ChatDAO.ChatMensagemDAOCallBack() {
            @Override
            public void onComplete(List<ChatMessage> chatMessages, Exception erro) {
                if (erro == null && chatMessages != null) {
                    Collections.reverse(chatMessages);
                    // setChatMessages replaces the list instead of appending, so this load always
                    // resets what is shown.
                    adapter.setChatMessages(chatMessages);
                    adapter.notifyDataSetChanged();
                    showContentView();
                } else {
                    showErroView();
                }
                // The flag is cleared after both success and error.
                isloading = false;
            }
        });
    }

    private void criarNovaMensagem() {
        UserSessionManager session = UserSessionManager.getInstance();
        if (session.isLoggedIn()) {
            Usuario user = session.getUserDetails();
            final String msg = comentarioEditText.getText().toString();
            // Only the exact empty string is skipped; text made only of spaces is still sent.
            if (!msg.equals("")) {
                final ChatMessage chatMessage = new ChatMessage();
                chatMessage.setContent(msg);
                // temMais reads total pages from the list's first item, so a local message carries
                // 1 here.
                chatMessage.setTotal_pages(1);
                chatMessage.setProvider("espn sync");
                chatMessage.setAvatar(user.getAvatar());
                String date = Tools.calendarToString(Calendar.getInstance());
                chatMessage.setCreated_at(date);
                chatMessage.setDenounced(false);
                chatMessage.setUsername(String.format("%s %s", user.getName(), user.getSurname()));
                // This status stays until the send callback replaces it with the sent text or with
                // "Tentar Novamente".
                chatMessage.setCreatedStatus(" \u2022 Enviando");
                // The row appears before the server answers, and the input is cleared right away.
                // The same object is later updated in place.
                adapter.addMensagen(chatMessage);
                adapter.notifyDataSetChanged();
                comentarioEditText.setText("");
                sendMessage(chatMessage, user.getToken());
            }
        } else {
            Tools.showUserNotFoundDialog(getActivity(), activity.getString(R.string.chat_nao_logado));
        }
    }

    private void sendMessage(final ChatMessage chatMessage, String token) {
        ChatDAO.enviarMensagem(idEvento, chatMessage.getContent(), chatMessage.getTwitterId(), token, new ChatDAO.ChatMensagemResultDAOCallBack() {
            @Override
            public void onComplete(boolean isFake, Object object, Exception erro) {
                // The reply fields are copied into the object already in the adapter, so the row
                // updates without being added again.
                ChatMessage newChatMessage = (ChatMessage) object;
                if (!newChatMessage.isHide()) {
                    chatMessage.setId(newChatMessage.getId());
                    chatMessage.setUser_id(newChatMessage.getUser_id());
                    chatMessage.setContent(newChatMessage.getContent());
                    chatMessage.setDenounced(newChatMessage.isDenounced());
                    chatMessage.setCreated_at(newChatMessage.getCreated_at());
                    chatMessage.setTwitterId(newChatMessage.getTwitterId());
                    chatMessage.setUsername(newChatMessage.getUsername());
                    chatMessage.setAvatar(newChatMessage.getAvatar());
                    chatMessage.setCreatedStatus(" \u2022 Enviado");

                    adapter.notifyDataSetChanged();
                    // Header row 0 shifts every item down by one. With 20 messages, for example,
                    // the items fill positions 1 to 20, and getCount() of 20 selects the last one.
                    listView.setSelection(adapter.getCount());
                }
            }

            @Override
            public void onComplete(boolean isFake, Exception erro) {
                // This overload handles a failed send and marks the row for retry.
                chatMessage.setCreatedStatus("Tentar Novamente");
                adapter.notifyDataSetChanged();
            }
        });

    }

    private void configViews(View view) {
        btnEnviarChat = (Button) view.findViewById(R.id.btnEnviarChat);

        comentarioEditText = (EditText) view.findViewById(R.id.comentarioEditText);
        teamsGreeting = (TextView) view.findViewById(R.id.chat_greeting_teams);
        // For a non-Olympic event the greeting uses the home and visitor display names of the
        // first competition. An Olympic event uses the event name.
        if (!activity.getEvent().isOlympic()) {
            teamsGreeting.setText(activity.getString(R.string.chat_team_greeting_label,
                    activity.getEvent().getCompetitions().get(0).getHomeCompetitor().getDisplayName(),
                    activity.getEvent().getCompetitions().get(0).getVisitorCompetitor().getDisplayName()));
        } else {
            teamsGreeting.setText(activity.getString(R.string.chat_olympic_greeting_label,
                    activity.getEvent().getNome()));
        }

        btnEnviarChat.setOnClickListener(this);
        comentarioEditText.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (actionId == EditorInfo.IME_ACTION_SEND) {
                    criarNovaMensagem();
                }
                // Returning false leaves the action to the editor's default handling as well.
                return false;
            }
        });
    }

    private void initListView(View view) {
        progressBarFooter = Tools.inflateLoading(activity);
        adapter = new ChatMuralFragmentAdapter(getActivity());
        adapter.setIdEvento(idEvento);

        listView = (ListView) view.findViewById(R.id.chatListView);
        // The loading view is a header, not a footer, because older pages are added at the top. It
        // makes list position 0.
        listView.addHeaderView(progressBarFooter);
        listView.setAdapter(adapter);
        configListViewUpdateCronometro();
        // The scroll listener is set after setAdapter, once the header and adapter are in place.
        listView.setOnScrollListener(new AbsListView.OnScrollListener() { //Scroll
            @Override
            public void onScrollStateChanged(AbsListView absListView, int i) {

            }

            @Override
            public void onScroll(AbsListView absListView, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                // totalItemCount counts the header, and firstVisibleItem 0 is the header. So this
                // fires whenever the top is in view and nothing is loading, and carregarMais
                // decides whether a page remains.
                if (totalItemCount > 0 && firstVisibleItem == 0 && !isloading) {
                    carregarMais();
                }
            }
        });

    }

    private void configListViewUpdateCronometro() {
        // Redraws every row every 60000 ms, one minute, so time-based text is recomputed. The
        // runnable posts itself again and keeps repeating until the view is destroyed.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                adapter.notifyDataSetChanged();
                handler.postDelayed(this, 60000);
            }
        }, 60000);
    }

    public void carregarMais() {
        ExceptionWrapper.safeMethod(new SafeMethodCallback() {
            @Override
            public void method() {
                if (temMais()) {
                    isloading = true;
                    // page moves up before the request. On error it is lowered again, so the next
                    // scroll to the top asks for the same page.
                    page++;
                    Tools.showLoading(progressBarFooter);
                    ChatDAO.consultarTodasMensagens(idEvento, page, new ChatDAO.ChatMensagemDAOCallBack() {
                        @Override
                        public void onComplete(List<ChatMessage> chatMessages, Exception erro) {
                            if (erro == null) {
                                Collections.reverse(chatMessages);
                                // The older page goes above the current rows.
                                adapter.addMensagensTop(chatMessages);
                                adapter.notifyDataSetChanged();
                            } else {
                                page--;
                            }
                            isloading = false;
                            listView.setSelection(1); // move to the top of the newly added items; position 0 is the header.
                        }
                    });
                } else {
                    // With no page left, the loading header is hidden instead.
                    Tools.hideLoading(progressBarFooter);
                }
            }
        });
    }

    /**
     * The page count comes from the first item. If it reports 3 pages, page 2 gives true and page
     * 3 gives false; an empty list gives false.
     */
    private boolean temMais() {
        final List<ChatMessage> chatMessages = adapter.getChatMessages();
        return chatMessages.size() > 0 && chatMessages.get(0).getTotal_pages() > page;
    }

    /**
     * Focuses the input and then sends a synthetic touch down and touch up at (0, 0), as if the
     * field had been tapped.
     */
    private void simulateClickEditText() {
        comentarioEditText.requestFocus();
        comentarioEditText.dispatchTouchEvent(MotionEvent.obtain(SystemClock.uptimeMillis(), SystemClock.uptimeMillis(), MotionEvent.ACTION_DOWN, 0, 0, 0));
        comentarioEditText.dispatchTouchEvent(MotionEvent.obtain(SystemClock.uptimeMillis(), SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, 0, 0, 0));
    }


    /**
     * Clicks go through ExceptionWrapper.safeMethod, and only the send button's id does anything.
     */
    public void onClick(final View v) {
        ExceptionWrapper.safeMethod(new SafeMethodCallback() {
            @Override
            public void method() {
                switch (v.getId()) {
                    case R.id.btnEnviarChat:
                        criarNovaMensagem();
                        break;
                }
            }
        });
    }
}
