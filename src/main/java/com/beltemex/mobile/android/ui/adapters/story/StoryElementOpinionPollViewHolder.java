/*
 * Shows a poll story element inside a list card and moves it between loading, question, result and
 * thank-you screens. bind fetches the poll from the poll API, copies its settings (show results,
 * change vote, anonymous voting, hero image, button labels) into fields, and then draws it through
 * updatePollData or updateLoggedInResult. Both of those build option buttons with setupOpinions,
 * and the screen is then set by changeState. Picking an option in either radio group sets
 * selectedOpinion, and the vote button hands it to castVote. castVote either posts the vote and
 * redraws the results, or records an intention and opens the login screen, whose success broadcast
 * calls castVote again. Holders must come from forParent, which looks up every view and attaches
 * every listener that the other methods use.
 */
package com.beltemex.mobile.android.ui.adapters.story;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Build;
import android.support.annotation.FloatRange;
import android.support.customtabs.CustomTabsIntent;
import android.support.percent.PercentRelativeLayout;
import android.support.v4.content.ContextCompat;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v7.widget.CardView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bridenia.core.Bridenia;
import com.bridenia.core.analytics.models.StoryElementActionEvent;
import com.bridenia.core.story.Card;
import com.bridenia.core.story.Story;
import com.bridenia.core.story.StoryElement;
import com.bridenia.coreui.TextLoader;
import com.bridenia.coreui.polltype.models.GlobalStats;
import com.bridenia.coreui.polltype.models.IntentionRequest;
import com.bridenia.coreui.polltype.models.Opinion;
import com.bridenia.coreui.polltype.models.Poll;
import com.bridenia.coreui.polltype.models.PollResponse;
import com.bridenia.coreui.polltype.models.PollTypeApiClient;
import com.bridenia.coreui.polltype.models.PolltypeViews;
import com.bridenia.coreui.polltype.models.Vote;
import com.bridenia.coreui.polltype.models.VoteRequest;
import com.bridenia.coreui.polltype.models.VoteResult;
import com.bridenia.coreui.polltype.widgets.MaterialRadioGroup;
import com.bridenia.coreui.util.html.HtmlUtils;
import com.squareup.picasso.Picasso;
import com.beltemex.mobile.android.R;
import com.beltemex.mobile.android.ui.activities.PollLoginActivity;
import com.beltemex.mobile.android.ui.widget.PollRadioButton;
import com.beltemex.mobile.android.ui.widget.SwarajayaTextView;
import com.beltemex.mobile.android.util.Constants;
import com.beltemex.mobile.android.util.Utils;

import java.text.NumberFormat;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import timber.log.Timber;

/**
 * The holder is its own click and radio-change listener, so onClick and onCheckedChanged tell the
 * source apart by view id or by radio group.
 */
public class StoryElementOpinionPollViewHolder extends BaseElementHolder implements View.OnClickListener, RadioGroup
        .OnCheckedChangeListener {

    public static final float MAX_PERCENTAGE = 100.0f;
    /**
     * Static, so it is shared by every poll holder in the process and overwritten by whichever
     * poll or vote response arrives last.
     */
    static GlobalStats globalStats;
    static boolean isAblyGlobalStats = false;
    LinearLayout llVotesSoFar, llViewsCount, llTotalViews;
    RelativeLayout llVotesviews;
    String id;
    Story story;
    Card mCard;
    StoryElement storyElement;
    LinearLayout pollContentLayout;
    LinearLayout pollQuestionLayout;
    RadioGroup pollLoginResultContainer;
    RadioGroup pollRadioGroup;
    RelativeLayout pollLoadingLayout;
    ImageView ivShareArrow;
    TextLoader textLoader = TextLoader.create().bulletColor(Color.WHITE).bulletRadius(6).
            linkColor(Color.BLUE).linkUnderline(true);
    SwarajayaTextView pollQuestionText;
    SwarajayaTextView pollVoteCount;
    SwarajayaTextView pollEngagementCount;
    TextView ivPollQuestionShare;
    LinearLayout llSocialShare;
    private RelativeLayout rlShareClosed;
    ImageButton ibShareGPlus;
    ImageButton ibShareFacebook;
    ImageButton ibShareTwitter;
    ImageButton ibShareEmail;
    TextView tvPoweredBy;
    /**
     * Stays null until the first fetch in bind succeeds; bind treats null (with the loading state)
     * as the signal to fetch.
     */
    Poll pollData = null;
    private TextView tvThankYouPercentage;
    private ImageView pollHeroImage;
    /**
     * Remembered so that its text color can be reset to black when a different option is checked.
     */
    private RadioButton lastCheckedRB;
    TextView tvDescription;
    private SwarajayaTextView voteButton;
    /**
     * Set by either onCheckedChanged overload and kept across the login round trip, so the login
     * receiver and bind can still submit it afterwards.
     */
    Opinion selectedOpinion;
    /**
     * Id of the opinion the user has already voted for, filled by setupOpinions from
     * pollData.votedOn; null means no recorded vote has been drawn yet.
     */
    private String existingOpinion = null;
    /**
     * True when the poll's anonymousVoting setting is on; castVote then posts the vote without
     * requiring the login preference.
     */
    private boolean isAnonymousVoting = false;
    /**
     * Set on every tap of the vote button; bind checks it with selectedOpinion to resubmit a
     * choice made before a refetch.
     */
    private boolean voteButtonClicked = false;
    /**
     * True only when the poll's showResults setting equals "always" ignoring case; the results are
     * then shown whatever the login state.
     */
    private boolean alwaysShowResult = false;
    TextView tvAuthorizetext;
    private LinearLayout llThankYouLogin;
    private TextView tvThankYouLogin;
    /**
     * The last Vote built by castVote, reused by the thank-you login link; it is null until
     * castVote has run with a story.
     */
    private Vote vote;
    /**
     * The hero image is hidden only when the poll's image is the default one and the poll's
     * settings say not to show default images.
     */
    private boolean isDefaultHeroImage, isShowDefaultHeroImage;
    private LinearLayout llThankYou;
    private String pollTypePoweredByUrl;
    /**
     * Custom labels for the vote button taken from the poll; when one is empty, the string
     * resources vote and change_vote are used instead.
     */
    private String voteText, changeVoteText;
    /**
     * Keeps its previous value (false at first) whenever the poll's changeVote setting arrives as
     * null.
     */
    private boolean canChangeVote;
    private static final String SHOW_RESULT_ALWAYS = "always";
    static final int count[] = {0};
    /**
     * forParent sets this to loading; bind reads it together with pollData to decide whether the
     * first fetch is still needed.
     */
    PollState currentState;

    /**
     * Registered once in forParent for "POLLTYPE_SUCCESS_LOGIN". After the login screen reports
     * success, the opinion the user picked before being sent to log in is submitted. Nothing
     * happens if no opinion was selected.
     */
    BroadcastReceiver mMessageReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // A success broadcast without a prior choice submits nothing; the user must pick an
            // option again.
            if (selectedOpinion != null) {
                castVote(selectedOpinion);
            }

        }
    };

    /**
     * Each value stands for one set of visible sections, applied by changeState.
     */
    public enum PollState {
        STATE_POLL_LOADING,
        STATE_POLL_QUESTION,
        STATE_POLL_RESULT,
        STATE_POLL_RESULT_LOGGED_IN,
        STATE_POLL_ALWAYS_SHOW_RESULT,
        STATE_POLL_THANK_YOU,
    };

    public StoryElementOpinionPollViewHolder(View itemView) {
        super(itemView);
    }

    /**
     * Hides every section first and then shows only those for the requested state, so no section
     * from an earlier state stays visible. The vote button is not in the hide list, so a state
     * that does not set it (STATE_POLL_RESULT) leaves it as it was.
     */
    private void changeState(PollState pollState) {
        pollLoadingLayout.setVisibility(View.GONE);
        pollContentLayout.setVisibility(View.GONE);
        pollQuestionLayout.setVisibility(View.GONE);
        pollRadioGroup.setVisibility(View.GONE);
        pollLoginResultContainer.setVisibility(View.GONE);
        llThankYou.setVisibility(View.GONE);
        llThankYouLogin.setVisibility(View.GONE);

        switch (pollState) {
            case STATE_POLL_LOADING:
                pollLoadingLayout.setVisibility(View.VISIBLE);
                voteButton.setVisibility(View.VISIBLE);

                break;
            case STATE_POLL_QUESTION:
                pollContentLayout.setVisibility(View.VISIBLE);
                pollQuestionLayout.setVisibility(View.VISIBLE);
                pollRadioGroup.setVisibility(View.VISIBLE);
                voteButton.setVisibility(View.VISIBLE);
                break;
            // Only the outer content layout is shown; the question and both option groups stay
            // hidden.
            case STATE_POLL_RESULT:
                pollContentLayout.setVisibility(View.VISIBLE);

                break;
            // Shows the question with the result container (progress-style options) rather than
            // the plain option group.
            case STATE_POLL_RESULT_LOGGED_IN:
                pollContentLayout.setVisibility(View.VISIBLE);
                pollQuestionLayout.setVisibility(View.VISIBLE);
                pollLoginResultContainer.setVisibility(View.VISIBLE);
                voteButton.setVisibility(View.VISIBLE);
                break;
            // Makes the same sections visible as STATE_POLL_RESULT_LOGGED_IN; the results screens
            // of bind, updateLoggedInResult and updateAblyPollData use this value.
            case STATE_POLL_ALWAYS_SHOW_RESULT:
                pollContentLayout.setVisibility(View.VISIBLE);
                pollQuestionLayout.setVisibility(View.VISIBLE);
                pollLoginResultContainer.setVisibility(View.VISIBLE);
                voteButton.setVisibility(View.VISIBLE);
                break;
            // Keeps the result list on screen, adds both thank-you panels, and hides the vote
            // button so the vote cannot be sent again from here.
            case STATE_POLL_THANK_YOU:
                pollContentLayout.setVisibility(View.VISIBLE);
                pollQuestionLayout.setVisibility(View.VISIBLE);
                pollLoginResultContainer.setVisibility(View.VISIBLE);
                llThankYou.setVisibility(View.VISIBLE);
                voteButton.setVisibility(View.GONE);
                llThankYouLogin.setVisibility(View.VISIBLE);
                break;
            default:
                break;

        }
    }

    /**
     * Inflates the card layout, finds every view the holder uses, and attaches the holder as
     * listener to both radio groups and all clickable views. It starts in the loading state so
     * that the first bind fetches. It also registers the login receiver with the local broadcast
     * manager of the parent's context.
     */
    public static StoryElementOpinionPollViewHolder forParent(ViewGroup parent, Story story) {
        CardView itemView = (CardView) LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_opinion_poll,
                parent, false);
        // Zero elevation, maximum elevation and radius remove the card's shadow and rounded
        // corners.
        itemView.setCardElevation(0);
        itemView.setMaxCardElevation(0);
        itemView.setRadius(0);
        StoryElementOpinionPollViewHolder storyElementOpinionPollViewHolder = new
                StoryElementOpinionPollViewHolder(itemView);
        storyElementOpinionPollViewHolder.story = story;
        storyElementOpinionPollViewHolder.pollLoadingLayout = (RelativeLayout) itemView.findViewById(R.id.poll_loading_view);
        storyElementOpinionPollViewHolder.pollContentLayout = (LinearLayout) itemView.findViewById(R.id.poll_content_layout);
        storyElementOpinionPollViewHolder.pollQuestionLayout = (LinearLayout) itemView.findViewById(R.id
                .poll_question_layout);
        storyElementOpinionPollViewHolder.pollLoginResultContainer = (RadioGroup) itemView.findViewById(R.id
                .poll_login_result_container);
        storyElementOpinionPollViewHolder.pollRadioGroup = (RadioGroup) itemView.findViewById(R.id.poll_option_rg);
        storyElementOpinionPollViewHolder.pollHeroImage = (ImageView) itemView.findViewById(R.id.poll_hero_image);
        storyElementOpinionPollViewHolder.pollQuestionText = (SwarajayaTextView) itemView.findViewById(R.id.poll_question_text);
        storyElementOpinionPollViewHolder.ivPollQuestionShare = (TextView) itemView.findViewById(R.id.poll_share);
        storyElementOpinionPollViewHolder.tvPoweredBy = (TextView) itemView.findViewById(R.id.layout_poll_state_iv_polltype);
        storyElementOpinionPollViewHolder.tvDescription = (TextView) itemView.findViewById(R.id.layout_poll_state_tv_description);
        storyElementOpinionPollViewHolder.llThankYou = (LinearLayout) itemView.findViewById(R.id.layout_poll_state_question_ll_thank_you_screen);
        storyElementOpinionPollViewHolder.tvThankYouPercentage = (TextView) itemView.findViewById(R.id.layout_poll_state_question_tv_thank_you_percentage);
        storyElementOpinionPollViewHolder.llThankYouLogin = (LinearLayout) itemView.findViewById(R.id.layout_poll_state_question_ll_thank_you_login);
        storyElementOpinionPollViewHolder.tvThankYouLogin = (TextView) itemView.findViewById(R.id.layout_poll_state_question_tv_thank_you_login);
        storyElementOpinionPollViewHolder.voteButton = (SwarajayaTextView) itemView.findViewById(R.id.poll_vote_button);
        storyElementOpinionPollViewHolder.llSocialShare = (LinearLayout) itemView.findViewById(R.id
                .layout_poll_state_ll_social_share);
        storyElementOpinionPollViewHolder.rlShareClosed = (RelativeLayout) itemView.findViewById(R.id
                .rl_share_closed);
        storyElementOpinionPollViewHolder.ibShareGPlus = (ImageButton) itemView.findViewById(R.id
                .layout_poll_state_ib_google_plus);
        storyElementOpinionPollViewHolder.ibShareFacebook = (ImageButton) itemView.findViewById(R.id
                .layout_poll_state_ib_facebook);
        storyElementOpinionPollViewHolder.ibShareEmail = (ImageButton) itemView.findViewById(R.id
                .layout_poll_state_ib_email);
        storyElementOpinionPollViewHolder.ibShareTwitter = (ImageButton) itemView.findViewById(R.id
                .layout_poll_state_ib_twitter);
        storyElementOpinionPollViewHolder.ivShareArrow = (ImageView) itemView.findViewById(R.id
                .layout_poll_state_iv_arrow);
        storyElementOpinionPollViewHolder.pollLoginResultContainer.setOnCheckedChangeListener
                (storyElementOpinionPollViewHolder);
        storyElementOpinionPollViewHolder.pollRadioGroup.setOnCheckedChangeListener
                (storyElementOpinionPollViewHolder);
        storyElementOpinionPollViewHolder.currentState = PollState.STATE_POLL_LOADING;
        storyElementOpinionPollViewHolder.ibShareGPlus.setOnClickListener
                (storyElementOpinionPollViewHolder);
        storyElementOpinionPollViewHolder.ibShareFacebook.setOnClickListener
                (storyElementOpinionPollViewHolder);
        storyElementOpinionPollViewHolder.ibShareTwitter.setOnClickListener
                (storyElementOpinionPollViewHolder);
        storyElementOpinionPollViewHolder.ibShareEmail.setOnClickListener
                (storyElementOpinionPollViewHolder);
        storyElementOpinionPollViewHolder.ivPollQuestionShare.setOnClickListener
                (storyElementOpinionPollViewHolder);
        storyElementOpinionPollViewHolder.ivShareArrow.setOnClickListener
                (storyElementOpinionPollViewHolder);
        storyElementOpinionPollViewHolder.tvPoweredBy.setOnClickListener
                (storyElementOpinionPollViewHolder);
        storyElementOpinionPollViewHolder.voteButton.setOnClickListener(storyElementOpinionPollViewHolder);
        storyElementOpinionPollViewHolder.tvThankYouLogin.setOnClickListener(storyElementOpinionPollViewHolder);
        // Each holder registers its own receiver, so one login success broadcast reaches every
        // poll holder created this way, and each one holding a selectedOpinion submits it.
        LocalBroadcastManager.getInstance(parent.getContext()).registerReceiver(storyElementOpinionPollViewHolder.mMessageReceiver, new IntentFilter("POLLTYPE_SUCCESS_LOGIN"));
        return storyElementOpinionPollViewHolder;


    }


    /**
     * Does nothing when story is null. Otherwise it builds a Vote from the opinion id and the
     * story URL (the qs_base_url string plus the slug). The vote is posted to the poll identified
     * by pollData.mId, so a fetched poll is required. When the login preference is off and
     * anonymous voting is off, the vote goes through loginToVoteForPoll instead.
     */
    private void castVote(Opinion selectedOpinion) {

        if (story != null) {
            vote = new Vote(selectedOpinion.mId, pollQuestionLayout.getContext()
                    .getResources().getString(R.string.qs_base_url)
                    + story.slug());
            VoteRequest voteRequest = new VoteRequest(vote);
            if (isUserLoggedInToPolltype() || isAnonymousVoting) {

                // The loading state hides both option groups while the request is in flight.
                changeState(PollState.STATE_POLL_LOADING);

                PollTypeApiClient
                        .getApiService(Bridenia.publisherConfig().mPolltypeHost, pollQuestionLayout.getContext())
                        .vote(pollData.mId, voteRequest)
                        .enqueue(new Callback<VoteResult>() {
                            // On a network failure the options are re-enabled and the question is
                            // shown again, so the user can retry with the same selection.
                            @Override
                            public void onFailure(Call<VoteResult> call, Throwable t) {
                                Context context = pollRadioGroup.getContext();
                                Toast.makeText(context, context.getString(R.string.server_error), Toast.LENGTH_SHORT).show();
                                setVoteRadioGroupEnabled(true);

                                changeState(PollState.STATE_POLL_QUESTION);


                            }

                            @Override
                            public void onResponse(Call<VoteResult> call, Response<VoteResult> response) {
                                VoteResult voteData = response.body();
                                // A response counts as a vote only when the returned poll carries
                                // votedOn.
                                if (voteData != null && voteData.poll.votedOn != null) {
                                    globalStats = voteData.globalStats;
                                    // Copying votedOn and the new opinions into the cached poll
                                    // lets later redraws, and bind's cached path, show the updated
                                    // percentages without a refetch.
                                    pollData.votedOn = voteData.poll.votedOn;
                                    pollData.opinions = voteData.poll.opinions;

                                    // Redraws the results and picks the screen from the current
                                    // flags, then logs an AUTHORIZED_VOTE analytics event.
                                    updateLoggedInResult(alwaysShowResult, isAnonymousVoting);
                                    handlePollAnalytics(story, mCard, storyElement, StoryElementActionEvent.ACTION.AUTHORIZED_VOTE);

                                }
                            }
                        });
            } else {
                loginToVoteForPoll(vote);

            }
        }
    }

    private String formatCount(String countText) {
        int countValue = Integer.parseInt(countText);
        return NumberFormat.getInstance().format(countValue);
    }

    /**
     * Stamps the current wall-clock time in milliseconds and forwards the event together with the
     * card found by retrieveCard; the card is null if no card contains the element.
     */
    private void handlePollAnalytics(Story story, Card card,
                                     StoryElement storyElement,
                                     StoryElementActionEvent.ACTION actionType) {
        long now = System.currentTimeMillis();
        Bridenia.brideniaAnalyticsService().notifyStoryElementAction(story, card, storyElement, now, actionType);
    }

    /**
     * Reports the chosen opinion as an intention for this poll before the login screen opens.
     * Failures are ignored. VOTE_INTENT is logged on any HTTP response, even one without a body.
     */
    private void intentionApi(Vote vote) {
        IntentionRequest intentionRequest = new IntentionRequest(vote);

        PollTypeApiClient
                .getApiService(Bridenia.publisherConfig().mPolltypeHost, pollQuestionLayout.getContext())
                .intentions(pollData.mId, intentionRequest)
                .enqueue(new Callback<VoteResult>() {
                    @Override
                    public void onFailure(Call<VoteResult> call, Throwable t) {
                    }

                    @Override
                    public void onResponse(Call<VoteResult> call, Response<VoteResult> response) {
                        VoteResult voteData = response.body();
                        if (voteData != null) {
                            Timber.i("Got your intention %s", voteData.globalStats.votes);
                        }
                        handlePollAnalytics(story, mCard, storyElement, StoryElementActionEvent.ACTION.VOTE_INTENT);
                    }
                });
    }

    /**
     * The user counts as logged in only when the "poll_login" shared preference equals "true"
     * ignoring case.
     */
    private boolean isUserLoggedInToPolltype() {
        String pollTypeLogin = Constants.getSharedPreference(pollLoadingLayout.getContext(), "poll_login");
        return pollTypeLogin.equalsIgnoreCase("true");
    }

    /**
     * Used when a vote cannot be posted yet. It re-enables the options, sends the intention, and
     * starts PollLoginActivity with the poll host as an extra under the key from
     * polltype_url_text. The receiver registered in forParent waits for its success broadcast.
     */
    private void loginToVoteForPoll(Vote vote) {

        setVoteRadioGroupEnabled(true);
        intentionApi(vote);

        Intent intent = new Intent(pollRadioGroup.getContext(),
                PollLoginActivity.class);
        intent.putExtra(pollRadioGroup.getContext().getResources()
                .getString(R.string.polltype_url_text), Bridenia
                .publisherConfig().mPolltypeHost);
        pollRadioGroup
                .getContext().startActivity(intent);
    }

    /**
     * Scans every card of the story for the element with the same id; the labelled break leaves
     * both loops at the first match. If nothing matches, mCard keeps whatever it held before.
     */
    private void retrieveCard(StoryElement storyElement) {
        cards:
        for (Card card : story.cards()) {
            for (StoryElement ele : card.storyElements()) {
                if (storyElement.id().equals(ele.id())) {
                    mCard = card;
                    break cards;
                }
            }
        }
    }

    /**
     * Disabling a RadioGroup does not disable its children, so each button is toggled as well.
     * This touches only the plain option group, not the result container.
     */
    private void setVoteRadioGroupEnabled(boolean enabled) {
        pollRadioGroup.setEnabled(enabled);
        for (int i = 0; i < pollRadioGroup.getChildCount(); i++) {
            pollRadioGroup.getChildAt(i).setEnabled(enabled);
        }
    }

    /**
     * Inflates one PollRadioButton per opinion from the given layout and appends it to the group
     * in list order. Vote locking, the current-vote mark and the progress value apply only to
     * opinions that carry a percentageVotes value; options without one stay plain and enabled.
     */
    private void setupOpinions(Poll pollData, ViewGroup radioGroup, int resourceId, int textSizeRsourceId) {

        for (int i = 0; i < pollData.opinions.size(); i++) {

            Opinion opinion = pollData.opinions.get(i);
            final PollRadioButton pollRadioButton = (PollRadioButton) LayoutInflater.from
                    (radioGroup.getContext()).inflate(resourceId, radioGroup, false);
            // The id is the list index, which is how onCheckedChanged finds the opinion again: the
            // third button has id 2 and maps to opinions.get(2).
            pollRadioButton.setId(i);
            pollRadioButton.setCustomTypeface(Typeface.DEFAULT);
            if (opinion.percentageVotes != null) {
                // Once a vote is recorded and changing is not allowed, every option is locked.
                if (!canChangeVote && pollData.votedOn != null) {
                    pollRadioButton.setEnabled(false);
                    pollRadioButton.setClickable(false);
                }

                String votedOpinionId = pollData.votedOn == null ? null : pollData.votedOn.mId;
                // Marks the option matching votedOn. When changing is allowed it is disabled, so
                // only other options can be picked; otherwise it stays enabled in look but not
                // clickable. Because it is checked before addView, adding it makes the group
                // report it to onCheckedChanged, which sets selectedOpinion to it and disables the
                // vote button.
                if (opinion.mId.equals(votedOpinionId)) {
                    existingOpinion = opinion.mId;
                    pollRadioButton.setChecked(true);
                    pollRadioButton.setIsCurrentVote(true);
                    pollRadioButton.setEnabled(!canChangeVote);
                    pollRadioButton.setClickable(false);
                }

                // Percentages arrive as text such as "45.0" or "33.3", rounded to whole numbers.
                int percentage = Math.round(Float.parseFloat(opinion.percentageVotes));
                // The rounded percentage becomes the button's progress value; for example, "66.7"
                // is drawn as 67.
                pollRadioButton.setProgressValue(percentage);
            }


            pollRadioButton.setText(opinion.text);
            radioGroup.addView(pollRadioButton);
        }
    }

    /**
     * Fetches the poll when it has not been loaded yet, and on every bind while the login
     * preference is on. Otherwise it redraws from the cached pollData. Every response updates the
     * shared fields before a screen is chosen.
     */
    @Override
    public void bind(final StoryElement storyElement) {

        this.storyElement = storyElement;
        retrieveCard(storyElement);
        // && binds tighter than ||, so this reads as (loading and no data) or logged in.
        if (currentState == PollState.STATE_POLL_LOADING && pollData == null || isUserLoggedInToPolltype()) {
            Timber.i("opinion bind on " + storyElement.polltypeId);
            PollTypeApiClient
                    .getApiService(Bridenia.publisherConfig().mPolltypeHost, pollQuestionLayout.getContext())
                    .getPollData(storyElement.polltypeId)
                    .enqueue(new Callback<PollResponse>() {
                        @Override
                        public void onFailure(Call<PollResponse> call, Throwable t) {
                            Timber.i("poll get call failure");
                        }

                        @Override
                        public void onResponse(Call<PollResponse> call, Response<PollResponse> response) {

                            PollResponse pollresponse = response.body();
                            // A missing body or an empty topic leaves all cached fields untouched,
                            // though the hero-image visibility below is still applied.
                            if (pollresponse != null && !TextUtils.isEmpty(pollresponse.poll.topic)) {
                                pollData = pollresponse.poll;
                                globalStats = pollresponse.globalStats;

                                id = pollData != null ? pollData.mId : null;

                                if (pollData != null) {
                                    if (pollData.polltypeSetting != null) {
                                        // The comparison ignores case, so "Always" also turns on
                                        // always-show results.
                                        if (pollData.polltypeSetting.showResults.equalsIgnoreCase(SHOW_RESULT_ALWAYS)) {
                                            alwaysShowResult = true;
                                        } else {
                                            alwaysShowResult = false;
                                        }

                                        // changeVote is a boxed value; when it is null, the
                                        // previous canChangeVote is kept.
                                        if (pollData.polltypeSetting.changeVote != null) {
                                            canChangeVote = pollData.polltypeSetting.changeVote;
                                        }

                                        if (pollData.polltypeSetting.anonymousVoting) {
                                            isAnonymousVoting = true;
                                        } else {
                                            isAnonymousVoting = false;
                                        }
                                        isShowDefaultHeroImage = pollData.polltypeSetting.isShowDefaultHeroImage;
                                        isDefaultHeroImage = pollData.heroImage.polltypeHeroDefault;
                                    }

                                    // The label is set only when the poll has text settings;
                                    // without them the button keeps its current text.
                                    if (pollData.polltypeText != null) {
                                        voteText = pollData.polltypeText.getVoteMsg();
                                        changeVoteText = pollData.polltypeText.getChangeVoteMsg();
                                        if (!TextUtils.isEmpty(voteText)) {
                                            voteButton.setText(voteText);
                                        } else {
                                            voteButton.setText(voteButton.getContext().getString(R.string.vote));
                                        }
                                    }
                                    pollTypePoweredByUrl = pollData.polltypePoweredByUrl;
                                }

                                if (!TextUtils.isEmpty(id)) {
                                    // Sends the polltypeViews request for this poll id; both
                                    // callbacks are empty, so neither the result nor a failure
                                    // changes the screen.
                                    PollTypeApiClient
                                            .getApiService(Bridenia.publisherConfig().mPolltypeHost,
                                                    pollQuestionLayout.getContext())
                                            .polltypeViews(id)
                                            .enqueue(new Callback<PolltypeViews>() {
                                                @Override
                                                public void onFailure(Call<PolltypeViews> call, Throwable t) {

                                                }

                                                @Override
                                                public void onResponse(Call<PolltypeViews> call, Response<PolltypeViews> response) {

                                                }
                                            });

                                }


                                // When results are not always shown, four cases are tried in
                                // order: a logged-in user with a vote sees results, a logged-out
                                // user without a vote sees the question, a choice made before the
                                // refetch is cast, and anything else redraws the options. Example:
                                // logged out, anonymous voting on and votedOn set skips the first
                                // three cases, and the last case shows the thank-you screen.
                                if (!alwaysShowResult) {
                                    if (isUserLoggedInToPolltype() && pollData.votedOn != null) {
                                        updateLoggedInResult(alwaysShowResult, isAnonymousVoting);

                                        // Broadcasts this row's poll id and position after the
                                        // results are drawn.
                                        sendAblyMap(storyElement);


                                    } else if (!isUserLoggedInToPolltype() && pollData.votedOn == null) {

                                        updatePollData(pollData);
                                        changeState(PollState.STATE_POLL_QUESTION);

                                    } else if (selectedOpinion != null && voteButtonClicked) {
                                        // Cast the vote the user already chose
                                        setVoteRadioGroupEnabled(false);
                                        // The options are disabled first, so the choice cannot
                                        // change while the vote is posted.
                                        castVote(selectedOpinion);
                                    } else {
                                        updatePollData(pollData);


                                        // Not logged in and no anonymous voting, or no vote yet
                                        // (a signed-in user's new poll): show the question. The
                                        // other two branches show the thank-you screen for a
                                        // recorded anonymous vote and the results for a logged-in
                                        // vote.
                                        if (!isUserLoggedInToPolltype() && !isAnonymousVoting || pollData.votedOn == null) {
                                            changeState(PollState.STATE_POLL_QUESTION);
                                            //anonymous=true , user not logged in
                                        } else if (!isUserLoggedInToPolltype() && isAnonymousVoting && pollData.votedOn
                                                != null) {
                                            changeState(PollState.STATE_POLL_THANK_YOU);

                                        } else if (isUserLoggedInToPolltype() && pollData.votedOn != null) {
                                            changeState(PollState.STATE_POLL_ALWAYS_SHOW_RESULT);
                                        }
                                    }
                                } else {
                                    // With always-show results the results screen is drawn
                                    // regardless of login or vote, and the mapping broadcast is
                                    // sent as well.
                                    updateLoggedInResult(alwaysShowResult, isAnonymousVoting);
                                    sendAblyMap(storyElement);
                                }
                            }

                            //for hero image
                            if (!isShowDefaultHeroImage && isDefaultHeroImage) {
                                pollHeroImage.setVisibility(View.GONE);
                            } else {
                                pollHeroImage.setVisibility(View.VISIBLE);
                            }

                        }
                    });
            //polltype for logged in users
        } else if (isUserLoggedInToPolltype() && pollData.opinions != null && !TextUtils.isEmpty(pollData.opinions
                .get(0).percentageVotes)) {
            updateLoggedInResult(alwaysShowResult, isAnonymousVoting);
        } else {
            // No network call: the option list is rebuilt from the cached pollData, and the
            // current screen is left as it is.
            updatePollData(pollData);
            Timber.i("opinion not bind on " + storyElement.polltypeId);

        }
    }

    /**
     * Sends a local broadcast with action "POLLTYPE+ABLY_MAP" that pairs the element's poll id
     * with this holder's adapter position. The position is RecyclerView's NO_POSITION (-1) when
     * the holder is not attached to a row.
     */
    private void sendAblyMap(StoryElement storyElement) {
        Intent intent = new Intent("POLLTYPE+ABLY_MAP");
        intent.putExtra(Constants.ABLY_POLLTYPE_ID, storyElement.polltypeId);
        intent.putExtra("ABLY_POSITION", getAdapterPosition());
        LocalBroadcastManager.getInstance(pollQuestionLayout.getContext()).sendBroadcast(intent);
    }

    @Override
    public View getView() {
        return itemView;
    }

    @Override
    public boolean recreate() {
        return false;
    }

    private void updateProgress(View progressView, @FloatRange(from = 0, to = 100) float percent) {
        PercentRelativeLayout.LayoutParams params = (PercentRelativeLayout.LayoutParams) progressView.getLayoutParams();
        params.getPercentLayoutInfo().widthPercent = percent / MAX_PERCENTAGE;
        progressView.requestLayout();
    }

    /**
     * Returns true only when an installed application has exactly this package name; the list is
     * scanned in full on each call, as happens on every share tap.
     */
    public boolean isPackageExisted(Context context, String targetPackage) {
        List<ApplicationInfo> packages;
        PackageManager pm;
        pm = context.getPackageManager();
        packages = pm.getInstalledApplications(0);
        for (ApplicationInfo packageInfo : packages) {
            if (packageInfo.packageName.equals(targetPackage))
                return true;
        }
        return false;
    }

    /**
     * Draws the results view into pollLoginResultContainer: the topic, the hero image, the options
     * with progress, the HTML description and the thank-you percentage. It then chooses the
     * screen. The parameters shadow the fields of the same name, and every caller passes those
     * fields.
     */
    @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
    private void updateLoggedInResult(boolean alwaysShowResult, boolean isAnonymousVoting) {
        pollQuestionText.setText(pollData.topic);

        //poll hero image
        String url = Bridenia.publisherConfig().cdnName() + pollData.heroImage.s3Key;
        // Any URL containing ".gif" is loaded through Glide with source disk caching, which stores
        // the original file.
        if (url.contains(".gif")) {
            Glide.with(pollHeroImage.getContext()).load(url).diskCacheStrategy(DiskCacheStrategy.SOURCE).placeholder(R.drawable.placeholder)
                    .into(pollHeroImage);
        } else {
            Glide.with(pollHeroImage.getContext()).load(url)
                    .placeholder(R.drawable.placeholder)
                    .into(pollHeroImage);

        }


        LinearLayout.LayoutParams radioButtonLp = new LinearLayout.LayoutParams(RadioGroup.LayoutParams.MATCH_PARENT, RadioGroup.LayoutParams.WRAP_CONTENT);
        // Clearing the container first keeps repeated redraws from stacking duplicate option rows.
        pollLoginResultContainer.removeAllViews();
        radioButtonLp.setMargins(Utils.dpToPx(R.dimen.size_10dp, pollLoginResultContainer.getContext().getResources()),
                Utils.dpToPx(R.dimen.size_10dp, pollLoginResultContainer.getContext().getResources()),
                Utils.dpToPx(R.dimen.size_10dp, pollLoginResultContainer.getContext().getResources()), 0);
        setupOpinions(pollData, pollLoginResultContainer, R.layout.layout_option_progress, R.dimen.size_16sp);


        String description = pollData.description;
        if (!TextUtils.isEmpty(description)) {
            tvDescription.setText(HtmlUtils.getHtml(description));
        }
        if (pollData != null && pollData.votedOn != null) {
            // votedOn's percentage text is shown with a percent sign appended; for example, "45"
            // becomes "45%".
            String percentage = pollData.votedOn.percentageVotes;
            if (!TextUtils.isEmpty(percentage)) {
                tvThankYouPercentage.setText(percentage + "%");
            }

        }

        // Screen choice: always-show results or a logged-in user gets the results screen;
        // otherwise anonymous voting gets the thank-you screen and anything else gets the
        // question. Example: after an anonymous vote by a logged-out user, the thank-you screen is
        // shown.
        if (!alwaysShowResult) {
            if (isUserLoggedInToPolltype()) {
                changeState(PollState.STATE_POLL_ALWAYS_SHOW_RESULT);

            } else if (isAnonymousVoting) {
                changeState(PollState.STATE_POLL_THANK_YOU);

            } else {
                changeState(PollState.STATE_POLL_QUESTION);

            }
        } else {
            changeState(PollState.STATE_POLL_ALWAYS_SHOW_RESULT);

        }

    }


    /**
     * Draws the question view: the topic, the hero image (GIF through Glide, other formats through
     * Picasso), the description, the thank-you percentage and the plain option buttons in
     * pollRadioGroup. It does not change the screen; callers follow it with changeState where
     * needed.
     */
    private void updatePollData(Poll pollData) {
        pollQuestionText.setText(pollData.topic);

        //poll hero image
        String url = Bridenia.publisherConfig().cdnName() + pollData.heroImage.s3Key;
        if (url.contains(".gif")) {
            Glide.with(pollHeroImage.getContext()).load(url).diskCacheStrategy(DiskCacheStrategy.SOURCE).placeholder(R.drawable.placeholder)
                    .into(pollHeroImage);
        } else {
            Picasso.with(pollHeroImage.getContext()).load(url)
                    .placeholder(R.drawable.placeholder)
                    .into(pollHeroImage);

        }

        String description = pollData.description;
        if (!TextUtils.isEmpty(description)) {
            tvDescription.setText(HtmlUtils.getHtml(description));
        }


        if (pollData != null && pollData.votedOn != null) {
            String percentage = pollData.votedOn.percentageVotes;
            if (!TextUtils.isEmpty(percentage)) {
                tvThankYouPercentage.setText(percentage + "%");
            }

        }

        // Old buttons are removed first, so option ids stay equal to list indexes after a redraw.
        pollRadioGroup.removeAllViews();
        setupOpinions(pollData, pollRadioGroup, R.layout.layout_poll_option_element, R.dimen.size_16sp);


    }


    /**
     * Maps checkedId, the option index set in setupOpinions, back to an opinion and resets the
     * previous choice's color. Picking an option other than the recorded vote enables the vote
     * button with the change label. Otherwise the normal label is shown, and the button is
     * disabled if a vote exists. Example: after voting for option 0, picking option 1 enables
     * "change"; picking option 0 again disables the button.
     */
    public void onCheckedChanged(RadioGroup group, int checkedId) {

        RadioButton rb = (RadioButton) group.findViewById(checkedId);

        if (lastCheckedRB != null) {
            lastCheckedRB.setTextColor(ContextCompat.getColor(lastCheckedRB.getContext(), R.color.sm_black));
        }
        lastCheckedRB = rb;
        selectedOpinion = pollData.opinions.get(checkedId);
        if (!selectedOpinion.mId.equals(existingOpinion) && pollData.votedOn != null) {
            rb.setTextColor(ContextCompat.getColor(voteButton.getContext(),R.color.qs_ocean_boat_blue));
            voteButton.setClickable(true);
            if(!TextUtils.isEmpty(changeVoteText)) {
                voteButton.setText(changeVoteText);
            } else {
                voteButton.setText(voteButton.getContext().getString(R.string.change_vote));
            }
            voteButton.setEnabled(true);
        } else {
            if(!TextUtils.isEmpty(voteText)) {
                voteButton.setText(voteText);
            } else {
                voteButton.setText(voteButton.getContext().getString(R.string.vote));
            }
            if (existingOpinion != null){
                voteButton.setClickable(false);
                voteButton.setEnabled(false);
            }
        }
        // Logged on every check change, including the one made when a redraw adds the pre-checked
        // current vote.
        handlePollAnalytics(story, mCard, storyElement, StoryElementActionEvent.ACTION.OPINION_SELECT);
    }

    /**
     * Overload for MaterialRadioGroup, which reads the opinion index from the checked child's tag
     * instead of its id; it updates only selectedOpinion and analytics, not the button.
     */
    public void onCheckedChanged(MaterialRadioGroup group, int checkedId) {

        int id = (int) group.findViewById(checkedId).getTag();

        selectedOpinion = pollData.opinions.get(id);
        handlePollAnalytics(story, mCard, storyElement, StoryElementActionEvent.ACTION.OPINION_SELECT);

    }

    /**
     * Dispatches on the id of the tapped view. Each share button builds the URL from the
     * qs_base_url string plus the story slug, opens a chooser, and logs a share event only while
     * Bridenia reports CONNECTED and a story is set.
     */
    @Override
    public void onClick(View view) {
        int id = view.getId();
        String summary = story.summary();

        String qsBaseUrl = Constants.getSharedPreference(pollQuestionLayout.getContext(), pollQuestionLayout.getContext().getString(R.string.qs_base_url));
        String storyUrl = qsBaseUrl + story.slug();

        final Context context = pollQuestionLayout.getContext();
        switch (id) {

            case R.id.poll_vote_button:
                // The flag is set before the selection check, so it stays true even when the tap
                // only shows the "no option selected" toast.
                voteButtonClicked = true;
                if (selectedOpinion != null) {
                    // castVote itself decides between a first vote and a change, both through the
                    // same vote request.
                    if (existingOpinion == null) {
                        castVote(selectedOpinion);
                    } else {
                        castVote(selectedOpinion);
                    }

                } else {
                    Toast.makeText(view.getContext(), R.string.opinion_not_selected, Toast.LENGTH_SHORT)
                            .show();
                }
                break;

            case R.id.poll_share:
                // The share arrow and this button toggle between the open social row and the
                // closed share bar.
                llSocialShare.setVisibility(View.VISIBLE);
                rlShareClosed.setVisibility(View.GONE);
                break;

            case R.id.layout_poll_state_iv_arrow:
                llSocialShare.setVisibility(View.GONE);
                rlShareClosed.setVisibility(View.VISIBLE);
                break;

            case R.id.layout_poll_state_ib_google_plus:
                String shareUrl = context.getResources().getString(R.string.qs_base_url) + story.slug();


                Intent gPlusIntent;


                // Check if Google+ app is installed or not
                if (isPackageExisted(context, "com.google.android.apps.plus")) {
                    //if Google+ app is installed then only text is shared
                    gPlusIntent = new Intent();
                    gPlusIntent.setType("text/plain");
                    gPlusIntent.setPackage("com.google.android.apps.plus");
                    gPlusIntent.setAction(Intent.ACTION_SEND);
                    gPlusIntent.putExtra(Intent.EXTRA_TEXT, shareUrl);

                } else {
                    //if Google+ app is not installed u would see only website url to be shared
                    Uri gPlusUri = Uri.parse("https://plus.google.com/share?url=" + shareUrl);
                    gPlusIntent = new Intent(Intent.ACTION_VIEW, gPlusUri);
                }
                // Wrapping the intent in a chooser lets the user pick the target even when the
                // intent is tied to one package.
                context.startActivity(Intent.createChooser(gPlusIntent, "Google plus"));

                if (Bridenia.status() == Bridenia.CONNECTED) {
                    if (story != null) {
                        Bridenia.brideniaAnalyticsService().notifyGooglePlusShare(story);
                    }
                }

                break;

            case R.id.layout_poll_state_ib_facebook:
                String shareUrlFb = context.getResources().getString(R.string.qs_base_url) + story.slug();


                Intent fbIntent;


                // Check if facebook app is installed then intent otherwise uri
                if (isPackageExisted(context, "com.facebook.katana")) {
                    //if facebook app is installed then only text is shared
                    fbIntent = new Intent();
                    fbIntent.setType("text/plain");
                    fbIntent.setPackage("com.facebook.katana");
                    fbIntent.setAction(Intent.ACTION_SEND);
                    fbIntent.putExtra(Intent.EXTRA_TEXT, shareUrlFb);

                } else {
                    //if facebook app is not installed u would see only website url to be shared
                    Uri fbUri = Uri.parse("https://www.facebook.com/sharer/sharer.php?u=" + shareUrlFb);
                    fbIntent = new Intent(Intent.ACTION_VIEW, fbUri);
                }
                context.startActivity(Intent.createChooser(fbIntent, "Facebook"));


                if (Bridenia.status() == Bridenia.CONNECTED) {
                    if (story != null) {
                        Bridenia.brideniaAnalyticsService().notifyFacebookShare(story);
                    }
                }

                break;

            case R.id.layout_poll_state_ib_twitter:
                String shareUrlTwitter = context.getResources().getString(R.string.qs_base_url) + story.slug();


                Intent twitterIntent;


                // Check if twitter app is installed or not
                if (isPackageExisted(context, "com.twitter.android")) {
                    //if twitter app is installed then only text is shared
                    twitterIntent = new Intent(Intent.ACTION_SEND);
                    twitterIntent.setType("text/*");
                    twitterIntent.setPackage("com.twitter.android");
                    twitterIntent.putExtra(Intent.EXTRA_TEXT, shareUrlTwitter);

                } else {
                    //if twitter app is not installed u would see only website url to be shared
                    Uri twitterUri = Uri.parse("https://twitter.com/intent/tweet?text=" + shareUrlTwitter);
                    twitterIntent = new Intent(Intent.ACTION_VIEW, twitterUri);
                }
                context.startActivity(Intent.createChooser(twitterIntent, "Twitter"));


                if (Bridenia.status() == Bridenia.CONNECTED) {
                    if (story != null) {
                        Bridenia.brideniaAnalyticsService().notifyTwitterShare(story);
                    }
                }

                break;


            case R.id.layout_poll_state_ib_email:
                Intent intentMail = new Intent(Intent.ACTION_SEND);
                intentMail.setData(Uri.parse("mailto:"));
                intentMail.setType("message/rfc822");
                intentMail.setAction(Intent.ACTION_SEND);
                intentMail.putExtra(Intent.EXTRA_TEXT, context.getResources().getString(R.string.qs_base_url) + story.slug());
                // The body is only the story URL; no subject or recipient is set.
                context.startActivity(Intent.createChooser(intentMail, "Send mail"));

                if (Bridenia.status() == Bridenia.CONNECTED) {
                    if (story != null) {
                        Bridenia.brideniaAnalyticsService().notifyContentShare(story, "Email");
                    }
                }
                break;
            case R.id.layout_poll_state_iv_polltype:
                Context tvPollContext = tvPoweredBy.getContext();
                CustomTabsIntent.Builder builder = new CustomTabsIntent.Builder();

                // The custom tab's toolbar takes the app's primary color.
                builder.setToolbarColor(tvPollContext.getResources().getColor(R.color.sm_primary_color));

                CustomTabsIntent customTabsIntent = builder.build();
                // The poll's own powered-by URL is preferred; the polltype_url string is used when
                // it is empty. The cast to Activity requires the view to have been inflated with
                // an Activity context.
                if (!TextUtils.isEmpty(pollTypePoweredByUrl)) {
                    customTabsIntent.launchUrl((Activity) tvPollContext, Uri.parse(pollTypePoweredByUrl));
                } else {
                    customTabsIntent.launchUrl((Activity) tvPollContext, Uri.parse(tvPollContext.getString(R.string
                            .polltype_url)));
                }
                break;

            case R.id.layout_poll_state_question_tv_thank_you_login:
                // Reuses the last Vote built by castVote, so a logged-out voter can resend the
                // intention and go to login from the thank-you screen.
                loginToVoteForPoll(vote);

                break;
            default:
                break;
        }
    }

    /**
     * Redraws the results on the UI thread from the given activity, ending in the results screen.
     * The topic and hero image are read from the holder's own pollData field, while the option
     * list is built from the pollData argument.
     */
    public void updateAblyPollData(final Poll pollData, Activity activity) {


        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {

                pollQuestionText.setText(StoryElementOpinionPollViewHolder.this.pollData.topic);

                //poll hero image
                String url = Bridenia.publisherConfig().cdnName() + StoryElementOpinionPollViewHolder.this.pollData.heroImage.s3Key;
                if (url.contains(".gif")) {
                    Glide.with(pollHeroImage.getContext()).load(url).diskCacheStrategy(DiskCacheStrategy.SOURCE).placeholder(R.drawable.placeholder)
                            .into(pollHeroImage);
                } else {
                    Picasso.with(pollHeroImage.getContext()).load(url)
                            .placeholder(R.drawable.placeholder)
                            .into(pollHeroImage);

                }

                LinearLayout.LayoutParams radioButtonLp = new LinearLayout.LayoutParams(RadioGroup.LayoutParams.MATCH_PARENT, RadioGroup.LayoutParams.WRAP_CONTENT);
                // Clearing first stops repeated updates from adding duplicate rows; setupOpinions
                // also refreshes existingOpinion from the argument's votedOn.
                pollLoginResultContainer.removeAllViews();
                radioButtonLp.setMargins(Utils.dpToPx(R.dimen.size_10dp, pollLoginResultContainer.getContext().getResources()),
                        Utils.dpToPx(R.dimen.size_10dp, pollLoginResultContainer.getContext().getResources()),
                        Utils.dpToPx(R.dimen.size_10dp, pollLoginResultContainer.getContext().getResources()), 0);
                setupOpinions(pollData, pollLoginResultContainer, R.layout.layout_option_progress, R.dimen.size_40dp);


                changeState(PollState.STATE_POLL_ALWAYS_SHOW_RESULT);


            }
        });


    }


}
