/*
 * View model that starts image generation and history loading as background jobs on the IO
 * dispatcher and exposes their progress through LiveData state holders. generateImage logs the
 * prompt and seed, then launches a GenerateImageJob carrying this view model, the request, both
 * flags and the caller's callback; the two history loaders launch LoadHistoryJob or
 * LoadSwapHistoryJob the same way. Every job receives this view model, whose repository, database,
 * preferences and state fields are public. Each state holder starts with a default state object
 * built in the constructor.
 */
package com.dalratia.cognise_new.retrofit.art_generator_api.presentation;

import android.util.Log;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import artjobs.GenerateImageJob;
import artjobs.LoadHistoryJob;
import artjobs.LoadSwapHistoryJob;

import artrepository.MiveVanRepository;

import artstate.AvatarState;
import artstate.HistoryState;
import artstate.ImageState;
import artstate.SwapHistoryState;
import artstate.TemplateState;

import callback.ResultCallback;

import com.dalratia.cognise_new.databases.AppDatabase;
import com.dalratia.cognise_new.retrofit.art_generator_api.domain.model.text_to_image.GenerateImage;

import coroutines.CoroutineBuilders;

import dispatchers.CoroutineDispatchers;

import java.util.ArrayList;
import java.util.List;

import prefs.AppPreferences;

public final class MiveVanViewModel extends ViewModel {

    public final MiveVanRepository repository;
    public final AppDatabase appDatabase;
    public final AppPreferences preferences;
    public final ArrayList imageList;

    public final MutableLiveData<ImageState> imageState;
    public final MutableLiveData<ImageState> imageStateLive;

    public final MutableLiveData<HistoryState> historyState;
    public final MutableLiveData<HistoryState> historyLiveData;

    public final MutableLiveData<SwapHistoryState> swapHistoryState;
    public final MutableLiveData<SwapHistoryState> swapHistoryLiveData;

    public final MutableLiveData<AvatarState> avatarState;

    public final MutableLiveData<TemplateState> templateState;
    public final MutableLiveData<TemplateState> templateLiveData;


    public MiveVanViewModel(MiveVanRepository repository, AppDatabase appDatabase, AppPreferences preferences) {
        this.repository = repository;
        this.appDatabase = appDatabase;
        this.preferences = preferences;
        this.imageList = new ArrayList();
        this.imageState = new MutableLiveData<ImageState>(new ImageState(null, false, null, 5));
        // Same object as imageState, not a copy: a value set through either name reaches observers
        // of both; the history, swap-history and template pairs follow the same pattern.
        this.imageStateLive = this.imageState;
        this.historyState = new MutableLiveData<HistoryState>(new HistoryState(null, false, null, 5));
        this.historyLiveData = this.historyState;
        this.swapHistoryState = new MutableLiveData<SwapHistoryState>(new SwapHistoryState(null, false, null, 5));
        this.swapHistoryLiveData = this.swapHistoryState;
        // Unlike the other states, avatarState has no second alias.
        this.avatarState = new MutableLiveData<AvatarState>(new AvatarState(null, false, null, 5));

        this.templateState = new MutableLiveData<TemplateState>(new TemplateState(null, false, null, 5));
        this.templateLiveData = this.templateState;
    }

    public final void generateImage(GenerateImage generateImage, boolean saveOnServer, boolean newImage, ResultCallback resultCallback) {
        // The log line reads the prompt and seed, so a null request throws here before any job is
        // launched.
        Log.i("prompt_to_generated", "\n------------> Prompt: " + generateImage.getGeneration_prompt() + "\n------------> Seed: " + generateImage.getGeneration_seed());

        CoroutineBuilders.launch(com.bumptech.glide.c_2.s(this), CoroutineDispatchers.io, new GenerateImageJob(this, newImage, generateImage, saveOnServer, resultCallback, null), 2);
    }


    public final void loadHistory() {
        List list;
        HistoryState state = (HistoryState) this.historyState.getValue();
        boolean shouldLoad = false;
        // Load only while idle and when the loaded list is present but still empty
        if (state != null && !state.loading) {
            // The value is read a second time instead of reusing state; a null value or a null
            // list leaves nothing launched.
            HistoryState latestState = (HistoryState) this.historyState.getValue();
            if (latestState != null && (list = latestState.items) != null && list.isEmpty()) {
                shouldLoad = true;
            }

            // For example, once a load has filled the list with three items, later calls find it
            // non-empty and launch nothing, and a state with loading set is skipped before the
            // list is even checked.
            if (shouldLoad) {
                CoroutineBuilders.launch(com.bumptech.glide.c_2.s(this), CoroutineDispatchers.io, new LoadHistoryJob(this, null), 2);
            }
        }
    }

    public final void loadSwapHistory() {
        List list;
        SwapHistoryState state = (SwapHistoryState) this.swapHistoryState.getValue();
        boolean shouldLoad = false;
        // Returns early on a null state or while a load is in progress, so repeated calls during
        // loading start no second job.
        if (!(state != null && !state.loading)) {
            return;
        }
        SwapHistoryState latestState = (SwapHistoryState) this.swapHistoryState.getValue();
        // Load only when the loaded list is present but still empty
        if (latestState != null && (list = latestState.items) != null && list.isEmpty()) {
            shouldLoad = true;
        }
        if (!shouldLoad) {
            return;
        }

        CoroutineBuilders.launch(com.bumptech.glide.c_2.s(this), CoroutineDispatchers.io, new LoadSwapHistoryJob(this, null), 2);
    }
}
