/*
 * Compression makes two passes over the same path. A bounds-only decode reads the pixel size. A
 * second decode halves the image while the longer side stays at or above MAX_SIZE, and
 * createScaledBitmap then brings the longer side down to MAX_SIZE exactly. The observable wrapper
 * only delays that work until subscription, and the shared instance fixes the cache directory once
 * and holds a quality that every caller sees.
 */
package com.alvetec.utils.imagecompressor;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.concurrent.Callable;

import rx.Observable;

/**
 * Shrinks photos before upload: decodes the file, scales it down to fit MAX_SIZE and writes it
 * again as JPEG at the set quality into the app's cache directory. One shared instance.
 */
public class ImageCompressor {

    private static final int MAX_SIZE = 1024;
    private static ImageCompressor sInstance;

    private final File mCacheDir;
    private int mQuality = 80;

    private ImageCompressor(Context context) {
        mCacheDir = context.getApplicationContext().getCacheDir();
    }

    /**
     * Synchronized so that concurrent first calls build a single instance; every later call
     * ignores the context it is given.
     */
    public static synchronized ImageCompressor getDefault(Context context) {
        if (sInstance == null) {
            sInstance = new ImageCompressor(context);
        }
        return sInstance;
    }

    /**
     * Changes the quality on the shared instance, so it applies to every later compression by any
     * caller; the value goes unchanged to Bitmap.compress.
     */
    public ImageCompressor setQuality(int quality) {
        mQuality = quality;
        return this;
    }

    /**
     * Nothing is read until subscription; the work runs on the subscribing thread unless a
     * scheduler moves it, and an IOException reaches the subscriber as onError.
     */
    public Observable<File> compressToFileAsObservable(final File file) {
        return Observable.fromCallable(new Callable<File>() {
            @Override
            public File call() throws Exception {
                return compressToFile(file);
            }
        });
    }

    private File compressToFile(File file) throws IOException {
        BitmapFactory.Options bounds = new BitmapFactory.Options();
        bounds.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(file.getAbsolutePath(), bounds);

        // decode at a power-of-two reduction first, then scale to fit exactly
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inSampleSize = 1;
        // Example: for a 4000x3000 photo, 4000/2 = 2000 is at least 1024, so the size becomes 2;
        // then 4000/4 = 1000 and 3000/4 = 750 stop the loop, decoding about 2000x1500.
        while (bounds.outWidth / (options.inSampleSize * 2) >= MAX_SIZE
                || bounds.outHeight / (options.inSampleSize * 2) >= MAX_SIZE) {
            options.inSampleSize *= 2;
        }
        Bitmap bitmap = BitmapFactory.decodeFile(file.getAbsolutePath(), options);
        // A file BitmapFactory cannot decode ends here instead of reaching the scaling step.
        if (bitmap == null) {
            throw new IOException("Cannot decode image " + file);
        }
        // Continuing the example, scale = 1024 / 2000 = 0.512 gives 1024x768; an image whose
        // longer side is already at most 1024 keeps scale 1 and is not copied.
        float scale = Math.min(1f, (float) MAX_SIZE / Math.max(bitmap.getWidth(), bitmap.getHeight()));
        if (scale < 1f) {
            bitmap = Bitmap.createScaledBitmap(bitmap, Math.max(1, Math.round(bitmap.getWidth() * scale)),
                    Math.max(1, Math.round(bitmap.getHeight() * scale)), true);
        }

        String name = file.getName();
        int dot = name.lastIndexOf('.');
        // photo.png becomes compressed_photo.jpg, and a name whose only dot comes first, such as
        // .nomedia, is kept whole; inputs with the same base name write to the same file, and the
        // later one replaces the earlier.
        File out = new File(mCacheDir, "compressed_" + (dot > 0 ? name.substring(0, dot) : name) + ".jpg");
        FileOutputStream stream = new FileOutputStream(out);
        try {
            bitmap.compress(Bitmap.CompressFormat.JPEG, mQuality, stream);
        } finally {
            stream.close();
        }
        return out;
    }
}
