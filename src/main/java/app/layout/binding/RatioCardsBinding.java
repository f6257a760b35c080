package app.layout.binding;

import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import app.util.ViewUtils;
import com.dorlania.ai.image.generator.art.generator.R.ViewIds;

/**
 * Holds the views of the aspect-ratio card layout, found by id under one root; a binding exists
 * only if every required view was found, so no field is ever null.
 */
public final class RatioCardsBinding {
    public final ConstraintLayout root;
    public final ConstraintLayout cardCover;
    public final ConstraintLayout cardPortrait;
    public final ConstraintLayout cardPost;
    public final ConstraintLayout cardReel;
    public final ConstraintLayout cardSquare;
    public final ConstraintLayout cardStory;
    public final ConstraintLayout cardYoutube;
    public final TextView tvCover;
    public final TextView tvCoverMain;
    public final TextView tvPortrait;
    public final TextView tvPortraitMain;
    public final TextView tvPost;
    public final TextView tvPostMain;
    public final TextView tvReel;
    public final TextView tvReelMain;
    public final TextView tvSquare;
    public final TextView tvSquareMain;
    public final TextView tvStory;
    public final TextView tvStoryMain;
    public final TextView tvYoutube;
    public final TextView tvYoutubeMain;

    /**
     * Stores the views as given, with no checks of its own; only bind() guarantees that none are
     * null.
     */
    public RatioCardsBinding(ConstraintLayout root, ConstraintLayout cardCover, ConstraintLayout cardPortrait,
                             ConstraintLayout cardPost, ConstraintLayout cardReel, ConstraintLayout cardSquare,
                             ConstraintLayout cardStory, ConstraintLayout cardYoutube, TextView tvCover,
                             TextView tvCoverMain, TextView tvPortrait, TextView tvPortraitMain, TextView tvPost,
                             TextView tvPostMain, TextView tvReel, TextView tvReelMain, TextView tvSquare,
                             TextView tvSquareMain, TextView tvStory, TextView tvStoryMain, TextView tvYoutube,
                             TextView tvYoutubeMain) {
        this.root = root;
        this.cardCover = cardCover;
        this.cardPortrait = cardPortrait;
        this.cardPost = cardPost;
        this.cardReel = cardReel;
        this.cardSquare = cardSquare;
        this.cardStory = cardStory;
        this.cardYoutube = cardYoutube;
        this.tvCover = tvCover;
        this.tvCoverMain = tvCoverMain;
        this.tvPortrait = tvPortrait;
        this.tvPortraitMain = tvPortraitMain;
        this.tvPost = tvPost;
        this.tvPostMain = tvPostMain;
        this.tvReel = tvReel;
        this.tvReelMain = tvReelMain;
        this.tvSquare = tvSquare;
        this.tvSquareMain = tvSquareMain;
        this.tvStory = tvStory;
        this.tvStoryMain = tvStoryMain;
        this.tvYoutube = tvYoutube;
        this.tvYoutubeMain = tvYoutubeMain;
    }

    /**
     * Looks up each required id under root in a fixed order and stops at the first id not found.
     * Root must itself be a ConstraintLayout, or the cast in the final return throws
     * ClassCastException after every lookup has passed.
     */
    public static RatioCardsBinding bind(View root) {
        // The missing variable always holds the id being looked up at that moment, so on any
        // failure it names exactly that view in the thrown message.
        int missing = ViewIds.card_cover;
        ConstraintLayout cardCover = (ConstraintLayout) ViewUtils.findViewByIdRecursive(ViewIds.card_cover, root);
        if (cardCover != null) {
            missing = ViewIds.card_portrait;
            ConstraintLayout cardPortrait = (ConstraintLayout) ViewUtils.findViewByIdRecursive(ViewIds.card_portrait, root);
            if (cardPortrait != null) {
                missing = ViewIds.card_post;
                ConstraintLayout cardPost = (ConstraintLayout) ViewUtils.findViewByIdRecursive(ViewIds.card_post, root);
                if (cardPost != null) {
                    missing = ViewIds.card_reel;
                    ConstraintLayout cardReel = (ConstraintLayout) ViewUtils.findViewByIdRecursive(ViewIds.card_reel, root);
                    if (cardReel != null) {
                        missing = ViewIds.card_square;
                        ConstraintLayout cardSquare = (ConstraintLayout) ViewUtils.findViewByIdRecursive(ViewIds.card_square, root);
                        if (cardSquare != null) {
                            missing = ViewIds.card_story;
                            ConstraintLayout cardStory = (ConstraintLayout) ViewUtils.findViewByIdRecursive(ViewIds.card_story, root);
                            if (cardStory != null) {
                                missing = ViewIds.card_youtube;
                                ConstraintLayout cardYoutube = (ConstraintLayout) ViewUtils.findViewByIdRecursive(ViewIds.card_youtube, root);
                                if (cardYoutube != null) {
                                    // The crown views and the heading are required to exist but
                                    // are not kept; removing any of them from the layout still
                                    // makes bind() throw.
                                    missing = ViewIds.crown1;
                                    if (ViewUtils.findViewByIdRecursive(ViewIds.crown1, root) != null) {
                                        missing = ViewIds.crown2;
                                        if (ViewUtils.findViewByIdRecursive(ViewIds.crown2, root) != null) {
                                            missing = ViewIds.crown3;
                                            if (ViewUtils.findViewByIdRecursive(ViewIds.crown3, root) != null) {
                                                missing = ViewIds.crown4;
                                                if (ViewUtils.findViewByIdRecursive(ViewIds.crown4, root) != null) {
                                                    missing = ViewIds.crown5;
                                                    if (ViewUtils.findViewByIdRecursive(ViewIds.crown5, root) != null) {
                                                        missing = ViewIds.crown6;
                                                        if (ViewUtils.findViewByIdRecursive(ViewIds.crown6, root) != null) {
                                                            missing = ViewIds.heading_aspect_ratio;
                                                            if (ViewUtils.findViewByIdRecursive(ViewIds.heading_aspect_ratio, root) != null) {
                                                                // The text views come in pairs, a label and its main
                                                                // text per card, and both of each pair are required.
                                                                missing = ViewIds.tv_cover;
                                                                TextView tvCover = (TextView) ViewUtils.findViewByIdRecursive(ViewIds.tv_cover, root);
                                                                if (tvCover != null) {
                                                                    missing = ViewIds.tv_cover_main;
                                                                    TextView tvCoverMain = (TextView) ViewUtils.findViewByIdRecursive(ViewIds.tv_cover_main, root);
                                                                    if (tvCoverMain != null) {
                                                                        missing = ViewIds.tv_portrait;
                                                                        TextView tvPortrait = (TextView) ViewUtils.findViewByIdRecursive(ViewIds.tv_portrait, root);
                                                                        if (tvPortrait != null) {
                                                                            missing = ViewIds.tv_portrait_main;
                                                                            TextView tvPortraitMain = (TextView) ViewUtils.findViewByIdRecursive(ViewIds.tv_portrait_main, root);
                                                                            if (tvPortraitMain != null) {
                                                                                missing = ViewIds.tv_post;
                                                                                TextView tvPost = (TextView) ViewUtils.findViewByIdRecursive(ViewIds.tv_post, root);
                                                                                if (tvPost != null) {
                                                                                    missing = ViewIds.tv_post_main;
                                                                                    TextView tvPostMain = (TextView) ViewUtils.findViewByIdRecursive(ViewIds.tv_post_main, root);
                                                                                    if (tvPostMain != null) {
                                                                                        missing = ViewIds.tv_reel;
                                                                                        TextView tvReel = (TextView) ViewUtils.findViewByIdRecursive(ViewIds.tv_reel, root);
                                                                                        if (tvReel != null) {
                                                                                            missing = ViewIds.tv_reel_main;
                                                                                            TextView tvReelMain = (TextView) ViewUtils.findViewByIdRecursive(ViewIds.tv_reel_main, root);
                                                                                            if (tvReelMain != null) {
                                                                                                missing = ViewIds.tv_square;
                                                                                                TextView tvSquare = (TextView) ViewUtils.findViewByIdRecursive(ViewIds.tv_square, root);
                                                                                                if (tvSquare != null) {
                                                                                                missing = ViewIds.tv_square_main;
                                                                                                TextView tvSquareMain = (TextView) ViewUtils.findViewByIdRecursive(ViewIds.tv_square_main, root);
                                                                                                if (tvSquareMain != null) {
                                                                                                missing = ViewIds.tv_story;
                                                                                                TextView tvStory = (TextView) ViewUtils.findViewByIdRecursive(ViewIds.tv_story, root);
                                                                                                if (tvStory != null) {
                                                                                                missing = ViewIds.tv_story_main;
                                                                                                TextView tvStoryMain = (TextView) ViewUtils.findViewByIdRecursive(ViewIds.tv_story_main, root);
                                                                                                if (tvStoryMain != null) {
                                                                                                missing = ViewIds.tv_youtube;
                                                                                                TextView tvYoutube = (TextView) ViewUtils.findViewByIdRecursive(ViewIds.tv_youtube, root);
                                                                                                if (tvYoutube != null) {
                                                                                                missing = ViewIds.tv_youtube_main;
                                                                                                TextView tvYoutubeMain = (TextView) ViewUtils.findViewByIdRecursive(ViewIds.tv_youtube_main, root);
                                                                                                if (tvYoutubeMain != null) {
                                                                                                // Reached only when every lookup above returned
                                                                                                // non-null; any other path falls through to the
                                                                                                // throw below.
                                                                                                return new RatioCardsBinding((ConstraintLayout) root, cardCover,
                                                                                                        cardPortrait, cardPost, cardReel, cardSquare, cardStory,
                                                                                                        cardYoutube, tvCover, tvCoverMain, tvPortrait, tvPortraitMain,
                                                                                                        tvPost, tvPostMain, tvReel, tvReelMain, tvSquare, tvSquareMain,
                                                                                                        tvStory, tvStoryMain, tvYoutube, tvYoutubeMain);
                                                                                                }
                                                                                                }
                                                                                                }
                                                                                                }
                                                                                                }
                                                                                                }
                                                                                            }
                                                                                        }
                                                                                    }
                                                                                }
                                                                            }
                                                                        }
                                                                    }
                                                                }
                                                            }
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Turns the numeric id into its resource name for the message; getResourceName itself
        // throws if the id is not a known resource.
        String missingId = root.getResources().getResourceName(missing);
        // Missing views are reported as NullPointerException, so callers catching other exception
        // types will not see this failure.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
