package com.zentero.framework.http;

/**
 * The handle AsyncHttpClient returns for a task it has queued.
 */
public class AsyncRequest implements RequestHandle {
    private final RequestTask task;

    AsyncRequest(RequestTask task) {
        this.task = task;
    }

    @Override
    public void cancel() {
        if (task != null) {
            task.cancel();
        }
    }

    @Override
    public boolean isCancelled() {
        return task != null && task.isCancelled();
    }

    @Override
    public void setPaused(boolean paused) {
        if (task != null) {
            task.setPaused(paused);
        }
    }

    /**
     * A handle with no task never runs, so it counts as finished.
     */
    @Override
    public boolean isFinished() {
        return task == null || task.isFinished();
    }
}
