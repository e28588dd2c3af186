/*
 * Checks the s overloads against okio buffers, a byte stream and a loopback socket pair: text
 * written or read through them must arrive unchanged. s.a on an AssertionError is expected to be
 * true only for the message getsockname failed with an IOException cause.
 */
package e;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;

import okio.Buffer;
import okio.BufferedSink;

import org.junit.Test;

public class ForwardersTest {

    @Test
    public void buffersSinksAndSourcesOfBuffersStreamsAndSockets() throws Exception {
        Buffer buffer = new Buffer();
        s.a((okio.Sink) buffer).writeUtf8("buffered").flush();
        assertEquals("buffered", s.a((okio.Source) buffer).readUtf8());
        assertEquals("stream", s.a(s.a(new ByteArrayInputStream("stream".getBytes()))).readUtf8());
        // Port 0 picks a free port; the client's connection waits in the backlog of one until
        // accept takes it.
        try (ServerSocket server = new ServerSocket(0, 1, InetAddress.getLoopbackAddress());
             Socket client = new Socket(server.getInetAddress(), server.getLocalPort());
             Socket accepted = server.accept()) {
            BufferedSink out = s.a(s.a(client));
            out.writeUtf8("ping\n").flush();
            assertEquals("ping", s.a(s.b(accepted)).readUtf8LineStrict());
        }
        assertTrue(s.a(new AssertionError("getsockname failed", new IOException())));
        assertFalse(s.a(new AssertionError("getsockname failed")));
        assertFalse(s.a(new AssertionError("connect failed", new IOException())));
    }
}
