/*
 * Shows one employee's profile, taken from a Serializable record that the launching Intent carries
 * under PARAM. onCreate sets the layout, binds the views and fills them in. Rows with missing
 * values, or that the record's show-access flags do not allow, are hidden. The status text is
 * coloured from the last sign record, and each social icon is shown or hidden and opens its
 * account URL when tapped. The email, mobile and landline click handlers read back whatever text
 * is on screen, so they only act once onCreate (or the layout) has put a non-empty value there.
 */
package telvoto.purplebureau_hr_system_android_frontend.activities.Employees.UI;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.lifecycle.LifecycleOwner;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import telvoto.purplebureau_hr_system_android_frontend.R;
import telvoto.purplebureau_hr_system_android_frontend.Settings.LabelKeys;
import telvoto.purplebureau_hr_system_android_frontend.Settings.Settings;
import telvoto.purplebureau_hr_system_android_frontend.base.BSActivity;
import telvoto.purplebureau_hr_system_android_frontend.base.BaseViewModel;
import telvoto.purplebureau_hr_system_android_frontend.models.employees.listing.EmployeesListingResponse;
import telvoto.purplebureau_hr_system_android_frontend.utils.ErrorHandling.ErrorCallBack;

public class EmployeeActivity extends BSActivity {

    @BindView(R.id.img_user)
    ImageView img_user;
    @BindView(R.id.TV_user_name)
    TextView TV_user_name;
    @BindView(R.id.TV_user_job)
    TextView TV_user_job;
    @BindView(R.id.TV_user_id)
    TextView TV_user_id;
    @BindView(R.id.TV_user_branch)
    TextView TV_user_branch;
    @BindView(R.id.txt_land_data)
    TextView txt_land_data;
    @BindView(R.id.txt_email_data)
    TextView txt_email_data;
    @BindView(R.id.TV_department_data)
    TextView TV_department_data;
    @BindView(R.id.TV_direct_manager_data)
    TextView TV_direct_manager_data;
    @BindView(R.id.TV_my_hr_officer_data)
    TextView TV_my_hr_officer_data;
    @BindView(R.id.TV_status_data)
    TextView TV_status_data;
    @BindView(R.id.txt_mobile_data)
    TextView txt_mobile_data;
    /**
     * Bound to the view with id IM_skype; all the Twitter visibility and click logic below acts on
     * that view.
     */
    @BindView(R.id.IM_skype)
    ImageView IM_twitter;
    @BindView(R.id.IM_face_book)
    ImageView IM_face_book;

    @BindView(R.id.IM_linked_in)
    ImageView IM_linked_in;


    @BindView(R.id.TV_direct_manager)
    TextView TV_direct_manager;
    @BindView(R.id.TV_status)
    TextView TV_status;
    @BindView(R.id.TV_my_hr_officer)
    TextView TV_my_hr_officer;

    @BindView(R.id.lin_my_hr_officer)
    LinearLayout lin_my_hr_officer;

    @BindView(R.id.lin_status)
    LinearLayout lin_status;

    @BindView(R.id.VW_hr)
    View VW_hr;

    @BindView(R.id.VW_direct_manager)
    View VW_direct_manager;
    @BindView(R.id.VW_mobile)
    View VW_mobile;
    @BindView(R.id.VW_email)
    View VW_email;
    @BindView(R.id.VW_landLine)
    View VW_landLine;

    @BindView(R.id.lin_mobile)
    LinearLayout lin_mobile;
    @BindView(R.id.lin_land)
    LinearLayout lin_land;
    @BindView(R.id.lin_email)
    LinearLayout lin_email;
    @BindView(R.id.lin_direct_manager)
    LinearLayout lin_direct_manager;

    @BindView(R.id.lin_dep)
    LinearLayout lin_dep;

    /**
     * Set only in onCreate from the Intent extra and left null when no extra arrives; the social
     * icon lambdas read it again at click time.
     */
    EmployeesListingResponse.EmployeesResponseData employee;


    /**
     * Intent extra key; the caller must store an EmployeesListingResponse.EmployeesResponseData
     * here, because onCreate casts the extra to that type.
     */
    public static String PARAM = "param";

    /**
     * This screen uses no view model: nothing in the class refers to one, and this hook returns
     * null.
     */
    @Override
    public BaseViewModel getViewModel() {
        return null;
    }

    /**
     * Returns 0; the real layout is set directly with setContentView in onCreate.
     */
    @Override
    public int getContentLayout() {
        return 0;
    }

    @Override
    public LifecycleOwner getCurrentOwner() {
        return null;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_employee_information);
        // Binding has to come after setContentView, because the one-argument binder searches the
        // window's decor view for each required id.
        ButterKnife.bind(this);
        // Each label goes through Settings.getLocal with a key and an English text as the second
        // argument; the same pattern is used for every label and toast below.
        setTitle(Settings.getLocal(LabelKeys.employee_information, "Employee Information"));

        // Without the extra, every view keeps its layout content and no social icon listener is
        // attached.
        if (getIntent() != null && getIntent().getSerializableExtra(PARAM) != null) {
            employee = (EmployeesListingResponse.EmployeesResponseData) getIntent().getSerializableExtra(PARAM);
            // The avatar loads only when the show flag is true; the placeholder and error images
            // are both R.drawable.anon, so a failed load looks the same as a pending one.
            if (employee.getAttributes().getShowAccessKeys().getShowAvatar()) {
                Settings.getInstance(this).load(employee.getAttributes().getAvatarMobile()).placeholder(R.drawable.anon).error(R.drawable.anon).into(img_user);
            }

            TV_user_name.setText(employee.getAttributes().getFullName());

            // trim() makes a whitespace-only title such as "  " count as blank, so the layout's
            // own job text stays.
            if (employee.getAttributes().getJobJob() != null && employee.getAttributes().getJobJob().trim().length() != 0) {
                TV_user_job.setText(employee.getAttributes().getJobJob());
            }

            // Only null is checked here, so an empty branch still shows the label followed by ":
            // ".
            if (employee.getAttributes().getJobBranch() != null) {
                TV_user_branch.setText(Settings.getLocal(LabelKeys.branch, "Branch") + ": " + employee.getAttributes().getJobBranch());
            }

            // The ID line is always written, whatever the access flags say.
            TV_user_id.setText(Settings.getLocal(LabelKeys.user_id, "ID") + ": " + employee.getId());

            // The mobile row stays visible only when the flag is Boolean TRUE and the number is
            // non-empty; a null flag, a false flag or an empty number all hide lin_mobile.
            if (employee.getAttributes().getShowAccessKeys().getShowContactWorkMobile() != null && employee.getAttributes().getShowAccessKeys().getShowContactWorkMobile()) {
                if (employee.getAttributes().getContactWorkMobile() != null && !employee.getAttributes().getContactWorkMobile().isEmpty()) {
                    txt_mobile_data.setText(employee.getAttributes().getContactWorkMobile());
                } else {
                    lin_mobile.setVisibility(View.GONE);
                }
            } else {
                lin_mobile.setVisibility(View.GONE);
            }

            // The same rule as mobile: the flag must be TRUE and the address non-empty, or else
            // lin_email is hidden.
            if (employee.getAttributes().getShowAccessKeys().getShowContactWorkEmail() != null && employee.getAttributes().getShowAccessKeys().getShowContactWorkEmail()) {
                if (employee.getAttributes().getContactWorkEmail() != null && !employee.getAttributes().getContactWorkEmail().isEmpty()) {
                    txt_email_data.setText(employee.getAttributes().getContactWorkEmail());
                } else {
                    lin_email.setVisibility(View.GONE);
                }
            } else {
                lin_email.setVisibility(View.GONE);
            }

            // Department, direct manager and HR officer have no access flag, so only a null or
            // empty value hides their row.
            if (employee.getAttributes().getJobDepartment() != null && !employee.getAttributes().getJobDepartment().isEmpty()) {
                TV_department_data.setText(employee.getAttributes().getJobDepartment());
            } else {
                lin_dep.setVisibility(View.GONE);
            }

            if (employee.getAttributes().getDirectManagerName() != null && !employee.getAttributes().getDirectManagerName().isEmpty()) {
                TV_direct_manager_data.setText(employee.getAttributes().getDirectManagerName());
            } else {
                lin_direct_manager.setVisibility(View.GONE);
            }

            if (employee.getAttributes().getHrName() != null && !employee.getAttributes().getHrName().isEmpty()) {
                TV_my_hr_officer_data.setText(employee.getAttributes().getHrName());

            } else {
                lin_my_hr_officer.setVisibility(View.GONE);
            }


            // Present only when the last sign record is known to be a sign-in
            if (employee.getAttributes().getLastSignInOut() != null) {
                // A null isOut falls to the else branch, so isOut=false gives green "present",
                // while isOut=true or isOut=null both give red "absent".
                if (employee.getAttributes().getLastSignInOut().getIsOut() != null && !employee.getAttributes().getLastSignInOut().getIsOut()) {
                    TV_status_data.setText(Settings.getLocal(LabelKeys.present, getResources().getString(R.string.present)));
                    TV_status_data.setTextColor(getResources().getColor(R.color.green));
                } else {
                    TV_status_data.setText(Settings.getLocal(LabelKeys.absent, getResources().getString(R.string.absent)));
                    TV_status_data.setTextColor(getResources().getColor(R.color.red));
                }
            } else {
                // An employee with no sign record at all is also shown as absent in red.
                TV_status_data.setText(Settings.getLocal(LabelKeys.absent, getResources().getString(R.string.absent)));
                TV_status_data.setTextColor(getResources().getColor(R.color.red));
            }

            // Each icon's visibility depends only on its flag, so an icon can be visible even when
            // its account URL is empty; the click handler covers that case.
            if (employee.getAttributes().getShowAccessKeys().getShowFacebook() != null && employee.getAttributes().getShowAccessKeys().getShowFacebook()) {
                IM_face_book.setVisibility(View.VISIBLE);
            } else {
                IM_face_book.setVisibility(View.GONE);
            }

            if (employee.getAttributes().getShowAccessKeys().getShowTwitter() != null && employee.getAttributes().getShowAccessKeys().getShowTwitter()) {
                IM_twitter.setVisibility(View.VISIBLE);
            } else {
                IM_twitter.setVisibility(View.GONE);
            }

            if (employee.getAttributes().getShowAccessKeys().getShowLinkedIn() != null && employee.getAttributes().getShowAccessKeys().getShowLinkedIn()) {
                IM_linked_in.setVisibility(View.VISIBLE);
            } else {
                IM_linked_in.setVisibility(View.GONE);
            }


            // The listener checks the flag and the URL again when clicked; if either is missing it
            // shows a toast instead of opening the URL. The account string is parsed as a Uri and
            // passed to ACTION_VIEW.
            IM_face_book.setOnClickListener(view -> {
                if (employee.getAttributes().getShowAccessKeys().getShowFacebook() != null && employee.getAttributes().getShowAccessKeys().getShowFacebook() && employee.getAttributes().getContactFacebookAccount() != null && !employee.getAttributes().getContactFacebookAccount().isEmpty()) {
                    String url = employee.getAttributes().getContactFacebookAccount();
                    Uri uri = Uri.parse(url);
                    startActivity(new Intent(Intent.ACTION_VIEW, uri));
                } else {
                    Toast.makeText(this, Settings.getLocal(LabelKeys.no_facebook_url_available, "No Facebook url available"), Toast.LENGTH_SHORT).show();
                }
            });

            IM_twitter.setOnClickListener(view -> {
                if (employee.getAttributes().getShowAccessKeys().getShowTwitter() != null && employee.getAttributes().getShowAccessKeys().getShowTwitter() && employee.getAttributes().getContactTwitterAccount() != null && !employee.getAttributes().getContactTwitterAccount().isEmpty()) {
                    String url = employee.getAttributes().getContactTwitterAccount();
                    Uri uri = Uri.parse(url);
                    startActivity(new Intent(Intent.ACTION_VIEW, uri));
                } else {
                    Toast.makeText(this, Settings.getLocal(LabelKeys.no_twitter_url_available, "No Twitter url available"), Toast.LENGTH_SHORT).show();
                }
            });

            IM_linked_in.setOnClickListener(view -> {
                if (employee.getAttributes().getShowAccessKeys().getShowLinkedIn() != null && employee.getAttributes().getShowAccessKeys().getShowLinkedIn() && employee.getAttributes().getContactLinkedInAccount() != null && !employee.getAttributes().getContactLinkedInAccount().isEmpty()) {
                    String url = employee.getAttributes().getContactLinkedInAccount();
                    Uri uri = Uri.parse(url);
                    startActivity(new Intent(Intent.ACTION_VIEW, uri));
                } else {
                    Toast.makeText(this, Settings.getLocal(LabelKeys.no_linked_url_available, "No Linked in url available"), Toast.LENGTH_SHORT).show();
                }
            });
        }
    }

    /**
     * Reads the address from the displayed text, so clicks do nothing while it is empty. It builds
     * an ACTION_SEND text/plain intent with the address as the single recipient and the app name
     * as subject, then shows a chooser.
     */
    @OnClick(R.id.txt_email_data)
    public void onClickEmail() {
        String email = txt_email_data.getText().toString();
        if (email.length() != 0) {
            Intent emailIntent = new Intent(android.content.Intent.ACTION_SEND);
            emailIntent.setType("text/plain");
            emailIntent.putExtra(Intent.EXTRA_EMAIL, new String[]{email});
            emailIntent.putExtra(Intent.EXTRA_SUBJECT, getString(R.string.app_name));
            emailIntent.putExtra(Intent.EXTRA_TEXT, "");
            try {
                startActivity(Intent.createChooser(emailIntent, Settings.getLocal(LabelKeys.send_email, "Send mail...")));
            } catch (ActivityNotFoundException ex) {
                Toast.makeText(this, Settings.getLocal(LabelKeys.there_are_no_email_clients_installed, "There are no email clients installed."), Toast.LENGTH_SHORT).show();
            }
        }
    }

    /**
     * Prefixes the shown number with "tel:" (for example "123" becomes "tel:123"). ACTION_DIAL
     * opens the dialer with the number filled in and does not place the call.
     */
    @OnClick(R.id.txt_mobile_data)
    public void onClickMobile() {
        String mobile = txt_mobile_data.getText().toString();
        if (mobile.length() != 0) {
            Intent callIntent = new Intent(Intent.ACTION_DIAL);
            callIntent.setData(Uri.parse("tel:" + mobile));
            startActivity(callIntent);
        }
    }

    /**
     * Same as onClickMobile but reads txt_land_data. This class never writes to that view, so the
     * text comes only from the layout.
     */
    @OnClick(R.id.txt_land_data)
    public void onClickLand() {
        String land = txt_land_data.getText().toString();
        if (land.length() != 0) {
            Intent callIntent = new Intent(Intent.ACTION_DIAL);
            callIntent.setData(Uri.parse("tel:" + land));
            startActivity(callIntent);
        }
    }

    /**
     * Returns null; this screen supplies no error callback.
     */
    @Override
    public ErrorCallBack getErrorCallBack() {
        return null;
    }
}
