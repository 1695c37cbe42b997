package a.b.a.d.e;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;

import a.b.a.d.b.v;

import com.dranero.adcommon.utils.JavaThreadUtils;

import java.io.InputStream;
import java.net.URL;

/**
 * Stand-in for the ad SDK's image loader (its obfuscated names kept): a(url, listener) answers at
 * once with onResponse(f, true) holding no bitmap, as nothing is cached here, then loads the image
 * at url off the main thread with java.net.URL and BitmapFactory, and answers on the main thread
 * with onResponse(f, false) or onErrorResponse(v).
 */
public class i {

    public interface g {
        void onErrorResponse(v error);

        void onResponse(f response, boolean isImmediate);
    }

    /** One loaded image; a() is its Bitmap. */
    public static class f {
        private final Bitmap bitmap;

        f(Bitmap bitmap) {
            this.bitmap = bitmap;
        }

        public Bitmap a() {
            return bitmap;
        }
    }

    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    public void a(final String url, final g listener) {
        listener.onResponse(new f(null), true);
        JavaThreadUtils.runWorkThread(new Runnable() {
            @Override
            public void run() {
                try (InputStream in = new URL(url).openStream()) {
                    final Bitmap bitmap = BitmapFactory.decodeStream(in);
                    if (bitmap == null) {
                        throw new IllegalStateException("not an image: " + url);
                    }
                    mainHandler.post(() -> listener.onResponse(new f(bitmap), false));
                } catch (Exception e) {
                    final v error = new v("image load failed: " + e.getMessage(), e);
                    mainHandler.post(() -> listener.onErrorResponse(error));
                }
            }
        });
    }
}
