/*
 * Handles clicks on a VideoView's controls in three modes, set by the action code. Mode 0 drives
 * playback from the replay, pause, play and link buttons through the host's controller and
 * presenter. Mode 1 forwards control clicks to the host's listener with a code. Any other mode
 * shows the pause control and schedules the host's hideTask. Every mode reads and changes the
 * host's shared fields, so the host's buttons and state must already be set up.
 */
package ads;

import android.view.View;
import android.view.ViewGroup;

import player.PlayerController;

public final class ControlClickListener implements View.OnClickListener {

    public final VideoView host;
    public final int action;

    public ControlClickListener(VideoView host, int action) {
        this.action = action;
        this.host = host;
    }

    @Override
    public void onClick(View v) {
        switch (action) {
            case 0: {
                // Replay starts playback again and then reaches refreshControls below.
                if (v == host.replayButton) {
                    if (host.controller != null) {
                        host.controller.play();
                    }
                } else {
                    if (v == host.pauseButton) {
                        // Pause acts only while playing and always returns early, so
                        // refreshControls is skipped on this path.
                        if (host.state.isPlaying() && host.controller != null) {
                            VideoPresenter presenter = host.controller.presenter;
                            presenter.handleAudioFocus(((PlayerViewHolder) presenter.playerView).getView().getContext());
                            presenter.tracker.trackPause();
                            ((VideoPlayer) presenter.playerView).pause();
                        }
                        return;
                    }
                    // Any view other than the play button returns here without refreshing, and the
                    // link button only notifies the listener.
                    if (v != host.playButton) {
                        if (v == host.linkButton && host.listener != null) {
                            ((PlayerController) host.listener).onLinkClick();
                        }
                        return;
                    }
                    if (host.controller != null) {
                        // When paused, play resumes tracking and playback. In any other state it
                        // starts playback through the controller.
                        if (host.state.isPaused()) {
                            VideoPresenter presenter = host.controller.presenter;
                            presenter.tracker.trackResume();
                            ViewGroup playerView = presenter.playerView;
                            ((VideoPlayer) playerView).prepareResume();
                            // A finished video starts again from the beginning
                            if (presenter.completed) {
                                presenter.handleAudioFocus(((PlayerViewHolder) playerView).getView().getContext());
                                ((VideoPlayer) playerView).start(0);
                            } else {
                                presenter.resume();
                            }
                        } else {
                            host.controller.play();
                        }
                    }
                }
                // Reached only from the replay and play buttons.
                host.refreshControls();
                break;
            }
            case 1: {
                // The CTA button reports 2 and any other view reports 1. Disabled views, or a
                // missing listener, report nothing.
                int which = v == host.ctaButton? 2: 1;

                if (v.isEnabled() && host.listener != null) {
                    ((PlayerController) host.listener).onControlClick(which);
                }
                break;
            }
            default: {
                // The pending hide is cancelled first so that only one hideTask stays queued. In
                // state 2 the controls are refreshed and the hide is rescheduled. From state 0 or
                // 3 they switch to state 2, showing only pause. Any other state just loses its
                // pending hide.
                host.removeCallbacks(host.hideTask);
                if (host.controlsState == 2) {
                    host.refreshControls();
                    // The controls hide 4000 ms after the last tap.
                    host.postDelayed(host.hideTask, 4000L);
                } else if (host.controlsState == 0 || host.controlsState == 3) {
                    host.controlsState = 2;
                    host.replayButton.setVisibility(View.GONE);
                    host.playButton.setVisibility(View.GONE);
                    host.pauseButton.setVisibility(View.VISIBLE);
                    host.overlayView.setVisibility(View.GONE);
                    host.postDelayed(host.hideTask, 4000L);
                }
                break;
            }
        }
    }
}
