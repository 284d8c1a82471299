// Stand-in for the host app: the report server, on loopback. It takes POST /inform_against/submit, keeps
// and prints each JSON body that it receives, and answers 200 with the report's number.
package com.yy.appbase.http;

import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public final class ReportServer {
    public final List<String> reports = new CopyOnWriteArrayList<>();
    private final HttpServer mServer;

    /** Starts on a free loopback port. */
    public ReportServer() throws IOException {
        mServer = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        mServer.createContext("/inform_against/submit", exchange -> {
            if (!"POST".equals(exchange.getRequestMethod())) {
                exchange.sendResponseHeaders(405, -1);
                exchange.close();
                return;
            }
            String report = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
            reports.add(report);
            System.out.println("report server received: " + report);
            byte[] answer = ("{\"code\":0,\"message\":\"ok\",\"data\":\"" + reports.size() + "\"}")
                    .getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(200, answer.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(answer);
            }
        });
        mServer.start();
    }

    /** What report.host must say to reach this server. */
    public String host() {
        InetSocketAddress address = mServer.getAddress();
        return "http://" + address.getHostString() + ":" + address.getPort();
    }

    public void stop() {
        mServer.stop(0);
    }
}
