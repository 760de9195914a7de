/*
 * Request with no task, returned by AsyncHttpClient when an asynchronous request cannot be
 * started.
 */
package com.zentero.framework.http;

final class NullAsyncRequest extends AsyncRequest
{
  NullAsyncRequest()
  {
    super(null);
  }
}
