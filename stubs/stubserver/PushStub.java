// Stands in for the app's push server: a TCP server on 127.0.0.1 speaking the frame format that
// push.message.MessageReader reads (short version, short property length, int data length, the
// "key:value" lines, then items of long id, int length, JSON payload).
package stubserver;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

/**
 * A client logs in with a frame whose property "user" is its user key ("qid|device@pcen"); the
 * server then pushes frames of items to it and reads its acknowledgements (empty frames).
 */
public final class PushStub {
    private ServerSocket serverSocket;
    private final Map<String, Client> clients = new HashMap<>();
    private long nextItemId = 1;

    private static final class Client {
        final Socket socket;
        final String userKey;
        int acks;

        Client(Socket socket, String userKey) {
            this.socket = socket;
            this.userKey = userKey;
        }
    }

    /** Listens on 127.0.0.1 at the port (PushConnection's: the server setting's port plus one). */
    public void start(int port) throws IOException {
        serverSocket = new ServerSocket(port, 8, InetAddress.getByName("127.0.0.1"));
        Thread accept = new Thread(this::acceptLoop, "push-stub");
        accept.setDaemon(true);
        accept.start();
    }

    public void stop() {
        try {
            if (serverSocket != null) {
                serverSocket.close();
            }
        } catch (IOException ignored) {
            // closing anyway
        }
        synchronized (this) {
            for (Client client : clients.values()) {
                close(client.socket);
            }
            clients.clear();
        }
    }

    /** The user key the qid's client logged in with, or null when none is connected. */
    public synchronized String userKey(String qid) {
        Client client = clients.get(qid);
        return client == null ? null : client.userKey;
    }

    /** The empty frames (acknowledgements) the qid's client has sent since it logged in. */
    public synchronized int acks(String qid) {
        Client client = clients.get(qid);
        return client == null ? 0 : client.acks;
    }

    /** Pushes the messages (each a JSON payload) to the qid's client, in one frame; false if offline. */
    public boolean push(String qid, JSONObject... messages) {
        List<byte[]> payloads = new ArrayList<>();
        for (JSONObject message : messages) {
            payloads.add(message.toString().getBytes(StandardCharsets.UTF_8));
        }
        return send(qid, payloads);
    }

    /** An empty frame: the client acknowledges it. */
    public boolean heartbeat(String qid) {
        return send(qid, new ArrayList<>());
    }

    private synchronized boolean send(String qid, List<byte[]> payloads) {
        Client client = clients.get(qid);
        if (client == null) {
            return false;
        }
        int dataLength = 0;
        for (byte[] payload : payloads) {
            dataLength += 12 + payload.length;
        }
        try {
            OutputStream out = client.socket.getOutputStream();
            DataOutputStream frame = new DataOutputStream(out);
            frame.writeShort(3);
            frame.writeShort(0);
            frame.writeInt(dataLength);
            for (byte[] payload : payloads) {
                frame.writeLong(nextItemId++);
                frame.writeInt(payload.length);
                frame.write(payload);
            }
            frame.flush();
            return true;
        } catch (IOException e) {
            clients.remove(qid);
            close(client.socket);
            return false;
        }
    }

    private void acceptLoop() {
        while (!serverSocket.isClosed()) {
            try {
                Socket socket = serverSocket.accept();
                Thread reader = new Thread(() -> serve(socket), "push-stub-client");
                reader.setDaemon(true);
                reader.start();
            } catch (IOException e) {
                return;
            }
        }
    }

    /** The first frame logs the client in; each later one is an acknowledgement. */
    private void serve(Socket socket) {
        String qid = null;
        Client client = null;
        try {
            DataInputStream in = new DataInputStream(socket.getInputStream());
            while (true) {
                in.readShort();
                int propertyLength = in.readUnsignedShort();
                int dataLength = in.readInt();
                byte[] body = new byte[propertyLength + dataLength];
                in.readFully(body);
                Map<String, String> properties = new HashMap<>();
                for (String line : new String(body, 0, propertyLength, StandardCharsets.UTF_8).split("\n")) {
                    int colon = line.indexOf(':');
                    if (colon > 0) {
                        properties.put(line.substring(0, colon), line.substring(colon + 1));
                    }
                }
                synchronized (this) {
                    if (client == null) {
                        String userKey = properties.get("user");
                        if (userKey == null) {
                            break;
                        }
                        int bar = userKey.indexOf('|');
                        qid = bar < 0 ? "" : userKey.substring(0, bar);
                        client = new Client(socket, userKey);
                        Client old = clients.put(qid, client);
                        if (old != null) {
                            close(old.socket);
                        }
                    } else if (propertyLength + dataLength == 0) {
                        client.acks++;
                    }
                }
            }
        } catch (IOException e) {
            // the client went away
        }
        synchronized (this) {
            if (qid != null && clients.get(qid) == client) {
                clients.remove(qid);
            }
        }
        close(socket);
    }

    private static void close(Socket socket) {
        try {
            socket.close();
        } catch (IOException ignored) {
            // already closed
        }
    }
}
