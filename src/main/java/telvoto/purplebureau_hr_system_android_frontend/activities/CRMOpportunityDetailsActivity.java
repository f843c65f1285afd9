/*
 * Screen for creating, editing or viewing one CRM opportunity. onCreate reads the launch intent's
 * extras to choose a mode and whether the form stays editable, then builds the presenters. When an
 * id is present, the details presenter fetches the record, and onOpportunityByIDLoaded copies it
 * into the form and into the hidden ID fields. Each lookup field opens a searchable picker
 * fragment, whose presenter answers through one of the load callbacks, and the picked item's text
 * and ID are stored on this activity. Saving validates the form, turns those ID fields and the
 * close-date calendar into a request model, and either posts or patches it.
 */
package telvoto.purplebureau_hr_system_android_frontend.activities;

import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.android.material.textfield.TextInputEditText;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

import telvoto.purplebureau_hr_system_android_frontend.CRM.GetClientListPresenter;
import telvoto.purplebureau_hr_system_android_frontend.CRM.GetClientListPresenterInterface;
import telvoto.purplebureau_hr_system_android_frontend.CRM.GetClientResourcesInterface;
import telvoto.purplebureau_hr_system_android_frontend.CRM.GetClientResourcesPresenter;
import telvoto.purplebureau_hr_system_android_frontend.CRM.GetCurrenciesInterface;
import telvoto.purplebureau_hr_system_android_frontend.CRM.GetCurrenciesPresenter;
import telvoto.purplebureau_hr_system_android_frontend.CRM.GetOpportunityStagesInterface;
import telvoto.purplebureau_hr_system_android_frontend.CRM.GetOpportunityStagesPresenter;
import telvoto.purplebureau_hr_system_android_frontend.CRM.GetServicesGroupsInterface;
import telvoto.purplebureau_hr_system_android_frontend.CRM.GetServicesGroupsPresenter;
import telvoto.purplebureau_hr_system_android_frontend.CRM.SearchCRMController;
import telvoto.purplebureau_hr_system_android_frontend.CRM.opportunityView.CRMAddOpportunityInterfaceView;
import telvoto.purplebureau_hr_system_android_frontend.CRM.opportunityView.CRMOpportunityDetailsPresenter;
import telvoto.purplebureau_hr_system_android_frontend.R;
import telvoto.purplebureau_hr_system_android_frontend.Settings.LabelKeys;
import telvoto.purplebureau_hr_system_android_frontend.Settings.Settings;
import telvoto.purplebureau_hr_system_android_frontend.activities.customs.SpinnerSearchFragment;
import telvoto.purplebureau_hr_system_android_frontend.base.BaseActivity;
import telvoto.purplebureau_hr_system_android_frontend.models.AddOpportunityRequestModel;
import telvoto.purplebureau_hr_system_android_frontend.models.AddOpportunityResponseData;
import telvoto.purplebureau_hr_system_android_frontend.models.CRM.newAPIsCRM.ClientSourcesResponseModel;
import telvoto.purplebureau_hr_system_android_frontend.models.CRM.newAPIsCRM.ClientsResponseModel;
import telvoto.purplebureau_hr_system_android_frontend.models.CRM.newAPIsCRM.CurrenciesResponseModel;
import telvoto.purplebureau_hr_system_android_frontend.models.CRM.newAPIsCRM.GetOpportunityByIDModel;
import telvoto.purplebureau_hr_system_android_frontend.models.CRM.newAPIsCRM.OpportunityStagesResponseModel;
import telvoto.purplebureau_hr_system_android_frontend.models.CRM.newAPIsCRM.ResponseCRMOpportunitiesModel;
import telvoto.purplebureau_hr_system_android_frontend.models.CRM.newAPIsCRM.ResultOpportunityStagesResponseModel;
import telvoto.purplebureau_hr_system_android_frontend.models.CRM.newAPIsCRM.ServicesGroupsResponseModel;
import telvoto.purplebureau_hr_system_android_frontend.models.ContractorOpportunity;
import telvoto.purplebureau_hr_system_android_frontend.utils.ErrorHandling.ErrorView;
import telvoto.purplebureau_hr_system_android_frontend.utils.UtilDate;

/**
 * Implements the callback interfaces of the details presenter and the five lookup presenters, plus
 * the date picker and dialog listeners. Every presenter built here is handed this activity as its
 * view.
 */
public class CRMOpportunityDetailsActivity extends BaseActivity implements CRMAddOpportunityInterfaceView, DatePickerDialog.OnDateSetListener, DialogInterface.OnDismissListener, GetClientResourcesInterface, GetClientListPresenterInterface, GetCurrenciesInterface, GetServicesGroupsInterface, GetOpportunityStagesInterface {


    @BindView(R.id.opportunity_name_edit_text)
    TextInputEditText opportunityNameEditText;
    @BindView(R.id.clients_spinner)
    TextView clientsSpinner;
    @BindView(R.id.currency_spinner)
    TextView currencySpinner;
    @BindView(R.id.products_services_groups_spinner)
    TextView productsServicesGroupsSpinner;
    @BindView(R.id.product_service_spinner)
    TextView productServiceSpinner;
    @BindView(R.id.opportunity_stage_spinner)
    TextView opportunityStageSpinner;
    @BindView(R.id.opportunity_stage_results_spinner)
    TextView opportunityStageResultsSpinner;
    @BindView(R.id.client_source_spinner)
    TextView clientSourceSpinner;
    @BindView(R.id.client_comments_edit_text)
    TextInputEditText clientCommentsEditText;
    @BindView(R.id.estimated_value_edit_text)
    TextInputEditText estimatedValueEditText;
    @BindView(R.id.estimated_close_date_edit_text)
    EditText estimatedCloseDateEditText;
    @BindView(R.id.notes_edit_text)
    TextInputEditText notesEditText;
    @BindView(R.id.save_btn)
    Button saveBtn;
    @BindView(R.id.progress_bar)
    FrameLayout progressBar;
    /**
     * Reused for every save; startAddingOrPatching sets a newly built opportunity on it before
     * each post or patch.
     */
    AddOpportunityRequestModel addOpportunityRequestModel = new AddOpportunityRequestModel();
    CRMOpportunityDetailsPresenter crmOpportunityDetailsPresenter;
    CompositeDisposable compositeDisposable;
    /**
     * Stays "Add" when the activity is launched with neither extra; onCreate overwrites it from
     * the Edit or View extra.
     */
    String mode = "Add";

    /**
     * Holds the estimated close date and is the only source of the date sent on save, while the
     * text field only displays it. It starts at the moment the activity is created and is moved by
     * a loaded opportunity or by the date picker.
     */
    Calendar myCalendar = Calendar.getInstance();
    ResponseCRMOpportunitiesModel.Datum opportunityDataModel = new ResponseCRMOpportunitiesModel.Datum();
    private Bundle bundle;
    /**
     * Each picker fragment is created once with the activity and reused on every click of its
     * field. The matching load callback hands fetched items to it.
     */
    private SpinnerSearchFragment<ClientSourcesResponseModel.Datum> spinnerSearchFragmentClientResources = new SpinnerSearchFragment<>();
    private SpinnerSearchFragment<ClientsResponseModel.Datum> getClientListSearchFragment = new SpinnerSearchFragment<>();
    private SpinnerSearchFragment<CurrenciesResponseModel.Datum> currenciesSearchFragment = new SpinnerSearchFragment<>();
    private SpinnerSearchFragment<ServicesGroupsResponseModel.Datum> serviceGroupSearchFragment = new SpinnerSearchFragment<>();
    private SpinnerSearchFragment<OpportunityStagesResponseModel.Datum> opportunityStagesSearchFragment = new SpinnerSearchFragment<>();
    private SpinnerSearchFragment<ResultOpportunityStagesResponseModel.Datum> resultOpportunityStagesSearchFragment = new SpinnerSearchFragment<>();

    private GetClientListPresenter getClientListPresenter;
    private GetCurrenciesPresenter getCurrenciesPresenter;
    private GetServicesGroupsPresenter getServicesGroupsPresenter;
    private GetOpportunityStagesPresenter getOpportunityStagesPresenter;
    /**
     * IDs of the picked client, currency, stage result, service and client source. Zero means
     * nothing has been chosen, and startAddingOrPatching sends null for any value that is not
     * positive.
     */
    private int client_ID, currency_ID, opportunity_stage_result_id, service_id, client_source_ID;
    /**
     * Service group and stage IDs are kept as the strings the pickers return, because they are
     * passed as strings to the dependent pickers. Null, empty or "0" counts as not chosen and
     * blocks those dependent pickers.
     */
    private String service_group_id, opportunity_stage_id;
    Locale locale;
    private Intent intent;
    String opportunityID;
    /**
     * True only in Edit mode, where it keeps the form enabled after loading and makes Back ask for
     * confirmation. Add and View modes leave it false.
     */
    private boolean makeViewEditable;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_opportunity_crm);
        // Must follow setContentView, because the bound fields are looked up in that layout; every
        // view field above is null until this call.
        ButterKnife.bind(this);
        // Each known lang_id value maps to one locale, and any other value falls back to English.
        // The result is kept in locale for onDateSet.
        if (Settings.getIntFromPreference(this, "lang_id") == 4) {
            locale = new Locale("ar");
        } else if (Settings.getIntFromPreference(this, "lang_id") == 1) {
            locale = new Locale("en");
        } else if (Settings.getIntFromPreference(this, "lang_id") == 3) {
            locale = Locale.GERMAN;
        } else if (Settings.getIntFromPreference(this, "lang_id") == 2) {
            locale = Locale.FRENCH;

        } else {
            locale = new Locale("en");

        }
        // Titles and hints are looked up by label key, with the English text passed as the
        // fallback.
        setTitle(Settings.getLocal(LabelKeys.add_opportunity,"Add Opportunity"));
        opportunityNameEditText.setHint(Settings.getLocal(LabelKeys.opportunity_name,"Opportunity name"));
        clientsSpinner.setHint(Settings.getLocal(LabelKeys.clients,"Clients"));
        estimatedCloseDateEditText.setHint(Settings.getLocal(LabelKeys.estimated_close_date,"Estimated close date:"));
        estimatedValueEditText.setHint(Settings.getLocal(LabelKeys.estimated_value,"Estimated value"));
        currencySpinner.setHint(Settings.getLocal(LabelKeys.currency,"Currency"));
        productsServicesGroupsSpinner.setHint(Settings.getLocal(LabelKeys.products_services_groups,"Products services groups"));
        productServiceSpinner.setHint(Settings.getLocal(LabelKeys.product_service,"product/service"));
        opportunityStageSpinner.setHint(Settings.getLocal(LabelKeys.opportunity_stage,"opportunity stage"));
        opportunityStageResultsSpinner.setHint(Settings.getLocal(LabelKeys.opportunity_stage_result,"Opportunity stage result"));
        clientSourceSpinner.setHint(Settings.getLocal(LabelKeys.client_sources,"Client Source"));
        notesEditText.setHint(Settings.getLocal(LabelKeys.notes,"Notes"));
        clientCommentsEditText.setHint(Settings.getLocal(LabelKeys.client_comments,"Client Comments"));
        // A launch with neither extra stays in Add mode with no id, so no opportunity is fetched
        // and the form starts empty.
        if (getIntent() != null) {
            if (getIntent().hasExtra("Edit")) {
                setTitle(Settings.getLocal(LabelKeys.edit_opportunity,"Edit Opportunity"));
                // mode takes the extra's value, not its key. startAddingOrPatching posts only when
                // mode equals "Add" and patches only when it equals "Edit", so the "Edit" extra
                // must carry the value "Edit".
                mode = getIntent().getStringExtra("Edit");
                makeViewEditable = true;
                // This id triggers the fetch in initateCalls and, in Edit mode, names the record
                // to patch.
                opportunityID = getIntent().getStringExtra("id");

            } else if (getIntent().hasExtra("View")) {
                setTitle(Settings.getLocal(LabelKeys.view_opportunity,"View Opportunity"));
                // In View mode, mode holds the "View" extra's value, so neither save branch
                // matches. The save button is hidden once the opportunity loads.
                mode = getIntent().getStringExtra("View");
                opportunityID = getIntent().getStringExtra("id");
                makeViewEditable = false;


            }

        }
        // Must run after the extras are read, since it fetches only when opportunityID has been
        // set.
        initateCalls();
    }

    /**
     * Copies a fetched opportunity into the form and into the ID fields that are read on save.
     * Each lookup field is filled only when both its name and its ID are present and the ID is not
     * zero. A missing relation leaves that field blank and its ID at zero or null.
     */
    private void fillDataForEdit(GetOpportunityByIDModel opportunityDataModel, boolean makeViewEditable) {
        if (opportunityDataModel == null) return;

        // In View mode every input and picker is disabled and the save button is removed, so the
        // loaded values can only be read.
        if (!makeViewEditable) {
            estimatedCloseDateEditText.setEnabled(false);
            estimatedCloseDateEditText.setFocusable(false);
            estimatedValueEditText.setEnabled(false);
            estimatedValueEditText.setFocusable(false);
            opportunityNameEditText.setEnabled(false);
            opportunityNameEditText.setFocusable(false);
            notesEditText.setEnabled(false);
            notesEditText.setFocusable(false);
            clientCommentsEditText.setEnabled(false);
            clientCommentsEditText.setFocusable(false);
            clientsSpinner.setEnabled(false);
            currencySpinner.setEnabled(false);
            productsServicesGroupsSpinner.setEnabled(false);
            productServiceSpinner.setEnabled(false);
            opportunityStageSpinner.setEnabled(false);
            opportunityStageResultsSpinner.setEnabled(false);
            clientSourceSpinner.setEnabled(false);
            saveBtn.setVisibility(View.GONE);

        }
        // The calendar is moved to the stored date so the picker opens on it, and a save without a
        // new pick sends it back unchanged. If parsing throws, the raw server string is shown
        // instead. The calendar then keeps its creation-time value, which is what a later save
        // would send.
        try {
            myCalendar.setTime(new UtilDate().getDate(opportunityDataModel.getData().getAttributes().getEstimatedCloseDate()));
            estimatedCloseDateEditText.setText(new UtilDate().getDateInDeviceFormat(opportunityDataModel.getData().getAttributes().getEstimatedCloseDate()));
        } catch (Exception e) {
            e.printStackTrace();
            estimatedCloseDateEditText.setText(opportunityDataModel.getData().getAttributes().getEstimatedCloseDate());
        }

        opportunityNameEditText.setText(opportunityDataModel.getData().getAttributes().getOpportunityName());
        notesEditText.setText(opportunityDataModel.getData().getAttributes().getNote());
        clientCommentsEditText.setText(opportunityDataModel.getData().getAttributes().getClientComment());
        // A null estimated value leaves the field empty, and validate then rejects a save until a
        // number is entered.
        if (opportunityDataModel.getData().getAttributes().getEstimatedValue() != null) {
            estimatedValueEditText.setText(String.valueOf(opportunityDataModel.getData().getAttributes().getEstimatedValue()));
        }
        // The ID is stored along with the text, so a save that never reopens the picker still
        // sends the current currency.
        if (opportunityDataModel.getData().getAttributes().getCurrency().getCurrency() != null && opportunityDataModel.getData().getAttributes().getCurrency().getId() != 0) {
            currencySpinner.setText(opportunityDataModel.getData().getAttributes().getCurrency().getCurrency());
            currency_ID = opportunityDataModel.getData().getAttributes().getCurrency().getId();
        }
        if (opportunityDataModel.getData().getAttributes().getServicesGroup().getServicesGroup() != null && opportunityDataModel.getData().getAttributes().getServicesGroup().getId() != 0) {
            productsServicesGroupsSpinner.setText(opportunityDataModel.getData().getAttributes().getServicesGroup().getServicesGroup());
            service_group_id = String.valueOf(opportunityDataModel.getData().getAttributes().getServicesGroup().getId());
        }
        if (opportunityDataModel.getData().getAttributes().getService().getService() != null && opportunityDataModel.getData().getAttributes().getService().getId() != 0) {
            productServiceSpinner.setText(opportunityDataModel.getData().getAttributes().getService().getService());
            service_id = opportunityDataModel.getData().getAttributes().getService().getId();
        }
        if (opportunityDataModel.getData().getAttributes().getClientSource().getClientSource() != null && opportunityDataModel.getData().getAttributes().getClientSource().getId() != 0) {
            clientSourceSpinner.setText(opportunityDataModel.getData().getAttributes().getClientSource().getClientSource());
            client_source_ID = opportunityDataModel.getData().getAttributes().getClientSource().getId();
        }
        // The stage check tests the boxed ID for null before comparing it to zero. The ID is kept
        // as a string to match what the stage picker stores.
        if (opportunityDataModel.getData().getAttributes().getOpportunityStage().getId() != null && opportunityDataModel.getData().getAttributes().getOpportunityStage().getId() != 0) {
            opportunityStageSpinner.setText(opportunityDataModel.getData().getAttributes().getOpportunityStage().getName());
            opportunity_stage_id = String.valueOf(opportunityDataModel.getData().getAttributes().getOpportunityStage().getId());
        }
        if (opportunityDataModel.getData().getAttributes().getOpportunityStageResult().getOpportunityStageResult() != null && opportunityDataModel.getData().getAttributes().getOpportunityStageResult().getId() != 0) {
            opportunityStageResultsSpinner.setText(opportunityDataModel.getData().getAttributes().getOpportunityStageResult().getOpportunityStageResult());
            opportunity_stage_result_id = opportunityDataModel.getData().getAttributes().getOpportunityStageResult().getId();
        }
        // The client relation exposes its key through getClientId rather than getId.
        if (opportunityDataModel.getData().getAttributes().getClientName().getClientName() != null && opportunityDataModel.getData().getAttributes().getClientName().getClientId() != 0) {
            clientsSpinner.setText(opportunityDataModel.getData().getAttributes().getClientName().getClientName());
            client_ID = opportunityDataModel.getData().getAttributes().getClientName().getClientId();
        }


    }

    /**
     * Builds every presenter with this activity as its view. Only the details presenter receives
     * compositeDisposable, the set that onDestroy clears.
     */
    private void initateCalls() {
        compositeDisposable = new CompositeDisposable();
        crmOpportunityDetailsPresenter = new CRMOpportunityDetailsPresenter(this, compositeDisposable, this);
        getClientListPresenter = new GetClientListPresenter(this, this);
        getCurrenciesPresenter = new GetCurrenciesPresenter(this, this);
        getServicesGroupsPresenter = new GetServicesGroupsPresenter(this, this);
        getOpportunityStagesPresenter = new GetOpportunityStagesPresenter(this, this);
        // Add mode has no id, so only Edit and View fetch the record; the answer is handled in
        // onOpportunityByIDLoaded.
        if (opportunityID!=null)
        crmOpportunityDetailsPresenter.getCRMOpportunityByID(this, opportunityID);



    }


    /**
     * Checks run in order (name, currency, client, estimated value) and stop at the first failure.
     * Currency and client are checked by their displayed text, not by their IDs. The estimated value
     * must be a whole number of at most nine digits, so it always parses as an int.
     */
    private boolean validate() {

        // A name made only of spaces is treated as empty.
        if (opportunityNameEditText.getText().toString().trim().equals("")) {
            opportunityNameEditText.setError(Settings.getLocal(LabelKeys.you_need_to_enter_an_opportunity_name,"You need to enter an Opportunity name"));
            return false;
        } else if (currencySpinner.getText() == null || currencySpinner.getText().toString().isEmpty()) {
            showErrorMessage(Settings.getLocal(LabelKeys.you_need_to_choose_currency,"You need to choose a Currency"));
            return false;
        } else if (clientsSpinner.getText() == null || clientsSpinner.getText().toString().isEmpty()) {
            showErrorMessage(Settings.getLocal(LabelKeys.you_need_to_choose_client, "You need to choose a Client"));
            return false;
        }
        // For example "0" and "42" pass, while "", "-5", "1.5" and "1,000" are rejected and marked
        // with the field error.
        if (!estimatedValueEditText.getText().toString().trim().matches("\\d{1,9}")) {
            estimatedValueEditText.setError(Settings.getLocal("you_need_to_add_estimated_value","You need to add estimated value"));
            return false;
        }
        return true;
    }

    /**
     * Hands the fetched items and the reported total page count to the client source picker.
     */
    @Override
    public void onClientResourcesLoaded(ClientSourcesResponseModel responseModel) {
        if (spinnerSearchFragmentClientResources != null) {
            spinnerSearchFragmentClientResources.onDataCapture(responseModel.getData(), responseModel.getMeta().getTotalPages());
        }
    }

    @Override
    public void onClientsListLoaded(ClientsResponseModel clientsResponseModel) {
        if (clientsResponseModel == null) return;
        if (getClientListSearchFragment != null) {
            getClientListSearchFragment.onDataCapture(clientsResponseModel.getData(), clientsResponseModel.getMeta().getTotalPages());
        }
    }

    @Override
    public void onCurrenciesLoaded(CurrenciesResponseModel currenciesResponseModel) {
        if (currenciesSearchFragment != null) {
            currenciesSearchFragment.onDataCapture(currenciesResponseModel.getData(), currenciesResponseModel.getMeta().getTotalPages());
        }
    }

    @Override
    public void onServicesGroupsLoaded(ServicesGroupsResponseModel servicesGroupsResponseModel) {
        if (serviceGroupSearchFragment != null) {
            serviceGroupSearchFragment.onDataCapture(servicesGroupsResponseModel.getData(), servicesGroupsResponseModel.getMeta().getTotalPages());
        }
    }

    /**
     * A group's services arrive here and go to the same fragment as the service groups, because
     * both pickers are opened with serviceGroupSearchFragment.
     */
    @Override
    public void onServicesByIDLoaded(ServicesGroupsResponseModel servicesGroupsResponseModel) {
        if (serviceGroupSearchFragment != null) {
            serviceGroupSearchFragment.onDataCapture(servicesGroupsResponseModel.getData(), servicesGroupsResponseModel.getMeta().getTotalPages());
        }
    }

    @Override
    public void onOpportunityStagesLoaded(OpportunityStagesResponseModel opportunityStagesResponseModel) {
        if (opportunityStagesResponseModel == null) return;
        if (opportunityStagesSearchFragment != null) {
            opportunityStagesSearchFragment.onDataCapture(opportunityStagesResponseModel.getData(), opportunityStagesResponseModel.getMeta().getTotalPages());
        }
    }

    @Override
    public void onResultOpportunityStagesLoaded(ResultOpportunityStagesResponseModel resultOpportunityStagesResponseModel) {
        if (resultOpportunityStagesSearchFragment != null && resultOpportunityStagesResponseModel != null) {
            // Stage results are passed without a page count from the response and are always
            // reported as a single page.
            resultOpportunityStagesSearchFragment.onDataCapture(resultOpportunityStagesResponseModel.getData(), 1);
        }
    }

    @Override
    public void hideLoadingAnimation() {
        progressBar.setVisibility(View.GONE);
    }

    @Override
    public void showErrorMessage(String message) {
        // Errors are anchored on the estimated value field, whichever field they concern.
        ErrorView.show(estimatedValueEditText, message, null);
    }

    @Override
    public void showLoadingAnimation(Disposable disposable) {
        // The disposable is not kept here; the method only shows the overlay.
        progressBar.setVisibility(View.VISIBLE);
    }

    @Override
    public void onOpportunityAddedSuccessfully(AddOpportunityResponseData addOpportunityResponseData) {
        // A non-null first entry in getBase() is treated as a server message: it is shown and the
        // screen stays open with no result set. An absent or empty list, or a null first entry,
        // counts as success, which sets RESULT_OK and finishes.
        if (addOpportunityResponseData.getBase() != null && !addOpportunityResponseData.getBase().isEmpty() && addOpportunityResponseData.getBase().get(0) != null) {
            Toast.makeText(this, addOpportunityResponseData.getBase().get(0), Toast.LENGTH_SHORT).show();

        } else {
            Toast.makeText(this, Settings.getLocal(LabelKeys.added_successfully,"Added Successfully"), Toast.LENGTH_SHORT).show();
            setResult(RESULT_OK, getIntent());
            finish();
        }
    }

    @Override
    public void onOpportunityByIDLoaded(GetOpportunityByIDModel getOpportunityByIDModel) {
        // A null response leaves the form as it was.
        if (getOpportunityByIDModel == null) return;
        fillDataForEdit(getOpportunityByIDModel, makeViewEditable);
    }


    @Override
    public void onOpportunityUpdated(AddOpportunityResponseData addOpportunityResponseData) {
        // Any update response is treated as success: the screen returns RESULT_OK with its launch
        // intent and closes.
        Toast.makeText(this, Settings.getLocal(LabelKeys.updated_successfully,"Updated Successfully"), Toast.LENGTH_SHORT).show();
        setResult(RESULT_OK, getIntent());
        finish();
    }


    /**
     * DatePicker and Calendar both number months from zero, so month is stored as given. The
     * calendar is what a save sends, and the text is only UtilDate's display form of it.
     */
    @Override
    public void onDateSet(DatePicker datePicker, int year, int month, int dayOfMonth) {
        myCalendar.set(Calendar.YEAR, year);
        myCalendar.set(Calendar.MONTH, month);
        myCalendar.set(Calendar.DAY_OF_MONTH, dayOfMonth);
        SimpleDateFormat sdf = new SimpleDateFormat("EEE MMM dd, yyyy", locale);

        String closeDate = myCalendar != null ? new UtilDate().getDateFormat().format(myCalendar.getTime()) : null;

        estimatedCloseDateEditText.setText(closeDate);
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        dialog.dismiss();
    }

    /**
     * One handler serves all the lookup fields, the date field and the save button. Each picker
     * callback copies the chosen name into its field and parses the item's string ID into the
     * matching ID field. A non-numeric ID would make Integer.parseInt throw NumberFormatException.
     */
    @OnClick({R.id.client_source_spinner, R.id.clients_spinner, R.id.currency_spinner, R.id.estimated_close_date_edit_text, R.id.opportunity_stage_results_spinner, R.id.opportunity_stage_spinner, R.id.product_service_spinner, R.id.products_services_groups_spinner, R.id.save_btn})
    public void onViewClicked(View view) {
        switch (view.getId()) {

            case R.id.save_btn:

                // Save is the only action that sends data, and it passes through validate inside
                // startAddingOrPatching.
                startAddingOrPatching();

                break;

            case R.id.product_service_spinner:
                // Services are listed per group, so a group must be chosen first; an empty or "0"
                // group ID counts as not chosen.
                if (service_group_id == null || service_group_id.equals("") || service_group_id.equals("0")) {
                    ErrorView.show(productServiceSpinner, Settings.getLocal("please_select_product_services_first", "Please select product services first"), null);
                    return;

                }
                // The service picker is given the group ID, so it requests only that group's
                // services.
                SearchCRMController.handleSearchFragementServiceByID(this, getSupportFragmentManager(), service_group_id, getServicesGroupsPresenter, serviceGroupSearchFragment, datum -> {
                    if (datum != null && datum.getAttributes().getName() != null) {
                        productServiceSpinner.setText(datum.getAttributes().getName());
                        service_id = Integer.parseInt(datum.getId());
                        Log.v("TestingForIssue", "productServiceSpinner =>   " + datum.getAttributes().getName());
                        Log.v("TestingForIssue", "productServiceSpinner =>   " + datum.getId());
                    }
                });
                break;
            case R.id.clients_spinner:
                SearchCRMController.handleSearchFragementClientList(this, getSupportFragmentManager(), getClientListPresenter, getClientListSearchFragment, datum -> {
                    if (datum != null && datum.getAttributes().getName() != null) {
                        clientsSpinner.setText(datum.getAttributes().getName());
                        client_ID = Integer.parseInt(datum.getId());
                        Log.v("TestingForIssue", "clientsSpinner =>   " + datum.getAttributes().getName());
                        Log.v("TestingForIssue", "clientsSpinner =>   " + datum.getId());
                    }
                });
                break;
            case R.id.client_source_spinner:
                // The client source picker is given a new presenter on each click, not a stored
                // one.
                SearchCRMController.handleSearchFragementClientResources(this, getSupportFragmentManager(), new GetClientResourcesPresenter(this, this), spinnerSearchFragmentClientResources, datum -> {
                    if (datum != null && datum.getAttributes().getName() != null) {
                        clientSourceSpinner.setText(datum.getAttributes().getName());
                        client_source_ID = Integer.parseInt(datum.getId());
                        Log.v("TestingForIssue", "clientSourceSpinner =>   " + datum.getAttributes().getName());
                        Log.v("TestingForIssue", "clientSourceSpinner =>   " + datum.getId());
                    }
                });
                break;
            case R.id.currency_spinner:
                SearchCRMController.handleSearchFragementCurrencies(this, getSupportFragmentManager(), getCurrenciesPresenter, currenciesSearchFragment, datum -> {
                    if (datum != null && datum.getAttributes().getName() != null) {
                        currencySpinner.setText(datum.getAttributes().getName());
                        currency_ID = Integer.parseInt(datum.getId());
                        Log.v("TestingForIssue", "currencySpinner =>   " + datum.getAttributes().getName());
                        Log.v("TestingForIssue", "currencySpinner =>   " + datum.getId());
                    }
                });
                break;
            case R.id.opportunity_stage_spinner:
                SearchCRMController.handleSearchFragementOpportunityStages(this, getSupportFragmentManager(), getOpportunityStagesPresenter, opportunityStagesSearchFragment, datum -> {
                    if (datum != null && datum.getAttributes().getName() != null) {
                        opportunityStageSpinner.setText(datum.getAttributes().getName());
                        // The stage ID is kept as the picker's string, because it is passed to the
                        // stage result picker and parsed only on save.
                        opportunity_stage_id = datum.getId();
                        // Changing the stage clears its result, so the old stage's result is not
                        // saved with the new stage. The result ID goes back to zero, which is sent
                        // as null.
                        opportunityStageResultsSpinner.setText(null);
                        opportunity_stage_result_id = 0;


                        Log.v("TestingForIssue", "opportunityStageSpinner =>   " + datum.getAttributes().getName());
                        Log.v("TestingForIssue", "opportunityStageSpinner =>   " + opportunity_stage_id);

                    }
                });
                break;
            case R.id.opportunity_stage_results_spinner:
                // Results depend on the chosen stage, as services depend on the group; this check
                // warns with a toast instead of a field error.
                if (opportunity_stage_id == null || opportunity_stage_id.equals("") || opportunity_stage_id.equals("0")) {
                    Toast.makeText(this, Settings.getLocal("please_select_opportunity_stage_first","Please select opportunity stage first"), Toast.LENGTH_SHORT).show();
                    return;

                }
                // The stage ID is passed so that the results offered belong to that stage.
                // onResultOpportunityStagesLoaded feeds them to
                // resultOpportunityStagesSearchFragment.
                SearchCRMController.handleSearchFragementResultOpportunityStages(this, getSupportFragmentManager(), opportunity_stage_id, getOpportunityStagesPresenter, resultOpportunityStagesSearchFragment, datum -> {
                    if (datum != null && datum.getAttributes().getName() != null) {
                        opportunityStageResultsSpinner.setText(datum.getAttributes().getName());
                        opportunity_stage_result_id = Integer.parseInt(datum.getId());
                        Log.v("TestingForIssue", "opportunityStageResultsSpinner =>   " + datum.getAttributes().getName());
                        Log.v("TestingForIssue", "opportunityStageResultsSpinner =>   " + opportunity_stage_result_id);
                    }
                });
                break;

            case R.id.estimated_close_date_edit_text:
                // The picker opens on the calendar's current date: the loaded close date, the last
                // pick, or the day the activity was created.
                int year = myCalendar.get(Calendar.YEAR);
                int month = myCalendar.get(Calendar.MONTH);
                int day = myCalendar.get(Calendar.DAY_OF_MONTH);
                new DatePickerDialog(this, this, year, month, day).show();
                break;

            case R.id.products_services_groups_spinner:
                // Picking a group clears the service text and ID, so a service from the previous
                // group is not saved with the new group.
                SearchCRMController.handleSearchFragementServiceGourp(this, getSupportFragmentManager(), getServicesGroupsPresenter, serviceGroupSearchFragment, datum -> {
                    if (datum != null && datum.getAttributes().getName() != null) {
                        productsServicesGroupsSpinner.setText(datum.getAttributes().getName());
                        service_group_id = datum.getId();
                        service_id = 0;
                        productServiceSpinner.setText(null);
                        Log.v("TestingForIssue", "productsServicesGroupsSpinner =>   " + datum.getAttributes().getName());
                        Log.v("TestingForIssue", "productsServicesGroupsSpinner =>   " + datum.getId());
                    }
                });
                break;
        }
    }

    /**
     * Builds the request from the form and the stored IDs, then posts or patches it according to
     * mode. Nothing is sent when validation fails.
     */
    private void startAddingOrPatching() {
        ContractorOpportunity opportunity = new ContractorOpportunity();
        // When a check fails, the form keeps its error display and the method returns before
        // anything is built.
        if (!validate()) return;
        opportunity.setOpportunityName(opportunityNameEditText.getText().toString().trim());
        // Each int ID field maps zero or a negative value to null. For example, client_ID 0 (no
        // pick) sends a null client, and currency_ID 7 sends 7.
        if (currency_ID > 0)
            opportunity.setDefCurrencyId(currency_ID);
        else opportunity.setDefCurrencyId(null);
        if (client_ID > 0)
            opportunity.setContractorClientId(client_ID);
        else opportunity.setContractorClientId(null);
        // String IDs are converted with Integer.valueOf, and only null maps to null, so a stored
        // "0" is sent as 0.
        if (opportunity_stage_id != null)
            opportunity.setDefOpportunityStageId(Integer.valueOf(opportunity_stage_id));
        else opportunity.setDefOpportunityStageId(null);
        if (opportunity_stage_result_id > 0)
            opportunity.setDefOpportunityStageResultId(opportunity_stage_result_id);
        else opportunity.setDefOpportunityStageResultId(null);
        if (service_group_id != null)
            opportunity.setDefServicesGroupId(Integer.valueOf(service_group_id));
        else opportunity.setDefServicesGroupId(null);
        if (service_id > 0)
            opportunity.setDefServiceId(service_id);
        else opportunity.setDefServiceId(null);
        if (client_source_ID > 0)
            opportunity.setClientSourceId(client_source_ID);
        else opportunity.setClientSourceId(null);
        // Comments and notes are trimmed and sent even when they are empty.
        opportunity.setClientComment(clientCommentsEditText.getText().toString().trim());
        // validate has made sure the estimated value parses as an int.
        if (!estimatedValueEditText.getText().toString().trim().equals(""))
            opportunity.setEstimatedValue(Integer.valueOf(estimatedValueEditText.getText().toString().trim()));
        // Builds the close date as year-month-day, with month and day zero-padded to two digits.
        // Calendar.MONTH counts from zero, so index 2 becomes 3 and is written "03", while index
        // 10 becomes "11" with no padding. Day 7 is written "07".
        String date = myCalendar.get(Calendar.YEAR) + "-";
        if (myCalendar.get(Calendar.MONTH) + 1 < 10) {
            date = date + "0" + (myCalendar.get(Calendar.MONTH) + 1) + "-";
        } else {
            date = date + "" + (myCalendar.get(Calendar.MONTH) + 1) + "-";
        }
        if (myCalendar.get(Calendar.DAY_OF_MONTH) < 10) {
            date = date + "0" + myCalendar.get(Calendar.DAY_OF_MONTH);
        } else {
            date = date + myCalendar.get(Calendar.DAY_OF_MONTH);
        }

        opportunity.setEstimatedCloseDate(date);
        opportunity.setNote(notesEditText.getText().toString().trim());

        addOpportunityRequestModel.setContractorOpportunity(opportunity);
        // Only these two mode values lead to a request.
        if (mode.equals("Add")) {
            // add action
            crmOpportunityDetailsPresenter.postNewOpportunity(this, addOpportunityRequestModel);

        } else if (mode.equals("Edit")) {
            // edit action
            Log.e("Edit opp", opportunityID + " ");

            crmOpportunityDetailsPresenter.patchOpportunity(this, addOpportunityRequestModel, opportunityID);


        }
    }

    @Override
    public void onError(Throwable throwable) {

    }

    @Override
    protected void onDestroy() {
        // Cancels the load and save requests so their answers do not reach a closed screen.
        compositeDisposable.clear();
        super.onDestroy();
    }

    @Override
    public void onBackPressed() {
        // Only Edit mode asks before leaving: YES finishes without saving, and NO just closes the
        // dialog. Add and View modes go straight back, so unsaved input in Add mode is dropped
        // without a prompt.
        if (makeViewEditable) {
            AlertDialog alertDialog = new AlertDialog.Builder(this).create();
            alertDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            alertDialog.setMessage(Settings.getLocal(LabelKeys.are_you_sure_you_want_to_leave_this_without_saving,"Are you sure you want to leave this page without saving?"));
            alertDialog.setButton(AlertDialog.BUTTON_POSITIVE, Settings.getLocal(LabelKeys.yes,"YES"), (dialog, which) -> finish());
            alertDialog.setButton(AlertDialog.BUTTON_NEGATIVE, Settings.getLocal(LabelKeys.no,"NO"), (dialog, which) -> dialog.dismiss());
            alertDialog.show();

        } else {
            super.onBackPressed();
        }
    }
}
