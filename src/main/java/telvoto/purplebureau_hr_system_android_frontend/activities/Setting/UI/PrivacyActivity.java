/*
 * Edits the employee's show-settings flags through eight checkboxes. onCreate sets the labels and
 * asks the view model for the current employee settings; when
 * employeeDetailsResponseMutableLiveData delivers them, each checkbox is set from the matching
 * showAccessKeys flag. Saving sends all eight checked states to updatePrivacy. Success shows a
 * message and closes the screen. An updateEmployeeError shows an error view whose try-again
 * resends the current checkbox states, whereas the base-class retry reloads the settings instead.
 */
package telvoto.purplebureau_hr_system_android_frontend.activities.Setting.UI;

import android.os.Bundle;
import android.view.View;
import android.widget.CheckBox;

import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.ViewModelProviders;

import butterknife.BindView;
import butterknife.OnClick;

import telvoto.purplebureau_hr_system_android_frontend.Components.UI.PurpleButton;
import telvoto.purplebureau_hr_system_android_frontend.R;
import telvoto.purplebureau_hr_system_android_frontend.Settings.LabelKeys;
import telvoto.purplebureau_hr_system_android_frontend.Settings.Settings;
import telvoto.purplebureau_hr_system_android_frontend.base.BSActivity;
import telvoto.purplebureau_hr_system_android_frontend.ui.viewmodels.SettingViewModel;
import telvoto.purplebureau_hr_system_android_frontend.utils.ErrorHandling.ErrorCallBack;
import telvoto.purplebureau_hr_system_android_frontend.utils.ErrorHandling.ErrorView;

public class PrivacyActivity extends BSActivity<SettingViewModel> {

    @BindView(R.id.chk_photo)
    CheckBox chkPhoto;
    @BindView(R.id.chk_mobile)
    CheckBox chkMobile;
    @BindView(R.id.chk_line)
    CheckBox chkLine;
    @BindView(R.id.chk_email)
    CheckBox chkEmail;
    @BindView(R.id.chk_link)
    CheckBox chkLink;
    @BindView(R.id.chk_fb)
    CheckBox chkFb;
    @BindView(R.id.chk_tw)
    CheckBox chkTw;
    @BindView(R.id.btn_save_privacy)
    PurpleButton btnSavePrivacy;
    @BindView(R.id.view_4)
    View view4;
    @BindView(R.id.chk_notification)
    CheckBox chk_notification;

    @Override
    public ErrorCallBack getErrorCallBack() {
        return () -> viewModel.getEmployeeSettings();
    }

    @Override
    public SettingViewModel getViewModel() {
        viewModel = ViewModelProviders.of(this).get(SettingViewModel.class);
        return viewModel;
    }

    @Override
    public void settingObservers() {
        super.settingObservers();
        // Any posted value shows the message and finishes, since the settings argument is not
        // read.
        viewModel.didUpdateEmployee.observe(this, settings -> {
            ErrorView.show(frameLayout, Settings.getLocal(LabelKeys.updated_successfully,"Update successfully"), null);
           finish();
        });
        // getCurrentOwner returns this activity, so this observer shares the lifecycle of the
        // others.
        viewModel.updateEmployeeError.observe(getCurrentOwner(), e ->
                ErrorView.show(this, frameLayout, e, new ErrorCallBack() {
                    @Override
                    public void onClickTryAgain() {
                        onClickPrivacy();
                    }
                })
        );

        viewModel.employeeDetailsResponseMutableLiveData.observe(this, employeePrivacy -> {

            // When the response, its attributes or its access-key object is null, the checkboxes
            // keep their current state.
            if (employeePrivacy != null && employeePrivacy.getData().getAttributes() != null &&
                    employeePrivacy.getData().getAttributes().getShowAccessKeys() != null) {
                // chkLine maps to the work-phone flag and chkPhoto to the avatar flag, and
                // chk_notification maps to the show-my-notification flag.
                chkMobile.setChecked(employeePrivacy.getData().getAttributes().getShowAccessKeys().getShowContactWorkMobile());
                chkEmail.setChecked(employeePrivacy.getData().getAttributes().getShowAccessKeys().getShowContactWorkEmail());
                chkTw.setChecked(employeePrivacy.getData().getAttributes().getShowAccessKeys().getShowTwitter());
                chkFb.setChecked(employeePrivacy.getData().getAttributes().getShowAccessKeys().getShowFacebook());
                chkLink.setChecked(employeePrivacy.getData().getAttributes().getShowAccessKeys().getShowLinkedIn());
                chkLine.setChecked(employeePrivacy.getData().getAttributes().getShowAccessKeys().getShowContactWorkPhone());
                chkPhoto.setChecked(employeePrivacy.getData().getAttributes().getShowAccessKeys().getShowAvatar());
                chk_notification.setChecked(employeePrivacy.getData().getAttributes().getShowAccessKeys().getShowMyNotification());

            }

        });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setTitle(Settings.getLocal(LabelKeys.privacy_settings,"Privacy Settings"));
        putLabels();
        viewModel.getEmployeeSettings();
    }

    /**
     * chk_notification gets no text here, so it keeps whatever the layout defines.
     */
    private void putLabels() {
        chkPhoto.setText(Settings.getLocal(LabelKeys.show_my_photo,"Show my photo"));
        chkEmail.setText(Settings.getLocal(LabelKeys.show_my_email,"Show my email"));
        chkFb.setText(Settings.getLocal(LabelKeys.show_my_facebook,"Show my facebook"));

        chkLine.setText(Settings.getLocal(LabelKeys.show_my_landline,"Show my land line"));
        chkLink.setText(Settings.getLocal(LabelKeys.show_my_linked_in,"Show my linked in"));
        chkTw.setText(Settings.getLocal(LabelKeys.show_my_twitter,"Show my twitter"));
        chkMobile.setText(Settings.getLocal(LabelKeys.show_my_mobile,"Show my mobile"));

    }

    /**
     * Reached both from the save button and from the try-again action of the update error view.
     */
    @OnClick({R.id.btn_save_privacy})
    public void onClickPrivacy() {
        // The argument order is mobile, facebook, twitter, linkedin, landline, email, photo,
        // notification. It differs from the field order and must match updatePrivacy's parameter
        // order.
        viewModel.updatePrivacy(chkMobile.isChecked(), chkFb.isChecked(),
                chkTw.isChecked(), chkLink.isChecked()
                , chkLine.isChecked(), chkEmail.isChecked(),
                chkPhoto.isChecked(), chk_notification.isChecked()
        );
    }

    @Override
    public int getContentLayout() {
        return R.layout.activity_privacy_setting;
    }

    @Override
    public LifecycleOwner getCurrentOwner() {
        return this;
    }
}
