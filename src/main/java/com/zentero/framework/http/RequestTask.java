/*
 * Runs one HTTP exchange with Apache HttpClient and supports retries, pausing and cancellation.
 * Unless the task is cancelled first, run calls onStart and then executeSync, which repeats
 * exchange and turns exceptions into codes through statusOf. run then calls one of onCancel,
 * onSuccess, onError or onStatus, and always ends with onFinish. A lock guards runner, paused and
 * reading, and cancel reads these to choose between interrupting the thread and aborting the
 * connection. All tasks share one static connection pool whose sockets come from the nested
 * SocketFactory.
 */
package com.zentero.framework.http;

import android.content.Context;

import com.zentero.framework.QLog;
import com.zentero.framework.util.AppUtils;

import java.io.IOException;
import java.io.InterruptedIOException;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;

import javax.net.ssl.SSLException;
import javax.net.ssl.SSLParameters;
import javax.net.ssl.SSLSocket;
import javax.net.ssl.SSLSocketFactory;

import org.apache.http.HttpEntity;
import org.apache.http.HttpHost;
import org.apache.http.client.config.RequestConfig;
import org.apache.http.client.methods.CloseableHttpResponse;
import org.apache.http.client.methods.HttpRequestBase;
import org.apache.http.config.RegistryBuilder;
import org.apache.http.conn.socket.ConnectionSocketFactory;
import org.apache.http.conn.socket.LayeredConnectionSocketFactory;
import org.apache.http.impl.DefaultConnectionReuseStrategy;
import org.apache.http.impl.NoConnectionReuseStrategy;
import org.apache.http.impl.client.CloseableHttpClient;
import org.apache.http.impl.client.HttpClients;
import org.apache.http.impl.conn.PoolingHttpClientConnectionManager;
import org.apache.http.protocol.HttpContext;
import org.apache.http.util.EntityUtils;

/**
 * Sends one request and reports the outcome to its callback. Status codes: 1 parsed body, -1
 * cancelled, 2 read/write error, 3 timeout, 4 host not found (APN or proxy), 5 unknown or
 * unparsable body, 6 SSL, 7 no network, 8 server answered with an error status, 9 ClassCast;
 * exceptions registered in ExceptionRegistry give their own code.
 */
final class RequestTask implements Runnable {
    // One pool for all tasks, so keep-alive connections are reused across requests.
    private static PoolingHttpClientConnectionManager connectionManager;

    private final Context context;
    private final HttpRequestBase request;
    private final ResponseCallback callback;
    private final int connectTimeout;
    /**
     * Attempts after the first, so retryCount 2 allows up to three exchanges; retryDelay is the
     * pause in milliseconds between them.
     */
    private final int retryCount;
    private final int retryDelay;
    private final boolean keepAlive;
    /**
     * Socket read timeout in milliseconds; 0 or less leaves it unset in the request config.
     */
    private final int readTimeout;

    /**
     * Guards runner, paused and reading, and is the monitor that waitWhilePaused waits on and that
     * setPaused and cancel notify.
     */
    private final Object lock = new Object();
    private volatile boolean cancelled;
    private volatile boolean finished;
    private boolean paused;
    /**
     * True only while the callback parses the body, which tells cancel to interrupt instead of
     * aborting.
     */
    private boolean reading;
    private Thread runner;
    /**
     * Set only on executeSync's final failure path; run uses it to choose onError over onStatus.
     */
    private Exception error;

    RequestTask(Context context, HttpRequestBase request, ResponseCallback callback,
            int connectTimeout, int retryCount, int retryDelay, boolean keepAlive, int readTimeout) {
        this.context = context;
        this.request = request;
        this.callback = callback;
        this.connectTimeout = connectTimeout;
        this.retryCount = retryCount;
        this.retryDelay = retryDelay;
        this.keepAlive = keepAlive;
        this.readTimeout = readTimeout;
    }

    /**
     * Builds the shared pool on first use; synchronized so that concurrent first requests create a
     * single manager.
     */
    private static synchronized PoolingHttpClientConnectionManager getConnectionManager() {
        if (connectionManager == null) {
            connectionManager = new PoolingHttpClientConnectionManager(
                    RegistryBuilder.<ConnectionSocketFactory>create()
                            .register("http", new SocketFactory(false))
                            .register("https", new SocketFactory(true))
                            .build());
            // At most 50 connections in total and 20 to any one route.
            connectionManager.setMaxTotal(50);
            connectionManager.setDefaultMaxPerRoute(20);
        }
        return connectionManager;
    }

    @Override
    public void run() {
        // runner is recorded before cancelled is checked, so a cancel that arrives from now on can
        // interrupt this thread.
        synchronized (lock) {
            runner = Thread.currentThread();
        }
        try {
            RawResponse raw = null;
            // A task cancelled before it runs skips onStart and the exchange; raw stays null,
            // which leads to onCancel.
            if (!cancelled) {
                callback.onStart();
                raw = executeSync();
            }
            // Clears runner and the interrupt flag before any result is delivered, so a late
            // cancel does not interrupt callback code.
            release();
            waitWhilePaused();
            // Cancellation takes priority over any result, even a parsed body.
            if (cancelled || raw == null || raw.statusCode == -1) {
                callback.onCancel();
            } else if (raw.statusCode == 1) {
                callback.onSuccess(raw.headers, raw.body);
            } else if (error != null) {
                callback.onError(raw.statusCode, error);
            } else {
                callback.onStatus(raw.statusCode);
            }
        } finally {
            // release runs again so that a callback that throws still leaves runner and the
            // interrupt flag cleared; finished is set before onFinish, so isFinished is already
            // true inside it.
            release();
            finished = true;
            callback.onFinish();
        }
    }

    /**
     * A cancel interrupts this thread; the flag is cleared so the messages posted afterwards are
     * not dropped and the pool thread starts its next task clean.
     */
    private void release() {
        synchronized (lock) {
            runner = null;
        }
        Thread.interrupted();
    }

    /**
     * Runs the exchange on the calling thread, with the retries, and parses the body. No callback
     * other than parseResponse is called.
     */
    RawResponse executeSync() {
        RawResponse raw = new RawResponse();
        // With no network the task ends at once with 7, without trying the exchange.
        if (!AppUtils.isNetworkAvailable(context)) {
            raw.statusCode = 7;
            return raw;
        }
        int attempt = 0;
        while (true) {
            try {
                exchange(raw);
                return raw;
            } catch (Exception e) {
                // A failure caused by cancel (an aborted connection or an interrupt) reports -1
                // instead of an error code and is never retried.
                if (cancelled || Thread.currentThread().isInterrupted()) {
                    raw.statusCode = -1;
                    return raw;
                }
                // Only I/O failures that are not registered are retried; e.g. with retryCount 2, a
                // timeout on all three attempts ends as status 3.
                if (attempt < retryCount && e instanceof IOException && !ExceptionRegistry.isKnown(e)) {
                    attempt++;
                    QLog.info("RequestTask", "retry " + attempt + " after " + e);
                    try {
                        // An interrupt during the pause can only come from cancel, so it ends with
                        // -1.
                        Thread.sleep(retryDelay);
                    } catch (InterruptedException ie) {
                        raw.statusCode = -1;
                        return raw;
                    }
                    continue;
                }
                QLog.info("RequestTask", "request failed: " + request.getURI(), e);
                error = e;
                raw.statusCode = statusOf(e);
                return raw;
            }
        }
    }

    private void exchange(RawResponse raw) throws Exception {
        // The connect timeout also limits the wait for a connection from the pool.
        RequestConfig.Builder config = RequestConfig.custom()
                .setConnectTimeout(connectTimeout)
                .setConnectionRequestTimeout(connectTimeout);
        if (readTimeout > 0) {
            config.setSocketTimeout(readTimeout);
        }
        request.setConfig(config.build());
        if (!keepAlive) {
            request.setHeader("Connection", "close");
        }
        // A light client is built for each exchange over the shared pool; because the manager is
        // shared, this client never shuts the pool down. The library's own retries and cookies are
        // turned off, so all retrying happens in executeSync.
        CloseableHttpClient client = HttpClients.custom()
                .setConnectionManager(getConnectionManager())
                .setConnectionManagerShared(true)
                .setConnectionReuseStrategy(keepAlive ? DefaultConnectionReuseStrategy.INSTANCE
                        : NoConnectionReuseStrategy.INSTANCE)
                .disableAutomaticRetries()
                .disableCookieManagement()
                .build();
        CloseableHttpResponse response = client.execute(request);
        try {
            raw.headers = response.getAllHeaders();
            int status = response.getStatusLine().getStatusCode();
            HttpEntity entity = response.getEntity();
            // A status outside 2xx has its body drained and ends as 8 without an exception, so it
            // is never retried.
            if (status < 200 || status >= 300) {
                QLog.info("RequestTask", "server status " + status + ": " + request.getURI());
                EntityUtils.consumeQuietly(entity);
                raw.statusCode = 8;
                return;
            }
            // From here on, cancel interrupts instead of aborting, so parseResponse can finish or
            // stop at its own check.
            synchronized (lock) {
                reading = true;
            }
            raw.body = callback.parseResponse(raw.headers, entity);
            // The JSON handlers give null for a body they cannot parse.
            raw.statusCode = raw.body != null ? 1 : 5;
        } finally {
            // This runs whether parseResponse returns or throws, so an IOException from parsing
            // still reaches executeSync's retry rule.
            synchronized (lock) {
                reading = false;
            }
            response.close();
        }
    }

    /**
     * Order matters: SSLException and InterruptedIOException are IOExceptions, so they are tested
     * before the IOException catch-all. E.g. SSLHandshakeException gives 6, SocketTimeoutException
     * 3, ConnectException 2, and an unregistered NullPointerException 5.
     */
    private static int statusOf(Exception e) {
        // 0 stands for no registered code, so a class registered with 0 falls through to the
        // built-in mapping.
        int code = ExceptionRegistry.getCode(e, 0);
        if (code != 0) {
            return code;
        }
        if (e instanceof SSLException) {
            return 6;
        }
        if (e instanceof InterruptedIOException) {
            return 3;
        }
        if (e instanceof UnknownHostException) {
            return 4;
        }
        if (e instanceof ClassCastException) {
            return 9;
        }
        if (e instanceof IOException) {
            return 2;
        }
        return 5;
    }

    private void waitWhilePaused() {
        synchronized (lock) {
            // The condition is rechecked after every wake-up, so a resume or a cancel ends the
            // wait; an interrupt also ends it.
            while (paused && !cancelled) {
                try {
                    lock.wait();
                } catch (InterruptedException e) {
                    return;
                }
            }
        }
    }

    /**
     * While the body is being read only the thread is interrupted, so a handler that checks the
     * flag (FileResponseHandler) can stop cleanly; before that the connection is aborted.
     */
    void cancel() {
        synchronized (lock) {
            // The flag is set first, so executeSync reads the failure caused by the abort or
            // interrupt as a cancellation.
            cancelled = true;
            lock.notifyAll();
            // runner is null before run and after release; a cancel at those times only sets the
            // flag and wakes a paused wait.
            if (runner != null) {
                runner.interrupt();
                if (!reading) {
                    // abort closes the live connection, so a blocked connect or request fails at
                    // once.
                    request.abort();
                }
            }
        }
    }

    boolean isCancelled() {
        return cancelled;
    }

    boolean isFinished() {
        return finished;
    }

    /**
     * A paused task holds its result until it is resumed or cancelled.
     */
    void setPaused(boolean paused) {
        synchronized (lock) {
            this.paused = paused;
            lock.notifyAll();
        }
    }

    /**
     * The platform has its own copies of some org.apache.http classes (the SSL factory's hostname
     * verifiers, ConnectTimeoutException), which the library's SSLConnectionSocketFactory and its
     * connect-timeout wrapping cannot use. So sockets are made here, and a connect timeout leaves
     * as a plain InterruptedIOException.
     */
    static final class SocketFactory implements LayeredConnectionSocketFactory {
        /**
         * True for https, where TLS is layered over the connected socket.
         */
        private final boolean tls;

        SocketFactory(boolean tls) {
            this.tls = tls;
        }

        @Override
        public Socket createSocket(HttpContext context) {
            return new Socket();
        }

        @Override
        public Socket connectSocket(int connectTimeout, Socket socket, HttpHost host,
                InetSocketAddress remoteAddress, InetSocketAddress localAddress, HttpContext context)
                throws IOException {
            Socket sock = socket != null ? socket : createSocket(context);
            if (localAddress != null) {
                sock.bind(localAddress);
            }
            try {
                // connectTimeout comes from the request config; 0 means no limit.
                sock.connect(remoteAddress, connectTimeout);
            } catch (SocketTimeoutException e) {
                // The unconnected socket is closed, and the timeout is rethrown as
                // InterruptedIOException, which statusOf maps to 3.
                sock.close();
                throw new InterruptedIOException("connect to " + host + " timed out");
            }
            // For https the handshake happens here, against the host name rather than the resolved
            // address.
            return tls ? createLayeredSocket(sock, host.getHostName(), remoteAddress.getPort(), context) : sock;
        }

        @Override
        public Socket createLayeredSocket(Socket socket, String target, int port, HttpContext context)
                throws IOException {
            // The platform's default SSL factory wraps the connected socket; the true argument
            // makes closing the TLS socket also close the one beneath it.
            SSLSocket ssl = (SSLSocket) ((SSLSocketFactory) SSLSocketFactory.getDefault())
                    .createSocket(socket, target, port, true);
            SSLParameters parameters = ssl.getSSLParameters();
            // HTTPS endpoint identification makes the handshake check that the certificate matches
            // the host name.
            parameters.setEndpointIdentificationAlgorithm("HTTPS");
            ssl.setSSLParameters(parameters);
            // The eager handshake raises certificate and protocol errors here as SSLException,
            // which statusOf maps to 6.
            ssl.startHandshake();
            return ssl;
        }
    }
}
