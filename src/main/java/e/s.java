package e;

import java.io.IOException;
import java.io.InputStream;
import java.net.Socket;

/**
 * Static entry points that only forward each call to u or t, chosen by argument type.
 */
public final class s {
    public static final j a(D sink) {
        return u.a(sink);
    }

    public static final F b(Socket socket) throws IOException {
        return t.b(socket);
    }

    public static final k a(F source) {
        return u.a(source);
    }

    public static final boolean a(AssertionError error) {
        return t.a(error);
    }

    public static final D a(Socket socket) throws IOException {
        return t.a(socket);
    }

    public static final F a(InputStream stream) {
        return t.a(stream);
    }
}
