/*
 * Hosts the forgot-password flow in one container and picks the first screen from the company's
 * forgot-password setting. The value "email_and_national_id" opens the national-ID screen; any
 * other value opens the email screen. The first screen is added under the tag "Start". Later
 * screens are swapped in through addFragment and pushed on the back stack. Pressing back while the
 * start screen is visible closes the activity; otherwise back pops the stack as usual.
 */
package telvoto.purplebureau_hr_system_android_frontend.ForgotPassword;

import android.os.Bundle;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import butterknife.BindView;
import butterknife.ButterKnife;

import telvoto.purplebureau_hr_system_android_frontend.R;
import telvoto.purplebureau_hr_system_android_frontend.Singletone.UserData;
import telvoto.purplebureau_hr_system_android_frontend.utils.UtilColor;

public class ForgotPasswordActivity extends AppCompatActivity {


    /**
     * Created in onCreate and committed by launchFragment. A transaction commits only once, so
     * later screens begin a new one in addFragment.
     */
    FragmentTransaction fragmentTransaction;
    /**
     * Last fragment handed to launchFragment, addFragment or setFragment.
     */
    Fragment fragment;
    @BindView(R.id.FL_Forgot_Password_container)
    FrameLayout FLForgotPasswordContainer;
    @BindView(R.id.txtHeader)
    TextView txtHeader;
    @BindView(R.id.maintop)
    RelativeLayout maintop;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_forgot_password);
        ButterKnife.bind(this);


        fragmentTransaction = getSupportFragmentManager().beginTransaction();
        maintop.setBackgroundColor(UtilColor.getMobileHeaderColor());
        // equals is called on the setting itself, so the company and its setting must be non-null
        // here.
        if (UserData.getInstance().company.getForgot_password_setting().equals("email_and_national_id")) {
            fragment = new ForgotPasswordNationalFragment();
        } else {
            fragment = new ForgotPasswordEmailFragment();
        }
        launchFragment(fragment);


    }

    public void launchFragment(Fragment fragment) {
        this.fragment = fragment;
        // The "Start" tag is what onBackPressed looks up to tell whether the first screen is
        // showing.
        fragmentTransaction.add(R.id.FL_Forgot_Password_container, fragment, "Start").addToBackStack(null).commit();
    }

    public void addFragment(Fragment fragment) {
        this.fragment = fragment;
        fragmentTransaction = getSupportFragmentManager().beginTransaction();
        // Replaces the current screen and records it on the back stack, so back returns to the
        // previous screen.
        fragmentTransaction.replace(R.id.FL_Forgot_Password_container, fragment).addToBackStack(null).commit();
    }


    public void setFragment(Fragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onBackPressed() {

        Fragment fragment = getSupportFragmentManager().findFragmentByTag("Start");

        // If the start screen is missing or hidden, back pops the stack; if it is visible, the
        // whole activity finishes.
        if (fragment == null || !fragment.isVisible()) {
            super.onBackPressed();
        } else {
            finish();
        }

    }


}
