/*
 * Backs a chat wall list. It holds an in-memory list of ChatMessage objects and binds each one
 * into a recycled row showing avatar, name, text, provider label, relative age, a report button
 * and a send-status button. Callers fill the list through the add methods or setChatMessages, and
 * getView reads it by position. Report and resend actions call ChatDAO asynchronously and, on
 * completion, change the same ChatMessage instance, so the row shows the new state once the list
 * is rebound. The event id set through setIdEvento is used only when a message is resent, so it
 * must be set before a retry is tapped.
 */
package i2mobile.com.br.espnsync.model.adapters;

import android.app.Activity;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.afollestad.materialdialogs.MaterialDialog;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import i2mobile.com.br.espnsync.R;
import i2mobile.com.br.espnsync.infra.toolbox.ExceptionWrapper;
import i2mobile.com.br.espnsync.infra.toolbox.SafeMethodCallback;
import i2mobile.com.br.espnsync.infra.toolbox.Tools;
import i2mobile.com.br.espnsync.model.dao.ChatDAO;
import i2mobile.com.br.espnsync.model.domain.ChatMessage;
import i2mobile.com.br.espnsync.model.domain.Denuncia;
import i2mobile.com.br.espnsync.model.domain.Usuario;
import i2mobile.com.br.espnsync.model.manager.ImageLoaderManager;
import i2mobile.com.br.espnsync.model.manager.UserSessionManager;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import org.apache.commons.lang3.text.WordUtils;
import org.joda.time.Interval;
import org.joda.time.Period;

public class ChatMuralFragmentAdapter extends BaseAdapter {

    /**
     * Backing list read by getCount, getItem and getView. getChatMessages returns this same list
     * object, so changes made through it show up here, and setChatMessages replaces it wholesale.
     * None of the add methods call notifyDataSetChanged; that is left to the caller.
     */
    private List<ChatMessage> chatMessages = new ArrayList<>();
    private UserSessionManager userSessionManager;
    /**
     * Event id passed to ChatDAO.enviarMensagem when a message is resent; it stays null until
     * setIdEvento is called.
     */
    private Integer idEvento;
    private Activity activity;

    public ChatMuralFragmentAdapter(Activity activity) {
        this.activity = activity;
        userSessionManager = UserSessionManager.getInstance();
    }

    /**
     * Inserts the whole batch at index 0 and keeps its order: current [C, D] plus [A, B] gives [A,
     * B, C, D].
     */
    public void addMensagensTop(List<ChatMessage> chatMessages) {
        this.chatMessages.addAll(0, chatMessages);
    }

    public void addMensagens(List<ChatMessage> chatMessages) {
        // The duplicate check applies only to a batch of exactly one message, using List.contains
        // and so ChatMessage.equals. Larger batches are appended as they are, even if some of
        // their items are already present.
        boolean duplicity = false;
        if (chatMessages.size() == 1 && this.chatMessages.contains(chatMessages.get(0))) {
            duplicity = true;
        }

        if (!duplicity)
            this.chatMessages.addAll(this.chatMessages.size(), chatMessages);
    }

    public void setIdEvento(Integer idEvento) {
        this.idEvento = idEvento;
    }

    /**
     * Appends with no duplicate check, unlike addMensagens.
     */
    public void addMensagen(ChatMessage chatMessage) {
        this.chatMessages.add(chatMessage);
    }

    @Override
    public int getCount() {
        return this.chatMessages.size();
    }

    @Override
    public Object getItem(int position) {
        return this.chatMessages.get(position);
    }

    public List<ChatMessage> getChatMessages() {
        return chatMessages;
    }

    public void setChatMessages(List<ChatMessage> chatMessages) {
        this.chatMessages = chatMessages;
    }

    @Override
    public long getItemId(int position) {
        // The position is used as the id, so a message's id changes when messages are inserted
        // above it.
        return position;
    }

    @Override
    public View getView(int position, View view, ViewGroup viewGroup) {
        final ViewHolder holder;
        // A recycled row keeps its holder in the tag, so every view in it is set again below,
        // including cleared text and listeners. Without that it would show values from the message
        // previously bound to it.
        if (view == null) {
            view = activity.getLayoutInflater().inflate(R.layout.fragment_chat_user_msg, viewGroup, false);
            holder = new ViewHolder();
            holder.userAvatar = (ImageView) view.findViewById(R.id.userAvatar);
            holder.userName = (TextView) view.findViewById(R.id.userName);
            holder.message = (TextView) view.findViewById(R.id.message);
            holder.container = (RelativeLayout) view.findViewById(R.id.chatContainer);
            holder.provider = (TextView) view.findViewById(R.id.provider);
            holder.statusText = (TextView) view.findViewById(R.id.statusText);
            holder.denunciarBtn = (TextView) view.findViewById(R.id.denunciarBtn);
            holder.enviandoBtn = (TextView) view.findViewById(R.id.enviandoBtn);
            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }

        final ChatMessage chatMessage = chatMessages.get(position);

        // The avatar loads through the shared Universal Image Loader instance with the app's
        // avatar display options.
        final DisplayImageOptions displayImageOptions = ImageLoaderManager.getDisplayImageAvatar(activity);
        final String userAvatarURL = chatMessage.getAvatar();
        ImageLoader.getInstance().displayImage(userAvatarURL, holder.userAvatar, displayImageOptions);
        holder.userName.setText(chatMessage.getUsername());
        holder.message.setText(chatMessage.getContent());
        configurarMsgProvider(holder, chatMessage);

        // somente habilita botão denunciar caso a mensagem esteja sincronizada com o servidor
        Tools.showViewIf(holder.denunciarBtn, chatMessage.getId() != null);

        // The age text is set under a guard whose fallback hides statusText, so the row does not
        // keep the previous message's age.
        ExceptionWrapper.safeMethod(new SafeMethodCallback() {
            @Override
            public void method() {
                configStatusBtn(holder, chatMessage);
            }

            @Override
            public void onCrash() {
                holder.statusText.setVisibility(View.GONE);
            }
        });

        // Both button setups share one guard. If it falls back, enviandoBtn is emptied and loses
        // its listener, while denunciarBtn keeps whatever listener it already had.
        ExceptionWrapper.safeMethod(new SafeMethodCallback() {
            @Override
            public void method() {
                configDenunciarBtn(holder, chatMessage);
                configStatusMsgBtn(holder, chatMessage);
            }

            @Override
            public void onCrash() {
                holder.enviandoBtn.setText("");
                holder.enviandoBtn.setOnClickListener(null);
            }
        });

        return view;
    }

    /**
     * statusText shows getDistanceOfTimeInWordsToNow, or else the time since created_at, and is
     * hidden under a minute. Exceptions here reach the caller's onCrash, which hides statusText.
     */
    private void configStatusBtn(final ViewHolder holder, ChatMessage chatMessage) {
        if (!chatMessage.getDistanceOfTimeInWordsToNow().isEmpty()) {
            holder.statusText.setText(chatMessage.getDistanceOfTimeInWordsToNow());
            holder.statusText.setVisibility(View.VISIBLE);
        } else {
            String chatDataString = chatMessage.getCreated_at();
            // The interval runs from the parsed created_at to now. If created_at is later than the
            // device clock, the Joda Interval constructor throws IllegalArgumentException.
            Calendar dataMensagem = Tools.stringToCalendar(chatDataString);
            Calendar dataAtual = Calendar.getInstance();

            Interval interval = new Interval(dataMensagem.getTimeInMillis(), dataAtual.getTimeInMillis());
            Period period = interval.toPeriod();

            int minutes = period.getMinutes();
            int hours = period.getHours();
            int days = period.getDays();
            int months = period.getMonths();
            int years = period.getYears();

            // Only the largest non-zero unit is shown. For an age of 2 hours 15 minutes, years,
            // months and days are 0 and hours is 2, so the text is "2 horas Atrás".
            int valor = 0;
            String tempo = "";
            if (years > 0) {
                valor = years;
                tempo = "anos";
            } else if (months > 0) {
                valor = months;
                tempo = "m\u00eases";
            } else if (days > 0) {
                valor = days;
                tempo = "dias";
            } else if (hours > 0) {
                valor = hours;
                tempo = "horas";
            } else if (minutes > 0) {
                valor = minutes;
                tempo = "minutos";
            }

            if (!tempo.isEmpty()) {
                String timeString = String.format("%d %s Atrás", valor, tempo);
                holder.statusText.setText(timeString);
                holder.statusText.setVisibility(View.VISIBLE);
            } else {
                holder.statusText.setVisibility(View.GONE);
            }
        }
    }

    /**
     * If the message already has a server id or no user is logged in, the else branch empties the
     * button and removes its listener. This keeps a recycled row from showing an old status or
     * retry action.
     */
    private void configStatusMsgBtn(final ViewHolder holder, final ChatMessage chatMessage) {
        //não exibir caso a mensagem já esteja sincronizada com o servidor
        if (chatMessage.getId() == null && userSessionManager.isLoggedIn()) {
            holder.enviandoBtn.setText(chatMessage.getCreatedStatus());
            // The retry listener is attached only in this branch; any other status, such as " •
            // Enviando", clears it.
            if (chatMessage.getCreatedStatus() == "Tentar Novamente") {
                holder.enviandoBtn.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The token is read from the current session at click time, not when the
                        // row was bound.
                        final Usuario usuario = userSessionManager.getUserDetails();
                        sendMessage(chatMessage, usuario.getToken());
                    }
                });
            } else {
                holder.enviandoBtn.setOnClickListener(null);
            }
        } else {
            holder.enviandoBtn.setText("");
            holder.enviandoBtn.setOnClickListener(null);
        }
    }

    /**
     * The listener is replaced on every bind, dropping the one from the row's previous message.
     * Login is checked on click, not at bind time.
     */
    private void configDenunciarBtn(final ViewHolder holder, final ChatMessage chatMessage) {
        holder.denunciarBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (userSessionManager.isLoggedIn()) {
                    new MaterialDialog.Builder(activity)
                            .content(activity.getString(R.string.certeza_denunciar))
                            .title(activity.getString(R.string.denunciar))
                            .positiveText(activity.getString(R.string.sim))
                            .negativeText(activity.getString(R.string.nao))
                            .callback(new MaterialDialog.ButtonCallback() {
                                @Override
                                public void onPositive(MaterialDialog materialDialog) {
                                    // A message already marked as reported is not sent again; the
                                    // same success toast is shown instead.
                                    if (!chatMessage.isDenounced()) {
                                        denunciarMensagem(chatMessage);
                                    } else {
                                        Tools.toast(activity.getString(R.string.denunciar_sucesos));
                                    }
                                }

                                @Override
                                public void onNegative(MaterialDialog materialDialog) {
                                    materialDialog.dismiss();
                                }
                            }).build()
                            .show();

                } else {
                    Tools.showUserNotFoundDialog(activity);
                }

            }
        });
    }

    /**
     * Reports the message by its server id, which exists because denunciarBtn is shown only for
     * messages with an id. On success the flag is set locally and the list is rebound.
     */
    private void denunciarMensagem(final ChatMessage chatMessage) {
        final Usuario usuario = userSessionManager.getUserDetails();
        ChatDAO.denunciar(chatMessage.getId(), usuario.getToken(), new ChatDAO.DenunciaDAOCallBack() {
            @Override
            public void onComplete(Denuncia denuncia, Exception erro) {
                if (erro == null) {
                    Tools.toast(activity.getString(R.string.denunciar_sucesos));
                    chatMessage.setDenounced(true);
                    notifyDataSetChanged();
                } else {
                    Tools.toast(activity.getString(R.string.unexpected_error));
                }
            }
        });
    }

    private void configurarMsgProvider(final ViewHolder holder, final ChatMessage chatMessage) {
        // Example: provider "espn_sync" becomes "espn sync" and then "Espn Sync", giving "(<via
        // text> Espn Sync)". The equalsIgnoreCase check matches it, and only that part is colored
        // with red_cadastro.
        final String providerText = WordUtils.capitalizeFully(chatMessage.getProvider().replace("_", " "));
        String provider = String.format("(%s %s)", activity.getString(R.string.via), providerText);
        Spannable wordtoSpan = new SpannableString(provider);

        // indexOf locates the provider name inside the formatted string, so the span covers just
        // the name. Providers other than the three checked below get the same text with no color.
        int providerStart = provider.indexOf(providerText);
        int providerEnd = providerStart + providerText.length();

        if ("twitter".equalsIgnoreCase(providerText)) {
            wordtoSpan.setSpan(new ForegroundColorSpan(activity.getResources().getColor(R.color.twitter_blue)), providerStart, providerEnd, Spannable.SPAN_INCLUSIVE_INCLUSIVE);
        } else if ("facebook".equalsIgnoreCase(providerText)) {
            wordtoSpan.setSpan(new ForegroundColorSpan(activity.getResources().getColor(R.color.facebook_blue)), providerStart, providerEnd, Spannable.SPAN_INCLUSIVE_INCLUSIVE);
        } else if ("espn sync".equalsIgnoreCase(providerText)) {
            wordtoSpan.setSpan(new ForegroundColorSpan(activity.getResources().getColor(R.color.red_cadastro)), providerStart, providerEnd, Spannable.SPAN_INCLUSIVE_INCLUSIVE);
        }

        // An empty provider clears the label instead of showing the formatted text with a blank
        // name.
        if (TextUtils.isEmpty(chatMessage.getProvider())) {
            holder.provider.setText("");
        } else {
            holder.provider.setText(wordtoSpan);
        }
    }

    /**
     * Marks the message as sending, then reposts its content and twitter id for the stored event
     * with the given token.
     */
    private void sendMessage(final ChatMessage chatMessage, String token) {
        chatMessage.setCreatedStatus(" • Enviando");

        ChatDAO.enviarMensagem(idEvento, chatMessage.getContent(), chatMessage.getTwitterId(), token, new ChatDAO.ChatMensagemResultDAOCallBack() {
            @Override
            public void onComplete(boolean created, Exception erro) {
                // This overload only updates the status and rebinds the list.
                if (created) {
                    chatMessage.setCreatedStatus(" • Enviado");
                } else {
                    chatMessage.setCreatedStatus("Tentar Novamente");
                }
                notifyDataSetChanged();
            }

            @Override
            public void onComplete(boolean created, Object response, Exception erro) {
                // On success the local message takes the server's fields, including its id. On its
                // next bind, enviandoBtn is cleared and denunciarBtn is shown.
                ChatMessage newChatMessage = (ChatMessage) response;
                if (created) {
                    chatMessage.setId(newChatMessage.getId());
                    chatMessage.setUser_id(newChatMessage.getUser_id());
                    chatMessage.setContent(newChatMessage.getContent());
                    chatMessage.setDenounced(newChatMessage.isDenounced());
                    chatMessage.setCreated_at(newChatMessage.getCreated_at());
                    chatMessage.setTwitterId(newChatMessage.getTwitterId());
                    chatMessage.setUsername(newChatMessage.getUsername());
                    chatMessage.setAvatar(newChatMessage.getAvatar());
                    chatMessage.setCreatedStatus(" • Enviado");
                } else {
                    chatMessage.setCreatedStatus("Tentar Novamente");
                }
            }
        });
    }

    /**
     * Caches the row's child views in the view tag, so getView skips findViewById on recycled
     * rows.
     */
    private static class ViewHolder {
        ImageView userAvatar;
        TextView userName;
        TextView provider;
        TextView statusText;
        TextView message;
        RelativeLayout container;
        TextView denunciarBtn;
        TextView enviandoBtn;
    }
}
