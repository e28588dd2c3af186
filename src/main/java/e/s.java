package e;

import java.io.IOException;
import java.io.InputStream;
import java.net.Socket;

import okio.BufferedSink;
import okio.BufferedSource;
import okio.Okio;
import okio.Sink;
import okio.Source;

/**
 * Static entry points that only forward each call to Okio, chosen by argument type.
 */
public final class s {
    public static final BufferedSink a(Sink sink) {
        return Okio.buffer(sink);
    }

    public static final Source b(Socket socket) throws IOException {
        return Okio.source(socket);
    }

    public static final BufferedSource a(Source source) {
        return Okio.buffer(source);
    }

    // Okio keeps this check private: true when the error is Android's getsockname failure.
    public static final boolean a(AssertionError error) {
        return error.getCause() != null && error.getMessage() != null
                && error.getMessage().contains("getsockname failed");
    }

    public static final Sink a(Socket socket) throws IOException {
        return Okio.sink(socket);
    }

    public static final Source a(InputStream stream) {
        return Okio.source(stream);
    }
}
