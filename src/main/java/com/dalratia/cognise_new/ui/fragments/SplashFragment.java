/*
 * Runs the splash screen. It plays a bundled video through a player it builds itself, animates a
 * progress bar over splashDuration milliseconds, starts an interstitial ad load, and for users
 * without completed premium launches LoadingTextsJob with four loading messages. onViewCreated
 * does all of this set-up. onPause and onResume switch playWhenReady off and on, and onDestroyView
 * drops the loadingState observers and releases the player. SplashLoadingCallback observes
 * loadingState, and ClickAction handles the start button; both receive the binding and the
 * activity. navigateToNext and navigateToPremium choose the next destination from stored
 * preferences and AppConfig flags.
 */
package com.dalratia.cognise_new.ui.fragments;

import android.animation.ValueAnimator;
import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.os.BundleKt;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import com.dorlania.ai.image.generator.art.generator.R;
import com.bumptech.glide.Glide;
import com.google.android.exoplayer2.drm.DrmSessionManager;

import ads.InterstitialAdState;

import base.ImageSaver;

import bindings.MediaItemBuilder;
import bindings.SplashBinding;

import callbacks.MediatorFunction;
import callbacks.SplashLoadingCallback;

import checks.Preconditions;

import common.Utils;

import config.AppConfig;

import datasource.DataSourceFactory;

import dispatchers.CoroutineDispatchers;

import drm.DrmManagerProvider;

import extractors.ExtractorsFactoryWrapper;

import host.PlaybackContext;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import kotlinutil.Coroutines;

import lang.Lazy;
import lang.Pair;

import listeners.ClickAction;
import listeners.ObserverAdapter;

import loaderror.LoadErrorPolicy;

import mainthread.MainDispatcherHolder;

import mediautil.Util;

import parsing.ExtractorsFactory;

import player.PlayerBuilder;

import playback.DrmConfiguration;
import playback.ExoPlayerImpl;
import playback.MediaItem;
import playback.MediaSourceHolder;
import playback.MediaSourceInfo;
import playback.MediaSourceListUpdate;
import playback.PlaybackInfo;
import playback.PlayerConfig;
import playback.PlaylistTimeline;
import playback.SeekPositionException;
import playback.SimplePlayer;

import scheduling.BackgroundScheduler;

import source.MediaSource;
import source.ProgressiveMediaSource;
import source.ShuffleOrder;
import source.SingleSourceWrapper;
import source.SourceInfo;

import splash.LoadingTextsJob;
import splash.ProgressListener;
import splash.SplashAction;

import views.ViewExtensions;

public final class SplashFragment extends ImageSaver {
    public SimplePlayer player;
    /**
     * Created by SplashAction on the first getValue, so the binding exists from onCreateView
     * onward and is the same object for the rest of the fragment's life.
     */
    public final Lazy<SplashBinding> binding = Coroutines.lazy(new SplashAction(this, 0));
    /**
     * Holds the animator started at the end of onViewCreated, kept in a field so other code can
     * reach it after set-up.
     */
    public ValueAnimator progressAnimator;
    /**
     * Starts as false. SplashLoadingCallback observes it against the view lifecycle, and
     * onDestroyView removes those observers.
     */
    public final MutableLiveData<Boolean> loadingState = new MutableLiveData<>(false);

    /**
     * Used both as the progress bar maximum and as the animator's duration in milliseconds. It is
     * cut to 4000 when premium is completed.
     */
    public int splashDuration = 10_000;
    /**
     * Passed to ProgressListener. Both settings keep the same ratio: 10000 / 100 = 100 and 4000 /
     * 40 = 100.
     */
    public int progressStep = 100;

    public final SplashBinding getBinding() {
        return binding.getValue();
    }

    /**
     * "show_spot_light" defaults to true, so with empty preferences this goes to onboarding when
     * AppConfig.onboardingEnabled is set and to the spotlight screen otherwise. Next comes the
     * pending flag, and only after that the premium path.
     */
    public final void navigateToNext() {
        if (getAppPreferences().getSharedPreferences().getBoolean("show_spot_light", true)) {
            if (AppConfig.onboardingEnabled) {
                ImageSaver.navigate(this, null, R.id.onBoardingFragment);
            } else {
                ImageSaver.navigate(this, R.id.action_splashFragment_to_spotLightFragment, R.id.sportLightFragment);
            }
        } else if (getAppPreferences().isMiveVanPending()) {
            // The flag is cleared before navigating, so this destination is taken once per pending
            // flag.
            getAppPreferences().clearMiveVanPending();
            ImageSaver.navigate(this, R.id.action_splashFragment_to_miveVanFragment, R.id.miveVanFragment);
        } else {
            navigateToPremium();
        }
    }

    /**
     * Users who completed premium are sent back through navigateToNext. The others get the weekly
     * or the standard premium screen, chosen by AppConfig.weeklyPremium.
     */
    public final void navigateToPremium() {
        if (getAppPreferences().isPremiumCompleted()) {
            navigateToNext();
            return;
        }
        if (AppConfig.weeklyPremium) {
            // Both premium screens receive fromBoarding = true in their arguments bundle.
            navigateTo(null, R.id.premiumWeeklyFragment, BundleKt.bundleOf(new Pair("fromBoarding", Boolean.TRUE)));
        } else {
            navigateTo(null, R.id.premiumFragment, BundleKt.bundleOf(new Pair("fromBoarding", Boolean.TRUE)));
        }
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Preconditions.checkNotNullParameter(inflater, "inflater");
        // The screen is tracked on each view creation, before the lazily built root is returned.
        trackScreen("splash_fragment");
        ConstraintLayout root = getBinding().root;
        Preconditions.checkNotNullExpressionValue(root, "binding.root");
        return root;
    }

    @Override
    public final void onDestroyView() {
        // Observers are removed with the view's lifecycle owner before super, while that owner is
        // still available.
        loadingState.removeObservers(getViewLifecycleOwner());
        if (player != null) {
            // After release the field is nulled, so a later onPause or onResume finds null and
            // does nothing.
            player.release();
            player = null;
        }
        super.onDestroyView();
    }

    @Override
    public final void onPause() {
        super.onPause();
        SimplePlayer exo = player;
        if (exo != null) {
            exo.setPlayWhenReady(false);
        }
    }

    @Override
    public final void onResume() {
        super.onResume();
        SimplePlayer exo = player;
        // Resume playback unless the player is already playing
        if (!(exo != null && exo.getPlaybackState() == 3 && exo.getPlayWhenReady() && exo.getRepeatModeValue() == 0)) {
            SimplePlayer exo2 = player;
            if (exo2 != null) {
                exo2.setPlayWhenReady(true);
            }
        }
    }

    @Override
    public final void onViewCreated(View view, Bundle savedInstanceState) {
        SplashBinding vb;
        Preconditions.checkNotNullParameter(view, "view");
        super.onViewCreated(view, savedInstanceState);
        logEvent("splash_screen_on_app_opening");
        vb = getBinding();
        // The ad flag is set to true before the interstitial load below starts.
        InterstitialAdState.adReady = true;
        Log.i("selected_language_checker", "Splash: ");
        FragmentActivity activity = getActivity();
        if (activity != null) {
            Context context = getContext();
            if (context != null) {
                // The cast fails with ClassCastException if the context is not a PlaybackContext.
                PlaybackContext playbackContext = (PlaybackContext) context;
                PlayerConfig config = (PlayerConfig) new PlayerBuilder(playbackContext).builder;
                // checkState fails if this config was already built. Setting the flag makes any
                // second build on the same config fail the same way.
                Utils.checkState(!config.buildCalled);
                config.buildCalled = true;
                player = new SimplePlayer(config);
                getBinding().playerView.setPlayer(player);

                // The URI uses the android.resource scheme with this package name and a fixed
                // numeric path.
                Uri videoUri = Uri.parse("android.resource://" + context.getPackageName() + "/2131951629");

                DataSourceFactory dataSourceFactory = new DataSourceFactory(context);
                ExtractorsFactory extractorsFactory = new ExtractorsFactory();
                ExtractorsFactoryWrapper factoryWrapper = new ExtractorsFactoryWrapper(extractorsFactory, 29);
                DrmManagerProvider drmSessionManagerProvider = new DrmManagerProvider(9);

                LoadErrorPolicy loadErrorHandlingPolicy = new LoadErrorPolicy();

                MediaItemBuilder mediaItemBuilder = new MediaItemBuilder();
                mediaItemBuilder.uri = videoUri;
                MediaItem hlsMediaItem = mediaItemBuilder.build();
                // Each getClass call throws NullPointerException if the built item has no
                // localConfiguration, before it is used below.
                hlsMediaItem.localConfiguration.getClass();
                hlsMediaItem.localConfiguration.getClass();

                // Pick the DRM session manager for the item's DRM configuration
                DrmConfiguration drmConfiguration = hlsMediaItem.localConfiguration.drmConfiguration;
                DrmSessionManager drmSessionManager;
                // A DRM manager is used only when the item carries a DRM configuration and SDK_INT
                // is at least 18. The provider caches one manager under its lock and rebuilds it
                // only when the configuration differs from the cached one. Otherwise
                // DRM_UNSUPPORTED is used.
                if (drmConfiguration != null && Util.SDK_INT >= 18) {
                    synchronized (drmSessionManagerProvider.lock) {
                        if (!Util.areEqual(drmConfiguration, (DrmConfiguration) drmSessionManagerProvider.config)) {
                            drmSessionManagerProvider.config = drmConfiguration;
                            drmSessionManagerProvider.manager = drmSessionManagerProvider.createManager(drmConfiguration);
                        }
                        drmSessionManager = (DrmSessionManager) drmSessionManagerProvider.manager;
                        drmSessionManager.getClass();
                    }
                } else {
                    drmSessionManager = DrmSessionManager.DRM_UNSUPPORTED;
                }

                // The source combines the item, data source factory, extractor wrapper, chosen DRM
                // manager and load-error policy.
                ProgressiveMediaSource mediaSource = new ProgressiveMediaSource(hlsMediaItem, dataSourceFactory, factoryWrapper, drmSessionManager, loadErrorHandlingPolicy, 0x100000);

                SimplePlayer exo = player;
                if (exo != null) {
                    // Replace the player's playlist with the splash video
                    SingleSourceWrapper wrapper = new SingleSourceWrapper(mediaSource);

                    // Each step checks that it runs on the player's application thread before the
                    // playlist is touched.
                    exo.verifyApplicationThread();
                    ExoPlayerImpl impl = exo.impl;
                    impl.verifyApplicationThread();
                    impl.verifyApplicationThread();

                    List sources = Collections.singletonList(wrapper);
                    impl.verifyApplicationThread();
                    impl.verifyApplicationThread();

                    impl.setPlaybackInfo(impl.playbackInfo);
                    impl.getCurrentPosition();
                    // The pending-operation count goes up before the playlist changes.
                    impl.pendingOperations++;

                    ArrayList holders = impl.mediaSourceHolders;
                    // Old entries are removed from the last index down, and the shuffle order is
                    // given the same count. For two entries: remove index 1, then 0, then
                    // cloneAndRemove(2).
                    if (!holders.isEmpty()) {
                        int size = holders.size();
                        for (int i = size - 1; i >= 0; i--) {
                            holders.remove(i);
                        }
                        impl.shuffleOrder = impl.shuffleOrder.cloneAndRemove(size);
                    }

                    ArrayList holderList = new ArrayList();
                    // With the singleton list this runs once. Each source gets a holder using the
                    // player's lazy-preparation setting, and a MediaSourceInfo with that holder's
                    // uid and timeline goes in at index i.
                    for (int i = 0; i < sources.size(); i++) {
                        MediaSource source = (MediaSource) sources.get(i);
                        boolean lazyPreparation = impl.useLazyPreparation;
                        MediaSourceHolder holder = new MediaSourceHolder(source, lazyPreparation);
                        holderList.add(holder);
                        Object uid = holder.uid;
                        SourceInfo info = holder.mediaSource.timeline;
                        holders.add(i + 0, new MediaSourceInfo(info, uid));
                    }

                    // The shuffle order grows by the number of new holders (one here) before the
                    // timeline is built from the holders and that order.
                    impl.shuffleOrder = impl.shuffleOrder.cloneAndInsert(holderList.size());
                    PlaylistTimeline timeline = new PlaylistTimeline(holders, impl.shuffleOrder);
                    boolean timelineEmpty = timeline.isEmpty();
                    int windowCount = timeline.windowCount;
                    if (!timelineEmpty && -1 >= windowCount) {
                        throw new SeekPositionException();
                    }
                    // The first window index depends on shuffleModeEnabled. That index and the
                    // period position derived for it give the masked playback info.
                    int idx = timeline.getFirstWindowIndex(impl.shuffleModeEnabled);
                    PlaybackInfo info = impl.maskTimelineAndPosition(impl.playbackInfo, timeline, impl.getPeriodPosition(timeline, idx, -9223372036854775807L));
                    int state = info.playbackState;
                    // When idx is -1 or the state is 1, the masked state keeps the info's value.
                    // Otherwise it becomes 2 if the index falls inside a non-empty timeline, else
                    // 4. For example, one window and idx 0 gives 0 < 1, so state 2.
                    if (idx != -1 && state != 1) {
                        if (!timeline.isEmpty() && idx < windowCount) {
                            state = 2;
                        } else {
                            state = 4;
                        }
                    }
                    PlaybackInfo maskedInfo = info.copyWithPlaybackState(state);
                    long startPos = Util.msToUs(-9223372036854775807L);
                    ShuffleOrder shuffle = impl.shuffleOrder;
                    // Message 17 carries the holders, shuffle order, start index and start
                    // position to the internal player's handler. The masked info is applied on
                    // this side right after posting.
                    impl.internalPlayer.handler.obtainMessage(17, new MediaSourceListUpdate(holderList, shuffle, idx, startPos)).sendToTarget();
                    // A discontinuity is reported only when the period uid changes and the
                    // previous timeline was not empty.
                    boolean discont = !impl.playbackInfo.periodId.periodUid.equals(maskedInfo.periodId.periodUid) && !impl.playbackInfo.timeline.isEmpty();
                    impl.updatePlaybackInfo(maskedInfo, 0, 1, discont, 4, impl.getPlaybackInfoPosition(maskedInfo), -1, false);
                    impl.notifyListeners();
                }
                SimplePlayer exo2 = player;
                if (exo2 != null) {
                    // Playback starts as soon as the new source is set.
                    exo2.setPlayWhenReady(true);
                }
            }

            // Glide loads splash_anim into splashImage through a retriever bound to the activity.
            Glide.getRetriever(activity).get(activity).load(R.drawable.splash_anim).into(getBinding().splashImage);
            // MediatorFunction is passed as the callback for the interstitial load.
            InterstitialAdState.load(R.string.splash_interstitial, activity, new MediatorFunction(this, 7));

            SplashBinding binding = vb;
            // Premium-completed users get the shorter 4000 ms run with step 40, and the loading
            // text is hidden (View.INVISIBLE is 4, View.VISIBLE is 0).
            if (getAppPreferences().isPremiumCompleted()) {
                splashDuration = 4_000;
                progressStep = 40;
                binding.loadingText.setVisibility(4);
            } else {
                binding.loadingText.setVisibility(0);
                Context ctx = getActivity();
                if (ctx != null) {
                    List messages = Preconditions.listOf(new String[]{
                            ctx.getString(R.string.initializing),
                            ctx.getString(R.string.fetching_resources),
                            ctx.getString(R.string.finalizing),
                            ctx.getString(R.string.this_action_may_contains_ad)
                    });
                    BackgroundScheduler defaultDispatcher = CoroutineDispatchers.DEFAULT;
                    // LoadingTextsJob runs in a scope built on the main dispatcher and receives
                    // the four messages and this fragment.
                    Coroutines.launch(Utils.createScope(MainDispatcherHolder.dispatcher), null, new LoadingTextsJob(messages, this, null), 3);
                }
            }
            // The start button begins disabled; its click goes to ClickAction with the binding and
            // activity.
            binding.btnStart.setEnabled(false);
            FrameLayout btnStart = binding.btnStart;
            Preconditions.checkNotNullExpressionValue(btnStart, "btnStart");
            ViewExtensions.onClick(btnStart, new ClickAction(this, binding, activity, 4));
            LiveData<Boolean> liveData = loadingState;
            LifecycleOwner owner = getViewLifecycleOwner();
            SplashLoadingCallback callback = new SplashLoadingCallback(binding, this, activity, 5);
            // The observer is tied to the view lifecycle owner, so it stops with the view and is
            // also removed explicitly in onDestroyView.
            liveData.observe(owner, new ObserverAdapter(6, callback));
        }

        // These steps run even when getActivity() returned null, and then use the default 10000 ms
        // and step 100.
        Log.i("macx_checker_prg", "duration: " + splashDuration);
        getBinding().progressBar.setMax(splashDuration);
        // The animator's values run from 0 to splashDuration, the same range as the progress bar
        // maximum.
        progressAnimator = ValueAnimator.ofInt(0, splashDuration);
        if (progressAnimator != null) {
            progressAnimator.setDuration(splashDuration);
        }
        ValueAnimator anim = progressAnimator;
        if (anim != null) {
            // ProgressListener receives the step, the duration and a false flag.
            anim.addUpdateListener(new ProgressListener(this, progressStep, splashDuration, false));
        }

        ValueAnimator anim2 = progressAnimator;
        if (anim2 != null) {
            anim2.start();
        }
    }

    public static final int DEFAULT_INDEX;

    static {
        DEFAULT_INDEX = 0;
    }
}
