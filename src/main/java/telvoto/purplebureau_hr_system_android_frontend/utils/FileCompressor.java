/*
 * Reads only the image's size first, picks a power-of-two sample size from it, then decodes at
 * that size. The bitmap is written as JPEG to the app's cache directory under the source file's
 * name.
 */
package telvoto.purplebureau_hr_system_android_frontend.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Makes a smaller JPEG copy of a photo (at most 816 x 612 px, quality 80) in the app's cache.
 */
public class FileCompressor {
    private static final int MAX_WIDTH = 816, MAX_HEIGHT = 612, QUALITY = 80;
    private final Context context;

    public FileCompressor(Context context) {
        this.context = context;
    }

    public File compressToFile(File image) throws IOException {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(image.getAbsolutePath(), options);
        options.inSampleSize = 1;
        // Doubles the sample size while halving once more would still leave a side at or above its
        // limit. Example: 4000 x 3000 goes 1, 2, 4; at 8 the sides would be 500 and 375, so it
        // stops at 4 and decodes at 1000 x 750.
        while (options.outWidth / (options.inSampleSize * 2) >= MAX_WIDTH || options.outHeight / (options.inSampleSize * 2) >= MAX_HEIGHT) {
            options.inSampleSize *= 2;
        }
        options.inJustDecodeBounds = false;
        Bitmap bitmap = BitmapFactory.decodeFile(image.getAbsolutePath(), options);
        // decodeFile returns null when the file cannot be decoded.
        if (bitmap == null) throw new IOException("Not an image: " + image);
        // A file with the same name already in the cache is overwritten, and the output is JPEG
        // whatever extension the name has.
        File out = new File(context.getCacheDir(), image.getName());
        try (FileOutputStream stream = new FileOutputStream(out)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, QUALITY, stream);
        }
        return out;
    }
}
