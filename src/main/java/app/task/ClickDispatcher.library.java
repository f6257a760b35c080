/*
 * Routes clicks from many unrelated views through one listener: the constructor pairs a target
 * object with an integer type, and onClick switches on that type, casts the target to the class
 * that case expects and acts on it. Cases cover track selection, date-picker mode switching,
 * bottom-sheet and dialog buttons, ad playback and closing, opening web pages, toolbar collapse
 * and menu items. Type and target must match, or the first click fails with a ClassCastException.
 * Any type outside 0 to 12 falls to the default menu-item case.
 */
package app.task;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.TypedArray;
import android.net.Uri;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckedTextView;

import androidx.appcompat.widget.Toolbar;
import androidx.media3.ui.TrackSelectionView;

import com.google.ads.mediation.pangle.renderer.PangleNativeAd;
import com.my.target.common.MyTargetActivity;

import actions.ActionRunner;
import app.media.ProxyAdapter;
import app.animation.ui.AnimatedPresenter;
import app.animation.ui.AnimatedView;

import ads.AdLayout;
import ads.AdSession2;
import ads.AdSessionInfo;
import ads.VideoControls;
import ads.AdView2;
import ads.ActionCallback;
import ads.AdPresenter;
import ads.BannerHolder;
import ads.CallbackDispatcher;
import ads.NativeHolder;
import ads.AdCard;
import ads.CloseListener;
import ads.BrowserLayout;
import ads.AdRenderer;
import ads.MediaPlayer;

import collect.Lists;
import menu.MenuItemData;
import navigation.MenuPresenter;
import sheets.StyledBottomSheetDialog;

import java.util.ArrayList;
import java.util.HashMap;

import toolbar.ToolbarMenuView;

import tracks.TrackGroup;
import tracks.TrackSelectionOverride;
import tracks.TrackGroupInfo;

/**
 * Shared click listener; {@code type} selects which behaviour runs for {@code target}.
 */
public final class ClickDispatcher implements View.OnClickListener
{
    /**
     * Selects the switch branch in onClick; it is fixed at construction.
     */
    public final int type;
    /**
     * Object the chosen branch casts and acts on; its class must match what that branch expects.
     */
    public final Object target;

    public ClickDispatcher(Object target, int type) {
        this.type = type;
        this.target = target;
    }

    @Override
    public final void onClick(View view)
    {
        TrackTag trackTag;
        int type = this.type;
        final Object obj = target;

        switch(type)
        {
            case 0:
                TrackSelectionView trackSelectionView = (TrackSelectionView) obj;

                // The clicked view is compared by identity against d and f; any other view is
                // treated as a single track row.
                CheckedTextView checkedTextView = trackSelectionView.d;
                HashMap<TrackGroup, TrackSelectionOverride> map = trackSelectionView.i;

                if (view == checkedTextView) {
                    trackSelectionView.n = true;
                    map.clear();
                } else if (view == trackSelectionView.f) {
                    trackSelectionView.n = false;
                    map.clear();
                } else {
                    trackSelectionView.n = false;
                    Object tag = view.getTag();
                    // Throws a NullPointerException when the row has no tag, so every track row
                    // must carry a TrackTag.
                    tag.getClass();

                    trackTag = (TrackTag) tag;
                    final TrackGroupInfo trackGroupInfo = trackTag.group;
                    final TrackGroup trackGroup = trackGroupInfo.trackGroup;
                    final TrackSelectionOverride override = (TrackSelectionOverride) map.get(trackGroup);

                    final int trackTagIndex = trackTag.index;
                    // With no override yet for this group, the clicked index becomes its only
                    // selection; when k is false, overrides for other groups are dropped first, so
                    // at most one group keeps a selection.
                    if (override == null) {
                        if (!trackSelectionView.k && map.size() > 0) {
                            map.clear();
                        }

                        map.put(trackGroup, new TrackSelectionOverride(trackGroup, Lists.s(trackTagIndex)));
                    } else {
                        // Copies the indices so the stored override is replaced rather than
                        // changed in place.
                        final ArrayList indices = new ArrayList(override.b);
                        boolean checked = ((CheckedTextView) view).isChecked();
                        boolean multiSelect = trackSelectionView.j && trackGroupInfo.multiSelectable;

                        // A checked track may be removed only if multi-select applies or other
                        // groups can keep their own selections; otherwise clicking a checked track
                        // changes nothing.
                        boolean canRemove = multiSelect || (trackSelectionView.k && trackSelectionView.h.size() > 1);

                        if (!checked || !canRemove) {
                            // Unchecked with multi-select, indices [0] plus a click on 2 become
                            // [0, 2]; without it the group is reset to just [2].
                            if (!checked) {
                                if (multiSelect) {
                                    indices.add(trackTagIndex);
                                    map.put(trackGroup, new TrackSelectionOverride(trackGroup, indices));
                                } else {
                                    map.put(trackGroup, new TrackSelectionOverride(trackGroup, Lists.s(trackTagIndex)));
                                }
                            }
                        } else {
                            // Boxing makes this remove by value, not by position: [0, 2] minus a
                            // click on 2 leaves [0].
                            indices.remove(Integer.valueOf(trackTagIndex));
                            // An empty list removes the group's override instead of storing an
                            // empty one.
                            if (indices.isEmpty()) {
                                map.remove(trackGroup);
                            } else {
                                map.put(trackGroup, new TrackSelectionOverride(trackGroup, indices));
                            }
                        }
                    }
                }

                // Runs after every branch above, so the view's state is refreshed even when the
                // map did not change.
                trackSelectionView.a();
                break;
            case 1:
                ((PangleNativeAd) obj).j.showPrivacyActivity();
                break;
            case 2:
                com.google.android.material.datepicker.m_2 materialDatePicker =
                        (com.google.android.material.datepicker.m_2) obj;

                // Only modes 1 and 2 swap with each other; any other value of g is left as it is.
                int mode = materialDatePicker.g;
                if (mode == 2) {
                    materialDatePicker.e(1);
                } else if (mode == 1) {
                    materialDatePicker.e(2);
                }
                break;
            case 3:
                StyledBottomSheetDialog bottomSheetDialog = (StyledBottomSheetDialog) obj;
                if (bottomSheetDialog.cancelable && bottomSheetDialog.isShowing()) {
                    // The theme attribute is read once and cached; later clicks reuse the stored
                    // value, which defaults to true when the theme does not set it.
                    if (!bottomSheetDialog.closeOnTouchOutsideSet) {
                        TypedArray typedArray = bottomSheetDialog.getContext()
                                .obtainStyledAttributes(new int[]{android.R.attr.windowCloseOnTouchOutside});
                        bottomSheetDialog.closeOnTouchOutside = typedArray.getBoolean(0, true);
                        // TypedArray must be recycled after use.
                        typedArray.recycle();
                        bottomSheetDialog.closeOnTouchOutsideSet = true;
                    }

                    if (bottomSheetDialog.closeOnTouchOutside) {
                        bottomSheetDialog.cancel();
                    }
                }
                break;
            case 4:
                ads.BrowserLayout browserLayout = (BrowserLayout) obj;

                // The close button finishes the activity held by the listener; this cast assumes
                // the listener is a CallbackDispatcher whose target is that activity.
                if (view == browserLayout.closeButton) {
                    ads.CloseListener closeListener = browserLayout.listener;
                    if (closeListener != null)
                        ((MyTargetActivity) ((ads.CallbackDispatcher) closeListener).target).finish();
                } else if (view == browserLayout.replayButton) {
                    String url = browserLayout.webHolder.getUrl();

                    // A null or empty URL is skipped; opening failures are logged rather than
                    // thrown.
                    if(!TextUtils.isEmpty(url)) {
                        try {
                            final Intent intent = new Intent("android.intent.action.VIEW", Uri.parse(url));
                            // The extra flag is added only when the context is not an Activity.
                            if(!(browserLayout.getContext() instanceof Activity)) {
                                intent.addFlags(0x10000000);
                            }

                            browserLayout.getContext().startActivity(intent);
                        } catch (Throwable th) {
                            logging.Log2.log(null, "WebViewBrowser: Unable to open url " + url);
                        }
                    }
                }

                break;
            case 5:
                ads.BannerHolder bannerHolder = (BannerHolder) obj;

                // Without a controller the click does nothing.
                if(bannerHolder.controller == null)
                    break;

                // Three states: neither playing nor paused starts playback; playing pauses it;
                // paused resumes it.
                if (!bannerHolder.isPlaying() && !bannerHolder.isPaused()) {
                    ((ads.AdLayout) bannerHolder.controller).play();
                    break;
                } else {
                    if (!bannerHolder.isPaused()) {
                        // Playing branch: refreshes the session, notifies info of the pause, then
                        // pauses the player.
                        ads.AdSession2 adSession2 = ((ads.AdLayout) bannerHolder.controller).session;
                        adSession2.refresh(((AdView2) adSession2.container).getView().getContext());
                        adSession2.info.onPause();
                        ((MediaPlayer) adSession2.container).pause();
                        break;
                    } else {
                        ads.AdSession2 adSession2 = ((ads.AdLayout) bannerHolder.controller).session;
                        adSession2.info.onResume();
                        ViewGroup sessionContainer = adSession2.container;
                        ((MediaPlayer) sessionContainer).prepare();

                        // A finished session restarts from position 0; otherwise playback
                        // continues where it stopped.
                        if (adSession2.completed) {
                            adSession2.refresh(((AdView2) sessionContainer).getView().getContext());
                            ((MediaPlayer) sessionContainer).playFrom(0);
                        } else {
                            adSession2.resumePlayback();
                        }
                    }
                }
                break;
            case 6:
                NativeHolder nativeHolder = (NativeHolder) obj;

                // Missing ad info or slot ends the click; so does a renderer that is already
                // showing.
                if (nativeHolder.adInfo == null)
                    return;

                placement.AdSlot slot = nativeHolder.adInfo.slot;
                if (slot != null) {
                    ads.AdRenderer adRenderer = nativeHolder.renderer;
                    if (adRenderer == null || !adRenderer.isShowing()) {

                        // The activity may no longer be available; only when both it and a
                        // renderer exist does the renderer show, otherwise the slot URL and click
                        // context go to the fallback call.
                        Activity activity = (Activity) nativeHolder.activityRef.get();
                        if (adRenderer != null && activity != null) {
                            adRenderer.show(activity);
                        } else {
                            com.bumptech.glide.c_2.a((String) slot.url, null, null,
                                    null, nativeHolder.clickContext);
                        }
                    }
                }

                break;
            case 7:
                AdPresenter adPresenter = (AdPresenter) obj;

                ads.AdSession2 adSession2 = adPresenter.session;
                // Stops and refreshes the session, then reports the user close only if the ad was
                // shown and not already closed, so a close is not reported twice.
                if (adSession2 != null) {
                    ViewGroup container = adSession2.container;
                    ((MediaPlayer) container).stop(true);
                    adSession2.refresh(((AdView2) container).getView().getContext());
                    if (adSession2.shown) {
                        AdSessionInfo adSessionInfo = adSession2.info;
                        if (!adSessionInfo.isClosed()) {
                            ArrayList arrayList = adSessionInfo.stats.getUrls("closedByUser");
                            ActionCallback.send(adSessionInfo.context, arrayList);
                        }
                    }
                }

                // Runs even when there is no session, so the manager is always told about the
                // close.
                adPresenter.manager.onClose(adPresenter.ad, view.getContext());
                break;
            case 8:
                AdCard adCard = (AdCard) obj;

                VideoControls videoControls = adCard.controls;
                // Nothing happens when there are no controls; when present they must be a
                // ProxyAdapter.
                if(videoControls != null)
                    ((ProxyAdapter)videoControls).refreshBadge();

                break;
            case 9:
                Context context = (Context) obj;

                try {
                    final Intent intent = new Intent("android.intent.action.VIEW",
                            Uri.parse("https://target.my.com/"));
                    // Same rule as the replay case: the flag is added only for non-Activity
                    // contexts, and any failure is logged.
                    if(!(context instanceof Activity)) {
                        intent.addFlags(0x10000000);
                    }

                    context.startActivity(intent);
                } catch (Throwable th) {
                    params.ParameterResolver.logError(null,
                            new StringBuilder("FooterView$GoToMyTargetClickListener: Error - "),
                            th);
                }
                break;
            case 10:
                dialog.DialogButtons dialogButtons = (dialog.DialogButtons) obj;
                Message message = null;
                // Each button sends a copy of its stored message, so the template stays usable on
                // later clicks; a button with no message sends nothing.
                if (view == dialogButtons.firstButton && dialogButtons.firstMessage != null) {
                    message = Message.obtain(dialogButtons.firstMessage);
                } else if (view == dialogButtons.secondButton && dialogButtons.secondMessage != null) {
                    message = Message.obtain(dialogButtons.secondMessage);
                } else if (view == dialogButtons.thirdButton && dialogButtons.thirdMessage != null) {
                    message = Message.obtain(dialogButtons.thirdMessage);
                }

                if (message != null) {
                    message.sendToTarget();
                }

                // Sent after any button click, with what 1 and the dialog as payload, whether or
                // not a button message was sent.
                dialogButtons.handler.obtainMessage(1, dialogButtons.dialog).sendToTarget();
                break;
            case 11:
                ((ActionRunner) obj).run();
                break;
            case 12:
                ToolbarMenuView toolbarMenuView = ((Toolbar) obj).O;
                // With no menu view or no current item there is nothing to collapse.
                MenuItemData menuItemData = toolbarMenuView == null ? null : toolbarMenuView.currentItem;

                if (menuItemData != null) {
                    menuItemData.collapseActionView();
                }

                break;
            default:
                // The clicked view must be an AnimatedView and the target a MenuPresenter.
                MenuItemData itemData = ((AnimatedView) view).getItemData();
                AnimatedPresenter animatedPresenter = (MenuPresenter) obj;
                // When the menu does not handle the item, the item is marked checked instead.
                if (!animatedPresenter.menu.performAction(itemData,
                        animatedPresenter.presenter, 0)) {
                    itemData.setChecked(true);
                }
        }
    }
}
