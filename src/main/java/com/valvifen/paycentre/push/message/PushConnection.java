package com.valvifen.paycentre.push.message;

import android.text.TextUtils;

import com.valvifen.paycentre.main.common.ApiUrls;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.net.URI;
import java.util.ArrayList;
import java.util.regex.Pattern;

/**
 * The push socket. It connects to the push host (a saved host of HostStore, else the server
 * setting's host, ApiUrls.HOST_URL, on the port one above it), logs in with the user key, then
 * reads the frames MessageReader decodes and acknowledges them.
 */
public final class PushConnection {

    private static final Pattern IP_PATTERN = Pattern.compile(
            "^((25[0-5]|2[0-4]\\d|1\\d\\d|[1-9]?\\d)\\.){3}(25[0-5]|2[0-4]\\d|1\\d\\d|[1-9]?\\d)$");

    private final String userKey;
    private final int timeout;
    private short version = 3;
    private Socket socket;
    private MessageReader reader;
    private MessageWriter writer;

    public PushConnection(String userKey, int timeout) {
        this.userKey = userKey;
        this.timeout = timeout;
    }

    public static boolean isValidHost(String host) {
        return host != null && IP_PATTERN.matcher(host).matches();
    }

    public void setVersion(short version) {
        this.version = version;
    }

    /**
     * Opens the socket and sends the login frame: no items, property user = the user key.
     */
    public synchronized void connect() throws IOException {
        URI server = URI.create(ApiUrls.HOST_URL);
        String host = server.getHost();
        ArrayList hosts = HostStore.getInstance().getHosts();
        if (hosts != null && !hosts.isEmpty() && !HostStore.getInstance().isExpired(System.currentTimeMillis())) {
            host = (String) hosts.get(0);
        }
        if (TextUtils.isEmpty(host)) {
            throw new IOException("no push host");
        }
        int port = (server.getPort() > 0 ? server.getPort() : 80) + 1;
        Socket s = new Socket();
        try {
            s.connect(new InetSocketAddress(host, port), timeout);
        } catch (IOException e) {
            try {
                s.close();
            } catch (IOException ignored) {
            }
            throw e;
        }
        socket = s;
        reader = new MessageReader(s.getInputStream(), version);
        writer = new MessageWriter(s.getOutputStream());
        PushFrame login = new PushFrame(version);
        login.setProperty("user", userKey);
        writer.write(login);
    }

    /**
     * Blocks until the next frame. A frame without items is a heartbeat.
     */
    public PushFrame readMessage() throws IOException {
        if (reader == null) {
            throw new IOException("not connected");
        }
        return reader.read();
    }

    /**
     * Acknowledges the last frame with an empty one.
     */
    public void sendAck() throws IOException {
        if (writer == null) {
            throw new IOException("not connected");
        }
        writer.write(new PushFrame(version));
    }

    public boolean isConnected() {
        Socket s = socket;
        return s != null && s.isConnected() && !s.isClosed();
    }

    public synchronized void close() throws IOException {
        Socket s = socket;
        socket = null;
        reader = null;
        writer = null;
        if (s != null) {
            s.close();
        }
    }
}
