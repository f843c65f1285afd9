/*
 * Builds a searchable picker dialog for each CRM list. Every public method passes the same private
 * show routine three things: how to ask its presenter for a page (page number and search text),
 * how to name an entry, and who receives the picked entry. show then wires these into the fragment
 * and opens it as an untitled dialog. The fragment calls the requester as the user scrolls or
 * types. The fetched page reaches the screen's presenter callback, and the screen must hand that
 * page back to the fragment itself, since nothing here links the two.
 */
package telvoto.purplebureau_hr_system_android_frontend.CRM;

import android.app.Activity;
import android.view.LayoutInflater;
import android.widget.TextView;

import androidx.arch.core.util.Function;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;

import telvoto.purplebureau_hr_system_android_frontend.R;
import telvoto.purplebureau_hr_system_android_frontend.activities.customs.FragmentSpinnerAdapter;
import telvoto.purplebureau_hr_system_android_frontend.activities.customs.OnItemSelectedListener;
import telvoto.purplebureau_hr_system_android_frontend.activities.customs.OnRequesDatatListener;
import telvoto.purplebureau_hr_system_android_frontend.activities.customs.SpinnerSearchFragment;
import telvoto.purplebureau_hr_system_android_frontend.models.CRM.newAPIsCRM.ClientSourcesResponseModel;
import telvoto.purplebureau_hr_system_android_frontend.models.CRM.newAPIsCRM.ClientsResponseModel;
import telvoto.purplebureau_hr_system_android_frontend.models.CRM.newAPIsCRM.CurrenciesResponseModel;
import telvoto.purplebureau_hr_system_android_frontend.models.CRM.newAPIsCRM.OpportunityStagesResponseModel;
import telvoto.purplebureau_hr_system_android_frontend.models.CRM.newAPIsCRM.ResultOpportunityStagesResponseModel;
import telvoto.purplebureau_hr_system_android_frontend.models.CRM.newAPIsCRM.ServicesGroupsResponseModel;

/**
 * Opens the CRM forms' search pickers: each asks its presenter for pages of the list (the
 * presenter's answer goes back to the picker through the screen), shows the names and hands the
 * picked entry to the listener.
 */
public class SearchCRMController {

    /**
     * Presenter::getClientResources already has the (page, query) shape the picker calls with, so
     * the method reference serves as the requester directly.
     */
    public static void handleSearchFragementClientResources(Activity activity, FragmentManager fm, GetClientResourcesPresenter presenter,
                                                            SpinnerSearchFragment<ClientSourcesResponseModel.Datum> fragment,
                                                            OnItemSelectedListener<ClientSourcesResponseModel.Datum> listener) {
        show(activity, fm, fragment, presenter::getClientResources, d -> d.getAttributes().getName(), listener);
    }

    public static void handleSearchFragementClientList(Activity activity, FragmentManager fm, GetClientListPresenter presenter,
                                                       SpinnerSearchFragment<ClientsResponseModel.Datum> fragment,
                                                       OnItemSelectedListener<ClientsResponseModel.Datum> listener) {
        show(activity, fm, fragment, presenter::getClientList, d -> d.getAttributes().getName(), listener);
    }

    public static void handleSearchFragementCurrencies(Activity activity, FragmentManager fm, GetCurrenciesPresenter presenter,
                                                       SpinnerSearchFragment<CurrenciesResponseModel.Datum> fragment,
                                                       OnItemSelectedListener<CurrenciesResponseModel.Datum> listener) {
        show(activity, fm, fragment, presenter::getCurrencies, d -> d.getAttributes().getName(), listener);
    }

    /**
     * Lists every products/services group. Picking one typically gives the group id that
     * handleSearchFragementServiceByID below needs.
     */
    public static void handleSearchFragementServiceGourp(Activity activity, FragmentManager fm, GetServicesGroupsPresenter presenter,
                                                         SpinnerSearchFragment<ServicesGroupsResponseModel.Datum> fragment,
                                                         OnItemSelectedListener<ServicesGroupsResponseModel.Datum> listener) {
        show(activity, fm, fragment, presenter::getServicesGroups, d -> d.getAttributes().getName(), listener);
    }

    /**
     * The group id is captured when the picker opens, so every page the picker asks for stays
     * within that one group until the dialog is opened again.
     */
    public static void handleSearchFragementServiceByID(Activity activity, FragmentManager fm, String groupId, GetServicesGroupsPresenter presenter,
                                                        SpinnerSearchFragment<ServicesGroupsResponseModel.Datum> fragment,
                                                        OnItemSelectedListener<ServicesGroupsResponseModel.Datum> listener) {
        show(activity, fm, fragment, (page, query) -> presenter.getServicesByID(groupId, page, query), d -> d.getAttributes().getName(), listener);
    }

    public static void handleSearchFragementOpportunityStages(Activity activity, FragmentManager fm, GetOpportunityStagesPresenter presenter,
                                                              SpinnerSearchFragment<OpportunityStagesResponseModel.Datum> fragment,
                                                              OnItemSelectedListener<OpportunityStagesResponseModel.Datum> listener) {
        show(activity, fm, fragment, presenter::getOpportunityStages, d -> d.getAttributes().getName(), listener);
    }

    /**
     * The stage id is fixed when the picker opens. Only the query from the picker is forwarded,
     * alongside that stage id.
     */
    public static void handleSearchFragementResultOpportunityStages(Activity activity, FragmentManager fm, String stageId, GetOpportunityStagesPresenter presenter,
                                                                    SpinnerSearchFragment<ResultOpportunityStagesResponseModel.Datum> fragment,
                                                                    OnItemSelectedListener<ResultOpportunityStagesResponseModel.Datum> listener) {
        show(activity, fm, fragment, (page, query) -> presenter.getResultOpportunityStages(stageId, query), d -> d.getAttributes().getName(), listener);
    }

    /**
     * Shared by all the pickers. D is the entry type of one list, and name turns an entry into the
     * text shown on its row, for example an entry whose attributes hold the name "Cairo" shows
     * "Cairo".
     */
    private static <D> void show(Activity activity, FragmentManager fm, SpinnerSearchFragment<D> fragment, OnRequesDatatListener requester,
                                 Function<D, String> name, OnItemSelectedListener<D> listener) {
        // Showing a fragment that is already added makes the fragment manager throw, so a second
        // tap while the picker is open does nothing.
        if (fragment.isAdded()) return;
        // A theme id of 0 keeps the default dialog theme, and only the title bar is dropped.
        fragment.setStyle(DialogFragment.STYLE_NO_TITLE, 0);
        // The requester must be set before show, because the opened picker starts asking for pages
        // through it.
        fragment.setRequesDatatListener(requester);
        // The row builder receives the position, the entry and a row that can be reused.
        fragment.setAdapter(new FragmentSpinnerAdapter<>(activity, (position, item, row) -> {
            // A recycled row is reused as it is. Otherwise visit_clients_item is inflated without
            // a parent, so its root view must be a TextView or the cast fails.
            TextView text = row != null ? (TextView) row : (TextView) LayoutInflater.from(activity).inflate(R.layout.visit_clients_item, null, false);
            text.setText(name.apply(item));
            return text;
        }));
        fragment.setOnItemSelectedListener(listener);
        // The fragment is shown under the fixed tag "dialog", so every picker opened through here
        // shares that tag in the given manager.
        fragment.show(fm, "dialog");
    }
}
