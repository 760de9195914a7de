/*
 * Frame driver for LoadingView. Each run spins the bar by 1/100 of a turn, and in SHOWING and
 * DISMISSING it fades view.alpha between 0 and 120 over duration frames. It reposts itself every
 * 33 ms while the state is not NONE. The states go NONE, SHOWING, PROGRESSING; a dismiss asked for
 * during SHOWING waits in pendingState. At the end of DISMISSING it resets to NONE and calls the
 * view's dismiss listener.
 */
package com.zentero.framework.ui.view;

final class LoadingAnimator implements Runnable {

    final LoadingView view;
    private int elapsed;
    /**
     * Set to 9 when a show or dismiss starts and 0 before that; PROGRESSING never reads it.
     */
    private int duration;
    private LoadingState state;
    private LoadingState pendingState;

    LoadingAnimator(LoadingView view) {
        this.view = view;
        state = LoadingState.NONE;
        pendingState = LoadingState.NONE;
    }

    final LoadingState getState() {
        return state;
    }

    final void transitionTo(LoadingState state) {
        if (this.state == LoadingState.NONE && state == LoadingState.SHOWING) {
            reset();
            this.state = LoadingState.SHOWING;
            pendingState = LoadingState.NONE;
            // 9 frames at 33 ms gives about 297 ms of fade-in delays.
            duration = 9;
            view.post(this);
        }
        if (this.state == LoadingState.SHOWING && state == LoadingState.PROGRESSING) {
            reset();
            this.state = LoadingState.PROGRESSING;
            view.post(this);
        }
        if (this.state == LoadingState.SHOWING && state == LoadingState.DISMISSING) {
            pendingState = LoadingState.DISMISSING;
        } else if (state == LoadingState.DISMISSING) {
            reset();
            this.state = LoadingState.DISMISSING;
            duration = 9;
            view.post(this);
        }
    }

    final void reset() {
        view.removeCallbacks(this);
        state = LoadingState.NONE;
        elapsed = 0;
    }

    public final void run() {
        // Rotation is a fraction of a turn kept in [0,1), so one revolution takes 100 frames,
        // about 3.3 s.
        view.rotation += 1f / 100;
        view.rotation %= 1f;

        if (state == LoadingState.SHOWING) {
            // Example: elapsed 3 of 9 gives alpha 40.
            float ratio = (float) elapsed / duration;
            view.alpha = (int) (120 * ratio);
        }

        // The elapsed > 0 test leaves the first dismiss frame at the current alpha; later frames
        // fall from 120, for example elapsed 3 gives 80.
        if (state == LoadingState.DISMISSING && elapsed > 0) {
            float ratio = (float) (elapsed + 0) / (0 + duration);
            view.alpha = (int) (120 * (1 - ratio));
        }

        if (state == LoadingState.PROGRESSING) {
            view.alpha = 120;
        }

        if (state != LoadingState.PROGRESSING) {
            if (elapsed < duration) {
                elapsed++;
            } else {
                // finished an segment
                if (state == LoadingState.SHOWING) {
                    if (pendingState == LoadingState.NONE) {
                        transitionTo(LoadingState.PROGRESSING);
                    } else {
                        // reset sets NONE so transitionTo takes the dismiss branch and restarts at
                        // elapsed 0.
                        reset();
                        transitionTo(LoadingState.DISMISSING);
                    }
                } else if (state == LoadingState.DISMISSING) {
                    // The state is now NONE, so the block below stops reposting.
                    reset();
                    if (view.dismissListener != null) {
                        view.dismissListener.onDismissed();
                    }
                }
            }
        }
        if (state != LoadingState.NONE) {
            view.invalidate();
            // Removing first keeps only one pending frame, even when transitionTo above has
            // already posted one.
            view.removeCallbacks(this);
            view.postDelayed(this, 33);
        }
    }
}
