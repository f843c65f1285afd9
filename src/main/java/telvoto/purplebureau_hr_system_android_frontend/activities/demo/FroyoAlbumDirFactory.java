/*
 * Places an album directly under the shared public pictures directory; for example, albumName "X"
 * gives a folder X there. The folder is only named here, not created.
 */
package telvoto.purplebureau_hr_system_android_frontend.activities.demo;

import android.os.Environment;

import java.io.File;

/**
 * Albums under the public pictures folder.
 */
public class FroyoAlbumDirFactory extends AlbumStorageDirFactory {
    @Override
    public File getAlbumStorageDir(String albumName) {
        return new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), albumName);
    }
}
