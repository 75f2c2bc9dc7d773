/*
 * Minimal HTTP responder on the loopback interface. run binds a server socket, then serves one
 * connection at a time on the calling thread. Each request is read, logged, answered with a fixed
 * JSON success body and closed. OPTIONS requests instead get a CORS preflight reply that echoes
 * the requested origin and headers. run returns only once binding or accepting throws an
 * IOException, and the server socket is then closed.
 */
package com.c2.mobile.container.jsbridge.socket;

import android.text.TextUtils;

import com.c2.mobile.log.C2Log;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.Socket;

public class C2ContainerSocketRunnable implements Runnable {
    /**
     * Kept as a field so another thread can close it; closing it makes the blocked accept throw,
     * which ends run through the outer catch.
     */
    public ServerSocket serverSocket;
    //容器指定端口
    public int port = 16886;

    /**
     * Ports below 1024 are ignored and the default is kept. For example, 80 leaves 16886, while
     * 20000 is used as given.
     */
    public C2ContainerSocketRunnable(int port) {
        if (port >= 1024) {
            this.port = port;
        }
    }

    @Override
    public void run() {
        try {
            C2Log.d("服务初始化");
            serverSocket = new ServerSocket();
            // Set before bind so the port can be bound again right after an earlier server on it
            // has closed.
            serverSocket.setReuseAddress(true);
            serverSocket.bind(new InetSocketAddress("127.0.0.1", port));
            while (true) {
                Socket socket = serverSocket.accept();
                try {
                //读取数据
                InputStream in = socket.getInputStream();
                StringBuilder builder = new StringBuilder();
                InputStreamReader streamReader = new InputStreamReader(in);
                char[] data = new char[1024];
                int length;
                // Reads up to 1024 chars per call and stops at end of stream or after the first
                // short read. A 1500-char request read as 1024 then 476 ends at the 476.
                while ((length = streamReader.read(data)) != -1) {
                    builder.append(data, 0, length);
                    if (length < data.length) {
                        break;
                    }
                }
                C2Log.d("[-------------------------------------------------------------------" + "\n" +
                        "===> microContainer socket服务端接收：" + builder + "\n" +
                        "    -------------------------------------------------------------------]");
                // Only the start of the request text is checked, so any request beginning with
                // OPTIONS takes the preflight branch.
                if (builder.toString().startsWith("OPTIONS")) {
                    // 获取 header,一个个处理
                    String origin = "*";
                    //处理非简单请求（获取浏览器 option 请求的前端设置的 自定义 header）
                    String allowHeader = "*";
                    String[] splitLeft = builder.toString().split("\\r\\n");
                    for (String headerLine : splitLeft) {
                        if (!TextUtils.isEmpty(headerLine)) {
                            //option 请求的前端设置的 自定义名称的 header
                            if (headerLine.contains("Access-Control-Request-Headers")) {
                                allowHeader = headerLine.substring(headerLine.indexOf(":") + 1);
                                continue;
                            }
                            if (headerLine.contains("Origin")) {
                                // Takes everything after the first colon, leading space included:
                                // "Origin: abc" yields " abc".
                                origin = headerLine.substring(headerLine.indexOf(":") + 1);
                            }
                        }
                    }
                    //处理非简单请求（option）
                    OutputStream outputStream = socket.getOutputStream();
                    // The preflight reply allows the echoed origin and headers with credentials
                    // and lists the common methods. It lets the browser cache the answer for 86400
                    // seconds, one day.
                    outputStream.write(("HTTP/1.1 200 OK\r\n" +
                            "Content-Type: application/json; charset=utf-8\r\n" +
                            "Connection: close\r\n" +
                            "Access-Control-Allow-Origin: " + origin + "\r\n" +
                            "Access-Control-Allow-Headers: " + allowHeader +"\r\n" +
                            "Access-Control-Allow-Credentials: true\r\n" +
                            "Access-Control-Allow-Methods: GET, HEAD, POST, PUT, PATCH, DELETE, OPTIONS\r\n" +
                            "Access-Control-Max-Age: 86400\r\n" +
                            "\r\n" +
                            "{\"success\":\"true\"}\r\n").getBytes());
                    outputStream.flush();
                } else {
                    OutputStream outputStream = socket.getOutputStream();
                    // Every other request gets the same success body whatever it held; its content
                    // is only logged.
                    outputStream.write(("HTTP/1.1 200 OK\r\n" +
                            "Access-Control-Allow-Origin: *\r\n" +
                            "Content-Type: application/json; charset=utf-8\r\n" +
                            "\r\n" +
                            "{\"success\":\"true\"}\n").getBytes());
                    outputStream.flush();
                }
                } catch (IOException e) {
                    e.printStackTrace();
                } finally {
                    // Each client socket is closed whether or not handling threw, so a failed
                    // request does not keep its connection open.
                    try {
                        socket.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }
        } catch (IOException e) {
            e.printStackTrace();
            C2Log.d("[-------------------------------------------------------------------" + "\n" +
                    "===> microContainer socket服务端error：" + e.getMessage() + "\n" +
                    "    -------------------------------------------------------------------]");
        } finally {
            // Null when the ServerSocket constructor itself threw; otherwise the socket is closed
            // unless it is already closed.
            if (serverSocket != null) {
                if (!serverSocket.isClosed()) {
                    try {
                        serverSocket.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }
        }
    }


}
