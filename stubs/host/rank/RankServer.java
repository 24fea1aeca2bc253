// Stand-in for the rank API server that HomeFragment asks (api.web.360kan.com), which can't be reached
// here. It is a local HTTPS tunnelling proxy on 127.0.0.1: /v1/rank?cat=N answers {"data":[...]} with
// category N of a data file that it reads on each request (an unknown category gives empty data), the
// cover images that the data names are one placeholder image, and other paths are 404. start() sets
// the proxy system properties that point the app at it, and the test JVM trusts its CA, which
// prepare.sh makes (surefire's settings); the app's URLs stay as they are.
package rank;

import com.alibaba.fastjson2.JSON;
import com.alibaba.fastjson2.JSONArray;

import java.io.Closeable;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.InetAddress;
import java.nio.file.Files;
import java.security.KeyPair;
import java.security.KeyStore;
import java.security.PrivateKey;
import java.security.cert.X509Certificate;

import okhttp3.HttpUrl;
import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;
import okhttp3.mockwebserver.SocketPolicy;
import okhttp3.tls.HandshakeCertificates;
import okhttp3.tls.HeldCertificate;
import okio.Buffer;

public final class RankServer implements Closeable {

    public static final File DATA = new File("stubs/host/rank/rank.json");
    private static final File COVER = new File("stubs/host/rank/cover.png");
    private static final String HOST = "api.web.360kan.com";
    private static final File CA_STORE = new File("target/rank-ca.p12");

    private final MockWebServer server = new MockWebServer();
    private final File data;

    public RankServer(File data) {
        this.data = data;
    }

    public RankServer start() throws Exception {
        KeyStore keyStore = KeyStore.getInstance("PKCS12");
        try (InputStream in = new FileInputStream(CA_STORE)) {
            keyStore.load(in, "changeit".toCharArray());
        }
        X509Certificate caCertificate = (X509Certificate) keyStore.getCertificate("ca");
        HeldCertificate ca = new HeldCertificate(new KeyPair(caCertificate.getPublicKey(), (PrivateKey) keyStore.getKey("ca", "changeit".toCharArray())), caCertificate);
        // The certificate is made on each start for HOST alone and signed by the local CA from
        // CA_STORE, not by a public authority, so only a JVM that trusts that CA accepts it.
        HeldCertificate certificate = new HeldCertificate.Builder().addSubjectAlternativeName(HOST).signedBy(ca).build();
        server.useHttps(new HandshakeCertificates.Builder().heldCertificate(certificate).build().sslSocketFactory(), true);
        server.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) {
                return answer(request);
            }

            @Override
            public MockResponse peek() {
                // Unlike a server reached directly, each connection starts as plain proxy traffic:
                // after the answer to CONNECT the same socket is upgraded to TLS, so later
                // requests reach answer() already decrypted.
                return new MockResponse().setSocketPolicy(SocketPolicy.UPGRADE_TO_SSL_AT_END);
            }
        });
        server.start(InetAddress.getByName("127.0.0.1"), 0);
        System.setProperty("https.proxyHost", "127.0.0.1");
        System.setProperty("https.proxyPort", String.valueOf(server.getPort()));
        return this;
    }

    private MockResponse answer(RecordedRequest request) {
        if ("CONNECT".equals(request.getMethod())) return new MockResponse();
        HttpUrl url = request.getRequestUrl();
        String cat = url.queryParameter("cat");
        try {
            if (url.encodedPath().equals("/v1/rank") && cat != null) {
                JSONArray items = JSON.parseObject(new String(Files.readAllBytes(data.toPath()), "UTF-8")).getJSONArray(cat);
                return new MockResponse().setHeader("Content-Type", "application/json")
                        .setBody("{\"data\":" + (items == null ? "[]" : items.toJSONString()) + "}");
            } else if (url.encodedPath().startsWith("/cover/")) {
                return new MockResponse().setHeader("Content-Type", "image/png").setBody(new Buffer().write(Files.readAllBytes(COVER.toPath())));
            }
            return new MockResponse().setResponseCode(404);
        } catch (Exception e) {
            return new MockResponse().setResponseCode(500).setBody(String.valueOf(e.getMessage()));
        }
    }

    @Override
    public void close() throws IOException {
        server.shutdown();
    }
}
