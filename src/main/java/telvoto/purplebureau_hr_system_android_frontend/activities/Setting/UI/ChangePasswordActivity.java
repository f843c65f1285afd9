/*
 * Lets the user change their password. onCreate localizes the title and the three field hints. The
 * save button runs validate(), and only when every check passes does it ask the shared
 * SettingViewModel to change the password with the recent and new values. When the view model
 * posts on didUpdateEmployee, a confirmation is shown and the app restarts at LoginActivity in a
 * fresh task. The retry callback used by the base class's error view repeats the same
 * changePassword call with whatever the fields hold at that moment, without running validate()
 * again.
 */
package telvoto.purplebureau_hr_system_android_frontend.activities.Setting.UI;

import android.content.Intent;
import android.os.Bundle;
import android.widget.EditText;

import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.ViewModelProviders;

import butterknife.BindView;
import butterknife.OnClick;

import telvoto.purplebureau_hr_system_android_frontend.R;
import telvoto.purplebureau_hr_system_android_frontend.Settings.LabelKeys;
import telvoto.purplebureau_hr_system_android_frontend.Settings.Settings;
import telvoto.purplebureau_hr_system_android_frontend.activities.LoginActivity;
import telvoto.purplebureau_hr_system_android_frontend.base.BSActivity;
import telvoto.purplebureau_hr_system_android_frontend.ui.viewmodels.SettingViewModel;
import telvoto.purplebureau_hr_system_android_frontend.utils.ErrorHandling.ErrorCallBack;
import telvoto.purplebureau_hr_system_android_frontend.utils.ErrorHandling.ErrorView;

public class ChangePasswordActivity extends BSActivity<SettingViewModel> {

    @BindView(R.id.edt_recent_password)
    EditText edtRecentPassword;
    @BindView(R.id.edt_new_password)
    EditText edtNewPassword;
    @BindView(R.id.edt_confirm_password)
    EditText edtConfirmPassword;

    @Override
    public ErrorCallBack getErrorCallBack() {
        return () -> viewModel.changePassword(edtRecentPassword.getText().toString(), edtNewPassword.getText().toString());
    }

    @Override
    public SettingViewModel getViewModel() {
        // Stores the activity-scoped SettingViewModel in the inherited viewModel field, because
        // every other method here reads that field directly.
        viewModel = ViewModelProviders.of(this).get(SettingViewModel.class);
        return viewModel;
    }

    @Override
    public void settingObservers() {
        super.settingObservers();
        // Any posted value, true or false, shows the success message and navigates to login, since
        // the lambda never reads aBoolean.
        viewModel.didUpdateEmployee.observe(this, aBoolean -> {
            ErrorView.show(frameLayout, Settings.getLocal(LabelKeys.updated_successfully,"Updated Successfully"), null);
            Intent intent = new Intent( getApplicationContext(), LoginActivity.class);
            // NEW_TASK combined with CLEAR_TASK removes every activity in the current task, this
            // one included, so Back cannot return into the settings screens.
            intent.setFlags( Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            // The flag is stored as the string "true", not a boolean extra, so whoever reads it
            // must fetch it as a string.
            intent.putExtra("Exitme", "true");
            startActivity(intent);
        });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setTitle(Settings.getLocal(LabelKeys.change_password,"Change Password"));

        // Each hint comes from Settings.getLocal under a LabelKeys key, with the English text as
        // the fallback.
        edtRecentPassword.setHint(Settings.getLocal(LabelKeys.recent_password,"Recent Password"));
        edtConfirmPassword.setHint(Settings.getLocal(LabelKeys.confirm_password,"Confirm password"));
        edtNewPassword.setHint(Settings.getLocal(LabelKeys.new_password,"New Password"));
    }

    @OnClick({R.id.mainBtn})
    public void onClickButton() {

        if (validate()) {

            viewModel.changePassword(edtRecentPassword.getText().toString(), edtNewPassword.getText().toString());

        }
    }

    /**
     * Checks run in a fixed order and stop at the first failure, which sets an error on that one
     * field and returns false. For example, an empty recent password together with a mismatched
     * confirmation reports only the empty field.
     */
    boolean validate() {

        if (edtRecentPassword.getText().toString().trim().equals("")) {
            edtRecentPassword.setError(Settings.getLocal(LabelKeys.this_field_is_required,"this field is required"));
        } else if (edtNewPassword.getText().toString().trim().equals("")) {
            edtNewPassword.setError(Settings.getLocal(LabelKeys.this_field_is_required,"this field is required"));
        } else if (edtConfirmPassword.getText().toString().trim().equals("")) {
            edtConfirmPassword.setError(Settings.getLocal(LabelKeys.this_field_is_required,"this field is required"));
        } else if (edtNewPassword.getText().toString().trim().length() < 6) {
            edtNewPassword.setError(Settings.getLocal(LabelKeys.password_count_alert,"password should be more than 6 characters"));
        } else if (!edtNewPassword.getText().toString().equals(edtConfirmPassword.getText().toString())) {
            edtConfirmPassword.setError(Settings.getLocal(LabelKeys.confirmation_password_not_equal_new_password,"confirmation password not equal new password"));
        } else if (!edtRecentPassword.getText().toString().equals(Settings.getPassword(this))) {
            edtRecentPassword.setError(Settings.getLocal("wrong_password","Wrong password"));
        } else {
            return true;
        }
                return false;
     }

    @Override
    public int getContentLayout() {
        return R.layout.activity_change_password;
    }

    @Override
    public LifecycleOwner getCurrentOwner() {
        return this;
    }
}
