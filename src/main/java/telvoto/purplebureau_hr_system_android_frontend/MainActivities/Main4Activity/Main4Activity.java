/*
 * Builds the home screen and fills it from several network results. onCreate binds the views and
 * starts two direct Retrofit calls that only cache alarm types, alarm severities and company
 * settings in preferences. It then hands control to Main4Presenter, which registers the FCM token
 * and loads the home data. The presenter answers through the Main4View callbacks:
 * onHomeResponseReceived fills the shortcut carousel (TestAdapter, paged four at a time), the news
 * carousel (HomeNewsTestAdapter, paged two at a time), the bottom list and the salary slip card,
 * and onHomeSalarySlipDetailsResponse forwards slip details to SalaryDetailsActivity. A local
 * broadcast receiver is registered in onResume and removed in onPause, and opens an alert screen
 * for type-4 push notifications.
 */
package telvoto.purplebureau_hr_system_android_frontend.MainActivities.Main4Activity;

import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.Switch;
import android.widget.TextView;
import android.widget.Toast;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.res.ResourcesCompat;
import androidx.core.graphics.drawable.DrawableCompat;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.Gson;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import telvoto.purplebureau_hr_system_android_frontend.Components.UI.LoadingBarView;
import telvoto.purplebureau_hr_system_android_frontend.MainActivities.Main4Activity.CircleIndicator.CircleIndicator2;
import telvoto.purplebureau_hr_system_android_frontend.R;
import telvoto.purplebureau_hr_system_android_frontend.Settings.LabelKeys;
import telvoto.purplebureau_hr_system_android_frontend.Settings.Localization;
import telvoto.purplebureau_hr_system_android_frontend.Settings.Settings;
import telvoto.purplebureau_hr_system_android_frontend.Singletone.UserData;
import telvoto.purplebureau_hr_system_android_frontend.URLS;
import telvoto.purplebureau_hr_system_android_frontend.activities.BirthDay.BirthDayListActivity;
import telvoto.purplebureau_hr_system_android_frontend.activities.CRMParentActivity;
import telvoto.purplebureau_hr_system_android_frontend.activities.CalenderActivity;
import telvoto.purplebureau_hr_system_android_frontend.activities.Employees.UI.EmployeesHomeActivity;
import telvoto.purplebureau_hr_system_android_frontend.activities.GameChoiceActivity;
import telvoto.purplebureau_hr_system_android_frontend.activities.MyCalenderActivity;
import telvoto.purplebureau_hr_system_android_frontend.activities.MyInformation.UI.MyInformationActivity;
import telvoto.purplebureau_hr_system_android_frontend.activities.MyShiftsActivity;
import telvoto.purplebureau_hr_system_android_frontend.activities.MyVacationsActivity;
import telvoto.purplebureau_hr_system_android_frontend.activities.NotificationAlert;
import telvoto.purplebureau_hr_system_android_frontend.activities.Notifications.UI.NotificationListActivity;
import telvoto.purplebureau_hr_system_android_frontend.activities.Outing.OutingListActivity;
import telvoto.purplebureau_hr_system_android_frontend.activities.SalaryDetailsActivity;
import telvoto.purplebureau_hr_system_android_frontend.activities.SalaryInfoActivity;
import telvoto.purplebureau_hr_system_android_frontend.activities.TimeSheet.UI.MyTimeSheetActivity;
import telvoto.purplebureau_hr_system_android_frontend.activities.TrainingActivity;
import telvoto.purplebureau_hr_system_android_frontend.activities.TravelActivity;
import telvoto.purplebureau_hr_system_android_frontend.activities.VacanciesActivity;
import telvoto.purplebureau_hr_system_android_frontend.activities.Visits.ui.VisitsHomeActivity;
import telvoto.purplebureau_hr_system_android_frontend.activities.Voting.VotingMainActivity;
import telvoto.purplebureau_hr_system_android_frontend.activities.adapters.BottomListTempAdapter;
import telvoto.purplebureau_hr_system_android_frontend.activities.chat.ui.old.ChatGroupsActivity;
import telvoto.purplebureau_hr_system_android_frontend.activities.news.ui.old.NewDetails;
import telvoto.purplebureau_hr_system_android_frontend.activities.news.ui.old.NewNewsListActivity;
import telvoto.purplebureau_hr_system_android_frontend.base.DrawerActivity;
import telvoto.purplebureau_hr_system_android_frontend.image_cash.ZoomImageActivity;
import telvoto.purplebureau_hr_system_android_frontend.kotlin_refactor.ui.expenses.activities.ExpensesActivity;
import telvoto.purplebureau_hr_system_android_frontend.kotlin_refactor.ui.manager_approval.activities.NewManagerApprovalActivity;
import telvoto.purplebureau_hr_system_android_frontend.kotlin_refactor.util.LocaleUtils;
import telvoto.purplebureau_hr_system_android_frontend.managers.SendNotificationManager;
import telvoto.purplebureau_hr_system_android_frontend.models.AlarmTypesResponse;
import telvoto.purplebureau_hr_system_android_frontend.models.FcmTokenResponse;
import telvoto.purplebureau_hr_system_android_frontend.models.Main2Model;
import telvoto.purplebureau_hr_system_android_frontend.models.NaosCompanyResponse;
import telvoto.purplebureau_hr_system_android_frontend.models.NewsInfoModel;
import telvoto.purplebureau_hr_system_android_frontend.models.SalarySlip;
import telvoto.purplebureau_hr_system_android_frontend.models.main4_models.SalarySlipDetailsModel;
import telvoto.purplebureau_hr_system_android_frontend.utils.ErrorHandling.ErrorView;
import telvoto.purplebureau_hr_system_android_frontend.utils.UtilDate;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Acts as the Main4View for Main4Presenter, so every presenter result comes back through the
 * overridden callbacks below; the CheckResult lint warning is suppressed for the whole class.
 */
@SuppressLint("CheckResult")
public class Main4Activity extends DrawerActivity implements Main4View {
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.txt_SeeMore)
    TextView txt_SeeMore;

    @BindView(R.id.main_progressBar)
    LoadingBarView main_progressBar;
    @BindView(R.id.container_main_page)
    ConstraintLayout container_main_page;

    @BindView(R.id.banner)
    ImageView banner;

    /**
     * Page indicator for the top shortcut carousel; onHomeResponseReceived attaches it with a
     * block size of 4.
     */
    @SuppressLint("WrongViewCast")
    @BindView(R.id.indicator)
    CircleIndicator2 indicator;


    /**
     * Page indicator for the news carousel; onHomeResponseReceived attaches it with a block size
     * of 2.
     */
    @SuppressLint("WrongViewCast")
    @BindView(R.id.indicator2)
    CircleIndicator2 indicator2;


    @BindView(R.id.news_recyclerView)
    RecyclerView news_recyclerView;
    @BindView(R.id.bottomlist_recyclerView)
    RecyclerView bottomlist_recyclerView;
    @BindView(R.id.news_text)
    TextView news_text;
    @BindView(R.id.bottomlist_text)
    TextView bottomlist_text;

    /**
     * Salary slip card; onHomeResponseReceived shows it only when the response has a non-null
     * first slip, and in that case it takes the place of the bottom list.
     */
    @BindView(R.id.salary_slip_content)
    View salarySlipView;
    @BindView(R.id.salary_slip_see_more)
    TextView salarySlipSeeMore;
    /**
     * Set once in onCreate; getAlarmSeverity and getAlarmType read their own local copies rather
     * than this field.
     */
    String urlHeader;

    /**
     * Toggles between the real salary amounts and the asterisk mask; its label switches between
     * the localized Show and Hide texts.
     */
    @BindView(R.id.salary_slip_switcher)
    Switch showBalanceSwitcher;
    @BindView(R.id.salary_slip_label)
    TextView salarySlipLabel;
    @BindView(R.id.salary_slip_date)
    TextView salarySlipDate;
    @BindView(R.id.salary_slip_net_label)
    TextView salarySlipNetLabel;
    @BindView(R.id.salary_slip_net_value)
    TextView salarySlipNetValue;
    @BindView(R.id.salary_slip_addition_label)
    TextView salarySlipAdditionLabel;
    @BindView(R.id.salary_slip_addition_value)
    TextView salarySlipAdditionValue;
    @BindView(R.id.salary_slip_deduction_label)
    TextView salarySlipDeductionLabel;
    @BindView(R.id.salary_slip_deduction_value)
    TextView salarySlipDeductionValue;
    @BindView(R.id.salary_slip_gross_label)
    TextView salarySlipGrossLabel;
    @BindView(R.id.salary_slip_gross_value)
    TextView salarySlipGrossValue;
    /**
     * Tapping this view shows the progress bar and asks the presenter for the full details of the
     * first slip.
     */
    @BindView(R.id.salary_slip_clickable_view)
    View salarySlipClickableView;

    /**
     * Button color taken from the user's appearance settings in onCreate.
     */
    String mobile_button_color;
    /**
     * Kept as a field so onHomeResponseReceived can reset the shortcut carousel to its first block
     * after setting the adapter.
     */
    LinearLayoutManager topLayoutManager;
    /**
     * Created in onCreate; the salary slip click and the error retry both call back into it, so it
     * must exist before any of those can run.
     */
    Main4Presenter main4Presenter;

    /**
     * Created in onCreate but only registered between onResume and onPause.
     */
    BroadcastReceiver receiver;

    /**
     * The order matters: the layout is inflated before binding, layout managers are set before any
     * adapter arrives, and the receiver and presenter are created before onResume registers the
     * receiver and before any presenter callback can fire.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main4);

        ButterKnife.bind(this);
        urlHeader = Settings.getUrlHeader(this);
        // The same horizontal manager instance is installed here and later used to scroll back to
        // offset 0 when new buttons arrive.
        topLayoutManager = new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false);
        recyclerView.setLayoutManager(topLayoutManager);

        news_recyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        bottomlist_recyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        // The bottom list sits inside the page's own scrolling, so nested scrolling is turned off
        // and the page handles the scroll instead.
        bottomlist_recyclerView.setHasFixedSize(true);
        bottomlist_recyclerView.setNestedScrollingEnabled(false);
        // Both calls are asynchronous and only write to preferences; the screen's layout does not
        // wait for them.
        getAlarmType();
        getAlarmSeverity();

        // Also registered for the complete action in onResume, but it acts only on
        // pushNotification; any other action is ignored.
        receiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                if (intent.getAction().equals("pushNotification")) {
                    handlePushNotification(intent);
                }
            }
        };
        // The activity is passed twice, once as context and once as the Main4View that receives
        // results; the CompositeDisposable holds the presenter's Rx subscriptions.
        main4Presenter = new Main4Presenter(this, this, new CompositeDisposable());
        // The employee id is turned into a String by concatenation; UserData must already hold the
        // logged-in employee when this screen opens.
        main4Presenter.startFcm(UserData.getInstance().employee.getId() + "");
        // Starts the home data request; the result arrives in onHomeResponseReceived, or in
        // showErrorMessage on failure.
        main4Presenter.startFetchingDataProcess();
        mobile_button_color = UserData.getInstance().appearance.getMobileButtonColor();
        // Color.parseColor throws IllegalArgumentException when the appearance string is not a
        // valid color, so the appearance data must hold valid color strings.
        news_text.setTextColor(Color.parseColor(UserData.getInstance().appearance.getMobileTextColorPrimary()));
        bottomlist_text.setTextColor(Color.parseColor(UserData.getInstance().appearance.getMobileTextColorPrimary()));

        // set locale text
        txt_SeeMore.setText(Settings.getLocal(LabelKeys.see_more, String.valueOf(getText(R.string.see_more))));
        // Settings.getLocal returns the stored label for the key, with the bundled string resource
        // passed as the fallback text.
        news_text.setText(Settings.getLocal(LabelKeys.news, String.valueOf(getText(R.string.news))));
        // The literal in the second argument is the fallback used when no localized company
        // calendar label is stored.
        bottomlist_text.setText(Settings.getLocal(LabelKeys.company_calendar, "التقويم"));

    }

    /**
     * Stores the subordinate count that checkSubordinatevacation reads later; a null response
     * leaves any previously stored count unchanged.
     */
    @Override
    public void onFCMResponseReceived(FcmTokenResponse fcmTokenResponse) {
        if (fcmTokenResponse != null) {
            Settings.saveInPreference(getApplicationContext(), "sub_ordinates_count", fcmTokenResponse.getCount());
        }
    }

    /**
     * One SendNotificationManager instance serves the alarm type, alarm severity and company
     * settings requests.
     */
    SendNotificationManager manager = new SendNotificationManager();
    /**
     * Besides alarm severities, this method also fires the company settings request; the two calls
     * run independently, and each writes only its own preference keys.
     */
    private void  getAlarmSeverity()
    {

        // A local header value, read fresh from Settings, which shadows the urlHeader field.
        String urlHeader = Settings.getUrlHeader(this);
       manager.getAlarmSeverity(this, urlHeader).enqueue(new Callback<ArrayList<AlarmTypesResponse>>() {
       @Override
       public void onResponse(Call<ArrayList<AlarmTypesResponse>> call, final Response<ArrayList<AlarmTypesResponse>> response) {

        // A successful list is saved as one Gson JSON string under AlarmSeverity; on an error
        // response or a failure nothing is written, so any earlier cached value stays.
        if (response.isSuccessful()) {
            Gson gson=new Gson();
            Settings.saveInPreference(getApplicationContext(), "AlarmSeverity", gson.toJson(response.body()));
        }
       }

       @Override
       public void onFailure(Call<ArrayList<AlarmTypesResponse>> call, Throwable t) {
       }
       });
        // The company settings call is sent with the application context rather than the activity.
        manager.getcoCompanyResponseCall(getApplicationContext(), urlHeader).enqueue(new Callback<NaosCompanyResponse>() {
            @Override
            public void onResponse(Call<NaosCompanyResponse> call, Response<NaosCompanyResponse> response) {
                int code=response.code();
                // Any status from 200 to 399 counts as success here, which is wider than
                // Retrofit's isSuccessful range of 200 to 299 used by the alarm calls.
                if(code >=200 && code <400)
                {

                    // Each accessibility flag for the employee directory is cached under its own
                    // access key, so other screens can read them from preferences.
                    Settings.saveInPreference(getApplicationContext(),"access",response.body().getAccessibility_to_employees());
                    Settings.saveInPreference(getApplicationContext(),"access_mobile",response.body().getAccessibility_contact_work_mobile());
                    Settings.saveInPreference(getApplicationContext(),"access_email",response.body().getAccessibility_contact_work_email());
                    Settings.saveInPreference(getApplicationContext(),"access_landline",response.body().getAccessibility_contact_home_phone());
                    Settings.saveInPreference(getApplicationContext(),"access_avatar",response.body().getAccessibility_avatar());
                    Settings.saveInPreference(getApplicationContext(),"access_fb",response.body().getAccessibility_facebook());
                    Settings.saveInPreference(getApplicationContext(),"access_linked",response.body().getAccessibility_linked_in());
                    Settings.saveInPreference(getApplicationContext(),"access_twitter",response.body().getAccessibility_twitter());

                    // The game type and two game limits are cached; the two limits are stored as
                    // ints after intValue on the response's numeric values.
                    Settings.saveInPreference(getApplicationContext(),"game_type",response.body().getGameType());
                    Settings.saveInPreference(getApplicationContext(),"game_questions_per_party",response.body().getGameQuestionsPerParty().intValue());
                    Settings.saveInPreference(getApplicationContext(),"game_max_response_time",response.body().getGameMaxResponseTime().intValue());


                }

            }

            // Failures are ignored, so previously cached company settings stay in effect.
            @Override
            public void onFailure(Call<NaosCompanyResponse> call, Throwable t) {

            }
        });

    }

    /**
     * Does nothing; the company settings this screen caches come from the direct call in
     * getAlarmSeverity.
     */
    @Override
    public void onCompanyResponse(NaosCompanyResponse companyResponse) {
    }

    /**
     * Does nothing; the screen shows loading through main_progressBar in onHomeResponseReceived
     * and in the salary slip click handler instead.
     */
    @Override
    public void showLoadingAnimation(Disposable disposable) {

    }

    /**
     * Does nothing; main_progressBar is hidden directly by the response handlers.
     */
    @Override
    public void hideLoadingAnimation() {

    }

    /**
     * Fetches alarm types and caches them as JSON under AlarmType, in the same way
     * getAlarmSeverity caches severities.
     */
    public void  getAlarmType()
    {

        String urlHeader = Settings.getUrlHeader(this);
        manager.getAlarmTypes(this, urlHeader).enqueue(new Callback<ArrayList<AlarmTypesResponse>>() {
            @Override
            public void onResponse(Call<ArrayList<AlarmTypesResponse>> call, final Response<ArrayList<AlarmTypesResponse>> response) {

                if (response.isSuccessful()) {
                    Gson gson=new Gson();
                    Settings.saveInPreference(getApplicationContext(), "AlarmType", gson.toJson(response.body()));

                }
            }

            @Override
            public void onFailure(Call<ArrayList<AlarmTypesResponse>> call, Throwable t) {
            }
        });


    }
    /**
     * Reached from the manager approval shortcut (button id 4). A stored subordinate count of 0
     * shows a localized toast, and any other value opens NewManagerApprovalActivity. The count
     * comes from onFCMResponseReceived, so the result depends on whether that response has arrived
     * yet.
     */
    public void checkSubordinatevacation() {
        // Logs the stored count at error level so it shows in logcat.
        Log.e("sub_ordinates_count",Settings.getIntFromPreference(this, "sub_ordinates_count")+"");
        if (Settings.getIntFromPreference(this, "sub_ordinates_count") == 0)
            Toast.makeText(getApplicationContext(), Settings.getLocal(LabelKeys.have_subordinate, getString(R.string.sub)), Toast.LENGTH_LONG).show();
        else
            startActivity(new Intent(this, NewManagerApprovalActivity.class));
    }

    /**
     * Fills the screen from one home response in fixed stages: the news toast, the shortcut
     * carousel and banner, the news carousel, the choice of bottom list, the salary slip card, and
     * finally the bottom list title. Later stages can override the visibility that earlier ones
     * set.
     */
    @Override
    public void onHomeResponseReceived(Main2Model main2Model) {
        // Warns with a toast when the news list is null or empty; the rest of the page is still
        // filled.
        if(main2Model.getData().getNews()==null||main2Model.getData().getNews().isEmpty()||main2Model.getData().getNews().size()==0){
            Toast.makeText(getApplicationContext(),Settings.getLocal(LabelKeys.no_news_found,"No News Found"),Toast.LENGTH_LONG).show();

        }
        if (main2Model != null)
        {
            // Shows the page and hides the loading bar once a response is available.
            container_main_page.setVisibility(View.VISIBLE);
            main_progressBar.setVisibility(View.GONE);
            if (main2Model != null && main2Model.getData().getButtons() != null)
            {
                // The adapter receives the server's button list; TestAdapter pads it to a multiple
                // of four cells.
                recyclerView.setAdapter(new TestAdapter(this, main2Model.getData().getButtons()));

                topLayoutManager.scrollToPositionWithOffset(0,0);
                // The block size 4 given to SnapToBlock and to the indicator matches TestAdapter,
                // which sizes each cell to a quarter of the screen and pads the count to a
                // multiple of 4.
                SnapToBlock snapToBlock = new SnapToBlock(4);
                snapToBlock.attachToRecyclerView(recyclerView);
                indicator.attachToRecyclerView(recyclerView, snapToBlock,4);
                // Loads the banner image from the URL in the response into the banner view.
                Settings.getInstance(this).load(main2Model.getData().getBannar()).into(banner);

                // Opens the banner URL full screen in ZoomImageActivity; if starting that activity
                // throws, the stack trace is printed and a localized error toast is shown.
                banner.setOnClickListener((v) -> {
                    try {
                        Intent intent = new Intent(this, ZoomImageActivity.class);
                        intent.putExtra("url", main2Model.getData().getBannar());
                        startActivity(intent);
                    } catch (Exception e) {
                        e.printStackTrace();
                        Toast.makeText(this, Settings.getLocal("something_wrong", getString(R.string.Something_went_wrong)), Toast.LENGTH_LONG).show();
                    }
                });

            }

            // The news carousel uses block size 2, matching HomeNewsTestAdapter's half-width cells
            // and its padding to an even count.
            if (main2Model != null
                    && main2Model.getData() != null
                    && main2Model.getData().getNews() != null) {

                news_recyclerView.setAdapter(new HomeNewsTestAdapter(this, main2Model.getData().getNews()));

                SnapToBlock snapToBlock = new SnapToBlock(2);
                snapToBlock.attachToRecyclerView(news_recyclerView);
                indicator2.attachToRecyclerView(news_recyclerView, snapToBlock,2);
                // Returns the news carousel to its first item after the new adapter is set.
                news_recyclerView.scrollToPosition(0);

            }

            // Chooses the bottom list in priority order: visits when there are any, then the
            // individual calendar when it is non-empty, then the company calendar, whose size test
            // of >= 0 holds for any list, including an empty one. Each branch hides the salary
            // slip card, which the salary slip block further down may show again.
            if (main2Model != null
                    && main2Model.getData() != null
                    && main2Model.getData().getVisits().size() > 0) {
                bottomlist_text.setText(Settings.getLocal(LabelKeys.visits,getString(R.string.visits)));
                // The one-argument BottomListTempAdapter constructor takes visits; the calendar
                // branches below use the form that also takes a context.
                bottomlist_recyclerView.setAdapter(new BottomListTempAdapter(main2Model.getData().getVisits()));
                salarySlipView.setVisibility(View.GONE);
            } else if (main2Model != null
                    && main2Model.getData() != null
                    && main2Model.getData().getIndividualCalendar().size()>0) {
                bottomlist_recyclerView.setAdapter(new BottomListTempAdapter(this,  main2Model.getData().getIndividualCalendar()));
                bottomlist_text.setText(Settings.getLocal(LabelKeys.individual_calendar, "Individual Calendar"));
                salarySlipView.setVisibility(View.GONE);

            } else if (main2Model != null
                    && main2Model.getData() != null
                    && main2Model.getData().getCompanyCalendar() .size()>=0){
                bottomlist_recyclerView.setAdapter(new BottomListTempAdapter(this, main2Model.getData().getCompanyCalendar()));
                bottomlist_text.setText(Settings.getLocal(LabelKeys.company_calendar, "Company Calendar"));
                salarySlipView.setVisibility(View.GONE);

            } else {
                bottomlist_text.setText(main2Model.getData().getTitle());
                bottomlist_text.setVisibility(View.GONE);
            }
        }
        else {
            container_main_page.setVisibility(View.GONE);
            main_progressBar.setVisibility(View.VISIBLE);
            bottomlist_text.setVisibility(View.GONE);
        }

        // A non-null first salary slip takes priority over whatever bottom list was chosen above:
        // the card is shown and both the list and its title are hidden.
        if (main2Model != null && main2Model.getData() != null && main2Model.getData().getSalarySlip() != null &&
                !main2Model.getData().getSalarySlip().isEmpty() && main2Model.getData().getSalarySlip().get(0) != null) {
            salarySlipView.setVisibility(View.VISIBLE);
            bottomlist_recyclerView.setVisibility(View.GONE);
            bottomlist_text.setVisibility(View.GONE);
            // Only the first slip in the list is displayed and used for the details request.
            updateSalarySlipViews(main2Model.getData().getSalarySlip());
        }

        // Hides the bottom list title whenever both calendars are empty, even when visits were
        // chosen above; for example, three visits with two empty calendars leave the visits list
        // showing with no title.
        if (main2Model.getData().getCompanyCalendar().isEmpty() &&
                main2Model.getData().getIndividualCalendar().isEmpty()) {
            bottomlist_text.setVisibility(View.GONE);
        }

    }

    /**
     * Hides the progress bar that the salary slip click showed, then packs the detail attributes
     * into extras for SalaryDetailsActivity. Some values go in with their getValue type and others
     * as Strings. The whole data object is also attached as a Serializable.
     */
    @Override
    public void onHomeSalarySlipDetailsResponse(SalarySlipDetailsModel salarySlipDetailsModel) {
        main_progressBar.setVisibility(View.GONE);

        Intent i = new Intent(this, SalaryDetailsActivity.class);
        // The hire_date key carries the name of the slip's period.
        i.putExtra("hire_date",salarySlipDetailsModel.getData().getAttributes().getPeriod().getName());
        i.putExtra("net_salary",salarySlipDetailsModel.getData().getAttributes().getNetSalary().getValue());
        i.putExtra("gross",salarySlipDetailsModel.getData().getAttributes().getOrginalGrossSalary().getValue());
        i.putExtra("deduction",salarySlipDetailsModel.getData().getAttributes().getTotalDeduction().getValue());
        i.putExtra("addition",salarySlipDetailsModel.getData().getAttributes().getTotalAdditions().getValue());

        i.putExtra("grade",salarySlipDetailsModel.getData().getAttributes().getGrade().getValue());
        i.putExtra("tax",salarySlipDetailsModel.getData().getAttributes().getTax().getValue());
        // From social to previous_month, values are wrapped in String.valueOf, so the receiving
        // screen reads these keys as Strings; a null object would arrive as the text null.
        i.putExtra("social",String.valueOf(salarySlipDetailsModel.getData().getAttributes().getSocialInsurance().getValue()));
        i.putExtra("medical",String.valueOf(salarySlipDetailsModel.getData().getAttributes().getMedicalInsuranceEmployeeContribution().getValue()));
        i.putExtra("headset",String.valueOf(salarySlipDetailsModel.getData().getAttributes().getHeadsetHoldAmount().getValue()));
        i.putExtra("penality",String.valueOf(salarySlipDetailsModel.getData().getAttributes().getPenalitySpotResignation().getValue()));
        i.putExtra("unemployment",String.valueOf(salarySlipDetailsModel.getData().getAttributes().getUnemploymentTax().getValue()));
        i.putExtra("pension",String.valueOf(salarySlipDetailsModel.getData().getAttributes().getPension().getValue()));
        i.putExtra("off_job",String.valueOf(salarySlipDetailsModel.getData().getAttributes().getOffJobAccident().getValue()));
        i.putExtra("previous_month",String.valueOf(salarySlipDetailsModel.getData().getAttributes().getDeductionCorrectionPreviousMonth().getValue()));

        i.putExtra("perf_bonus",salarySlipDetailsModel.getData().getAttributes().getNetPerformanceBonus().getValue());
        i.putExtra("loyality_bonus",salarySlipDetailsModel.getData().getAttributes().getNetLoyaltyBonus().getValue());
        i.putExtra("add_correction",salarySlipDetailsModel.getData().getAttributes().getAdditionCorrection().getValue());
        i.putExtra("net_recomm",salarySlipDetailsModel.getData().getAttributes().getNetRecommendations().getValue());
        i.putExtra("thirteen",salarySlipDetailsModel.getData().getAttributes().getThirtheenthMonthWage().getValue());
        i.putExtra("training",salarySlipDetailsModel.getData().getAttributes().getNetTraining().getValue());

        i.putExtra("unemployment_insurance_2",salarySlipDetailsModel.getData().getAttributes().getUnemploymentInsurance2().getValue());
        i.putExtra("occupational_accident",salarySlipDetailsModel.getData().getAttributes().getOccupationalAccident().getValue());
        i.putExtra("occupational_accident_2",salarySlipDetailsModel.getData().getAttributes().getOccupationalAccident2().getValue());
        i.putExtra("occupational_accident_3",salarySlipDetailsModel.getData().getAttributes().getOccupationalAccident3().getValue());
        i.putExtra("pension_correction",salarySlipDetailsModel.getData().getAttributes().getPensionCorrection().getValue());
        i.putExtra("rent_parking_space",salarySlipDetailsModel.getData().getAttributes().getRentParkingSpace().getValue());
        i.putExtra("services_deduction",salarySlipDetailsModel.getData().getAttributes().getServicesDeduction().getValue());
        i.putExtra("deduction_miscellaneous",salarySlipDetailsModel.getData().getAttributes().getDeductionMiscellaneous().getValue());
        i.putExtra("monthly_wage",salarySlipDetailsModel.getData().getAttributes().getMonthlyWage().getValue());
        i.putExtra("child_allowance",salarySlipDetailsModel.getData().getAttributes().getChildAllowance().getValue());
        i.putExtra("expenses_in_general",salarySlipDetailsModel.getData().getAttributes().getExpensesInGeneral().getValue());
        i.putExtra("fixed_expenses",salarySlipDetailsModel.getData().getAttributes().getFixedExpenses().getValue());
        i.putExtra("transportation_expenses",salarySlipDetailsModel.getData().getAttributes().getTransportationExpenses().getValue());
        i.putExtra("bonus_2",salarySlipDetailsModel.getData().getAttributes().getBonus2().getValue());
        i.putExtra("commission",salarySlipDetailsModel.getData().getAttributes().getCommission().getValue());
        i.putExtra("per_diem",salarySlipDetailsModel.getData().getAttributes().getPerDiem().getValue());
        // total_deduction carries the same getTotalDeduction value already stored under deduction.
        i.putExtra("total_deduction",salarySlipDetailsModel.getData().getAttributes().getTotalDeduction().getValue());
        i.putExtra("working_days",salarySlipDetailsModel.getData().getAttributes().getWorkingDays().getValue());


        Bundle bundle = new Bundle();
        // putSerializable requires the object returned by getData to implement Serializable; it
        // travels in addition to the individual extras.
        bundle.putSerializable("DataAndExpressionSalarySlip",salarySlipDetailsModel.getData());
        i.putExtras(bundle);
        startActivity(i);
    }


    /**
     * Wires the salary slip card to the given list, using only its first element. It sets the real
     * values first, then masks them, applies the colors, and leaves the switch unchecked.
     * setChecked(false) on a switch that is already unchecked does not fire the listener, so the
     * masking is done by the explicit call here.
     */
    private void updateSalarySlipViews(List<SalarySlip> salarySlip){
        salarySlipSeeMore.setOnClickListener((e) -> {
            startActivity(new Intent(this,SalaryInfoActivity.class));
        });


        // The details request uses the first slip's id and the stored lang_id preference, sent as
        // a String; the result comes back in onHomeSalarySlipDetailsResponse.
        salarySlipClickableView.setOnClickListener((e) -> {
            main_progressBar.setVisibility(View.VISIBLE);
            int langId =Settings.getIntFromPreference(this,"lang_id");
            main4Presenter.fetchingSalarySlipDetailsData(salarySlip.get(0).getId(), String.valueOf(langId));

        });

        // Every toggle rewrites the real amounts before applying visibility.
        // setSalarySlipVisibility(true) only changes the label, and masking replaces the amounts
        // with asterisks, so without this rewrite showing again would still display the mask.
        showBalanceSwitcher.setOnCheckedChangeListener((compoundButton, isChecked) -> {
            updateSalarySlipValues(salarySlip);
            setSalarySlipVisibility(isChecked);

        });
        updateSalarySlipValues(salarySlip);
        setSalarySlipVisibility(false);
        updateSalarySlipColors();
        showBalanceSwitcher.setChecked(false);
        showBalanceSwitcher.setText(Settings.getLocal("show", "Show"));
    }

    /**
     * Gives every salary slip label and value the appearance's primary text color, then tints the
     * switch with the button color.
     */
    private void updateSalarySlipColors(){
        salarySlipLabel.setTextColor(Color.parseColor(UserData.getInstance().appearance.getMobileTextColorPrimary()));
        salarySlipDate.setTextColor(Color.parseColor(UserData.getInstance().appearance.getMobileTextColorPrimary()));

        salarySlipNetValue.setTextColor(Color.parseColor(UserData.getInstance().appearance.getMobileTextColorPrimary()));
        salarySlipNetLabel.setTextColor(Color.parseColor(UserData.getInstance().appearance.getMobileTextColorPrimary()));

        salarySlipAdditionValue.setTextColor(Color.parseColor(UserData.getInstance().appearance.getMobileTextColorPrimary()));
        salarySlipAdditionLabel.setTextColor(Color.parseColor(UserData.getInstance().appearance.getMobileTextColorPrimary()));

        salarySlipDeductionValue.setTextColor(Color.parseColor(UserData.getInstance().appearance.getMobileTextColorPrimary()));
        salarySlipDeductionLabel.setTextColor(Color.parseColor(UserData.getInstance().appearance.getMobileTextColorPrimary()));

        salarySlipGrossValue.setTextColor(Color.parseColor(UserData.getInstance().appearance.getMobileTextColorPrimary()));
        salarySlipGrossLabel.setTextColor(Color.parseColor(UserData.getInstance().appearance.getMobileTextColorPrimary()));
        changeSwitchColor(showBalanceSwitcher);



    }
    /**
     * Shared formatter that updateSalarySlipValues uses to round amounts to two decimals.
     */
    LocaleUtils localeUtils=new LocaleUtils();
    /**
     * Arabic aligns the amounts to the view start, and every other language aligns them to the
     * text end. Only the non-Arabic branch sets the clickable view's alignment as well.
     */
    private void setSalarySlipTextAlignment(){
        if(Localization.getLanguage(this).equals("ar")){
            salarySlipNetValue.setTextAlignment(View.TEXT_ALIGNMENT_VIEW_START);
            salarySlipAdditionValue.setTextAlignment(View.TEXT_ALIGNMENT_VIEW_START);
            salarySlipDeductionValue.setTextAlignment(View.TEXT_ALIGNMENT_VIEW_START);
            salarySlipGrossValue.setTextAlignment(View.TEXT_ALIGNMENT_VIEW_START);
        }else {
            salarySlipNetValue.setTextAlignment(View.TEXT_ALIGNMENT_TEXT_END);
            salarySlipAdditionValue.setTextAlignment(View.TEXT_ALIGNMENT_TEXT_END);
            salarySlipDeductionValue.setTextAlignment(View.TEXT_ALIGNMENT_TEXT_END);
            salarySlipGrossValue.setTextAlignment(View.TEXT_ALIGNMENT_TEXT_END);
            salarySlipClickableView.setTextAlignment(View.TEXT_ALIGNMENT_TEXT_END);
        }

    }

    /**
     * true only changes the switch label to Hide and relies on the amounts already being in place;
     * false overwrites all four amounts with asterisks and sets the label to Show.
     */
    private void setSalarySlipVisibility(boolean visibility){
        if (visibility){
            showBalanceSwitcher.setText(Settings.getLocal("hide", "Hide"));
        }else {
            salarySlipNetValue.setText("************");
            salarySlipAdditionValue.setText("************");
            salarySlipDeductionValue.setText("************");
            salarySlipGrossValue.setText("************");
            showBalanceSwitcher.setText(Settings.getLocal("show", "Show"));
        }
    }

    /**
     * Builds the four amount texts from the first slip. Each amount is rounded by
     * roundingTwoDecimalValues and joined to the currency abbreviation with one space. For
     * example, with an abbreviation of USD and a rounded net of 1500.00, Arabic shows 1500.00 USD
     * and every other language shows USD 1500.00.
     */
    private void updateSalarySlipValues(List<SalarySlip> salarySlip){
        // The salary date is shown exactly as the slip provides it.
        salarySlipDate.setText(salarySlip.get(0).getSalaryDate());


        String currencyAbbreviation = salarySlip.get(0).getCurrencyAbbreviation();
        String netSalaryText ="";
        String additionSalaryText ="";
        String deductionSalaryText ="";
        String grossSalaryText ="";
        if(Localization.getLanguage(this).equals("ar")) {
            netSalaryText = localeUtils.roundingTwoDecimalValues(salarySlip.get(0).getNetSalaryEgp()).concat(" ")+currencyAbbreviation ;
            additionSalaryText =localeUtils.roundingTwoDecimalValues(salarySlip.get(0).getTotalAdditions()).concat(" ")+currencyAbbreviation ;
            deductionSalaryText =localeUtils.roundingTwoDecimalValues(salarySlip.get(0).getTotalDeduction()).concat(" ")+currencyAbbreviation ;
            grossSalaryText =localeUtils.roundingTwoDecimalValues(salarySlip.get(0).getOrginalGrossSalary()).concat(" ")+currencyAbbreviation ;
        } else {
            netSalaryText =currencyAbbreviation.concat(" ")+localeUtils.roundingTwoDecimalValues(salarySlip.get(0).getNetSalaryEgp());
            additionSalaryText =currencyAbbreviation.concat(" ")+localeUtils.roundingTwoDecimalValues(salarySlip.get(0).getTotalAdditions());
            deductionSalaryText =currencyAbbreviation.concat(" ")+localeUtils.roundingTwoDecimalValues(salarySlip.get(0).getTotalDeduction());
            grossSalaryText =currencyAbbreviation.concat(" ")+localeUtils.roundingTwoDecimalValues(salarySlip.get(0).getOrginalGrossSalary());
        }
        salarySlipNetValue.setText(netSalaryText);
        salarySlipAdditionValue.setText(additionSalaryText);
        salarySlipDeductionValue.setText(deductionSalaryText);
        salarySlipGrossValue.setText(grossSalaryText);
    }

    /**
     * Runs on every return to the screen. It realigns the amounts for the current language and
     * unchecks the switch. It masks the amounts again so they never stay visible after leaving,
     * and it registers the receiver. If the switch was checked, setChecked(false) fires its
     * listener, which also rewrites the values before masking.
     */
    @Override
    protected void onResume() {
        super.onResume();
        setSalarySlipTextAlignment();
        showBalanceSwitcher.setChecked(false);
        setSalarySlipVisibility(false);
        // The same receiver is registered under two filters; the single unregisterReceiver call in
        // onPause removes both registrations.
        LocalBroadcastManager.getInstance(this).registerReceiver(receiver, new IntentFilter("complete"));
        LocalBroadcastManager.getInstance(this).registerReceiver(receiver, new IntentFilter("pushNotification"));


    }

    /**
     * The news See More label opens the full news list.
     */
    @OnClick(R.id.txt_SeeMore)
    public void onViewClicked() {

        startActivity(new Intent(getApplicationContext(),NewNewsListActivity.class));
    }

    /**
     * Builds one ColorStateList for both thumb and track. The first entry, the negated
     * state_checked, matches an unchecked switch and uses the colorAccent resource. The second
     * matches a checked switch and uses the appearance button color. ColorStateList uses the first
     * entry whose states match.
     */
    private void changeSwitchColor(Switch switcher) {
        int[][] states = new int[][]{
                new int[]{-android.R.attr.state_checked},
                new int[]{android.R.attr.state_checked},

        };

        int[] thumbColors = new int[]{
                ResourcesCompat.getColor(getResources(), R.color.colorAccent, null),
                Color.parseColor(Settings.getApperance().getMobileButtonColor())
        };

        int[] trackColors = new int[]{
                ResourcesCompat.getColor(getResources(), R.color.colorAccent, null),
                Color.parseColor(Settings.getApperance().getMobileButtonColor())
        };


        // The tints are applied to the wrapped thumb and track drawables through DrawableCompat,
        // so the same call works across API levels.
        DrawableCompat.setTintList(
                DrawableCompat.wrap(switcher.getThumbDrawable()),
                new ColorStateList(states, thumbColors)
        );

        DrawableCompat.setTintList(
                DrawableCompat.wrap(switcher.getTrackDrawable()),
                new ColorStateList(states, trackColors)
        );
    }

    /**
     * Acts only on extras whose type is 4. Bundle.getInt returns 0 for a missing key, so a
     * notification without a type is ignored. The message, the ids and the vibrate and sound flags
     * are copied as Strings into the NotificationAlert intent.
     */
    private void handlePushNotification(Intent intent) {
        Bundle extras = intent.getExtras();
        if (extras != null && extras.getInt("type") == 4) {
            Intent alertIntent = new Intent(this, NotificationAlert.class);
            alertIntent.putExtra("message", extras.getString("message"));
            alertIntent.putExtra("alert_id", extras.getString("alert_id"));
            alertIntent.putExtra("severity_id", extras.getString("severity_id"));
            alertIntent.putExtra("is_vibrate", extras.getString("is_vibrate"));
            alertIntent.putExtra("is_sound", extras.getString("is_sound"));
            alertIntent.putExtra("title", extras.getString("title"));
            alertIntent.putExtra("sender_id", extras.getString("sender_id"));


            startActivity(alertIntent);
        }

    }

    @Override
    protected void onPause() {
        // Unregisters before super.onPause, so no push broadcast reaches the screen while it is in
        // the background.
        LocalBroadcastManager.getInstance(this).unregisterReceiver(receiver);
        super.onPause();
    }

    @Override
    public void showErrorMessage(Throwable t) {
        // ErrorView is given the banner as its anchor view; its retry action restarts the whole
        // home data fetch through the presenter.
        ErrorView.show(this, banner, t ,  ()->{
            main4Presenter.startFetchingDataProcess();
        });
    }

    /**
     * Adapter for the shortcut carousel. Positions past the end of the button list are padding
     * cells, so every page holds exactly four cells.
     */
    class TestAdapter extends RecyclerView.Adapter<TestAdapter.ViewHolder> {
        private final List<Main2Model.Button> buttonList;
        Context context;

        public TestAdapter(Context context, List<Main2Model.Button> buttonList) {
            this.context = context;
            this.buttonList = buttonList;
        }

        /**
         * The item layout is inflated without a parent, and the ViewHolder then replaces its
         * layout params with a computed width.
         */
        public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            ViewHolder viewHolder = new ViewHolder(LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.main_shourtcut, null));
            return viewHolder;
        }

        class ViewHolder extends RecyclerView.ViewHolder {

            @BindView(R.id.main_shourtcut)
            ConstraintLayout main_shourtcut;
            @BindView(R.id.icon)
            ImageView imageView;
            @BindView(R.id.tvName)
            TextView textView;

            /**
             * Each cell gets a pixel width of (screen width - 64) / 4; on a 1080-pixel-wide screen
             * that is (1080 - 64) / 4 = 254, so four cells fill the width except for 64 pixels.
             * The 64 is in raw pixels, not dp.
             */
            public ViewHolder(View itemView) {
                super(itemView);
                ButterKnife.bind(this, itemView);
                DisplayMetrics displayMetrics = new DisplayMetrics();
                getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
                int displayWidth = displayMetrics.widthPixels;
                int displayHeight = displayMetrics.heightPixels;
                int shortcutwidth = (displayWidth-64) / 4;
                itemView.setLayoutParams(new RecyclerView.LayoutParams(shortcutwidth, RecyclerView.LayoutParams.MATCH_PARENT));
            }
        }




        /**
         * Padding positions are made INVISIBLE, which keeps their space so blocks stay aligned.
         * For real buttons, the server name is set first and then replaced by a localized label
         * and icon when the id is known. Ids without a case, such as 9 and 11, keep the server
         * name and get no icon from this method.
         */
        @Override
        public void onBindViewHolder(ViewHolder holder, int position) {
            if (position > buttonList.size() - 1) {
                holder.main_shourtcut.setVisibility(View.INVISIBLE);
            } else {
                Main2Model.Button btn = buttonList.get(position);
                holder.textView.setText(btn.getName());
                switch (btn.getId()) {
                    case 1:
                        holder.imageView.setImageResource(R.drawable.menu_my_info);
                        holder.textView.setText(Settings.getLocal(LabelKeys.my_information, String.valueOf(getText(R.string.myinformation))));
                        break;
                    case 2:
                        holder.imageView.setImageResource(R.drawable.menu_employees);
                        holder.textView.setText(Settings.getLocal(LabelKeys.employees, String.valueOf(getText(R.string.employees))));
                        break;
                    case 3:
                        holder.imageView.setImageResource(R.drawable.requestpng);
                        holder.textView.setText(Settings.getLocal(LabelKeys.requests, String.valueOf(getText(R.string.requests))));
                        break;
                    case 4:
                        holder.imageView.setImageResource(R.drawable.manger_approval);
                        holder.textView.setText(Settings.getLocal(LabelKeys.manager_approval, String.valueOf(getText(R.string.title_activity_vacationrequestlist))));

                        break;
                    case 5:
                        holder.imageView.setImageResource(R.drawable.salariespng);
                        holder.textView.setText(Settings.getLocal(LabelKeys.salary, "Salary"));
                        break;
                    case 6:
                        holder.imageView.setImageResource(R.drawable.ic_time_sheet);
                        holder.textView.setText(Settings.getLocal(LabelKeys.time_sheet, String.valueOf(getText(R.string.time_sheets))));

                        break;
                    case 7:
                        holder.imageView.setImageResource(R.drawable.menu_visits);
                        holder.textView.setText(Settings.getLocal(LabelKeys.visits, String.valueOf(getText(R.string.visits))));

                        break;
                    case 8:
                        holder.imageView.setImageResource(R.drawable.menu_chat_group);
                        holder.textView.setText(Settings.getLocal(LabelKeys.chat, "Chat"));
                        break;
                    case 10:
                        holder.imageView.setImageResource(R.drawable.menu_birthdays);
                        holder.textView.setText(Settings.getLocal(LabelKeys.birthdays, "Birthdays"));

                        break;
                    case 12:
                        holder.imageView.setImageResource(R.drawable.shifts_pb);
                        holder.textView.setText(Settings.getLocal(LabelKeys.shifts_management, String.valueOf(getText(R.string.shifts))));

                        break;
                    case 13:
                        holder.imageView.setImageResource(R.drawable.ic_voting_side_menu);
                        holder.textView.setText(Settings.getLocal(LabelKeys.voting, "Voting"));
                        break;
                    case 14:
                        holder.imageView.setImageResource(R.drawable.menu_outing);
                        holder.textView.setText(Settings.getLocal(LabelKeys.outing, "Outing"));

                        break;
                    case 15:
                        holder.imageView.setImageResource(R.drawable.ic_company_calendar_side_menu);
                        holder.textView.setText(Settings.getLocal(LabelKeys.company_calendar, "Company calendar"));
                        break;
                    case 16:
                        holder.imageView.setImageResource(R.drawable.ic_individual_calendar_side_menu);
                        holder.textView.setText(Settings.getLocal(LabelKeys.individual_calendar, "Individual calendar"));

                        break;
                    case 17:
                        holder.imageView.setImageResource(R.drawable.ic_pipeline_icon);
                        holder.textView.setText(Settings.getLocal(LabelKeys.crm, "CRM"));
                        break;
                    case 18:
                        holder.imageView.setImageResource(R.drawable.ic_training);
                        holder.textView.setText(Settings.getLocal(LabelKeys.training, String.valueOf(getText(R.string.training))));
                        break;
                    case 19:
                        holder.imageView.setImageResource(R.drawable.ic_expenses);
                        holder.textView.setText(Settings.getLocal(LabelKeys.expenses, String.valueOf(getText(R.string.expenses))));
                        break;
                    case 20:
                        holder.imageView.setImageResource(R.drawable.ic_travel);
                        holder.textView.setText(Settings.getLocal(LabelKeys.travel, "Travel"));
                        break;
                    case 21:
                        holder.imageView.setImageResource(R.drawable.vacancysignpng);
                        holder.textView.setText(Settings.getLocal(LabelKeys.vacancies, "Vacancies"));
                        break;
                    case 22:
                        holder.imageView.setImageResource(R.drawable.gamespng);
                        holder.textView.setText(Settings.getLocal(LabelKeys.games, "Games"));
                        break;
                    case 23:
                        holder.imageView.setImageResource(R.drawable.ic_notification);
                        holder.textView.setText(Settings.getLocal(LabelKeys.notifications, "notifications"));
                        break;
                    case 24:
                        holder.imageView.setImageResource(R.drawable.calendarpng);
                        holder.textView.setText(Settings.getLocal(LabelKeys.action_board, "Action Board"));
                        break;
                    default:
                        break;


                }
            }
            // The click handler dispatches on the same ids as the binding switch. Id 4 goes
            // through the subordinate check instead of opening a screen directly. Id 22 reuses an
            // existing game screen, and id 24 opens the action board calendar outside the app.
            holder.itemView.setOnClickListener((e) -> {
                switch (buttonList.get(position).getId()) {
                    case 1:
                        Intent myInformation = new Intent(getApplicationContext(), MyInformationActivity.class);
                        startActivity(myInformation);
                        break;
                    case 2:
                        Intent employee = new Intent(getApplicationContext(), EmployeesHomeActivity.class);
                        startActivity(employee);
                        break;
                    case 3:
                        Intent myVacation = new Intent(getApplicationContext(), MyVacationsActivity.class);
                        startActivity(myVacation);
                        break;
                    case 4:
                        checkSubordinatevacation();
                        break;
                    case 5:
                        Intent salaryInfo = new Intent(getApplicationContext(), SalaryInfoActivity.class);
                        startActivity(salaryInfo);
                        break;
                    case 6:
                        Intent timeSheet = new Intent(getApplicationContext(), MyTimeSheetActivity.class);
                        startActivity(timeSheet);
                        break;
                    case 7:
                        Intent visits = new Intent(getApplicationContext(), VisitsHomeActivity.class);
                        startActivity(visits);
                        break;
                    case 8:
                        Intent chat = new Intent(getApplicationContext(), ChatGroupsActivity.class);
                        startActivity(chat);
                        break;
                    case 10:
                        Intent birthDayList = new Intent(getApplicationContext(), BirthDayListActivity.class);
                        startActivity(birthDayList);
                        break;
                    case 12:
                        Intent myShiftsList = new Intent(getApplicationContext(), MyShiftsActivity.class);
                        startActivity(myShiftsList);
                        break;
                    case 13:
                        Intent voting = new Intent(getApplicationContext(), VotingMainActivity.class);
                        startActivity(voting);
                        break;
                    case 14:
                        Intent outing = new Intent(getApplicationContext(), OutingListActivity.class);
                        startActivity(outing);
                        break;
                    case 15:
                        Intent companyCalenderActivity = new Intent(getApplicationContext(), CalenderActivity.class);
                        startActivity(companyCalenderActivity);
                        break;
                    case 16:
                        Intent myCalender = new Intent(getApplicationContext(), MyCalenderActivity.class);
                        startActivity(myCalender);
                        break;
                    case 17:
                        Intent crm = new Intent(getApplicationContext(), CRMParentActivity.class);
                        startActivity(crm);
                        break;
                    case 18:
                        Intent trainingActivity = new Intent(getApplicationContext(), TrainingActivity.class);
                        startActivity(trainingActivity);
                        break;
                    case 19:
                        Intent expensesActivity = new Intent(getApplicationContext(), ExpensesActivity.class);
                        startActivity(expensesActivity);
                        break;
                    case 20:
                        Intent travelActivity = new Intent(getApplicationContext(), TravelActivity.class);
                        startActivity(travelActivity);
                        break;
                    case 21:
                        Intent vacanciesActivity = new Intent(getApplicationContext(), VacanciesActivity.class);
                        startActivity(vacanciesActivity);
                        break;
                    case 22:
                        Intent gameChoiceActivity = new Intent(getApplicationContext(), GameChoiceActivity.class);
                        // With SINGLE_TOP and CLEAR_TOP together, if GameChoiceActivity is already
                        // in the task, the activities above it are closed and that instance
                        // receives the intent instead of a new one being created.
                        gameChoiceActivity.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                        gameChoiceActivity.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        startActivity(gameChoiceActivity);
                        break;
                    case 23:
                        Intent notificationListActivity = new Intent(getApplicationContext(), NotificationListActivity.class);
                        startActivity(notificationListActivity);
                        break;
                    case 24:
                        // URLS is given this activity before the action board calendar URL is read
                        // from it.
                        URLS.with(Main4Activity.this);
                        String urlCalendar = URLS.getActionBoardCalendar();
                        String token = UserData.getInstance().user.getAuthentication_token();
                        // The user's authentication token is appended as the registration_id query
                        // parameter, and ACTION_VIEW hands the resulting URL to whatever app
                        // handles it.
                        Intent browser = new Intent(Intent.ACTION_VIEW, Uri.parse(urlCalendar + "?registration_id=" + token));
                        startActivity(browser);
                        break;

                    default:
                        break;
                }

            });
        }


        /**
         * Rounds the count up to a multiple of 4 so the last page is complete: 8 buttons stay 8, 6
         * become 6 + (4 - 2) = 8, and an empty list stays 0.
         */
        @Override
        public int getItemCount() {
            if (buttonList.size() % 4 == 0)
                return buttonList.size();
            return buttonList.size() + (4 - buttonList.size() % 4);
        }

        /**
         * The id is simply the position.
         */
        @Override
        public long getItemId(int position) {
            return position;
        }

        /**
         * Returning the position as the view type gives every position its own type, so a holder
         * is only ever rebound at the position it was created for.
         */
        @Override
        public int getItemViewType(int position) {
            return position;
        }
    }

    /**
     * Adapter for the news carousel. It works like the shortcut adapter but with two half-width
     * cells per page, and it opens a news item's details on click.
     */
    class HomeNewsTestAdapter extends RecyclerView.Adapter<HomeNewsTestAdapter.ViewHolder> {
        private final List<NewsInfoModel> newsList;
        Context context;

        public HomeNewsTestAdapter(Context context, List<NewsInfoModel> newsList) {
            this.context = context;
            this.newsList = newsList;
        }

        public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            ViewHolder viewHolder = new ViewHolder(LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.main_news, null));
            return viewHolder;
        }

        class ViewHolder extends RecyclerView.ViewHolder {

            @BindView(R.id.main_news)
            ConstraintLayout main_news;
            @BindView(R.id.news_img)
            ImageView news_img;
            @BindView(R.id.videoimg)
            ImageView videoimg;
            @BindView(R.id.news_title)
            TextView news_title;
            @BindView(R.id.news_date)
            TextView news_date;
            @BindView(R.id.news_time)
            TextView news_time;

            public ViewHolder(View itemView) {
                super(itemView);
                ButterKnife.bind(this, itemView);
                DisplayMetrics displayMetrics = new DisplayMetrics();
                getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
                int displayWidth = displayMetrics.widthPixels;
                int displayHeight = displayMetrics.heightPixels;
                // Each cell is (screen width - 32) / 2 pixels wide; on a 1080-pixel screen that is
                // (1080 - 32) / 2 = 524.
                int shortcutwidth = (displayWidth - 32) / 2;
                itemView.setLayoutParams(new RecyclerView.LayoutParams(shortcutwidth, RecyclerView.LayoutParams.MATCH_PARENT));
            }
        }

        @Override
        public void onBindViewHolder(ViewHolder holder, int position) {
            // Padding positions are hidden with INVISIBLE so the last page still holds two cells.
            if (position > newsList.size() - 1) {
                holder.main_news.setVisibility(View.INVISIBLE);
            }
            else {
                NewsInfoModel news = newsList.get(position);
                // Loads the news photo into the cell and shows the placeholder drawable while it
                // loads.
                Settings.getInstance(context).load(news.getPhoto()).placeholder(R.drawable.placeholder).into(holder.news_img);

                String newsDateFormattedForDate = news.getCreated_at();
                Date newsDateFull = new Date();
                String newsDateFormatted = "";
                String newsTimeFormatted = "";
                // When created_at is present, its first ten characters are kept as a fallback
                // date, and the time is formatted for the device by UtilDate.
                if (newsDateFormattedForDate != null) {
                    newsDateFormatted = newsDateFormattedForDate.substring(0, 10);
                    newsTimeFormatted = new UtilDate().getTimeInDeviceFormat(news.getCreated_at());
                    SimpleDateFormat timeFormat = new SimpleDateFormat("HH:mm");

                }
                String postedOnText = Settings.getLocal("posted_on", "Posted on")+" ";
                // The date is normally formatted by UtilDate for the device locale. If that
                // throws, the raw ten-character fallback is used, and with no created_at the
                // fallback is empty, leaving only the Posted on prefix.
                try {
                    newsDateFormatted = postedOnText + new UtilDate().getDateInDeviceFormat(news.getCreated_at());
                } catch (Exception ex) {
                    ex.printStackTrace();
                    newsDateFormatted = postedOnText + newsDateFormatted;
                }


                // The video marker is shown only when the item has a non-empty video URL.
                if (news.getVideo_url() != null&&!news.getVideo_url().equals("")){
                    holder.videoimg.setVisibility(View.VISIBLE);
                }

                holder.news_date.setText(newsDateFormatted);
                holder.news_time.setText(newsTimeFormatted);
                holder.news_title.setText(news.getTitle());

                // The whole NewsInfoModel is passed under the key n, so it must be of a type that
                // Intent.putExtra accepts as a Parcelable or Serializable.
                holder.main_news.setOnClickListener((e) -> {
                    Intent newsDetailsActivity = new Intent(context, NewDetails.class);
                    newsDetailsActivity.putExtra("n", news);
                    context.startActivity(newsDetailsActivity);
                });

            }


        }


        /**
         * Rounds the count up to an even number: 3 news items give 3 + (2 - 1) = 4 cells, and 4
         * stay 4.
         */
        @Override
        public int getItemCount() {
            if (newsList.size() % 2 == 0)
                return newsList.size();
            return newsList.size() + (2 - newsList.size() % 2);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public int getItemViewType(int position) {
            return position;
        }
    }

    /**
     * Vertical list of either calendar entries or visits, depending on the constructor used; the
     * context constructor fills the calendar list and the other fills the visits list. Every other
     * method checks the calendar list first and falls back to the visits list.
     */
    class BottomListTestAdapter extends RecyclerView.Adapter<BottomListTestAdapter.ViewHolder> {
        private List<Main2Model.HomePageBottomListModel> homePageBottomListModels;
        private List<Main2Model.Visit> visitListModels;
        Context context;

        /**
         * Calendar mode: visitListModels stays null, so getItemCount and onBindViewHolder read
         * only this list.
         */
        public BottomListTestAdapter(Context context, List<Main2Model.HomePageBottomListModel> homePageBottomListModels) {
            this.context = context;
            this.homePageBottomListModels = homePageBottomListModels;
        }

        /**
         * Visits mode: context and the calendar list stay null, and both methods fall through to
         * the visits list.
         */
        public BottomListTestAdapter(List<Main2Model.Visit> visitListModels) {
            this.visitListModels = visitListModels;
        }

        public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            ViewHolder viewHolder = new ViewHolder(LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.home_page_bottom_list_item, null));
            return viewHolder;
        }

        class ViewHolder extends RecyclerView.ViewHolder {

            @BindView(R.id.title_of_item)
            TextView titleOfItem;
            @BindView(R.id.textview_from)
            TextView textviewFrom;
            @BindView(R.id.textview_to)
            TextView textviewTo;
            @BindView(R.id.ttwo)
            TextView ttwo;
            @BindView(R.id.botline)
            View botline;
            @BindView(R.id.topline)
            View topline;

            public ViewHolder(View itemView) {
                super(itemView);
                ButterKnife.bind(this, itemView);
            }
        }

        @Override
        public void onBindViewHolder(ViewHolder holder, int position) {
            // Both connector lines are reset to visible on every bind before the position rules
            // apply, because holders are reused. The lines and the to and ttwo texts take the
            // appearance button color.
            holder.botline.setVisibility(View.VISIBLE);
            holder.topline.setVisibility(View.VISIBLE);
            holder.topline.setBackgroundColor(Color.parseColor(Settings.getApperance().getMobileButtonColor()));
            holder.botline.setBackgroundColor(Color.parseColor(Settings.getApperance().getMobileButtonColor()));
            holder.textviewTo.setTextColor(Color.parseColor(Settings.getApperance().getMobileButtonColor()));
            holder.ttwo.setTextColor(Color.parseColor(Settings.getApperance().getMobileButtonColor()));
            // The first row hides its top line and the last row hides its bottom line, so the
            // connectors only join neighbouring rows.
            if (position == 0)
                holder.topline.setVisibility(View.GONE);
            if (homePageBottomListModels != null) {
                if (position == homePageBottomListModels.size() - 1)
                    holder.botline.setVisibility(View.GONE);
                Main2Model.HomePageBottomListModel bottomListModel = homePageBottomListModels.get(position);
                String plannedStartDate = bottomListModel.getPlannedStartDate();

                java.util.Date myDate =
                        new java.util.Date();
                String fromHourTo = "";

                // A non-null plannedStartDate must be at least 16 characters long, because
                // substring(11, 16) throws StringIndexOutOfBoundsException on a shorter string.
                // The same time text fills both the from and to fields.
                if (plannedStartDate != null) {
                    fromHourTo = plannedStartDate.substring(0, 10);
                    // keep only the HH:mm part of the start date
                    fromHourTo = plannedStartDate.substring(11, 16);
                    SimpleDateFormat fromHourToFormat = new SimpleDateFormat("HH:mm");
                }

                holder.textviewFrom.setText(fromHourTo);
                holder.textviewTo.setText(fromHourTo);
                holder.titleOfItem.setText(bottomListModel.getName());
            } else {
                // This branch requires visitListModels to be non-null, which holds only when the
                // one-argument constructor was used.
                if (position == visitListModels.size() - 1)
                    holder.botline.setVisibility(View.GONE);
                Main2Model.Visit visitListModel = visitListModels.get(position);
                String plannedStartDate = visitListModel.getPlannedStartDate();

                java.util.Date myDate =
                        new java.util.Date();
                String fromHourTo = "";

                // Same time extraction as the calendar branch, with the same rule that a non-null
                // start date must be at least 16 characters long.
                if (plannedStartDate != null) {
                    fromHourTo = plannedStartDate.substring(0, 10);
                    // keep only the HH:mm part of the start date
                    fromHourTo = plannedStartDate.substring(11, 16);
                    SimpleDateFormat fromHourToFormat = new SimpleDateFormat("HH:mm");
                }

                holder.textviewFrom.setText(fromHourTo);
                holder.textviewTo.setText(fromHourTo);
                holder.titleOfItem.setText(visitListModel.getName());
            }

        }


        /**
         * Counts the calendar list when it is set, otherwise the visits list; no padding is added,
         * unlike the two carousel adapters.
         */
        @Override
        public int getItemCount() {
            if (homePageBottomListModels != null) {
                return homePageBottomListModels.size();
            }
            return visitListModels.size();

        }


        /**
         * The id is the position, as in the other adapters.
         */
        @Override
        public long getItemId(int position) {
            return position;
        }

        /**
         * Each position again gets its own view type, so holders are not shared between rows.
         */
        @Override
        public int getItemViewType(int position) {
            return position;
        }

    }


}
