/*
 * Collects a referred friend's name, email, phone and qualifications for a vacancy and sends them
 * through ReferFriendsViewModel. onCreate labels the four inputs and tints them with the header
 * color. It then observes the view model's submit response and closes the screen once a non-null
 * response arrives. A submit click checks the fields in a fixed order. Only when every check
 * passes does submitFriend build the nested request, taking the vacancy id from the launching
 * intent.
 */
package telvoto.purplebureau_hr_system_android_frontend.activities.naos_home_activities;

import android.os.Bundle;
import android.widget.Button;

import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.ViewModelProviders;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

import java.util.Objects;

import telvoto.purplebureau_hr_system_android_frontend.R;
import telvoto.purplebureau_hr_system_android_frontend.Settings.LabelKeys;
import telvoto.purplebureau_hr_system_android_frontend.Settings.Settings;
import telvoto.purplebureau_hr_system_android_frontend.base.BSActivity;
import telvoto.purplebureau_hr_system_android_frontend.models.home7_models.friends_vacancies.HRReferFriendRequestObject;
import telvoto.purplebureau_hr_system_android_frontend.models.home7_models.friends_vacancies.ReferFriendSubmitRequest;
import telvoto.purplebureau_hr_system_android_frontend.ui.viewmodels.ReferFriendsViewModel;
import telvoto.purplebureau_hr_system_android_frontend.utils.ErrorHandling.ErrorCallBack;
import telvoto.purplebureau_hr_system_android_frontend.utils.UtilColor;
import telvoto.purplebureau_hr_system_android_frontend.utils.ValidateUserDataUtil;

public class RequestReferFriendActivity extends BSActivity<ReferFriendsViewModel> {

    /**
     * Intent extras key whose string value becomes the request's vacancy id; launchers must set
     * it, since submitFriend requires extras to be present.
     */
    public static final String VACANCY_ID_KEY = "VACANCY_ID_KEY";


    @BindView(R.id.submitFriendButton)
    Button submitFriendButton;
    @BindView(R.id.myFriendNameInputLayout)
    TextInputLayout myFriendNameInputLayout;
    @BindView(R.id.myFriendNameEditText)
    TextInputEditText myFriendNameEditText;
    @BindView(R.id.emailInputLayout)
    TextInputLayout emailInputLayout;
    @BindView(R.id.emailEditText)
    TextInputEditText emailEditText;
    @BindView(R.id.phoneInputLayout)
    TextInputLayout phoneInputLayout;
    @BindView(R.id.phoneEditText)
    TextInputEditText phoneEditText;
    @BindView(R.id.qualificationsInputLayout)
    TextInputLayout qualificationsInputLayout;
    @BindView(R.id.qualificationsEditText)
    TextInputEditText qualificationsEditText;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The view fields and viewModel are read only after super.onCreate returns.
        super.onCreate(savedInstanceState);
        // Each label comes from Settings.getLocal with an English fallback, and the trailing
        // asterisk marks all four inputs as required.
        setTitle(Settings.getLocal(LabelKeys.refer_friends, "Refer Friends"));
        myFriendNameInputLayout.setHint(Settings.getLocal(LabelKeys.name_req,"Name")+" *");
        myFriendNameInputLayout.setBoxStrokeColor(UtilColor.getMobileHeaderColor());
        emailInputLayout.setHint(Settings.getLocal(LabelKeys.email_req,"Email") +" *");
        emailInputLayout.setBoxStrokeColor(UtilColor.getMobileHeaderColor());
        phoneInputLayout.setHint(Settings.getLocal(LabelKeys.phone_req,"Phone") + " *");
        phoneInputLayout.setBoxStrokeColor(UtilColor.getMobileHeaderColor());
        qualificationsInputLayout.setHint(Settings.getLocal(LabelKeys.qualifications_req,"Qualifications") + " *");
        qualificationsInputLayout.setBoxStrokeColor(UtilColor.getMobileHeaderColor());
        submitFriendButton.setBackgroundColor(UtilColor.getMobileHeaderColor());
        // Any non-null response counts as success and closes the screen; a null value is ignored,
        // leaving the form open for another try.
        viewModel.getSubmitResponseMutableData().observe(this, referFriendSubmitResponse -> {
            if (referFriendSubmitResponse != null)
                finish();
        });
    }

    @Override
    public ReferFriendsViewModel getViewModel() {
        // Fetches the view model scoped to this activity, so onCreate and submitFriend use the
        // same instance, and stores it in the inherited viewModel field.
        viewModel = ViewModelProviders.of(this).get(ReferFriendsViewModel.class);
        return viewModel;
    }

    @Override
    public int getContentLayout() {
        return R.layout.activity_request_refer_friend;
    }

    @Override
    public LifecycleOwner getCurrentOwner() {
        return this;
    }

    @Override
    public ErrorCallBack getErrorCallBack() {
        // Supplies no error callback to the base activity.
        return null;
    }

    @OnClick(R.id.submitFriendButton)
    void onSubmitClick() {
        // requireNonNull throws if an edit field returns null text, before any validation runs.
        ValidateUserDataUtil validateUserDataUtil = new ValidateUserDataUtil.ValidateUserDataBuilder()
               .userName(Objects.requireNonNull(myFriendNameEditText.getText()).toString())
                .userEmail(Objects.requireNonNull(emailEditText.getText()).toString())
                .userPhoneNumber(Objects.requireNonNull(phoneEditText.getText()).toString())
                .userQualifications(Objects.requireNonNull(qualificationsEditText.getText()).toString())
                .build();

        // Errors from an earlier click are cleared first, so only this click's result stays on
        // screen.
        myFriendNameInputLayout.setError(null);
        emailInputLayout.setError(null);
        phoneInputLayout.setError(null);
        qualificationsInputLayout.setError(null);
        // Checks stop at the first failing field, so only one error shows at a time; for example,
        // with a valid name but a bad email and a bad phone, only the email layout gets an error
        // and nothing is sent.
        if (!validateUserDataUtil.isUserNameValid()) {
            myFriendNameInputLayout.setError(Settings.getLocal(LabelKeys.invalid_name,"invalid name"));
        } else if (!validateUserDataUtil.isUserEmailValid()) {
            emailInputLayout.setError(Settings.getLocal(LabelKeys.invalid_email_format,"invalid email format"));
        } else if (!validateUserDataUtil.isUserPhoneNumberValid()) {
            phoneInputLayout.setError(Settings.getLocal(LabelKeys.invalid_phone_number,"invalid phone number"));
        } else if (!validateUserDataUtil.isUserQualificationsValid()) {
            qualificationsInputLayout.setError(Settings.getLocal(LabelKeys.required_qualifications,"required qualifications"));
        }else{
            submitFriend();
        }
    }

     void submitFriend(){
        // The field object is wrapped inside the request under hr_refer_friend before sending.
        ReferFriendSubmitRequest referFriendSubmitRequest = new ReferFriendSubmitRequest();
        HRReferFriendRequestObject hrReferFriendRequestObject = new HRReferFriendRequestObject();
        // When any text is null the method returns without sending anything.
        if (myFriendNameEditText.getText() != null && emailEditText.getText() != null && phoneEditText.getText() != null && qualificationsEditText.getText() != null) {
            hrReferFriendRequestObject.setName(myFriendNameEditText.getText().toString());
            hrReferFriendRequestObject.setEmail(emailEditText.getText().toString());
            hrReferFriendRequestObject.setPhone(phoneEditText.getText().toString());
            // Throws NullPointerException when the activity was started without extras; a missing
            // key instead yields a null vacancy id from getString.
            Objects.requireNonNull(getIntent().getExtras());
            hrReferFriendRequestObject.setVacancy_id(getIntent().getExtras().getString(VACANCY_ID_KEY));
            hrReferFriendRequestObject.setQualifications(qualificationsEditText.getText().toString());
            referFriendSubmitRequest.setHr_refer_friend(hrReferFriendRequestObject);
            // The result comes back through the observer registered in onCreate.
            viewModel.submitFriendData(referFriendSubmitRequest);

        }
     }

    }
