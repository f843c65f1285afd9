/*
 * Shows an employee header (avatar, name, branch, ID, job) and a list of documents, taken from the
 * MyInformationResponse in the launching intent. Tapping a document opens its URL in
 * ZoomImageActivity. On API 23 and later the storage write permission is checked first; if it is
 * missing, the document path waits in attachment_url until onRequestPermissionsResult either opens
 * it or shows a toast. The layout is set and bound once in onCreate, while the data is filled in
 * again on every onResume.
 */
package telvoto.purplebureau_hr_system_android_frontend.activities.MyInformation.UI;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.core.app.ActivityCompat;
import androidx.lifecycle.LifecycleOwner;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import java.util.ArrayList;

import telvoto.purplebureau_hr_system_android_frontend.R;
import telvoto.purplebureau_hr_system_android_frontend.Settings.IntentKeys;
import telvoto.purplebureau_hr_system_android_frontend.Settings.LabelKeys;
import telvoto.purplebureau_hr_system_android_frontend.Settings.Settings;
import telvoto.purplebureau_hr_system_android_frontend.Singletone.UserData;
import telvoto.purplebureau_hr_system_android_frontend.activities.MyInformation.Adapter.AttachmentsAdapter;
import telvoto.purplebureau_hr_system_android_frontend.base.BSActivity;
import telvoto.purplebureau_hr_system_android_frontend.base.BaseViewModel;
import telvoto.purplebureau_hr_system_android_frontend.image_cash.ZoomImageActivity;
import telvoto.purplebureau_hr_system_android_frontend.models.MyInformation.Document;
import telvoto.purplebureau_hr_system_android_frontend.models.MyInformation.MyInformationResponse;
import telvoto.purplebureau_hr_system_android_frontend.utils.ErrorHandling.ErrorCallBack;

public class AttachmentsActivity extends BSActivity {

    @BindView(R.id.img_user)
    ImageView img_user;

    @BindView(R.id.TV_user_name)
    TextView TV_user_name;

    @BindView(R.id.TV_user_branch)
    TextView TV_user_branch;

    @BindView(R.id.TV_user_id)
    TextView TV_user_id;

    @BindView(R.id.TV_user_job)
    TextView TV_user_job;

    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;

    AttachmentsAdapter attachmentsAdapter;
    LinearLayoutManager layoutManager;
    MyInformationResponse myInformationResponse;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout is set and bound here, not through getContentLayout, which returns 0 below.
        setContentView(R.layout.activity_employee_attachments);
        ButterKnife.bind(this);
        setTitle(Settings.getLocal(LabelKeys.attachments,"Attachments"));
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume, so coming back from the zoom screen or the permission dialog
        // rebuilds the header and a fresh adapter from the same intent extra.
        init();
    }

    public void init() {
        Intent intent = getIntent();

        myInformationResponse = (MyInformationResponse) intent.getSerializableExtra(IntentKeys.MY_INFORMATION_OBJECT);

        // Without the extra nothing is filled in and the layout keeps its default views.
        if (myInformationResponse == null) return;

        myInformationResponse = (MyInformationResponse) intent.getSerializableExtra(IntentKeys.MY_INFORMATION_OBJECT);


        Settings.getInstance(this).load(myInformationResponse.getEmployee().getAvatar()).into(img_user);
        TV_user_name.setText(myInformationResponse.getEmployee().getFullName());

        // A null or blank branch hides the label with INVISIBLE, which keeps its space in the
        // layout instead of showing an empty "Branch: ".
        if (myInformationResponse.getEmployee().getBranch() == null ||
                myInformationResponse.getEmployee().getBranch().trim().length() == 0)
            TV_user_branch.setVisibility(View.INVISIBLE);
        else
            TV_user_branch.setText(Settings.getLocal(LabelKeys.branch,"Branch") + ": " + myInformationResponse.getEmployee().getBranch());

        // The ID comes from the UserData singleton, not from the response shown on this screen.
        TV_user_id.setText(Settings.getLocal(LabelKeys.user_id,"ID") + ": " + UserData.getInstance().employee.getEmployee_id());

        if (myInformationResponse.getEmployee().getJob() == null ||
                myInformationResponse.getEmployee().getJob().trim().length() == 0)
            TV_user_job.setText(Settings.getLocal(LabelKeys.no_job_assigned,"No job assigned"));
        else
            TV_user_job.setText(myInformationResponse.getEmployee().getJob());

        // The cast needs getDocuments() to hold an ArrayList at runtime; any other List type
        // throws ClassCastException.
        attachmentsAdapter = new AttachmentsAdapter(this, (ArrayList<Document>) myInformationResponse.getEmployee().getDocuments(), document -> {
            // Runtime permissions exist from API 23 (M). Below that the permission is granted at
            // install, so the else branch opens the file directly.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                if (checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                    // Kept because the answer comes later in onRequestPermissionsResult, which has
                    // no reference to the tapped document.
                    attachment_url = document.getAttachment();
                    ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 3333);
                } else {
                    Intent zoomIntent = new Intent(this, ZoomImageActivity.class);
                    // The full URL is the prefix from Settings.getUrlHeader followed by the
                    // document's attachment value.
                    zoomIntent.putExtra("url", Settings.getUrlHeader(this) + document.getAttachment());
                    startActivity(zoomIntent);
                }
            }
            else {
                Intent zoomIntent = new Intent(this, ZoomImageActivity.class);
                zoomIntent.putExtra("url", Settings.getUrlHeader(this) + document.getAttachment());
                startActivity(zoomIntent);
            }
        });

        layoutManager = new LinearLayoutManager(this, RecyclerView.VERTICAL, false);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(attachmentsAdapter);

    }

    /**
     * Attachment of the last document tapped while permission was missing; read when the
     * permission answer arrives.
     */
    String attachment_url = "";

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        // 3333 is the code passed to requestPermissions in init; other codes get only the
        // superclass call above.
        if (requestCode == 3333) {
            // grantResults is empty when the permission request was cancelled
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                Intent zoomIntent = new Intent(this, ZoomImageActivity.class);
                zoomIntent.putExtra("url", Settings.getUrlHeader(this) + attachment_url);
                startActivity(zoomIntent);
            } else {
                Toast.makeText(this, Settings.getLocal(LabelKeys.you_need_to_allow_permission_to_access_this_file,
                        "You need to allow permission to access this file"), Toast.LENGTH_SHORT).show();
            }

        }

    }

    /**
     * This activity sets its layout itself and has no view model or retry action, so these
     * overrides return 0 or null.
     */
    @Override
    public int getContentLayout() {
        return 0;
    }

    @Override
    public LifecycleOwner getCurrentOwner() {
        return this;
    }

    @Override
    public ErrorCallBack getErrorCallBack() {
        return null;
    }

    @Override
    public BaseViewModel getViewModel() {
        return null;
    }
}
