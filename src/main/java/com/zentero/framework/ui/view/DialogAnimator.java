/*
 * Drives DialogView's dim-and-scale animation as a small state machine that runs on the view's
 * message queue. transitionTo moves between NONE, SHOWING, NORMAL and DISMISSING and posts this
 * Runnable. Each run sets view.alpha and view.scale from elapsed/duration and reposts every 16 ms
 * while animating. When a segment ends, the animator either settles into NORMAL or, after a
 * dismiss, resets to NONE and calls the view's dismiss listener. A dismiss requested during the
 * show is held in pendingState and applied once the show segment ends.
 */
package com.zentero.framework.ui.view;

final class DialogAnimator implements Runnable {

    final DialogView view;
    private int elapsed;
    private DialogState state;
    /**
     * Dismiss request deferred while SHOWING; it is checked when the show segment reaches
     * duration.
     */
    private DialogState pendingState;
    /**
     * Frames per show or dismiss segment; 12 frames with 16 ms reposts is about 192 ms of delays.
     */
    private int duration;

    DialogAnimator(DialogView view) {
        this.view = view;
        state = DialogState.NONE;
        pendingState = DialogState.NONE;
        duration = 12;
    }

    final DialogState getState() {
        return state;
    }

    final void transitionTo(DialogState state) {
        // Only a NONE to SHOWING call starts a show; a SHOWING request in any other state changes
        // nothing.
        if (this.state == DialogState.NONE && state == DialogState.SHOWING) {
            reset();
            this.state = DialogState.SHOWING;
            pendingState = DialogState.NONE;
            view.post(this);
        }
        if (this.state == DialogState.SHOWING && state == DialogState.NORMAL) {
            reset();
            this.state = DialogState.NORMAL;
            view.post(this);
        }
        // A dismiss during the show is deferred instead of cutting it off; from NONE, NORMAL or
        // DISMISSING it restarts a dismiss segment at elapsed 0.
        if (this.state == DialogState.SHOWING && state == DialogState.DISMISSING) {
            pendingState = DialogState.DISMISSING;
        } else if (state == DialogState.DISMISSING) {
            reset();
            this.state = DialogState.DISMISSING;
            view.post(this);
        }
    }

    /**
     * pendingState is left as it was; only the posted frame, the state and the frame counter are
     * cleared.
     */
    final void reset() {
        view.removeCallbacks(this);
        state = DialogState.NONE;
        elapsed = 0;
    }

    public final void run() {
        if (state == DialogState.SHOWING) {
            // Example: elapsed 3 of 12 gives ratio 0.25, alpha 37 and rate 0.5, so scale 0.55;
            // past ratio 0.5 the scale eases back from 1.1 to 1.0 as rate2 climbs.
            float ratio = (float) elapsed / duration;
            view.alpha = (int) (150 * ratio);
            float rate;
            float rate2;
            rate = Math.min(1.0f, ratio / 0.5f);
            rate2 = Math.min(1.0f, Math.max(0.0f, (ratio - 0.5f) / 0.5f));
            if (rate < 1.0f) {
                view.scale = rate * 1.1f;
            } else {
                view.scale = 1.0f + (1.1f - 1.0f) * (1.0f - rate2);
            }
        }
        if (state == DialogState.DISMISSING) {
            float ratio;
            // The counter is advanced before the ratio here, so the first dismiss frame already
            // shows ratio 1/12 and alpha 137.
            elapsed++;
            ratio = (float) elapsed / duration;
            view.alpha = (int) (150 * (1 - ratio));
            float rate;
            float rate2;
            rate = Math.min(1.0f, ratio / 0.5f);
            rate2 = Math.min(1.0f, Math.max(0.0f, (ratio - 0.5f) / 0.5f));
            if (rate < 1.0f) {
                // Scale falls from about 1.1 to 1.0 over the first half of the dismiss, then from
                // 1.0 to 0 over the second half.
                view.scale = 1.0f + (1.1f - 1.0f) * (1.0f - rate);
            } else {
                view.scale = 1.0f * (1 - rate2);
            }
        }
        if (state == DialogState.NORMAL) {
            view.alpha = 150;
            view.scale = 1.0f;
        }
        if (state == DialogState.NONE) {
            view.alpha = 0;
            view.scale = 0f;
        }
        // NORMAL holds still; other states advance one frame until elapsed reaches duration, then
        // end the segment.
        if (state != DialogState.NORMAL) {
            if (elapsed < duration) {
                elapsed++;
            } else {
                // finished an segment
                if (state == DialogState.SHOWING) {
                    if (pendingState == DialogState.NONE) {
                        transitionTo(DialogState.NORMAL);
                    } else {
                        // reset sets NONE so the next transitionTo takes the dismiss branch; the
                        // frame it posts is removed, leaving the 16 ms repost below as the only
                        // one.
                        reset();
                        transitionTo(DialogState.DISMISSING);
                        view.removeCallbacks(this);
                    }
                } else if (state == DialogState.DISMISSING) {
                    // The state is now NONE, so no further frame is posted and the listener is
                    // called once.
                    reset();
                    if (view.listener != null) {
                        view.listener.onDismissed();
                    }
                }
            }
        }
        if (state != DialogState.NORMAL && state != DialogState.NONE) {
            view.postDelayed(this, 16);
        }
        // Redrawing every frame lets drawChild pick up the new alpha and scale.
        view.invalidate();
    }
}
