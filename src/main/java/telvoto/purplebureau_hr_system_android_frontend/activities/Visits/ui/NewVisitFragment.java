/*
 * Builds a new visit in three steps: a client is picked through the CRM search fragment, one
 * checkbox is listed per contact, and notes are typed. startVisit checks in order that a client is
 * chosen, that fine-location permission is granted and that a location is available, and it stops
 * at the first check that fails. It then collects the ids of the ticked contacts and passes them,
 * with the client id, coordinates and trimmed notes, to the view model's endVisit. Client pages
 * reach the search fragment through onClientsListLoaded.
 */
package telvoto.purplebureau_hr_system_android_frontend.activities.Visits.ui;

import android.Manifest;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.app.ActivityCompat;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.ViewModelProviders;

import java.util.ArrayList;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import telvoto.purplebureau_hr_system_android_frontend.CRM.GetClientListPresenter;
import telvoto.purplebureau_hr_system_android_frontend.CRM.GetClientListPresenterInterface;
import telvoto.purplebureau_hr_system_android_frontend.CRM.SearchCRMController;
import telvoto.purplebureau_hr_system_android_frontend.R;
import telvoto.purplebureau_hr_system_android_frontend.Settings.LabelKeys;
import telvoto.purplebureau_hr_system_android_frontend.Settings.Settings;
import telvoto.purplebureau_hr_system_android_frontend.activities.adapters.TrackGPS;
import telvoto.purplebureau_hr_system_android_frontend.activities.customs.SpinnerSearchFragment;
import telvoto.purplebureau_hr_system_android_frontend.base.BaseFragment;
import telvoto.purplebureau_hr_system_android_frontend.models.CRM.newAPIsCRM.ClientsResponseModel;
import telvoto.purplebureau_hr_system_android_frontend.models.visits.Contact;
import telvoto.purplebureau_hr_system_android_frontend.ui.viewmodels.VisitViewModel;
import telvoto.purplebureau_hr_system_android_frontend.utils.ErrorHandling.ErrorCallBack;
import telvoto.purplebureau_hr_system_android_frontend.utils.ErrorHandling.ErrorView;

/**
 * The New Visit tab: pick a client, tick the contacts met, write notes and start the visit at the
 * current place. The started visit is opened by the planned tab's observer of the same answer,
 * and a refusal is shown there too.
 */
public class NewVisitFragment extends BaseFragment<VisitViewModel> implements GetClientListPresenterInterface {
    @BindView(R.id.new_visit_client)
    TextView client;
    @BindView(R.id.new_visit_contacts)
    LinearLayout contacts;
    @BindView(R.id.new_visit_notes)
    EditText notes;
    @BindView(R.id.new_visit_start)
    Button start;
    /**
     * One search fragment is kept for every pick, so client pages loaded through
     * onClientsListLoaded always reach the one on screen.
     */
    private final SpinnerSearchFragment<ClientsResponseModel.Datum> clientsFragment = new SpinnerSearchFragment<>();
    /**
     * Client chosen most recently; null until a pick, and startVisit refuses to send while it is
     * null.
     */
    private ClientsResponseModel.Datum picked;

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_new_visit, container, false);
        ButterKnife.bind(this, view);
        client.setHint(Settings.getLocal(LabelKeys.select_client, "Select client"));
        notes.setHint(Settings.getLocal(LabelKeys.notes, "Notes"));
        start.setText(Settings.getLocal(LabelKeys.start_visit, "Start visit"));
        return view;
    }

    @OnClick(R.id.new_visit_client)
    void pickClient() {
        SearchCRMController.handleSearchFragementClientList(getActivity(), getChildFragmentManager(),
                new GetClientListPresenter(getContext(), this), clientsFragment, datum -> {
                    picked = datum;
                    client.setText(datum.getAttributes().getName());
                    // A new pick replaces the earlier contact boxes, so only this client's
                    // contacts can be ticked.
                    contacts.removeAllViews();
                    for (Contact contact : datum.getAttributes().getContacts()) {
                        CheckBox box = new CheckBox(getContext());
                        box.setText(contact.getName());
                        // The contact id goes in the tag, so startVisit can collect it from each
                        // ticked box.
                        box.setTag(contact.getId());
                        contacts.addView(box);
                    }
                });
    }

    @OnClick(R.id.new_visit_start)
    void startVisit() {
        if (picked == null) {
            ErrorView.show(start, Settings.getLocal(LabelKeys.you_need_to_choose_client, "You need to choose a Client"), null);
            return;
        }
        if (ActivityCompat.checkSelfPermission(getContext(), Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            // Only asks for permission and returns; the visit is sent on a later tap once
            // permission is granted.
            ActivityCompat.requestPermissions(getActivity(), new String[]{Manifest.permission.ACCESS_FINE_LOCATION}, 1);
            return;
        }
        TrackGPS gps = new TrackGPS(getContext());
        if (!gps.canGetLocation()) {
            gps.showSettingsAlert(false);
            return;
        }
        ArrayList<Long> met = new ArrayList<>();
        // Reads every child of contacts as a CheckBox, since pickClient adds nothing else there.
        for (int i = 0; i < contacts.getChildCount(); i++) {
            CheckBox box = (CheckBox) contacts.getChildAt(i);
            if (box.isChecked()) met.add((Long) box.getTag());
        }
        // The fifth argument is passed as null; met holds the ids of the ticked contacts, and it
        // is empty when none are ticked.
        viewModel.endVisit(Long.valueOf(picked.getId()), gps.getLatitude(), gps.getLongitude(), notes.getText().toString().trim(), null, met);
    }

    @Override
    public void onClientsListLoaded(ClientsResponseModel clientsResponseModel) {
        // Passes the page's clients and the total page count so the search fragment can page
        // further.
        clientsFragment.onDataCapture(clientsResponseModel.getData(), clientsResponseModel.getMeta().getTotalPages());
    }

    @Override
    public VisitViewModel getBaseViewModel() {
        return ViewModelProviders.of(requireActivity()).get(VisitViewModel.class);
    }

    @Override
    public ErrorCallBack getErrorCallBack() {
        // Retry runs startVisit again, repeating the client, permission and location checks before
        // sending.
        return this::startVisit;
    }

    @Override
    public LifecycleOwner getCurrentOwner() {
        return this;
    }
}
