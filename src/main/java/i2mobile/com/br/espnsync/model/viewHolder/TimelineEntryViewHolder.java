/*
 * Builds and fills one timeline row, with the layout chosen by cell type. Callers must pass the
 * same viewType through three steps: the static getViewLayout inflates the layout, the constructor
 * looks up that layout's child views into fields, and bindView copies a TimeLineEvent into them. A
 * bind with another type would reach fields that were never looked up. The activity and the event
 * are static fields shared by every holder, so the call that set them last is what all click
 * listeners and default-type decisions read. Only video, gallery and poll entries react to taps.
 */
package i2mobile.com.br.espnsync.model.viewHolder;

import android.app.Activity;
import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;

import i2mobile.com.br.espnsync.R;
import i2mobile.com.br.espnsync.infra.toolbox.IntentHelper;
import i2mobile.com.br.espnsync.infra.toolbox.Tools;
import i2mobile.com.br.espnsync.model.domain.Competition;
import i2mobile.com.br.espnsync.model.domain.EnqueteRespostas;
import i2mobile.com.br.espnsync.model.domain.Evento;
import i2mobile.com.br.espnsync.model.domain.TimeLineEvent;
import i2mobile.com.br.espnsync.model.manager.ImageLoaderManager;
import i2mobile.com.br.espnsync.view.activities.EnqueteModalActivity;

public class TimelineEntryViewHolder extends RecyclerView.ViewHolder {
    /**
     * Static, so all holders share one value. Each constructor call sets it, and it is read when a
     * tap starts an activity.
     */
    static Activity mContext;
    /**
     * Static and overwritten by getViewLayout, the constructor and bindView. The last writer wins
     * for every row, and click handlers read it at tap time, not at bind time.
     */
    static Evento mEvent;
    /**
     * These view fields are shared by several layouts. Each cell type's view method fills only the
     * ones its layout uses, and the rest stay null for that holder.
     */
    TextView container;
    ImageView video;
    ImageView galleryImage1;
    ImageView galleryImage2;
    ImageView galleryImage3;
    TextView contentText;
    ImageView logoTime;
    TextView clockText;
    TextView title;
    ImageView logoTeamHome;
    ImageView logoTeamVisitor;
    ImageView logoSport;
    LinearLayout questionContainer;

    /**
     * Maps viewType to a cell type and inflates the matching layout without attaching it, since
     * RecyclerView attaches rows itself. The event is stored first because the default branch
     * reads it to choose between the regular and the Olympic play layout. So for any type not
     * listed, the event must not be null.
     */
    public static View getViewLayout(Context context, int viewType, ViewGroup parent, Evento mEvent) {
        TimelineEntryViewHolder.mEvent = mEvent;
        View cellLayout;
        switch (TimeLineEvent.TimelineEventCellType.getCellType(viewType)) {
            case VIDEO_CELL:
                cellLayout = LayoutInflater.from(context).inflate(R.layout.timeline_video, parent, false);
                break;
            case GOAL_CELL:
                cellLayout = LayoutInflater.from(context).inflate(R.layout.timeline_gol_a, parent, false);
                break;
            case PHOTO_GALLERY_CELL:
                cellLayout = LayoutInflater.from(context).inflate(R.layout.timeline_galeria_foto_a, parent, false);
                break;
            case SUMMARY_CELL:
                cellLayout = LayoutInflater.from(context).inflate(R.layout.timeline_resumo, parent, false);
                break;
            case POLL_CELL:
                cellLayout = LayoutInflater.from(context).inflate(R.layout.timeline_question, parent, false);
                break;
            case CURIOSITY_CELL:
                cellLayout = LayoutInflater.from(context).inflate(R.layout.timeline_voce_sabia_a, parent, false);
                break;
            case YELLOW_CARD_CELL:
                cellLayout = LayoutInflater.from(context).inflate(R.layout.timeline_cartao_amarelo, parent, false);
                break;
            case RED_CARD_CELL:
                cellLayout = LayoutInflater.from(context).inflate(R.layout.timeline_cartao_vermelho, parent, false);
                break;
            case SUBSTITUTION_CELL:
                cellLayout = LayoutInflater.from(context).inflate(R.layout.timeline_substituicao_a, parent, false);
                break;
            case SPORT_OLYMPIC_CELL:
                cellLayout = LayoutInflater.from(context).inflate(R.layout.timeline_olympic_sport_event, parent, false);
                break;
            // Reached by any cell type not named above.
            default:
                if (!mEvent.isOlympic()) {
                    cellLayout = LayoutInflater.from(context).inflate(R.layout.timeline_lance_a, parent, false);
                } else {
                    cellLayout = LayoutInflater.from(context).inflate(R.layout.timeline_olymic_event, parent, false);
                }
                break;
        }
        return cellLayout;
    }

    /**
     * Looks up child views for the viewType that inflated itemView. With a different type,
     * findViewById would search for ids the layout may not have, and the fields would be left
     * null.
     */
    public TimelineEntryViewHolder(Activity context, int viewType, View itemView, Evento mevent) {
        super(itemView);
        // Both fields are static, so building any holder changes the activity and event seen by
        // all existing holders.
        this.mContext = context;
        this.mEvent = mevent;

        switch (TimeLineEvent.TimelineEventCellType.getCellType(viewType)) {
            case VIDEO_CELL:
                videoView(itemView);
                break;
            case GOAL_CELL:
                goalView(itemView);
                break;
            case PHOTO_GALLERY_CELL:
                galeryView(itemView);
                break;
            case SUMMARY_CELL:
                summaryView(itemView);
                break;
            case POLL_CELL:
                pollView(itemView);
                break;
            case CURIOSITY_CELL:
                didYouKnowView(itemView);
                break;
            case YELLOW_CARD_CELL:
                yellowCardView(itemView);
                break;
            case RED_CARD_CELL:
                redCardView(itemView);
                break;
            case SUBSTITUTION_CELL:
                substitutionView(itemView);
                break;
            case SPORT_OLYMPIC_CELL:
                olympicSportView(itemView);
                break;
            default:
                // Reads the event just stored, so this choice matches the one getViewLayout made
                // as long as both calls got the same event.
                if (!mEvent.isOlympic()) {
                    playMoveView(itemView);
                } else {
                    olympicView(itemView);
                }
                break;
        }
    }

    /**
     * Dispatches on viewType to the setter for this cell, and that type must be the one the holder
     * was built with. The event passed here replaces the shared static event.
     */
    public void bindView(TimeLineEvent timeLine, int viewType, Evento mEvent) {
        this.mEvent = mEvent;

        switch (TimeLineEvent.TimelineEventCellType.getCellType(viewType)) {

            case VIDEO_CELL:
                videoSetData(timeLine);
                break;
            case GOAL_CELL:
                goalSetData(timeLine);
                break;
            case PHOTO_GALLERY_CELL:
                galerySetData(timeLine);
                break;
            case SUMMARY_CELL:
                summarySetData(timeLine);
                break;
            case POLL_CELL:
                pollSetData(timeLine);
                break;
            case CURIOSITY_CELL:
                // Only this setter takes the event, because it shows the match's team logos rather
                // than a logo carried by the entry.
                didYouKnowSetData(timeLine, mEvent);

                break;
            case YELLOW_CARD_CELL:
                yellowCardSetData(timeLine);

                break;
            case RED_CARD_CELL:
                redCardSetData(timeLine);

                break;
            case SUBSTITUTION_CELL:
                substitutionSetData(timeLine);
                break;
            case SPORT_OLYMPIC_CELL:
                olympicSportSetData(timeLine);
                break;
            default:
                // Unlike the constructor, this check uses the event given to this call.
                if (!mEvent.isOlympic()) {
                    playMoveSetData(timeLine);
                } else {
                    olympicSetData(timeLine);
                }
        }
    }

    private void videoView(View itemView) {

        video = (ImageView) itemView.findViewById(R.id.video);
        container = (TextView) itemView.findViewById(R.id.container);
    }

    private void videoSetData(TimeLineEvent timeLine) {

        ImageLoader.getInstance().displayImage(timeLine.getContentTileImageUrl(), video);
        // The thumbnail is the tap target, and the listener opens the video player with the
        // entry's video URL.
        video.setOnClickListener(getOnclickListener(timeLine));

        container.setText(timeLine.getContentTileText());

    }

    private void goalView(View itemView) {
        contentText = (TextView) itemView.findViewById(R.id.container);
        clockText = (TextView) itemView.findViewById(R.id.time);
        logoTime = (ImageView) itemView.findViewById(R.id.logoTime);
    }

    private void goalSetData(TimeLineEvent timeLine) {

        ImageLoaderManager.loadBrasao(mContext, timeLine.getTeamLogoUrl(), logoTime);
        contentText.setText(timeLine.getContentTileText());

        configClock(timeLine, clockText);
    }

    private void galeryView(View itemView) {

        container = (TextView) itemView.findViewById(R.id.container);
        galleryImage1 = (ImageView) itemView.findViewById(R.id.img1);
        galleryImage2 = (ImageView) itemView.findViewById(R.id.img2);
        galleryImage3 = (ImageView) itemView.findViewById(R.id.img3);

    }

    /**
     * Shows the first three small photos; a slot without a photo is cleared. Each photo and the
     * caption open the gallery modal.
     */
    private void galerySetData(TimeLineEvent timeLine) {

        // When the list is empty, the images are left untouched, so a reused holder keeps its
        // earlier images and listeners. The caption is still updated and made tappable.
        if (timeLine.getPhotosGallerySmall().size() > 0) {
            ImageLoader.getInstance().displayImage(timeLine.getPhotosGallerySmall().get(0), galleryImage1);
            galleryImage1.setOnClickListener(getOnclickListener(timeLine));

            // With exactly two photos, slot 2 shows index 1 and slot 3 receives null.
            ImageLoader.getInstance().displayImage(timeLine.getPhotosGallerySmall().size() > 1 ? timeLine.getPhotosGallerySmall().get(1) : null, galleryImage2);
            galleryImage2.setOnClickListener(getOnclickListener(timeLine));

            ImageLoader.getInstance().displayImage(timeLine.getPhotosGallerySmall().size() > 2 ? timeLine.getPhotosGallerySmall().get(2) : null, galleryImage3);
            galleryImage3.setOnClickListener(getOnclickListener(timeLine));
        }

        container.setText(timeLine.getContentTileText());
        container.setOnClickListener(getOnclickListener(timeLine));
    }

    private void summaryView(View itemView) {

        container = (TextView) itemView.findViewById(R.id.container);
    }

    private void summarySetData(TimeLineEvent timeLine) {

        container.setText(timeLine.getContentTileText());
    }

    private void pollView(View itemView) {
        container = (TextView) itemView.findViewById(R.id.container);
        questionContainer = (LinearLayout) itemView.findViewById(R.id.options_container);

    }

    private void pollSetData(TimeLineEvent timeLine) {
        container.setText(timeLine.getContentTileEnquete().getQuestion());
        // Both the question text and the options area open the poll modal when tapped.
        container.setOnClickListener(getOnclickListener(timeLine));

        // Option rows are added again on every bind, so rows from a reused holder must be removed
        // first or they would pile up.
        questionContainer.removeAllViews();
        questionContainer.setOnClickListener(getOnclickListener(timeLine));

        // An end time still in the future shows plain options; otherwise the results with
        // percentages are shown.
        if (Tools.isAfterCurrentDate((timeLine.getContentTileEnquete().getEnd_time()))) {
            configViewPollOpen(timeLine);
        } else {
            configViewPollClosed(timeLine);
        }

    }

    /**
     * Inflates one row per answer, attaching it with addView rather than at inflate time, and
     * shows only the label.
     */
    private void configViewPollOpen(TimeLineEvent timeLine) {
        for (int i = 0; i < timeLine.getContentTileEnquete().getPollAnswers().size(); i++) {

            View optionView = LayoutInflater.from(mContext).inflate(R.layout.poll_item_open, questionContainer, false);
            TextView optionLabel = (TextView) optionView.findViewById(R.id.option);

            optionLabel.setText(timeLine.getContentTileEnquete().getPollAnswers().get(i).getDescription());
            questionContainer.addView(optionView);

        }
    }

    private void configViewPollClosed(TimeLineEvent timeLine) {
        for (int i = 0; i < timeLine.getContentTileEnquete().getPollAnswers().size(); i++) {

            View optionView = LayoutInflater.from(mContext).inflate(R.layout.poll_item_closed, questionContainer, false);
            TextView optionLabel = (TextView) optionView.findViewById(R.id.option);
            TextView percentageNumber = (TextView) optionView.findViewById(R.id.percentage_number);
            ProgressBar progressBar = (ProgressBar) optionView.findViewById(R.id.progress_bar);

            optionLabel.setText(timeLine.getContentTileEnquete().getPollAnswers().get(i).getDescription());
            // The label rounds but the bar truncates: a percentual of 37.6 shows "38%" while the
            // progress is set to 37.
            percentageNumber.setText(String.format("%.0f%%", timeLine.getContentTileEnquete().getPollAnswers().get(i).getPercentual()));
            progressBar.setProgress(timeLine.getContentTileEnquete().getPollAnswers().get(i).getPercentual().intValue());

            questionContainer.addView(optionView);

        }
    }

    private void didYouKnowView(View itemView) {
        container = (TextView) itemView.findViewById(R.id.container);
        logoTeamHome = (ImageView) itemView.findViewById(R.id.logoTeamHome);
        logoTeamVisitor = (ImageView) itemView.findViewById(R.id.logoTeamVisitor);

    }

    private void didYouKnowSetData(TimeLineEvent timeLine, Evento mEvent) {

        container.setText(timeLine.getContentTileText());
        // Both logos come from the first competition of the event, so the event needs at least one
        // competition with home and visitor competitors.
        ImageLoaderManager.loadBrasao(mContext, mEvent.getCompetitions().get(0).getHomeCompetitor().getLogoUrl(), logoTeamHome);
        ImageLoaderManager.loadBrasao(mContext, mEvent.getCompetitions().get(0).getVisitorCompetitor().getLogoUrl(), logoTeamVisitor);
    }

    private void yellowCardView(View itemView) {
        contentText = (TextView) itemView.findViewById(R.id.container);
        clockText = (TextView) itemView.findViewById(R.id.time);
        logoTime = (ImageView) itemView.findViewById(R.id.logoTime);
    }

    private void yellowCardSetData(TimeLineEvent timeLine) {
        contentText.setText(timeLine.getContentTileText());
        ImageLoaderManager.loadBrasao(mContext, timeLine.getTeamLogoUrl(), logoTime);

        configClock(timeLine, clockText);
    }

    private void redCardView(View itemView) {
        contentText = (TextView) itemView.findViewById(R.id.container);
        clockText = (TextView) itemView.findViewById(R.id.time);
        logoTime = (ImageView) itemView.findViewById(R.id.logoTime);
    }

    private void redCardSetData(TimeLineEvent timeLine) {

        contentText.setText(timeLine.getContentTileText());
        ImageLoaderManager.loadBrasao(mContext, timeLine.getTeamLogoUrl(), logoTime);
        configClock(timeLine, clockText);
    }

    private void substitutionView(View itemView) {
        clockText = (TextView) itemView.findViewById(R.id.time);
        container = (TextView) itemView.findViewById(R.id.container);
    }

    private void substitutionSetData(TimeLineEvent timeLine) {

        container.setText(timeLine.getContentTileText());
        configClock(timeLine, clockText);
    }

    private void playMoveView(View itemView) {
        title = (TextView) itemView.findViewById(R.id.title);
        clockText = (TextView) itemView.findViewById(R.id.time);
        container = (TextView) itemView.findViewById(R.id.container);

    }

    private void playMoveSetData(TimeLineEvent timeLine) {

        // A null text leaves the container showing whatever text it had before.
        if (timeLine.getContentTileText() != null) {
            container.setText(timeLine.getContentTileText());

        }

        configClock(timeLine, clockText);
        // toUpperCase uses the device's default locale.
        title.setText(timeLine.getTimeLineEventTypePt().toUpperCase());
    }

    private void olympicSportView(View itemView) {

        clockText = (TextView) itemView.findViewById(R.id.time);
        title = (TextView) itemView.findViewById(R.id.title);
        container = (TextView) itemView.findViewById(R.id.container);
        logoSport = (ImageView) itemView.findViewById(R.id.sport_logo);

    }

    private void olympicSportSetData(TimeLineEvent timeLine) {
        // Olympic cells show the raw clock string instead of configClock's two-character minute,
        // and never hide it.
        clockText.setText(timeLine.getClock());
        title.setText(timeLine.getTimelineSport().getNamePt());
        container.setText(timeLine.getContentTileText());
        ImageLoaderManager.loadBrasao(mContext, timeLine.getTimelineSport().getLogoUrl(), logoSport);

    }

    private void olympicView(View itemView) {

        clockText = (TextView) itemView.findViewById(R.id.time);

        container = (TextView) itemView.findViewById(R.id.container);


    }

    private void olympicSetData(TimeLineEvent timeLine) {
        // Like the Olympic sport cell, this sets the clock text directly, so an empty clock leaves
        // an empty but visible view.
        clockText.setText(timeLine.getClock());
        container.setText(timeLine.getContentTileText());

    }

    /**
     * Shows the first two characters of the clock followed by an apostrophe: "45:12" gives "45'"
     * and "7" gives "7'". A null or empty clock hides the view with INVISIBLE, which keeps its
     * space in the row. The other branch sets VISIBLE again because a reused view may have been
     * hidden by an earlier bind.
     */
    private void configClock(TimeLineEvent timeLine, TextView clockText) {

        if (timeLine.getClock() == null || TextUtils.isEmpty(timeLine.getClock())) {
            clockText.setVisibility(View.INVISIBLE);
        } else {
            String tempo = timeLine.getClock().substring(0, Math.min(timeLine.getClock().length(), 2));
            if (!TextUtils.isEmpty(tempo)) {
                tempo += "'";
            }
            clockText.setText(tempo);
            clockText.setVisibility(View.VISIBLE);
        }

    }

    /**
     * The card kind comes from the entry's own type identifier, not from the holder's viewType.
     * The activity and event are read from the static fields when the tap happens, and tapping any
     * other kind of entry does nothing.
     */
    private View.OnClickListener getOnclickListener(final TimeLineEvent entry) {
        return new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                switch (TimeLineEvent.getTimelineEntryCard(entry.getTimeLineEventTypeUniqueIdentifier())) {
                    case VIDEO_CELL:
                        IntentHelper.goToVideoPlayerActivity(mContext, entry.getContentTileVideoUrl(), mEvent.getEventType());
                        break;
                    case PHOTO_GALLERY_CELL:
                        IntentHelper.goToGaleriaModalActivity(mContext, entry, mEvent);
                        break;
                    case POLL_CELL:
                        // The poll modal is given the entry and the sport of the event.
                        mContext.startActivity(EnqueteModalActivity.newInstance(mContext, entry, mEvent.getSport()));
                        break;
                }
            }
        };
    }

}
