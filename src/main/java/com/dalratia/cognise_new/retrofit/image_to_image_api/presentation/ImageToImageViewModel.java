/*
 * Holds the image-to-image screen's dependencies and observable state, and starts generation work
 * off the main thread. The constructor rejects a null repository, database or preferences, then
 * seeds both LiveData holders with new state objects. generate hands its arguments and this view
 * model to ImageToImageCoroutine, which is launched on the background dispatcher.
 */
package com.dalratia.cognise_new.retrofit.image_to_image_api.presentation;

import android.util.Log;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import callbacks.ResultCallback;

import checks.Checks;

import com.bumptech.glide.c_2;
import com.dalratia.cognise_new.databases.AppDatabase;
import com.dalratia.cognise_new.retrofit.art_generator_api.domain.model.text_to_image.GenerateImage;

import dispatchers.DispatcherPool;

import imagestates.ImageResultState;
import imagestates.ImageUiState;

import imagetoimage.ImageToImageRepository;

import imagetoimagetasks.ImageToImageCoroutine;

import java.io.File;
import java.util.ArrayList;

import preferences.AppPreferences;

import tasks.Tasks;

public final class ImageToImageViewModel extends ViewModel {
    public final ImageToImageRepository repository;
    public final AppDatabase appDatabase;
    public final AppPreferences preferences;
    /**
     * Created empty in the constructor; nothing in this class adds to it.
     */
    public final ArrayList images;
    public final MutableLiveData resultState;
    public final MutableLiveData uiState;

    /**
     * The only mutable field; it starts null and this class never assigns it.
     */
    public File imageFile;

    public ImageToImageViewModel(ImageToImageRepository imageToImageRepository, AppDatabase appDatabase, AppPreferences appPreferences) {
        super();
        Checks.checkParameter(imageToImageRepository, "repository");
        Checks.checkParameter(appDatabase, "appDatabase");
        Checks.checkParameter(appPreferences, "preferences");
        this.repository = imageToImageRepository;
        this.appDatabase = appDatabase;
        this.preferences = appPreferences;
        this.images = new ArrayList();
        this.resultState = new MutableLiveData(new ImageResultState(null, false, null, 5));
        this.uiState = new MutableLiveData(new ImageUiState(null, false, null, 5));
    }

    public final void generate(GenerateImage generateImage, File file, String text, boolean flag, ResultCallback resultCallback) {
        Checks.checkParameter(generateImage, "generateImage");
        Log.i("follow_steps_of_gen", "VM: called");
        // Only generateImage is null-checked above; file, text, flag and the callback go to the
        // coroutine as given.
        Tasks.launch(c_2.s(this), DispatcherPool.background, new ImageToImageCoroutine(this, flag, generateImage, file, text, resultCallback, null), 2);
    }
}
