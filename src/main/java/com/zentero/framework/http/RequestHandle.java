/*
 * Controls a running request: cancel it, pause or resume it, and ask whether it is cancelled or
 * finished.
 */
package com.zentero.framework.http;

public abstract interface RequestHandle
{
  public abstract void cancel();

  public abstract boolean isCancelled();

  public abstract void setPaused(boolean paused);

  public abstract boolean isFinished();
}
