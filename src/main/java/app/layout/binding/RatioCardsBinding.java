/*
 * Inflates or wraps the aspect-ratio layout and looks up its seven option cards, each with a pair
 * of text views, returning them in one immutable holder. inflate builds the view tree, optionally
 * adds it to a parent, then hands it to bind, where every lookup happens. bind checks each
 * required id in a fixed order, nesting each null test inside the one before. The first id not
 * found is reported by resource name in a NullPointerException, so bind never returns a
 * half-filled binding. Some ids are only checked for presence and not stored.
 */
package app.layout.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.dorlania.ai.image.generator.art.generator.R;

/**
 * Each card field is paired with two TextViews named after it, a plain one and a Main one, e.g.
 * cardPost with tvPost and tvPostMain; the class has no setters, so a new view tree needs a new
 * instance from bind.
 */
public final class RatioCardsBinding {
    /**
     * The view bind was given, cast to ConstraintLayout; it is the whole tree the other fields
     * were found in.
     */
    public final ConstraintLayout root;
    /**
     * Seven card containers; bind fetches them before any of the text views, so a missing card is
     * reported ahead of a missing label.
     */
    public final ConstraintLayout cardCover;
    public final ConstraintLayout cardPortrait;
    public final ConstraintLayout cardPost;
    public final ConstraintLayout cardReel;
    public final ConstraintLayout cardSquare;
    public final ConstraintLayout cardStory;
    public final ConstraintLayout cardYoutube;
    /**
     * Text views follow the same card order as the constructor arguments: cover, portrait, post,
     * reel, square, story, then the last card, each plain field before its Main field.
     */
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
     * Stores the references as given, with no null checks; bind guarantees all twenty-two are
     * non-null before calling it, and arguments must match the field order, since many share a
     * type and a swap would still compile.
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
     * Creates a fresh view tree from the aspect-ratio layout and binds it; parent supplies layout
     * parameters for the inflated root, and attachToParent decides whether the root is also added
     * to it.
     */
    public static RatioCardsBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Inflating with attach set to false makes inflate return the layout's own root rather
        // than parent, which bind needs, since it casts that view to ConstraintLayout and searches
        // below it.
        View root = inflater.inflate(R.layout.layout_aspect_ratio, parent, false);
        // Adding by hand afterwards gives the attach behaviour asked for while bind still gets the
        // inflated root; with false the tree stays detached until the caller adds it.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Wraps an already inflated view tree without inflating anything; every lookup is findViewById
     * on root, which matches root itself or any descendant and returns null when no view has the
     * id.
     */
    public static RatioCardsBinding bind(View root) {
        // missing always holds the id about to be looked up, so when a test fails and control
        // falls out of the nesting it names that id; e.g. if card_cover and card_portrait are
        // found but card_post is not, missing is card_post when the throw runs.
        int missing = R.id.card_cover;
        ConstraintLayout cardCover = root.findViewById(R.id.card_cover);
        if (cardCover != null) {
            missing = R.id.card_portrait;
            ConstraintLayout cardPortrait = root.findViewById(R.id.card_portrait);
            if (cardPortrait != null) {
                missing = R.id.card_post;
                ConstraintLayout cardPost = root.findViewById(R.id.card_post);
                if (cardPost != null) {
                    missing = R.id.card_reel;
                    ConstraintLayout cardReel = root.findViewById(R.id.card_reel);
                    if (cardReel != null) {
                        missing = R.id.card_square;
                        ConstraintLayout cardSquare = root.findViewById(R.id.card_square);
                        if (cardSquare != null) {
                            missing = R.id.card_story;
                            ConstraintLayout cardStory = root.findViewById(R.id.card_story);
                            if (cardStory != null) {
                                missing = R.id.card_youtube;
                                ConstraintLayout cardYoutube = root.findViewById(R.id.card_youtube);
                                if (cardYoutube != null) {
                                    // crown1 to crown6 and heading_aspect_ratio are tested but not
                                    // kept in any field; the layout must still contain them or
                                    // bind throws.
                                    missing = R.id.crown1;
                                    if (root.findViewById(R.id.crown1) != null) {
                                        missing = R.id.crown2;
                                        if (root.findViewById(R.id.crown2) != null) {
                                            missing = R.id.crown3;
                                            if (root.findViewById(R.id.crown3) != null) {
                                                missing = R.id.crown4;
                                                if (root.findViewById(R.id.crown4) != null) {
                                                    missing = R.id.crown5;
                                                    if (root.findViewById(R.id.crown5) != null) {
                                                        missing = R.id.crown6;
                                                        if (root.findViewById(R.id.crown6) != null) {
                                                            missing = R.id.heading_aspect_ratio;
                                                            if (root.findViewById(R.id.heading_aspect_ratio) != null) {
                                                                missing = R.id.tv_cover;
                                                                // Text views are looked up only once every card,
                                                                // crown and heading check has passed, so the
                                                                // reported id is always the earliest missing one in
                                                                // this order.
                                                                TextView tvCover = root.findViewById(R.id.tv_cover);
                                                                if (tvCover != null) {
                                                                    missing = R.id.tv_cover_main;
                                                                    TextView tvCoverMain = root.findViewById(R.id.tv_cover_main);
                                                                    if (tvCoverMain != null) {
                                                                        missing = R.id.tv_portrait;
                                                                        TextView tvPortrait = root.findViewById(R.id.tv_portrait);
                                                                        if (tvPortrait != null) {
                                                                            missing = R.id.tv_portrait_main;
                                                                            TextView tvPortraitMain = root.findViewById(R.id.tv_portrait_main);
                                                                            if (tvPortraitMain != null) {
                                                                                missing = R.id.tv_post;
                                                                                TextView tvPost = root.findViewById(R.id.tv_post);
                                                                                if (tvPost != null) {
                                                                                    missing = R.id.tv_post_main;
                                                                                    TextView tvPostMain = root.findViewById(R.id.tv_post_main);
                                                                                    if (tvPostMain != null) {
                                                                                        missing = R.id.tv_reel;
                                                                                        TextView tvReel = root.findViewById(R.id.tv_reel);
                                                                                        if (tvReel != null) {
                                                                                            missing = R.id.tv_reel_main;
                                                                                            TextView tvReelMain = root.findViewById(R.id.tv_reel_main);
                                                                                            if (tvReelMain != null) {
                                                                                                missing = R.id.tv_square;
                                                                                                TextView tvSquare = root.findViewById(R.id.tv_square);
                                                                                                if (tvSquare != null) {
                                                                                                missing = R.id.tv_square_main;
                                                                                                TextView tvSquareMain = root.findViewById(R.id.tv_square_main);
                                                                                                if (tvSquareMain != null) {
                                                                                                missing = R.id.tv_story;
                                                                                                TextView tvStory = root.findViewById(R.id.tv_story);
                                                                                                if (tvStory != null) {
                                                                                                missing = R.id.tv_story_main;
                                                                                                TextView tvStoryMain = root.findViewById(R.id.tv_story_main);
                                                                                                if (tvStoryMain != null) {
                                                                                                missing = R.id.tv_youtube;
                                                                                                TextView tvYoutube = root.findViewById(R.id.tv_youtube);
                                                                                                if (tvYoutube != null) {
                                                                                                missing = R.id.tv_youtube_main;
                                                                                                TextView tvYoutubeMain = root.findViewById(R.id.tv_youtube_main);
                                                                                                if (tvYoutubeMain != null) {
                                                                                                // Reached only when every lookup above succeeded;
                                                                                                // root is cast to ConstraintLayout, which throws
                                                                                                // ClassCastException if the layout's outer view is
                                                                                                // some other type.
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
        // getResourceName turns the int id into its full name, in the form package:id/card_post,
        // so the message shows which view id is absent rather than a bare number.
        String missingId = root.getResources().getResourceName(missing);
        // A NullPointerException is unchecked, so callers need no catch clause; a layout missing
        // any required view fails at bind time instead of later at first use.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
