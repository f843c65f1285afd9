/*
 * Shows the signed-in employee's profile passed in by the calling screen, lets the user edit
 * contact details and the avatar, and sends the edits through MyInformationViewModel. onCreate
 * asks for edit permissions, fills the views from the MyInformationResponse extra and registers
 * updateProfileObserver. The edit icon swaps read-only views for input fields, and save runs
 * validate and then postUpdateProfile; the server response is written back into
 * myInformationResponse and redrawn. Avatar pictures come from the camera or gallery after a
 * runtime permission check, and the flags isDial, isPickFromCamera and isPickFromGallery tell
 * onPermissionsGranted which action a grant belongs to. Direct manager and HR officer contacts get
 * call, email and chat buttons through ContactsListener.
 */
package telvoto.purplebureau_hr_system_android_frontend.activities.MyInformation.UI;

import android.Manifest;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.util.Base64;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.core.content.ContextCompat;
import androidx.core.content.FileProvider;
import androidx.core.graphics.drawable.DrawableCompat;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import telvoto.purplebureau_hr_system_android_frontend.DataBase.entities.DirectManagerData;
import telvoto.purplebureau_hr_system_android_frontend.DataBase.entities.HrData;
import telvoto.purplebureau_hr_system_android_frontend.R;
import telvoto.purplebureau_hr_system_android_frontend.Settings.IntentKeys;
import telvoto.purplebureau_hr_system_android_frontend.Settings.LabelKeys;
import telvoto.purplebureau_hr_system_android_frontend.Settings.Settings;
import telvoto.purplebureau_hr_system_android_frontend.Singletone.UserData;
import telvoto.purplebureau_hr_system_android_frontend.activities.chat.ui.old.ChatUserRoomActivity;
import telvoto.purplebureau_hr_system_android_frontend.base.BSActivity;
import telvoto.purplebureau_hr_system_android_frontend.base.PurpleOneClickListener;
import telvoto.purplebureau_hr_system_android_frontend.data.repositories.my_information.MyInformationRepository;
import telvoto.purplebureau_hr_system_android_frontend.models.MyInformation.MyInformationResponse;
import telvoto.purplebureau_hr_system_android_frontend.models.employee_profile.UpdateProfileRequest;
import telvoto.purplebureau_hr_system_android_frontend.models.employee_profile.UpdateProfileRequestEmployee;
import telvoto.purplebureau_hr_system_android_frontend.models.employee_profile.UpdateProfileResponse;
import telvoto.purplebureau_hr_system_android_frontend.models.employees.details.EditAccessKeys;
import telvoto.purplebureau_hr_system_android_frontend.ui.viewmodels.MyInformationViewModel;
import telvoto.purplebureau_hr_system_android_frontend.utils.ErrorHandling.ErrorCallBack;
import telvoto.purplebureau_hr_system_android_frontend.utils.ErrorHandling.ErrorView;
import telvoto.purplebureau_hr_system_android_frontend.utils.FileCompressor;

import pub.devrel.easypermissions.AppSettingsDialog;
import pub.devrel.easypermissions.EasyPermissions;

import static android.view.View.GONE;
import static android.view.View.VISIBLE;

/**
 * Implements EasyPermissions.PermissionCallbacks so that results passed on from
 * onRequestPermissionsResult reach onPermissionsGranted and onPermissionsDenied on this activity.
 */
public class ProfileActivity extends BSActivity<MyInformationViewModel> implements EasyPermissions.PermissionCallbacks {

    public final Pattern VALID_EMAIL_ADDRESS_REGEX = Pattern.compile("^[A-Z0-9._%+-]+@[A-Z0-9.-]+\\.[A-Z]{2,6}$", Pattern.CASE_INSENSITIVE);
    @BindView(R.id.img_user)
    ImageView imgUser;
    @BindView(R.id.img_upload)
    ImageView imgUpload;
    @BindView(R.id.et_mobile)
    EditText etMobile;
    @BindView(R.id.ET_email)
    EditText etEmail;
    @BindView(R.id.ET_landLine)
    EditText etLandLine;
    @BindView(R.id.ET_face)
    EditText etFace;
    @BindView(R.id.ET_linked)
    EditText etLinked;
    /**
     * Bound to the ET_skype view, but every use in this class treats it as the Twitter account
     * field, as the request and validate show.
     */
    @BindView(R.id.ET_skype)
    EditText etTwitter;

    @BindView(R.id.IM_attach)
    ImageView imAttach;
    @BindView(R.id.IM_face_book)
    ImageView imFaceBook;
    @BindView(R.id.IM_linked_in)
    ImageView imLinkedIn;
    @BindView(R.id.IM_skype)
    ImageView imSkype;
    @BindView(R.id.IM_edit_info)
    ImageView imEditInfo;
    @BindView(R.id.IM_save_info)
    ImageView imSaveInfo;

    @BindView(R.id.TV_user_job)
    TextView tvUserJob;
    @BindView(R.id.TV_direct_manager)
    TextView tvDirectManager;
    @BindView(R.id.TV_my_hr_officer)
    TextView tvMyHrOfficer;
    @BindView(R.id.TV_status)
    TextView tvStatus;
    @BindView(R.id.TV_user_branch)
    TextView tvUserBranch;
    @BindView(R.id.TV_user_id)
    TextView tvUserId;

    @BindView(R.id.TV_my_hr_officer_data)
    TextView tvMyHrOfficerData;
    @BindView(R.id.TV_direct_manager_data)
    TextView tvDirectManagerData;
    @BindView(R.id.TV_status_data)
    TextView tvStatusData;
    @BindView(R.id.TV_face)
    TextView tvFace;
    @BindView(R.id.TV_linked)
    TextView tvLinked;
    @BindView(R.id.TV_skype)
    TextView tvSkype;
    /**
     * Bound to lin_skype; showEditItems switches it with the Twitter access key, next to
     * etTwitter.
     */
    @BindView(R.id.lin_skype)
    LinearLayout linTwitter;
    @BindView(R.id.lin_linkid)
    LinearLayout linLinkid;
    @BindView(R.id.lin_face)
    LinearLayout linFace;

    @BindView(R.id.lin_my_hr_officer)
    LinearLayout linMyHrOfficer;
    @BindView(R.id.lin_status)
    LinearLayout linStatus;

    @BindView(R.id.VW_hr)
    View vwHr;
    @BindView(R.id.VW_direct_manager)
    View vwDirectManager;
    @BindView(R.id.txt_mobile_data)
    TextView txtMobileData;
    @BindView(R.id.txt_land_data)
    TextView txtLandData;
    @BindView(R.id.txt_email_data)
    TextView txtEmailData;
    @BindView(R.id.TV_department)
    TextView deptTV;
    @BindView(R.id.TV_department_data)
    TextView tvDepartmentData;
    @BindView(R.id.TV_mobile)
    TextView mobileTV;
    @BindView(R.id.TV_land)
    TextView landLineTV;
    @BindView(R.id.TV_email)
    TextView emailTV;
    @BindView(R.id.TV_user_name)
    TextView tvUserName;
    @BindView(R.id.loading_layout)
    FrameLayout loadingLayout;


    @BindView(R.id.callHrIcon)
    ImageView callHrIcon;
    @BindView(R.id.emailHrIcon)
    ImageView emailHrIcon;
    @BindView(R.id.chatHrIcon)
    ImageView chatHrIcon;
    @BindView(R.id.VW_status)
    View VW_status;
    @BindView(R.id.callManagerIcon)
    ImageView callManagerIcon;
    @BindView(R.id.emailManagerIcon)
    ImageView emailManagerIcon;
    @BindView(R.id.chatManagerIcon)
    ImageView chatManagerIcon;
    /**
     * Assigned only inside getViewModel. Every other method reads this field, so getViewModel must
     * have run before getEditPermissions is called in onCreate.
     */
    MyInformationViewModel myInformationViewModel;
    /**
     * Read from the launching intent in getData and changed in place by updateProfileObserver
     * after a save. The same object is handed to AttachmentsActivity and returned to the caller in
     * onBackPressed.
     */
    MyInformationResponse myInformationResponse;
    private FileCompressor mCompressor;
    /**
     * The file the camera writes to. It is set in dispatchTakePictureIntent before the camera
     * starts and replaced by the compressed file in onActivityResult. Its path is saved across
     * recreation under photo_path.
     */
    private File mPhotoFile;
    /**
     * Together with isDial, these record which action asked for permissions. onPermissionsGranted
     * picks its path only from these flags, not from the request code.
     */
    private boolean isPickFromCamera, isPickFromGallery;
    private boolean isDial;
    /**
     * Set by ContactsListener on every click before checkCallPermissions. makeCall therefore dials
     * the contact clicked last, even when it runs later from onPermissionsGranted.
     */
    String selectedNumber;
    /**
     * Stays null until the permissions response arrives in getEditPermissions; showEditItems reads
     * it without a null check.
     */
    private EditAccessKeys editAccessKeys;

    @Override
    public ErrorCallBack getErrorCallBack() {
        // Supplies postUpdateProfile as the error callback. The request is rebuilt from the
        // current edit fields and bitmap each time it runs.
        return this::postUpdateProfile;
    }

    @Override
    public MyInformationViewModel getViewModel() {
        // Builds the view model with a new MyInformationRepository, the main-thread scheduler and
        // the io scheduler, through createViewModelFactory. ViewModelProvider returns the instance
        // this activity already holds if there is one, and the factory is used only when none
        // exists. The result is also stored in myInformationViewModel.
        return myInformationViewModel = new ViewModelProvider(this, createViewModelFactory(new MyInformationViewModel(new MyInformationRepository(), AndroidSchedulers.mainThread(), Schedulers.io()))).get(MyInformationViewModel.class);
    }

    @Override
    public int getContentLayout() {
        return R.layout.activity_employee_details_new;
    }

    @Override
    public LifecycleOwner getCurrentOwner() {
        return this;
    }

    /**
     * onActivityResult checks only REQUEST_TAKE_PHOTO and REQUEST_GALLERY_PHOTO. REQUEST_CAMERA
     * and SELECT_FILE are the codes that cameraIntent and galleryIntent start with, and
     * SELECT_FILE has the same value as REQUEST_TAKE_PHOTO.
     */
    static final int REQUEST_GALLERY_PHOTO = 2;
    static final int REQUEST_TAKE_PHOTO = 1;
    private final int REQUEST_CAMERA = 0, SELECT_FILE = 1;

    /**
     * True while the edit fields are shown; onBackPressed asks for confirmation while it is set.
     * It starts from the CAN_EDIT extra in getData and then follows showEditItems.
     */
    boolean canEdit = false;
    /**
     * The picked avatar. postUpdateProfile sends it only when it is not null, and nothing clears
     * it after a save, so later saves send it again.
     */
    Bitmap bitmap = null;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_employee_details_new);
        // Must follow setContentView so the @BindView fields find their views. The tinting,
        // getData and putLabels below all use those fields.
        ButterKnife.bind(this);
        // Starts the edit-permissions request for the signed-in employee's id. The loading layout
        // stays visible until the response arrives.
        getEditPermissions(Settings.getEmployeeId());
        setTitle(Settings.getLocal(LabelKeys.my_profile, "My Profile"));

        // Each icon drawable is wrapped with DrawableCompat so setTint also works on older API
        // levels, and the ImageView then shows the tinted drawable. The skype icon gets the
        // twitter color, matching its use as the Twitter link.
        android.graphics.drawable.Drawable unwrappedDrawable = imLinkedIn.getDrawable();
        android.graphics.drawable.Drawable wrappedDrawable = DrawableCompat.wrap(unwrappedDrawable);
        DrawableCompat.setTint(wrappedDrawable, ContextCompat.getColor(this, R.color.linkedIn_color));

        android.graphics.drawable.Drawable unwrappedDrawableFB = imFaceBook.getDrawable();
        android.graphics.drawable.Drawable wrappedDrawableFB = DrawableCompat.wrap(unwrappedDrawableFB);
        DrawableCompat.setTint(wrappedDrawableFB, ContextCompat.getColor(this, R.color.facebook_color));

        android.graphics.drawable.Drawable unwrappedDrawableSkype = imSkype.getDrawable();
        android.graphics.drawable.Drawable wrappedDrawableSkype = DrawableCompat.wrap(unwrappedDrawableSkype);
        DrawableCompat.setTint(wrappedDrawableSkype, ContextCompat.getColor(this, R.color.twitter_color));

        android.graphics.drawable.Drawable unwrappedDrawableAttach = imAttach.getDrawable();
        android.graphics.drawable.Drawable wrappedDrawableAttach = DrawableCompat.wrap(unwrappedDrawableAttach);
        DrawableCompat.setTint(wrappedDrawableAttach, ContextCompat.getColor(this, R.color.attached_color));

        android.graphics.drawable.Drawable unwrappedDrawableEdit = imEditInfo.getDrawable();
        android.graphics.drawable.Drawable wrappedDrawableEdit = DrawableCompat.wrap(unwrappedDrawableEdit);
        DrawableCompat.setTint(wrappedDrawableEdit, ContextCompat.getColor(this, R.color.edit_color));

        // Fills the views from the intent, so it needs ButterKnife.bind to have run. If there is
        // no intent, myInformationResponse stays null.
        getData();
        // This is registered in onCreate, before any save can be sent, so every update response
        // reaches updateProfileObserver.
        myInformationViewModel.getUpdateProfileResponseMutableLiveData().observe(this, updateProfileObserver);
        // Opens AttachmentsActivity with the same response object. PurpleOneClickListener delivers
        // the click to onSingleClick.
        imAttach.setOnClickListener(new PurpleOneClickListener() {
            @Override
            public void onSingleClick(View v) {
                Intent intent = new Intent(ProfileActivity.this, AttachmentsActivity.class);
                intent.putExtra(IntentKeys.MY_INFORMATION_OBJECT, myInformationResponse);
                startActivity(intent);
            }
        });
        // Created before any activity result can arrive, because onActivityResult compresses the
        // picked photo with it.
        mCompressor = new FileCompressor(this);
        // A screen recreated while the camera was open finds its photo file again.
        if (savedInstanceState != null && savedInstanceState.getString("photo_path") != null)
            mPhotoFile = new File(savedInstanceState.getString("photo_path"));

        // Runs after getData and sets the field captions. getData fills only the values, so the
        // two don't overwrite each other.
        putLabels();
    }

    @Override
    protected void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        // Only the path is stored. When mPhotoFile is null nothing is written, and onCreate then
        // leaves the field null.
        if (mPhotoFile != null) outState.putString("photo_path", mPhotoFile.getPath());
    }

    @OnClick(R.id.img_upload)
    public void onClickUpload() {
        // Opens the picture-source chooser. showEditItems shows this icon only when the avatar
        // access key is true.
        selectImage();
    }


    private void putLabels() {
        // Each caption comes from Settings.getLocal, with the English text given as the fallback.
        // tvSkype receives the Twitter caption.
        landLineTV.setText(Settings.getLocal(LabelKeys.landline, "Landline"));
        mobileTV.setText(Settings.getLocal(LabelKeys.mobile, "Mobile"));
        emailTV.setText(Settings.getLocal(LabelKeys.email, "Email"));
        deptTV.setText(Settings.getLocal(LabelKeys.department, "Department"));
        tvDirectManager.setText(Settings.getLocal(LabelKeys.manager, "Direct manager"));
        tvMyHrOfficer.setText(Settings.getLocal(LabelKeys.my_hr_officer, "My HR Officer"));
        tvStatus.setText(Settings.getLocal(LabelKeys.status, "Status"));

        tvFace.setText(Settings.getLocal(LabelKeys.facebook, "Facebook"));
        tvLinked.setText(Settings.getLocal(LabelKeys.linkedin, "Linkedin"));
        tvSkype.setText(Settings.getLocal(LabelKeys.twitter, "Twitter"));
    }

    void getData() {

        Intent intent = getIntent();
        // With no intent the method stops here, so canEdit stays false and no view is filled or
        // given a contact listener.
        if (intent == null) return;
        canEdit = intent.getBooleanExtra(IntentKeys.CAN_EDIT, false);


        // The extra must hold a MyInformationResponse with a non-null employee, because the lines
        // below dereference both without checks.
        myInformationResponse = (MyInformationResponse) intent.getSerializableExtra(IntentKeys.MY_INFORMATION_OBJECT);

        tvUserName.setText(myInformationResponse.getEmployee()
                .getFullName());
        // A null or blank branch hides the text with INVISIBLE, which keeps its space in the
        // layout. Otherwise the caption and value are joined, for example "Branch: North".
        if (myInformationResponse.getEmployee().getBranch() == null || myInformationResponse.getEmployee().getBranch().trim().length() == 0)
            tvUserBranch.setVisibility(View.INVISIBLE);
        else
            tvUserBranch.setText(Settings.getLocal(LabelKeys.branch, "Branch").concat(": " + myInformationResponse.getEmployee().getBranch()));
        // The id comes from the UserData singleton, not from the response, so it is always the
        // signed-in employee's id.
        tvUserId.setText(Settings.getLocal(LabelKeys.id, "Id").concat(": " + UserData.getInstance().employee.getEmployee_id()));
        // A null or blank job shows the localized "No job assigned" text instead.
        if (myInformationResponse.getEmployee().getJob() == null || myInformationResponse.getEmployee().getJob().trim().length() == 0)
            tvUserJob.setText(Settings.getLocal(LabelKeys.no_job_assigned, "No job assigned"));
        else
            tvUserJob.setText(myInformationResponse.getEmployee().getJob());

        setUserData();
        // Manager and HR contact details come from the UserData singleton rather than the
        // response. Both objects must be non-null, because their getters are called directly.
        DirectManagerData directManager = UserData.getInstance().employee.getDirectManagerData();
        HrData hrOfficer = UserData.getInstance().employee.getHrData();

        // One listener per person serves all three of that person's icons; onSingleClick tells the
        // icons apart by view id.
        ContactsListener hrOfficerContacts = new ContactsListener(
                hrOfficer.getId(), hrOfficer.getName(), hrOfficer.getContactWorkEmail(), hrOfficer.getContactWorkMobile(), hrOfficer.getAvatar()
        );

        ContactsListener directManagerContacts = new ContactsListener(
                directManager.getId(), directManager.getName(), directManager.getContactWorkEmail(), directManager.getContactWorkMobile(), directManager.getAvatar()
        );
        callManagerIcon.setOnClickListener(directManagerContacts);
        emailManagerIcon.setOnClickListener(directManagerContacts);
        chatManagerIcon.setOnClickListener(directManagerContacts);

        callHrIcon.setOnClickListener(hrOfficerContacts);
        emailHrIcon.setOnClickListener(hrOfficerContacts);
        chatHrIcon.setOnClickListener(hrOfficerContacts);
    }

    private void setUserData() {
        // Fills the read-only text views and the edit fields from the same values, so entering
        // edit mode starts from the stored data. A null value skips its field and leaves whatever
        // text the view already had.
        Settings.getInstance(this).load(myInformationResponse.getEmployee().getAvatar()).into(imgUser);
        if (myInformationResponse.getEmployee().getMobile() != null) {
            txtMobileData.setText(myInformationResponse.getEmployee().getMobile());
            etMobile.setText(myInformationResponse.getEmployee().getMobile());
        }
        if (myInformationResponse.getEmployee().getLandline() != null) {
            txtLandData.setText(myInformationResponse.getEmployee().getLandline());
            etLandLine.setText(myInformationResponse.getEmployee().getLandline());
        }

        if (myInformationResponse.getEmployee().getEmail() != null) {
            txtEmailData.setText(myInformationResponse.getEmployee().getEmail());
            etEmail.setText(myInformationResponse.getEmployee().getEmail());
        }

        if (myInformationResponse.getEmployee().getFacebook() != null) {
            etFace.setText(myInformationResponse.getEmployee().getFacebook());
        }
        if (myInformationResponse.getEmployee().getTwitter() != null) {
            etTwitter.setText(myInformationResponse.getEmployee().getTwitter());
        }
        if (myInformationResponse.getEmployee().getLinkedin() != null) {
            etLinked.setText(myInformationResponse.getEmployee().getLinkedin());
        }

        if (myInformationResponse.getEmployee().getHrOfficer() != null) {
            tvMyHrOfficerData.setText(myInformationResponse.getEmployee().getHrOfficer());
        }

        if (myInformationResponse.getEmployee().getDepartment() != null) {
            tvDepartmentData.setText(myInformationResponse.getEmployee().getDepartment());
        }
        if (myInformationResponse.getEmployee().getManager() != null) {
            tvDirectManagerData.setText(myInformationResponse.getEmployee().getManager());
        }
        // Present is shown only when the last sign record exists and its isOut is false. A missing
        // record, a null isOut or a true isOut all show Absent in red.
        if (myInformationResponse.getLastSigninout() != null) {
            if (myInformationResponse.getLastSigninout().getIsOut() != null && (!myInformationResponse.getLastSigninout().getIsOut())) {
                tvStatusData.setText(Settings.getLocal(LabelKeys.present, getResources().getString(R.string.present)));
                tvStatusData.setTextColor(getResources().getColor(R.color.green));
            } else {
                tvStatusData.setText(Settings.getLocal(LabelKeys.absent, getResources().getString(R.string.absent)));
                tvStatusData.setTextColor(getResources().getColor(R.color.red));
            }
        } else {
            tvStatusData.setText(Settings.getLocal(LabelKeys.absent, getResources().getString(R.string.absent)));
            tvStatusData.setTextColor(getResources().getColor(R.color.red));
        }

        // Runs last, so the contact icons follow the access settings after the fields are filled.
        toggleManagersContacts();
    }

    private void toggleManagersContacts() {
        // The edit icon is shown only when the company setting allows employees access.
        imEditInfo.setVisibility(UserData.getInstance().company.getAccessibility_to_employees() ? VISIBLE : GONE);
        // Without HR access settings, all three HR icons are hidden; otherwise each flag controls
        // its own icon. The manager block below follows the same rule.
        if (myInformationResponse.getHrDataAccessSettings() != null) {
            callHrIcon.setVisibility(myInformationResponse.getHrDataAccessSettings().isShowHrNumber() ? VISIBLE : GONE);
            emailHrIcon.setVisibility(myInformationResponse.getHrDataAccessSettings().isShowHrMail() ? VISIBLE : GONE);
            chatHrIcon.setVisibility(myInformationResponse.getHrDataAccessSettings().isShowHrChat() ? VISIBLE : GONE);
        } else {
            callHrIcon.setVisibility(GONE);
            emailHrIcon.setVisibility(GONE);
            chatHrIcon.setVisibility(GONE);
        }

        if (myInformationResponse.getManagerDataAccessSettings() != null) {
            callManagerIcon.setVisibility(myInformationResponse.getManagerDataAccessSettings().isShowManagerNumber() ? VISIBLE : GONE);
            emailManagerIcon.setVisibility(myInformationResponse.getManagerDataAccessSettings().isShowManagerMail() ? VISIBLE : GONE);
            chatManagerIcon.setVisibility(myInformationResponse.getManagerDataAccessSettings().isShowManagerChat() ? VISIBLE : GONE);

        } else {
            callManagerIcon.setVisibility(GONE);
            emailManagerIcon.setVisibility(GONE);
            chatManagerIcon.setVisibility(GONE);
        }
    }

    private void getEditPermissions(String id) {
        // isLoading stays true until the response observer below clears it.
        isLoading = true;
        myInformationViewModel.getEditProfilePermissions(id);
        // The observer is attached after the request starts. LiveData delivers its latest value
        // when an active observer is attached, so a response posted earlier still reaches the
        // lambda.
        myInformationViewModel.getEditProfilePermissionsResponseMutableLiveData().observe(this, response -> {
            // A null response leaves the loading layout shown and editAccessKeys unset.
            if (response != null) {
                editAccessKeys = response;
                isLoading = false;
                loadingLayout.setVisibility(GONE);
            }
        });
    }

    /**
     * The stored text is opened as given; a link saved without a scheme is opened over https.
     */
    @OnClick(R.id.IM_linked_in)
    public void onClickLinkedIn() {
        if (myInformationResponse.getEmployee().getLinkedin() == null || myInformationResponse.getEmployee().getLinkedin().trim().length() == 0) {
            ErrorView.show(
                    findViewById(R.id.IM_linked_in),
                    Settings.getLocal(LabelKeys.no_linked_url_available, "No Linked in url available"),
                    null
            );
        } else {
            Uri webpage = Uri.parse(myInformationResponse.getEmployee().getLinkedin());
            if (webpage.getScheme() == null) webpage = Uri.parse("https://" + webpage);
            Intent webIntent = new Intent(Intent.ACTION_VIEW, webpage);
            startActivity(webIntent);
        }
    }

    @OnClick(R.id.IM_face_book)
    public void onClickFaceBook() {
        // Same checks as onClickLinkedIn, for the stored Facebook link. A null or blank value
        // shows a message anchored to the icon instead of opening anything.
        if (myInformationResponse.getEmployee().getFacebook() == null || myInformationResponse.getEmployee().getFacebook().trim().length() == 0) {
            ErrorView.show(
                    findViewById(R.id.IM_face_book),
                    Settings.getLocal(LabelKeys.no_facebook_url_available, "No Facebook url available"),
                    null
            );
        } else {
            Uri webpage = Uri.parse(myInformationResponse.getEmployee().getFacebook());
            if (webpage.getScheme() == null) webpage = Uri.parse("https://" + webpage);
            Intent webIntent = new Intent(Intent.ACTION_VIEW, webpage);
            startActivity(webIntent);
        }
    }

    @OnClick(R.id.IM_skype)
    public void onClickTwitter() {
        // Same checks as onClickLinkedIn, for the stored Twitter link, shown from the icon bound
        // as IM_skype.
        if (myInformationResponse.getEmployee().getTwitter() == null || myInformationResponse.getEmployee().getTwitter().trim().length() == 0) {
            ErrorView.show(
                    findViewById(R.id.IM_skype),
                    Settings.getLocal(LabelKeys.no_twitter_url_available, "No Twitter url available"),
                    null
            );
        } else {
            Uri webpage = Uri.parse(myInformationResponse.getEmployee().getTwitter());
            if (webpage.getScheme() == null) webpage = Uri.parse("https://" + webpage);
            Intent webIntent = new Intent(Intent.ACTION_VIEW, webpage);
            startActivity(webIntent);
        }
    }


    @OnClick(R.id.IM_edit_info)
    public void onClickEdit() {
        // Shows the editable fields that editAccessKeys allows and hides the read-only views. It
        // needs the permissions response to have arrived first.
        showEditItems(VISIBLE);
        showDisplayItems(GONE);
    }

    @OnClick(R.id.IM_save_info)
    public void onClickSave() {
        // Nothing is sent unless every check in validate passes.
        validate();
    }

    private void postUpdateProfile() {
        // Builds the request from the current text of all six edit fields, including fields hidden
        // by editAccessKeys. Those fields still hold the values setUserData put there. The
        // employee id from the response is sent as a string.
        UpdateProfileRequest updateProfileRequest = new UpdateProfileRequest();
        UpdateProfileRequestEmployee employee = new UpdateProfileRequestEmployee();
        employee.setContact_work_mobile(etMobile.getText().toString());
        employee.setContact_work_email(etEmail.getText().toString());
        employee.setContact_work_phone(etLandLine.getText().toString());

        employee.setContact_facebook_account(etFace.getText().toString());
        employee.setContact_linked_in_account(etLinked.getText().toString());
        employee.setContact_twitter_account(etTwitter.getText().toString());

        // getStringImage encodes the bitmap as a PNG data URI. This happens only when a camera or
        // gallery pick has set bitmap.
        if (bitmap != null)
            employee.setAvatar(getStringImage(bitmap));
        updateProfileRequest.setEmployee(employee);
        myInformationViewModel.updateProfile(String.valueOf(myInformationResponse.getEmployee().getId()), updateProfileRequest);
    }

    /**
     * Copies the saved values from the server's response into myInformationResponse, then redraws
     * the screen and leaves edit mode. response.getData() must be non-null. The avatar is taken
     * from getAvatar_mobile.
     */
    Observer<UpdateProfileResponse> updateProfileObserver = response -> {
        if (response != null) {
            myInformationResponse.getEmployee().setEmail(response.getData().getContact_work_email());
            myInformationResponse.getEmployee().setMobile(response.getData().getContact_work_mobile());
            myInformationResponse.getEmployee().setLandline(response.getData().getContact_work_phone());
            myInformationResponse.getEmployee().setLinkedin(response.getData().getContact_linked_in_account());
            myInformationResponse.getEmployee().setFacebook(response.getData().getContact_facebook_account());
            myInformationResponse.getEmployee().setTwitter(response.getData().getContact_twitter_account());
            myInformationResponse.getEmployee().setAvatar(response.getData().getAvatar_mobile());
            // canEdit is cleared here and again by showEditItems(GONE).
            canEdit = false;
            setUserData();
            showEditItems(GONE);
            showDisplayItems(VISIBLE);
            // Runs after showDisplayItems(VISIBLE), which made every contact icon and the edit
            // icon visible. This call hides the ones that the access settings and the company flag
            // do not allow.
            toggleManagersContacts();
        }
    };


    @Override
    public void onBackPressed() {
        // While editing, back asks for confirmation. YES only returns to display mode and keeps
        // the typed text in the fields, without leaving the screen. NO just closes the dialog.
        if (canEdit) {

            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            builder.setMessage(Settings.getLocal(LabelKeys.are_you_sure_you_want_to_leave_this_without_saving, "Are you sure you want to leave this page without saving?"))
                    .setPositiveButton(Settings.getLocal(LabelKeys.yes, "YES"), (dialog, id) -> {
                        canEdit = false;
                        showEditItems(GONE);
                        showDisplayItems(VISIBLE);
                        toggleManagersContacts();
                    }).setNegativeButton(Settings.getLocal(LabelKeys.no, "NO"), (dialog, id) -> {
            });
            AlertDialog dialog = builder.create();
            dialog.show();

        } else {
            // The object returned includes any edits already saved through updateProfileObserver.
            Intent returnIntent = new Intent();
            returnIntent.putExtra(IntentKeys.MY_INFORMATION_OBJECT, myInformationResponse);
            // RESULT_OK is set on every back press made outside edit mode, whether or not anything
            // was saved.
            setResult(RESULT_OK, returnIntent);

            super.onBackPressed();
        }

    }

    /**
     * canEdit follows the visibility argument. A widget whose access key is false is left
     * unchanged, so it keeps whatever visibility it had before. editAccessKeys must already be set,
     * which happens only after the permissions response arrives.
     */
    void showEditItems(int visibility) {
        canEdit = visibility == VISIBLE;
        imSaveInfo.setVisibility(visibility);
        if (editAccessKeys.getAccessibilityAvatar())
            imgUpload.setVisibility(visibility);
        if (editAccessKeys.getAccessibilityTwitter())
            etTwitter.setVisibility(visibility);
        if (editAccessKeys.getAccessibilityLinkedIn())
            etLinked.setVisibility(visibility);
        if (editAccessKeys.getAccessibilityFacebook())
            etFace.setVisibility(visibility);
        // Mobile and landline each switch both the field and its caption. The landline pair
        // follows getAccessibilityContactHomePhone.
        if (editAccessKeys.getAccessibilityContactWorkMobile()) {
            etMobile.setVisibility(visibility);
            mobileTV.setVisibility(visibility);
        }
        if (editAccessKeys.getAccessibilityContactHomePhone()) {
            etLandLine.setVisibility(visibility);
            landLineTV.setVisibility(visibility);
        }
        // The email key works the other way round for the caption. When it is true the edit field
        // follows visibility; when it is false the email caption does instead.
        if (editAccessKeys.getAccessibilityContactWorkEmail()) {
            etEmail.setVisibility(visibility);
        } else {
            emailTV.setVisibility(visibility);
        }
        if (editAccessKeys.getAccessibilityTwitter())
            linTwitter.setVisibility(visibility);
        if (editAccessKeys.getAccessibilityFacebook())
            linFace.setVisibility(visibility);
        if (editAccessKeys.getAccessibilityLinkedIn())
            linLinkid.setVisibility(visibility);
    }

    /**
     * Sets every read-only value, divider and contact icon to the same visibility, whatever the
     * access settings or the company flag say. The callers that show them run
     * toggleManagersContacts afterwards.
     */
    void showDisplayItems(int visibility) {
        vwHr.setVisibility(visibility);
        vwDirectManager.setVisibility(visibility);
        vwLandLine.setVisibility(visibility);
        vwEmail.setVisibility(visibility);
        vwMobile.setVisibility(visibility);
        txtMobileData.setVisibility(visibility);
        txtLandData.setVisibility(visibility);
        txtEmailData.setVisibility(visibility);
        tvMyHrOfficerData.setVisibility(visibility);
        tvDirectManagerData.setVisibility(visibility);
        tvStatusData.setVisibility(visibility);
        imAttach.setVisibility(visibility);
        imSkype.setVisibility(visibility);
        imFaceBook.setVisibility(visibility);
        imLinkedIn.setVisibility(visibility);
        imEditInfo.setVisibility(visibility);

        tvDirectManager.setVisibility(visibility);
        tvStatus.setVisibility(visibility);
        tvMyHrOfficer.setVisibility(visibility);
        linMyHrOfficer.setVisibility(visibility);
        linStatus.setVisibility(visibility);
        callHrIcon.setVisibility(visibility);
        chatHrIcon.setVisibility(visibility);
        emailHrIcon.setVisibility(visibility);
        callManagerIcon.setVisibility(visibility);
        emailManagerIcon.setVisibility(visibility);
        chatManagerIcon.setVisibility(visibility);
        VW_status.setVisibility(visibility);

    }


    /**
     * Dividers for the contact rows, toggled together with the other views in showDisplayItems.
     */
    @BindView(R.id.VW_landLine)
    View vwLandLine;
    @BindView(R.id.VW_mobile)
    View vwMobile;
    @BindView(R.id.VW_email)
    View vwEmail;

    private void onCaptureImageResult(Intent data) {

        // Reads the thumbnail bitmap from the "data" extra, which a capture intent returns when it
        // has no EXTRA_OUTPUT. The thumbnail is scaled to 200 by 200 without filtering.
        bitmap = (Bitmap) data.getExtras().get("data");
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        bitmap = Bitmap.createScaledBitmap(bitmap, 200, 200, false);
        File destination = new File(Environment.getExternalStorageDirectory(), System.currentTimeMillis() + ".png");

        FileOutputStream fo;
        // Writing happens only when createNewFile creates a new file. Any exception is swallowed,
        // and the preview is set in either case.
        try {
            if (destination.createNewFile()) {
                fo = new FileOutputStream(destination);
                fo.write(bytes.toByteArray());
                fo.close();
            }
        } catch (Exception e) {
        }

        imgUser.setImageBitmap(bitmap);
    }

    private void onSelectFromGalleryResult(Intent data) {

        // Null data does nothing. If decodeUri throws, bitmap keeps its earlier value, which is
        // then shown again.
        if (data != null) {
            try {
                bitmap = decodeUri(data.getData());
            } catch (IOException e) {
            }
            imgUser.setImageBitmap(bitmap);
        }
    }

    /**
     * Decodes in two passes. The first reads only the bounds; the second decodes with a
     * power-of-two sample size. The result is then scaled to exactly 200 by 200, which ignores the
     * aspect ratio, and is also stored in the bitmap field.
     */
    private Bitmap decodeUri(Uri selectedImage) throws FileNotFoundException {

        BitmapFactory.Options o = new BitmapFactory.Options();
        o.inJustDecodeBounds = true;
        BitmapFactory.decodeStream(this.getContentResolver().openInputStream(selectedImage), null, o);
        // Example: a 1600 by 1200 image halves to 800 by 600 (scale 2) and then to 400 by 300
        // (scale 4). The next halving gives a height of 150, below 200, so the loop stops and
        // decodes at scale 4. If the bounds are unknown (-1), the first check breaks at once and
        // the scale stays 1.
        int width_tmp = o.outWidth, height_tmp = o.outHeight;
        int scale = 1;

        // Halves the decoded size while it stays at least the 200 px the avatar is scaled to.
        while (true) {
            if (width_tmp / 2 < 200 || height_tmp / 2 < 200) {
                break;
            }
            width_tmp /= 2;
            height_tmp /= 2;
            scale *= 2;
        }

        BitmapFactory.Options o2 = new BitmapFactory.Options();
        o2.inSampleSize = scale;
        bitmap = BitmapFactory.decodeStream(this.getContentResolver().openInputStream(selectedImage), null, o2);
        bitmap = Bitmap.createScaledBitmap(bitmap, 200, 200, false);
        return bitmap;
    }

    public String getStringImage(Bitmap bmp) {
        // Shrinks the image to 80 percent with filtering, so 200 by 200 becomes 160 by 160. PNG is
        // lossless, so the quality value 100 has no effect.
        bmp = Bitmap.createScaledBitmap(bmp, (int) (bmp.getWidth() * 0.8), (int) (bmp.getHeight() * 0.8), true);
        ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
        bmp.compress(Bitmap.CompressFormat.PNG, 100, byteArrayOutputStream);
        byte[] b = byteArrayOutputStream.toByteArray();
        // Logs the size in whole kilobytes; for example, 3000 bytes log as 2.
        Log.e("size", "Size: " + b.length / 1024);
        // NO_WRAP keeps the Base64 text on one line, so the data URI has no line breaks.
        return "data:image/png;base64," + Base64.encodeToString(b, Base64.NO_WRAP);
    }

    private void galleryIntent() {
        // Opens a chooser for any image type, under request code SELECT_FILE.
        Intent intent = new Intent();
        intent.setType("image/*");
        intent.setAction(Intent.ACTION_GET_CONTENT);
        startActivityForResult(Intent.createChooser(intent,
                Settings.getLocal(LabelKeys.select_file, "Select File")), SELECT_FILE);
    }

    private void cameraIntent() {
        // Starts the camera without EXTRA_OUTPUT, under request code REQUEST_CAMERA, so the result
        // holds only a thumbnail.
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        startActivityForResult(intent, REQUEST_CAMERA);
    }


    /**
     * Checks Facebook, Twitter, LinkedIn and then email, and stops at the first failure with an
     * error on that field. Each link may be empty but otherwise must contain its site's domain:
     * "m.facebook.com/x" passes and "fb.me/x" fails. The email is checked after trimming, but
     * postUpdateProfile sends the untrimmed text.
     */
    private void validate() {

        if (!etFace.getText().toString().isEmpty() && !etFace.getText().toString().contains("facebook.com")) {
            etFace.setError(Settings.getLocal(LabelKeys.invalid_url, "Invalid URL"));
            return;
        }
        if (!etTwitter.getText().toString().isEmpty() && !etTwitter.getText().toString().contains("twitter.com")) {
            etTwitter.setError(Settings.getLocal(LabelKeys.invalid_url, "Invalid URL"));
            return;
        }
        if (!etLinked.getText().toString().isEmpty() && !etLinked.getText().toString().contains("linkedin.com")) {
            etLinked.setError(Settings.getLocal(LabelKeys.invalid_url, "Invalid URL"));
            return;
        }
        if (!validateEmail(etEmail.getText().toString().trim())) {
            etEmail.setError(Settings.getLocal(LabelKeys.invalid_email_format, "Invalid email"));
            return;
        }
        postUpdateProfile();
    }

    /**
     * Returns true only when the whole string matches, because the pattern is anchored.
     */
    public boolean validateEmail(String emailStr) {
        Matcher matcher = VALID_EMAIL_ADDRESS_REGEX.matcher(emailStr);
        return matcher.find();
    }


    @OnClick(R.id.txt_email_data)
    public void onClickEmail() {
        // Uses the email text shown on screen, and an empty view does nothing. A missing mail app
        // is caught here and reported through ErrorView.
        String email = txtEmailData.getText().toString();
        if (email.length() != 0) {
            Intent emailIntent = new Intent(Intent.ACTION_SEND);
            emailIntent.setType("text/plain");
            emailIntent.putExtra(Intent.EXTRA_EMAIL, new String[]{email});
            emailIntent.putExtra(Intent.EXTRA_SUBJECT, getString(R.string.app_name));
            emailIntent.putExtra(Intent.EXTRA_TEXT, "");
            try {
                startActivity(Intent.createChooser(emailIntent, Settings.getLocal(LabelKeys.send_email, "Send mail...")));
            } catch (ActivityNotFoundException ex) {
                ErrorView.show(
                        frameLayout,
                        Settings.getLocal(LabelKeys.there_are_no_email_clients_installed, "There are no email clients installed."),
                        null
                );
            }
        }
    }

    @OnClick(R.id.txt_mobile_data)
    public void onClickMobile() {
        String phone = txtMobileData.getText().toString();
        if (phone.length() != 0) {
            // ACTION_DIAL opens the dialer with the number filled in but places no call, so no
            // CALL_PHONE permission is asked here.
            Intent dialIntent = new Intent(Intent.ACTION_DIAL);
            dialIntent.setData(Uri.parse("tel:" + phone));
            startActivity(dialIntent);
        }
    }

    @OnClick(R.id.txt_land_data)
    public void onClickLand() {
        String land = txtLandData.getText().toString();
        if (land.length() != 0) {
            // Same as onClickMobile, for the landline text shown on screen.
            Intent dialIntent = new Intent(Intent.ACTION_DIAL);
            dialIntent.setData(Uri.parse("tel:" + land));
            startActivity(dialIntent);
        }
    }


    private void makeCall(String number) {
        // Also uses ACTION_DIAL. It is reached after the CALL_PHONE check, from
        // checkCallPermissions or onPermissionsGranted.
        Intent dialIntent = new Intent(Intent.ACTION_DIAL);
        dialIntent.setData(Uri.parse("tel:" + number));
        startActivity(dialIntent);
    }

    /**
     * The address is sent as a mailto link with an empty subject and body.
     */
    private void sendEmail(String email) {

        Intent selectorIntent = new Intent(Intent.ACTION_VIEW);
        selectorIntent.setData(Uri.parse("mailto:"+email+"?subject=&body="));
        startActivity(selectorIntent);
    }


    /**
     * Holds one person's contact details. The checks below treat null, empty and the literal text
     * "null" as missing, and then show a message on tvDepartmentData instead of acting.
     */
    class ContactsListener extends PurpleOneClickListener {
        String name, avatarUrl, number, email;
        int id;

        ContactsListener(int id, String name, String email, String number, String avatarUrl) {
            this.name = name;
            this.avatarUrl = avatarUrl;
            this.id = id;
            this.number = number;
            this.email = email;
        }

        @Override
        public void onSingleClick(View v) {
            // Set on every click, even for email or chat. Only the call path reads it, through
            // makeCall.
            selectedNumber = number;

            // Each listener is attached only to its own person's icons, so the case chosen decides
            // both the action and which missing-contact message is shown.
            switch (v.getId()) {

                case R.id.callHrIcon:
                    if (selectedNumber == null || selectedNumber.isEmpty() || selectedNumber.equalsIgnoreCase("null")) {
                        ErrorView.show(tvDepartmentData, Settings.getLocal("no_hr_manager", "No HR manager"), null);
                        return;
                    }

                    // Exceptions from the permission check are printed and the click ends without
                    // a call.
                    try {
                        checkCallPermissions();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                    break;

                case R.id.emailHrIcon:
                    if (email == null || email.isEmpty() || email.equalsIgnoreCase("null")) {
                        ErrorView.show(tvDepartmentData, Settings.getLocal("no_hr_manager", "No HR manager"), null);
                        return;
                    }
                    sendEmail(email);

                    break;
                case R.id.chatHrIcon:

                    if (name == null || name.isEmpty() || name.equalsIgnoreCase("null")) {
                        ErrorView.show(tvDepartmentData, Settings.getLocal("no_hr_manager", "No Hr manager"), null);
                        return;
                    }
                    // The numeric id is passed to chat as a string.
                    chatWith(String.valueOf(id), name, avatarUrl);
                    break;
                case R.id.callManagerIcon:

                    if (selectedNumber == null || selectedNumber.isEmpty() || selectedNumber.equalsIgnoreCase("null")) {
                        ErrorView.show(tvDepartmentData, Settings.getLocal("no_direct_manager", "No direct manager"), null);
                        return;
                    }
                    try {
                        checkCallPermissions();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;
                case R.id.emailManagerIcon:

                    if (email == null || email.isEmpty() || email.equalsIgnoreCase("null")) {
                        ErrorView.show(tvDepartmentData, Settings.getLocal("no_direct_manager", "No direct manager"), null);
                        return;
                    }
                    sendEmail(email);

                    break;
                case R.id.chatManagerIcon:
                    if (name == null || name.isEmpty() || name.equalsIgnoreCase("null")) {
                        ErrorView.show(tvDepartmentData, Settings.getLocal("no_direct_manager", "No direct manager"), null);
                        return;
                    }
                    chatWith(String.valueOf(id), name, avatarUrl);
                    break;
            }
        }
    }

    private void chatWith(String id, String name, String avatarUrl) {
        // Opens the chat room with receiverId and receiverName extras. avatar_url is added only
        // when an avatar is known.
        Intent intent = new Intent(this, ChatUserRoomActivity.class);
        intent.putExtra("receiverId", id);
        intent.putExtra("receiverName", name);
        if (avatarUrl != null) {
            intent.putExtra("avatar_url", avatarUrl);
        }
        startActivity(intent);
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only RESULT_OK results for the two photo codes change the avatar, so a cancelled pick
        // leaves bitmap as it was.
        if (resultCode == RESULT_OK) {

            if (requestCode == REQUEST_TAKE_PHOTO) {

                //On capture photo
                try {
                    // mPhotoFile is the file the camera wrote to, set in dispatchTakePictureIntent
                    // or restored in onCreate. If compression throws, the uncompressed file is
                    // decoded instead.
                    mPhotoFile = mCompressor.compressToFile(mPhotoFile);
                } catch (IOException e) {
                    e.printStackTrace();
                }

                // decodeFile returns null when the file can't be decoded. The preview is then
                // cleared and bitmap becomes null, so the next save sends no avatar.
                bitmap = BitmapFactory.decodeFile(mPhotoFile.getPath());
                imgUser.setImageBitmap(bitmap);

            } else if (requestCode == REQUEST_GALLERY_PHOTO) {
                //Select image from gallery
                Uri selectedImage = data.getData();

                try {
                    // Compresses the file found at the media-store path into mPhotoFile. The
                    // bitmap that is shown and sent still comes from onSelectFromGalleryResult
                    // decoding the Uri directly. RuntimeException is caught too, for example when
                    // the path lookup returns null and new File throws.
                    mPhotoFile = mCompressor.compressToFile(new File(getRealPathFromUri(selectedImage)));
                } catch (IOException | RuntimeException e) {
                    e.printStackTrace();
                }

                onSelectFromGalleryResult(data);
            }
        }

        // Runs whatever the resultCode is, and checks permissions again for the picture source
        // chosen last.
        if (requestCode == AppSettingsDialog.DEFAULT_SETTINGS_REQ_CODE) {
            // Returned from the app settings screen
            checkCameraGalleryPermissions(isPickFromCamera);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Passes the result to EasyPermissions, which calls onPermissionsGranted or
        // onPermissionsDenied on this activity.
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);

    }


    private void selectImage() {
        // Choices are matched by comparing the chosen label with a freshly computed one, so both
        // must come from the same getLocal calls. The flags are set before the permission check so
        // that a later grant opens the right picker.
        final CharSequence[] options = {Settings.getLocal(LabelKeys.take_photo, "Take Photo"), Settings.getLocal(LabelKeys.choose_from_gallery, getString(R.string.btn_photo_gallery)), Settings.getLocal(LabelKeys.cancel, getString(R.string.cancel))};
        android.app.AlertDialog.Builder builder = new android.app.AlertDialog.Builder(this);
        builder.setTitle(Settings.getLocal(LabelKeys.add_photo, getString(R.string.txt_dialog_title_photo)));
        builder.setItems(options, (dialog, item) -> {
            if (options[item].equals(Settings.getLocal(LabelKeys.take_photo, "Take Photo"))) {
                isPickFromCamera = true;
                isPickFromGallery = false;
                checkCameraGalleryPermissions(true);
            } else if (options[item].equals(Settings.getLocal(LabelKeys.choose_from_gallery, getString(R.string.btn_photo_gallery)))) {
                isPickFromCamera = false;
                isPickFromGallery = true;
                checkCameraGalleryPermissions(false);
            } else if (options[item].equals(Settings.getLocal(LabelKeys.cancel, getString(R.string.cancel)))) {
                dialog.dismiss();
            }
        });
        builder.show();
    }

    /**
     * The camera writes the full image to a FileProvider Uri for a new file. The authority string
     * must match the provider the app declares, or getUriForFile throws.
     */
    private void dispatchTakePictureIntent() {

        Intent takePictureIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);

        // Ensure that there's a camera activity to handle the intent
        if (takePictureIntent.resolveActivity(getPackageManager()) != null) {
            // Create the File where the photo should go
            File photoFile = null;
            try {
                photoFile = createImageFile();
            } catch (IOException ex) {
                // Error occurred while creating the File
                ex.printStackTrace();
            }
            // Continue only if the File was successfully created
            if (photoFile != null) {
                Uri photoURI = FileProvider.getUriForFile(this, "telvoto.purplebureau_hr_system_android_frontend.fileprovider", photoFile);
                // Set before the camera starts so that onActivityResult, or a recreated activity
                // through photo_path, can find the file.
                mPhotoFile = photoFile;
                takePictureIntent.putExtra(MediaStore.EXTRA_OUTPUT, photoURI);
                startActivityForResult(takePictureIntent, REQUEST_TAKE_PHOTO);
            }
        }
    }

    private void dispatchGalleryIntent() {

        // Picks from the external images collection. The Uri that comes back is read in
        // onActivityResult under REQUEST_GALLERY_PHOTO.
        Intent pickPhoto = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        pickPhoto.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        startActivityForResult(pickPhoto, REQUEST_GALLERY_PHOTO);
    }


    @Override
    public void onPermissionsGranted(int requestCode, @NonNull List<String> perms) {
        // Picks the action from the flags, not from requestCode. isDial alone dials selectedNumber
        // and isPickFromCamera alone starts the camera; every other combination opens the gallery.
        // EasyPermissions also calls this when only some of the requested permissions were
        // granted.
        if (isDial && !isPickFromCamera && !isPickFromGallery) {
            makeCall(selectedNumber);
        } else if (!isDial && isPickFromCamera && !isPickFromGallery) {
            dispatchTakePictureIntent();
        } else {
            dispatchGalleryIntent();
        }
    }

    @Override
    public void onPermissionsDenied(int requestCode, @NonNull List<String> perms) {
    }


    private void checkCallPermissions() {
        // These are set before the request so that onPermissionsGranted sends the grant to the
        // call path, whatever photo choice came before. selectedNumber has already been set by
        // ContactsListener.
        isDial = true;
        isPickFromCamera = false;
        isPickFromGallery = false;
        String[] perms = {Manifest.permission.CALL_PHONE};
        // If the permission is already held, the call starts at once. Otherwise the outcome comes
        // back through onRequestPermissionsResult.
        if (EasyPermissions.hasPermissions(this, perms)) {
            makeCall(selectedNumber);
        } else {
            // Do not have permissions, request them now
            EasyPermissions.requestPermissions(this, "We need permissions because this and that",
                    122, perms);
        }
    }

    private void checkCameraGalleryPermissions(boolean isFromCamera) {
        // Storage and camera permissions are asked together for both picture sources, so the
        // gallery path also needs camera permission.
        String[] perms = {Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.CAMERA};
        // Cleared before any request, so a grant after an earlier call goes to the photo path.
        isDial = false;

        // isFromCamera decides the source only when all three permissions are already held. After
        // a request, onPermissionsGranted picks the source from isPickFromCamera instead.
        if (EasyPermissions.hasPermissions(this, perms)) {
            if (isFromCamera)
                dispatchTakePictureIntent();
            else
                dispatchGalleryIntent();
        } else {
            // Do not have permissions, request them now
            EasyPermissions.requestPermissions(this, "We need permissions because this and that",
                    123, perms);
        }
    }


    private void showSettingsDialog() {
        // Offers to open the app settings; Cancel only closes the dialog.
        android.app.AlertDialog.Builder builder = new android.app.AlertDialog.Builder(this);
        builder.setTitle("Need Permissions");
        builder.setMessage("This app needs permission to use this feature. You can grant them in app settings.");
        builder.setPositiveButton("GOTO SETTINGS", (dialog, which) -> {
            dialog.cancel();
            openSettings();
        });
        builder.setNegativeButton("Cancel", (dialog, which) -> dialog.cancel());
        builder.show();

    }

    // navigating user to app settings
    private void openSettings() {
        Intent intent = new Intent(android.provider.Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
        // A package Uri for this app makes the settings screen open on its own details page.
        Uri uri = Uri.fromParts("package", getPackageName(), null);
        intent.setData(uri);
        startActivityForResult(intent, 101);
    }


    private File createImageFile() throws IOException {
        // Create an image file name
        String timeStamp = new SimpleDateFormat("yyyyMMddHHmmss").format(new Date());
        // The name is JPEG_ plus the current time to the second and an underscore. createTempFile
        // adds a unique part and .jpg, so two photos taken in the same second still get separate
        // files.
        String imageFileName = "JPEG_" + timeStamp + "_";
        // The app's own pictures folder in external files storage.
        File storageDir = getExternalFilesDir(Environment.DIRECTORY_PICTURES);
        return File.createTempFile(imageFileName, ".jpg", storageDir);
    }

    public String getRealPathFromUri(Uri contentUri) {
        Cursor cursor = null;
        try {
            String[] proj = {MediaStore.Images.Media.DATA};
            // Reads the DATA column and returns the value in the first row. A null cursor throws
            // NullPointerException on the next line, and an empty one throws from getString;
            // onActivityResult catches both as RuntimeException. The finally block closes any
            // cursor that was opened.
            cursor = this.getContentResolver().query(contentUri, proj, null, null, null);
            int column_index = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
            cursor.moveToFirst();
            return cursor.getString(column_index);
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
    }
}
