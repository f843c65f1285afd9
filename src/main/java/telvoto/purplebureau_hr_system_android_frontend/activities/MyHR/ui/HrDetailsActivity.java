/*
 * Shows one HR request's title, status, creation time and description through DetailsActivity's
 * show, under a localised title.
 */
package telvoto.purplebureau_hr_system_android_frontend.activities.MyHR.ui;

import android.os.Bundle;

import telvoto.purplebureau_hr_system_android_frontend.Settings.LabelKeys;
import telvoto.purplebureau_hr_system_android_frontend.Settings.Settings;
import telvoto.purplebureau_hr_system_android_frontend.base.DetailsActivity;
import telvoto.purplebureau_hr_system_android_frontend.models.MyHR.HrRequest;

/**
 * One HR request, handed over in the "HR_REQUEST" extra.
 */
public class HrDetailsActivity extends DetailsActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle(Settings.getLocal(LabelKeys.request_details, "Request details"));
        // The caller must put an HrRequest under "HR_REQUEST", since the next line reads its
        // fields directly.
        HrRequest request = (HrRequest) getIntent().getSerializableExtra("HR_REQUEST");
        show(request.getTitle(), request.getStatus(), request.getCreated_at(), request.getDescription());
    }
}
