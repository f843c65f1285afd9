/*
 * Wraps the round trip to the camera app. A Builder collects the request code, directory, file
 * name, format, compression and target height, and build() ties them to an activity. takePicture()
 * starts the capture into a file under getExternalFilesDir; once the result is back,
 * getCameraBitmap() reads, resizes, rotates and rewrites that same file. The file field links
 * these calls, so getCameraBitmap and deleteImage see a photo only after takePicture on the same
 * Camera.
 */
package telvoto.purplebureau_hr_system_android_frontend.camerautils;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.media.ExifInterface;
import android.provider.MediaStore;

import androidx.core.content.FileProvider;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Takes one photo with the device's camera app into the activity's external files
 * (directory/name.format); the result comes back to the activity under the request code.
 */
public class Camera {
    /**
     * Default code the activity matches in onActivityResult unless setTakePhotoRequestCode changes
     * it.
     */
    public static final int REQUEST_TAKE_PHOTO = 1234;
    private final Activity activity;
    private final Builder builder;
    /**
     * Set by takePicture; while null, getCameraBitmap returns null and deleteImage returns false.
     */
    private File file;

    private Camera(Activity activity, Builder builder) {
        this.activity = activity;
        this.builder = builder;
    }

    public void takePicture() throws IOException {
        // A null directory gives the app's external files root; getExternalFilesDir returns null
        // when shared storage is unavailable, which ends in the IOException.
        File dir = activity.getExternalFilesDir(builder.directory);
        if (dir == null || (!dir.isDirectory() && !dir.mkdirs())) throw new IOException("No storage for photos");
        // Example: defaults give photo.jpeg; a second takePicture with the same name overwrites
        // that file.
        file = new File(dir, builder.name + "." + builder.format);
        // The authority must match a FileProvider declared as <package>.fileprovider, or
        // getUriForFile throws IllegalArgumentException.
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE).putExtra(MediaStore.EXTRA_OUTPUT,
                FileProvider.getUriForFile(activity, activity.getPackageName() + ".fileprovider", file));
        // The write grant lets the camera app write the photo through the content URI.
        activity.startActivityForResult(intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION), builder.requestCode);
    }

    /**
     * The photo taken, scaled to the image height (when set), turned upright (when asked) and
     * stored again at the compression; null when there is none.
     */
    public Bitmap getCameraBitmap() {
        Bitmap bitmap = file == null ? null : BitmapFactory.decodeFile(file.getAbsolutePath());
        if (bitmap == null) return null;
        Matrix matrix = new Matrix();
        // Only downscales: a 4000-px-high photo with height 1000 gets scale 0.25, while an 800-px
        // photo or a height of 0 stays unscaled.
        if (builder.height > 0 && bitmap.getHeight() > builder.height) {
            float scale = builder.height / (float) bitmap.getHeight();
            matrix.postScale(scale, scale);
        }
        try {
            // Orientation is read before the file is rewritten; Bitmap.compress writes no EXIF, so
            // a later call reads the default 0 and adds no rotation.
            int orientation = new ExifInterface(file.getAbsolutePath()).getAttributeInt(ExifInterface.TAG_ORIENTATION, 0);
            if (builder.correctOrientation) {
                // Any other value, including the default 0 and the mirrored orientations, rotates
                // by 0 degrees.
                matrix.postRotate(orientation == ExifInterface.ORIENTATION_ROTATE_90 ? 90
                        : orientation == ExifInterface.ORIENTATION_ROTATE_180 ? 180
                        : orientation == ExifInterface.ORIENTATION_ROTATE_270 ? 270 : 0);
            }
            // Scaling and rotation are applied in one pass, with filtering on.
            bitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
            try (FileOutputStream out = new FileOutputStream(file)) {
                // Rewrites the file as JPEG at quality 0-100 whatever the format extension says,
                // so the stored file matches the returned bitmap.
                bitmap.compress(Bitmap.CompressFormat.JPEG, builder.compression, out);
            }
        } catch (IOException e) {
            // An IOException from reading EXIF or from writing is only logged, and the bitmap is
            // returned as it stands at that point.
            e.printStackTrace();
        }
        return bitmap;
    }

    /** The photo's name, without its extension. */
    public String getCameraImageName() {
        return builder.name;
    }

    /** Deletes the photo taken, if any. */
    public boolean deleteImage() {
        return file != null && file.delete();
    }

    public static class Builder {
        private int requestCode = REQUEST_TAKE_PHOTO;
        /**
         * name and format make the file name; a null directory means the external files root.
         */
        private String directory, name = "photo", format = "jpeg";
        private boolean correctOrientation;
        /**
         * Compression 100 is the highest JPEG quality; height 0 turns downscaling off.
         */
        private int compression = 100, height;

        public Builder resetToCorrectOrientation(boolean reset) {
            correctOrientation = reset;
            return this;
        }

        public Builder setTakePhotoRequestCode(int code) {
            requestCode = code;
            return this;
        }

        public Builder setDirectory(String directory) {
            this.directory = directory;
            return this;
        }

        public Builder setName(String name) {
            this.name = name;
            return this;
        }

        public Builder setImageFormat(String format) {
            this.format = format;
            return this;
        }

        public Builder setCompression(int compression) {
            this.compression = compression;
            return this;
        }

        public Builder setImageHeight(int height) {
            this.height = height;
            return this;
        }

        public Camera build(Activity activity) {
            return new Camera(activity, this);
        }
    }
}
