package telvoto.purplebureau_hr_system_android_frontend.activities.demo;

import java.io.File;

/**
 * Where the app's photo albums live on shared storage.
 */
public abstract class AlbumStorageDirFactory {
    public abstract File getAlbumStorageDir(String albumName);
}
