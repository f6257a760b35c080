/*
 * View model for the face-swap flow: it keeps the chosen template, chosen face file, swap response
 * and a swapped flag as plain fields, and exposes LiveData for the swap result, the face file, the
 * template list, the face list, the upload state and the result state. The template, face, upload
 * and result holders each have a second field pointing at the same object. resetState clears the
 * plain selections and the two nullable LiveData holders so the flow can start again; the
 * template, face, upload and result states keep their values.
 */
package com.dalratia.cognise_new.retrofit.face_swap_api.presentation;

import android.util.Log;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.dalratia.cognise_new.databases.AppDatabase;
import com.dalratia.cognise_new.retrofit.face_swap_api.domain.model.SwapResponse;
import com.dalratia.cognise_new.retrofit.face_swap_api.domain.model.Template;

import java.io.File;

import prefs.AppPreferences;

import swaprepository.GalbeRioRepository;

import swapstate.FaceSwapResultState;
import swapstate.SwapFacesState;
import swapstate.SwapTemplatesState;
import swapstate.SwapUploadState;

public final class GalbeRioViewModel extends ViewModel {

    public final GalbeRioRepository repository;
    public final AppPreferences preferences;

    /**
     * Plain field, separate from swapResultState; resetState clears both, but setting one here
     * does not update the other.
     */
    public SwapResponse swapResponse;
    public boolean swapped;

    public final MutableLiveData<SwapResponse> swapResultState;

    public final MutableLiveData<File> faceState;

    public final MutableLiveData<SwapTemplatesState> templateState;
    public final MutableLiveData<SwapTemplatesState> templateLiveData;
    public Template selectedTemplate;

    public final MutableLiveData<SwapFacesState> facesState;
    public final MutableLiveData<SwapFacesState> facesLiveData;
    public File selectedFile;

    public final MutableLiveData<SwapUploadState> uploadState;
    public final MutableLiveData<SwapUploadState> uploadLiveData;

    public final MutableLiveData<FaceSwapResultState> resultState;
    public final MutableLiveData<FaceSwapResultState> resultLiveData;

    public GalbeRioViewModel(GalbeRioRepository repository, AppDatabase appDatabase, AppPreferences preferences) {
        this.repository = repository;
        this.preferences = preferences;
        // Starts with no value, so observers first see null until a swap result is set.
        this.swapResultState = new MutableLiveData((SwapResponse) null);
        this.faceState = new MutableLiveData((File) null);
        this.templateState = new MutableLiveData<SwapTemplatesState>(new SwapTemplatesState(null, false, null, 5));
        this.templateLiveData = this.templateState;
        this.facesState = new MutableLiveData<SwapFacesState>(new SwapFacesState(null, false, null, 5));
        this.facesLiveData = this.facesState;
        this.uploadState = new MutableLiveData<SwapUploadState>(new SwapUploadState(false, null, null, 13));
        this.uploadLiveData = this.uploadState;
        this.resultState = new MutableLiveData<FaceSwapResultState>(new FaceSwapResultState(null, false, null, null, 13));
        this.resultLiveData = this.resultState;
    }

    public final void resetState() {
        this.swapResponse = null;
        this.swapped = false;
        this.selectedTemplate = null;
        this.selectedFile = null;
        // Both holders are given null through k after the plain fields are cleared; the log line
        // marks that a reset ran.
        this.swapResultState.k(null);
        this.faceState.k(null);
        Log.i("check_reset_data_v", "resetVm: ");
    }
}
