/*
 * Runs upscale requests on the background dispatcher and lets them be stopped. cancelUpScale sets
 * the cancelled flag and then cancels the repository's current call, if there is one. The upscale
 * coroutine is given this view model together with the input, option and both callbacks.
 */
package com.dalratia.cognise_new.retrofit.lama_api.presentation;

import android.app.Application;
import android.util.Log;

import androidx.lifecycle.ViewModel;

import callbacks.ResultCallback;

import checks.Checks;

import com.bumptech.glide.c_2;

import common.CancellableCall;

import dispatchers.DispatcherPool;

import tasks.Tasks;

import upscale.UpScaleRepository;

import upscaletasks.UpScaleCoroutine;

public final class LamaApiViewModel extends ViewModel {
    public final UpScaleRepository repository;
    public final Application application;
    public boolean cancelled;

    /**
     * Only the repository is null-checked; the application is stored as given, even if it is null.
     */
    public LamaApiViewModel(UpScaleRepository upScaleRepository, Application application) {
        super();
        Checks.checkParameter(upScaleRepository, "repository");
        this.repository = upScaleRepository;
        this.application = application;
    }

    public final void cancelUpScale() {
        Log.i("cancel_checker_upscale", "cancelUpScale: ");
        this.cancelled = true;
        CancellableCall call = this.repository.call;
        if (call != null) {
            call.cancel();
        }
    }

    public final void upScale(String input, String option, ResultCallback resultCallback, ResultCallback statusCallback) {
        // The coroutine takes statusCallback before resultCallback, which is the reverse of this
        // method's parameter order, so keep that order when editing either side.
        Tasks.launch(c_2.s(this), DispatcherPool.background, new UpScaleCoroutine(this, input, option, statusCallback, resultCallback, null), 2);
    }
}
