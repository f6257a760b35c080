/*
 * View model holding the avatar flow's working state: the current tag, file slots for the crop,
 * pending, selected and upload images, and LiveData for the avatar file, the avatar list state and
 * the status state. It keeps the repository and preferences for use by the rest of the flow.
 */
package com.dalratia.cognise_new.retrofit.avatar_generator.presentation;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import avatarrepository.AvatarRepository;

import avatarstate.AvatarStatusState;
import avatarstate.AvatarsState;

import com.dalratia.cognise_new.databases.AppDatabase;

import java.io.File;

import prefs.AppPreferences;

public final class AvatarViewModel extends ViewModel {

    public final AvatarRepository repository;
    public final AppPreferences preferences;

    public final String tagsKey = "avatar_vm_tags";
    /**
     * Starts with no value, so observers first receive null until an avatar file is set.
     */
    public final MutableLiveData<File> avatarLiveData = new MutableLiveData<File>(null);
    public String currentTag;
    public File cropFile;
    public File pendingFile;
    public File selectedFile;
    public File uploadFile;

    public final MutableLiveData<AvatarsState> avatarsState ;
    public final MutableLiveData<AvatarsState> avatarsLiveData;
    public final MutableLiveData<AvatarStatusState> statusState;
    public final MutableLiveData<AvatarStatusState> statusLiveData;

    public AvatarViewModel(AvatarRepository repository, AppDatabase appDatabase, AppPreferences preferences) {
        this.repository = repository;
        this.preferences = preferences;
        // Starts as an empty string rather than null, so callers can compare or concatenate it
        // before any tag is chosen.
        this.currentTag = "";
        this.avatarsState = new MutableLiveData<AvatarsState>(new AvatarsState(null, false, null, 5));
        // Alias of avatarsState, not a copy; statusLiveData aliases statusState the same way.
        this.avatarsLiveData = this.avatarsState;
        this.statusState = new MutableLiveData<AvatarStatusState>(new AvatarStatusState(false, null, 5));
        this.statusLiveData = this.statusState;
    }
}
