/*
 * App component running a debug monitor server over TCP. onCreate starts an accept thread and a
 * handler thread. Each accepted socket is posted to the UI thread, which shows a non-cancelable
 * dialog; only on confirmation is a ClientHandler thread started and added to clients. push and
 * pushObj2Monitor queue messages on the handler thread, where PushTask broadcasts them to the
 * clients list under its lock.
 */
package com.tencent.edu.monitor;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.os.Handler;
import android.os.HandlerThread;
import android.util.Base64;

import com.tencent.edu.framework.EduFramework;
import com.tencent.edu.framework.component.AppComponent;
import com.tencent.edu.utils.EduLog;

import java.io.BufferedReader;
import java.io.Closeable;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.ServerSocket;
import java.net.Socket;
import java.util.ArrayList;
import java.util.List;

public class T2PServer extends AppComponent implements Closeable {
    public static T2PServer getInstance() {
        return EduFramework.getAppComponent(T2PServer.class);
    }

    private static final String TAG = "edu_T2PServer";
    private static final int PORT = 9968;

    private Thread serverThread;
    /**
     * ConfirmListener adds to this list and PushTask iterates and removes; both synchronize on the
     * list itself.
     */
    final List<ClientHandler> clients = new ArrayList<>();
    private HandlerThread handlerThread;
    private Handler handler;

    
    /**
     * One thread per confirmed connection. Every outgoing write ends with a newline, and send
     * Base64-encodes (NO_WRAP) the payload first, so binary data never contains a line break.
     */
    static class ClientHandler extends Thread {
        private Socket socket;
        private BufferedReader reader;
        private OutputStream writer;
        private String clientName;

        ClientHandler(Socket socket) {
            this.socket = socket;
        }

        @Override
        public void run() {
            try {
                EduLog.d(TAG, "AcceptHandler run:" + socket);
                reader = new BufferedReader(new InputStreamReader(socket.getInputStream()));
                writer = socket.getOutputStream();

                // Handshake: SUBMITNAME is sent without encoding, then a name line is awaited. If
                // the client closes before sending one, readLine returns null and the thread ends,
                // and finally closes the socket.
                if (!socket.isClosed()) {
                    write("SUBMITNAME".getBytes(), false);
                    EduLog.d(TAG, "server start read name");
                    clientName = reader.readLine();
                    EduLog.d(TAG, "server.name:" + clientName);
                    if (clientName == null) {
                        return;
                    }
                }
                write("NAMEACCEPTED".getBytes(), false);

                while (true) {
                    String line = reader.readLine();
                    EduLog.d(TAG, "server.read:" + line);
                    if (line == null) {
                        return;
                    }
                    // Each client line must be Base64 text. The decoded text plus a fixed suffix
                    // is sent back as a command response. Invalid Base64 throws
                    // IllegalArgumentException, which this catch does not handle, but finally
                    // still closes the socket.
                    line = new String(Base64.decode(line, Base64.NO_WRAP));
                    line += "' 不是内部或外部命令";
                    sendResponse(line);
                }
            } catch (IOException e) {
                e.printStackTrace();
                EduLog.d(TAG, "IOException:" + e.getMessage());
            } finally {
                if (socket != null) {
                    try {
                        socket.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }
        }

        boolean isClosed() {
            return this.socket.isClosed();
        }

        private void sendResponse(String result) throws IOException {
            MessageObj response = new MessageObj(result.hashCode(),
                    MessageObj.TYPE_COMMAND_RESPONSE,
                    MessageObj.LEVER_INFO, null, null, result);
            byte[] buf = response.toByteArray();
            send(buf);
        }

        void send(byte[] data) throws IOException {
            write(data, true);
        }

        /**
         * Synchronized so that a payload and its newline written from PushTask's thread and from
         * this handler's own thread cannot interleave.
         */
        synchronized void write(byte[] data, boolean encode) throws IOException {
            if (encode) {
                data = Base64.encode(data, Base64.NO_WRAP);
            }
            writer.write(data);
            writer.write("\n".getBytes());
        }
    }

    @Override
    public void onCreate(Context context) {
        // handler stays null until this runs, so push must not be called before onCreate.
        serverThread = new Thread(new AcceptLoopTask(this), "T2PServerThread");
        serverThread.start();
        handlerThread = new HandlerThread("T2PSubThread");
        handlerThread.start();
        handler = new Handler(handlerThread.getLooper());
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        serverThread.interrupt();
    }

    /**
     * Handlers whose sockets have closed still count here until the next PushTask pass removes
     * them.
     */
    public boolean hasConnectedClient() {
        return this.clients.size() > 0;
    }

    public static void pushObj2Monitor(String msg, Object obj) {
        // Does nothing unless developer debugging is on and a client is connected, so the
        // reflection work is skipped otherwise. obj must be non-null, because its hashCode becomes
        // the message id.
        if (EduFramework.isDeveloperDebugging()) {
            if (getInstance().hasConnectedClient()) {
                String json = ObjectMapper.optJavaObj2JsonStr(obj);
                MessageObj message = new MessageObj(
                        obj.hashCode(),
                        MessageObj.TYPE_INFO,
                        MessageObj.LEVER_5,
                        null, msg, json);

                getInstance().push(message);
            }
        }
    }

    public void push(MessageObj msg) {
        handler.post(new PushTask(this, msg));
    }


    final void acceptLoop() {
        EduLog.d(TAG, "The chat server is running.");
        ServerSocket listener = null;

        try {
            listener = new ServerSocket(PORT);

            while (!listener.isClosed()) {
                // accept blocks until a client connects. The socket is handed to the UI thread
                // rather than served here, so the loop goes straight back to accept.
                Socket socket = listener.accept();
                EduLog.d(TAG, "accept connect:%s:%d", socket.getInetAddress().getHostName(), socket.getPort());
                EduFramework.getUiHandler().post(new ConnectionTask(this, socket));
            }
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            if (listener != null) {
                try {
                    listener.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    final void showConfirmDialog(Socket socket) {
        // With no current activity there is nowhere to show the dialog, so the connection is
        // refused by closing it.
        Activity activity = EduFramework.getAppLifeMonitor().getCurrentActivity();
        if (activity == null) {
            try {
                socket.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
            return;
        }
        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        builder.setMessage("允许调试工具访问应用？");
        builder.setTitle("提示");
        builder.setPositiveButton("确认", new ConfirmListener(this, socket));
        builder.setNegativeButton("取消", new RejectListener(this, socket));
        // Non-cancelable, so the socket is settled only by a button: ConfirmListener serves it,
        // RejectListener closes it.
        builder.setCancelable(false);
        builder.show();
    }

    @Override
    public void close() {
        this.releaseFromManager();
    }

}
