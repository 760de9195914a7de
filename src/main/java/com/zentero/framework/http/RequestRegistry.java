/*
 * Keeps a process-wide map from each context to the asynchronous requests started for it, so all
 * of a context's requests can be cancelled or paused together. AsyncHttpClient adds the requests,
 * and they stay listed until cancelRequests drops the context's list or the context is garbage
 * collected, since the map's keys are weak.
 */
package com.zentero.framework.http;

import android.content.Context;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.WeakHashMap;

public final class RequestRegistry
{
  private static RequestRegistry instance = null;
  private WeakHashMap requestsByContext = new WeakHashMap();
  
  private static RequestRegistry getInstance()
  {
	  if (instance == null) {
		  synchronized (RequestRegistry.class){
			  if (instance == null) {
				  instance = new RequestRegistry();
			  }
		  }
	  }
    return instance;
  }
  
  /**
   * Cancels each request that is not already cancelled, then removes the context's list.
   */
  public static void cancelRequests(Context context)
  {
    RequestRegistry registry = getInstance();
    AsyncRequest request;
    List requests = registry.getRequests(context);
    Iterator iterator = requests.iterator();
    while (iterator.hasNext())
    {
      request = (AsyncRequest)iterator.next();
      if (!request.isCancelled())
        request.cancel();
    }

    registry.requestsByContext.remove(context);
  }
  static void addRequest(Context context, AsyncRequest request) {
	  getInstance().getRequests(context).add(request);
  }

  /**
   * Skips cancelled requests; finished requests still in the list get the flag too.
   */
  public static void setPaused(Context context, boolean paused)
  {
    RequestRegistry registry = getInstance();
    List requests = registry.getRequests(context);
    AsyncRequest request;
    Iterator iterator = requests.iterator();
    while (iterator.hasNext())
    {
      request = (AsyncRequest)iterator.next();
      if (!request.isCancelled())
        request.setPaused(paused);
    }
  }
  
  /**
   * Creates and stores an empty list on first lookup, so even a call that only reads adds an entry
   * for the context.
   */
  private List getRequests(Context context) {
    List requests = (List)this.requestsByContext.get(context);
    if (requests == null) {
      requests = new ArrayList();
      this.requestsByContext.put(context, requests);
    }
    return requests;
  }
  
  private RequestRegistry() {
  }
}
