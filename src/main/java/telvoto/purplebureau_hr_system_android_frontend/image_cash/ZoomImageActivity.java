/*
 * Full-screen viewer that shows a picture passed either as raw bytes or as an address loaded
 * through Settings.getInstance.
 */
package telvoto.purplebureau_hr_system_android_frontend.image_cash;

import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.widget.ImageView;

import telvoto.purplebureau_hr_system_android_frontend.R;
import telvoto.purplebureau_hr_system_android_frontend.Settings.Settings;
import telvoto.purplebureau_hr_system_android_frontend.base.PlainActivity;

/**
 * Shows one picture full screen: from the extra "url" or "uri" (an address), or "bitmap" (the
 * picture's bytes).
 */
public class ZoomImageActivity extends PlainActivity {

    @Override
    protected String title() {
        // The title is looked up under "image", with "Image" passed as the fallback text.
        return Settings.getLocal("image", "Image");
    }

    @Override
    public int getContentLayout() {
        return R.layout.activity_zoom_image;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ImageView image = findViewById(R.id.zoom_image);
        byte[] bytes = getIntent().getByteArrayExtra("bitmap");
        // When the "url" extra exists, "uri" is never read, even if "url" holds null.
        String address = getIntent().hasExtra("url") ? getIntent().getStringExtra("url") : getIntent().getStringExtra("uri");
        // Bytes win over any address; with neither bytes nor a non-empty address the view stays
        // empty.
        if (bytes != null) image.setImageBitmap(BitmapFactory.decodeByteArray(bytes, 0, bytes.length));
        else if (address != null && !address.isEmpty()) Settings.getInstance(this).load(address).into(image);
    }
}
