package a.b.a.d.b;

/** Stand-in for the ad SDK image loader's error (its obfuscated name kept), with a message. */
public class v extends Exception {
    public v(String message, Throwable cause) {
        super(message, cause);
    }
}
