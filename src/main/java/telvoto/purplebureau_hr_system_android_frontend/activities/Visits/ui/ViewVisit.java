/*
 * Shows one visit handed in through the launching intent and, when the caller allows editing,
 * sends the trimmed notes to the view model's editVisit, then closes once the view model's
 * visit-changed data emits. onCreate fills every view from the visit attributes and keeps them in
 * the visit field, which onButton reads for the visit id. The notes field and save button are
 * usable only when the CAN_EDIT extra is true. The error callback repeats the same save.
 */
package telvoto.purplebureau_hr_system_android_frontend.activities.Visits.ui;

import android.os.Bundle;
import android.text.TextUtils;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.ViewModelProviders;

import java.util.ArrayList;
import java.util.List;

import butterknife.BindView;
import butterknife.OnClick;
import telvoto.purplebureau_hr_system_android_frontend.R;
import telvoto.purplebureau_hr_system_android_frontend.Settings.IntentKeys;
import telvoto.purplebureau_hr_system_android_frontend.Settings.LabelKeys;
import telvoto.purplebureau_hr_system_android_frontend.Settings.Settings;
import telvoto.purplebureau_hr_system_android_frontend.base.BSActivity;
import telvoto.purplebureau_hr_system_android_frontend.models.visits.Contact;
import telvoto.purplebureau_hr_system_android_frontend.models.visits.OpenVisitDataResponse;
import telvoto.purplebureau_hr_system_android_frontend.ui.viewmodels.VisitViewModel;
import telvoto.purplebureau_hr_system_android_frontend.utils.ErrorHandling.ErrorCallBack;
import telvoto.purplebureau_hr_system_android_frontend.utils.UtilDate;

/**
 * One visit (VISIT_OBJECT): client, date, contacts and notes. With CAN_EDIT the notes can be
 * changed and saved on the server.
 */
public class ViewVisit extends BSActivity<VisitViewModel> {
    @BindView(R.id.visit_client)
    TextView client;
    @BindView(R.id.visit_date)
    TextView date;
    @BindView(R.id.visit_contacts)
    TextView contacts;
    @BindView(R.id.visit_notes)
    EditText notes;
    @BindView(R.id.visit_button)
    Button button;
    OpenVisitDataResponse.Attributes visit;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The VISIT_OBJECT extra must be an OpenVisitDataResponse. A missing extra fails here with
        // a NullPointerException, and another type fails with a ClassCastException.
        visit = ((OpenVisitDataResponse) getIntent().getSerializableExtra(IntentKeys.VISIT_OBJECT)).getAttributes();
        setTitle(Settings.getLocal(LabelKeys.visit, "Visit"));
        client.setText(visit.getClientName());
        String start = visit.getVisitDate() == null ? null : visit.getVisitDate().getStartDate();
        // A visit with a recorded start shows that start as device-formatted date and time joined
        // by a space. With no visit date, or no start in it, the planned date string is shown
        // unchanged.
        date.setText(start == null ? visit.getPlannedDate() : new UtilDate().getDateInDeviceFormat(start) + " " + new UtilDate().getTimeInDeviceFormat(start));
        List<String> names = new ArrayList<>();
        // Null contacts leave the list empty, so the label reads the contacts word and a colon
        // with nothing after it.
        if (visit.getContacts() != null) for (Contact contact : visit.getContacts()) names.add(contact.getName());
        contacts.setText(Settings.getLocal(LabelKeys.contacts, "Contacts") + ": " + TextUtils.join(", ", names));
        notes.setText(visit.getNotes());
        notes.setHint(Settings.getLocal(LabelKeys.notes, "Notes"));
        // Without the extra the screen is read-only: the notes are disabled and the button is
        // removed from the layout.
        boolean canEdit = getIntent().getBooleanExtra(IntentKeys.CAN_EDIT, false);
        notes.setEnabled(canEdit);
        button.setText(Settings.getLocal(LabelKeys.save, "Save"));
        button.setVisibility(canEdit ? android.view.View.VISIBLE : android.view.View.GONE);
    }

    @OnClick(R.id.visit_button)
    void onButton() {
        // Sends the notes without surrounding whitespace, so a field of only spaces saves an empty
        // string.
        viewModel.editVisit(visit.getVisitId(), notes.getText().toString().trim());
    }

    /** Told when the server stored the change. */
    protected void onSaved() {
        Toast.makeText(this, Settings.getLocal(LabelKeys.visit_updated_successfully, "Visit updated successfully"), Toast.LENGTH_SHORT).show();
        finish();
    }

    @Override
    public void settingObservers() {
        super.settingObservers();
        // Any value from the visit-changed data counts as success; its content is never read.
        viewModel.getVisitChangedMutableLiveData().observe(this, response -> onSaved());
    }

    @Override
    public int getContentLayout() {
        return R.layout.activity_visit_details;
    }

    @Override
    public VisitViewModel getViewModel() {
        return ViewModelProviders.of(this).get(VisitViewModel.class);
    }

    @Override
    public LifecycleOwner getCurrentOwner() {
        return this;
    }

    @Override
    public ErrorCallBack getErrorCallBack() {
        // A failed request is retried by running the save again with whatever the notes field
        // holds at that moment.
        return this::onButton;
    }
}
