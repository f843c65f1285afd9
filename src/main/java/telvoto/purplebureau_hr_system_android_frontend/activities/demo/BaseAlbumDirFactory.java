package telvoto.purplebureau_hr_system_android_frontend.activities.demo;

import android.os.Environment;

import java.io.File;

/**
 * Albums under the camera folder of shared storage.
 */
public class BaseAlbumDirFactory extends AlbumStorageDirFactory {
    @Override
    public File getAlbumStorageDir(String albumName) {
        return new File(Environment.getExternalStorageDirectory(), "dcim/" + albumName);
    }
}
