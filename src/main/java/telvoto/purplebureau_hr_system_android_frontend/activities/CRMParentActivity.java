/*
 * Lists CRM clients or opportunities in one paged list, switched by two tabs. A tab change, or a
 * form that comes back RESULT_OK, reloads page 1; scrolling to the end loads the next page until
 * the server's total page count is reached. Row texts sit in the adapter and their ids in a
 * parallel list at the same positions, so a tap can open the matching form. A response that
 * arrives after the tab changed is dropped.
 */
package telvoto.purplebureau_hr_system_android_frontend.activities;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.arch.core.util.Function;

import com.google.android.material.tabs.TabLayout;

import java.util.ArrayList;
import java.util.List;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import io.reactivex.disposables.CompositeDisposable;
import telvoto.purplebureau_hr_system_android_frontend.CRM.CrmPresenter;
import telvoto.purplebureau_hr_system_android_frontend.CRM.addNewClient.AddClientCRMActivity;
import telvoto.purplebureau_hr_system_android_frontend.R;
import telvoto.purplebureau_hr_system_android_frontend.Settings.LabelKeys;
import telvoto.purplebureau_hr_system_android_frontend.Settings.Settings;
import telvoto.purplebureau_hr_system_android_frontend.base.BaseActivity;
import telvoto.purplebureau_hr_system_android_frontend.custom.LoadMoreListView;
import telvoto.purplebureau_hr_system_android_frontend.models.CRM.newAPIsCRM.ClientsResponseModel;
import telvoto.purplebureau_hr_system_android_frontend.models.CRM.newAPIsCRM.GetOpportunityByIDModel;
import telvoto.purplebureau_hr_system_android_frontend.models.CRM.newAPIsCRM.PagedResponse;

/**
 * The CRM home: the clients and the opportunities, a page at a time. A client opens its edit form,
 * an opportunity its view (a long press its edit form); the add button adds to the shown list,
 * which loads again when a form saved.
 */
public class CRMParentActivity extends BaseActivity {
    /**
     * Request code for every form started here; onActivityResult reloads only for this code with
     * RESULT_OK.
     */
    private static final int SAVED = 1;
    @BindView(R.id.crm_tabs)
    TabLayout tabs;
    @BindView(R.id.crm_list)
    LoadMoreListView list;
    @BindView(R.id.crm_no_data)
    TextView noData;
    @BindView(R.id.crm_add)
    Button add;
    private final CompositeDisposable compositeDisposable = new CompositeDisposable();
    /**
     * Ids of the shown rows, index for index with the adapter's rows; show clears and fills both
     * together, so a row position finds its id.
     */
    private final List<String> ids = new ArrayList<>();
    private ArrayAdapter<String> adapter;
    private CrmPresenter<Void> presenter;
    /**
     * Last loaded page and the server's page count, set by show; load-more compares them to decide
     * whether another page exists.
     */
    private int page, totalPages;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_crm_parent);
        ButterKnife.bind(this);
        setTitle(Settings.getLocal(LabelKeys.crm, "CRM"));
        noData.setText(Settings.getLocal(LabelKeys.no_data, "No data"));
        presenter = new CrmPresenter<>(this, null);
        adapter = new ArrayAdapter<>(this, R.layout.visit_clients_item);
        list.setAdapter(adapter);
        tabs.addTab(tabs.newTab().setText(Settings.getLocal(LabelKeys.clients, "Clients")));
        tabs.addTab(tabs.newTab().setText(Settings.getLocal(LabelKeys.opportunities, "Opportunities")));
        tabs.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                reload();
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {
            }
        });
        // With page 2 of 3 loaded this asks for page 3; once page reaches totalPages it only ends
        // the footer's loading state.
        list.setOnLoadMoreListener(() -> {
            if (page < totalPages) load(page + 1);
            else list.onLoadMoreComplete();
        });
        list.setOnItemClickListener((parent, row, position, id) -> open(position, "View"));
        // On the clients tab a long press returns true without opening anything, so it is
        // consumed; on the opportunities tab it opens the form in Edit mode, where a tap uses
        // View.
        list.setOnItemLongClickListener((parent, row, position, id) -> clients() || open(position, "Edit"));
        reload();
    }

    /**
     * The first tab is clients; -1, when no tab is selected, also counts as clients.
     */
    private boolean clients() {
        return tabs.getSelectedTabPosition() <= 0;
    }

    private void reload() {
        add.setText(Settings.getLocal(clients() ? LabelKeys.add_client : LabelKeys.add_opportunity, clients() ? "Add Client" : "Add Opportunity"));
        load(1);
    }

    private void load(int newPage) {
        // The tab is captured when the request starts and handed to show, which checks it again
        // when the response arrives. Page numbers go to the API as strings; an opportunity row
        // shows its name above its client's name.
        boolean clients = clients();
        compositeDisposable.add(clients
                ? presenter.load(presenter.api.getClients("" + newPage, ""), response -> show(newPage, clients, response,
                ClientsResponseModel.Datum::getId, client -> client.getAttributes().getName()))
                : presenter.load(presenter.api.getOpportunities("" + newPage), response -> show(newPage, clients, response,
                GetOpportunityByIDModel.Data::getId, opportunity -> opportunity.getAttributes().getOpportunityName()
                        + "\n" + opportunity.getAttributes().getClientName().getClientName())));
    }

    /** Shows a loaded page, unless the other list was chosen meanwhile; page 1 replaces the rows. */
    private <D> void show(int newPage, boolean clients, PagedResponse<? extends D> response, Function<D, String> id, Function<D, String> text) {
        // Page 2 of clients arriving after a switch to opportunities is ignored, leaving page and
        // totalPages as the new tab set them.
        if (clients != clients()) return;
        page = newPage;
        totalPages = response.getMeta().getTotalPages();
        if (page == 1) {
            adapter.clear();
            ids.clear();
        }
        for (D item : response.getData()) {
            ids.add(id.apply(item));
            adapter.add(text.apply(item));
        }
        noData.setVisibility(adapter.isEmpty() ? View.VISIBLE : View.GONE);
        list.onLoadMoreComplete();
    }

    /** Opens the row's form; true when the row was there. */
    private boolean open(int position, String mode) {
        Intent intent;
        if (clients()) {
            // The client id is parsed to an int for the edit form, so client ids must be numeric
            // strings; the opportunity id goes as a string, with the mode as both extra key and
            // value.
            intent = new Intent(this, AddClientCRMActivity.class).putExtra("START_FOR", "edit_client")
                    .putExtra("ID", Integer.parseInt(ids.get(position)));
        } else {
            intent = new Intent(this, CRMOpportunityDetailsActivity.class).putExtra(mode, mode).putExtra("id", ids.get(position));
        }
        startActivityForResult(intent, SAVED);
        return true;
    }

    @OnClick(R.id.crm_add)
    void onAdd() {
        // Without an id extra the form opens for a new client or opportunity.
        startActivityForResult(new Intent(this, clients() ? AddClientCRMActivity.class : CRMOpportunityDetailsActivity.class), SAVED);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Reloading from page 1 replaces the rows so the saved change shows; a cancelled form
        // leaves the list as it was.
        if (requestCode == SAVED && resultCode == RESULT_OK) load(1);
    }

    @Override
    protected void onDestroy() {
        // Disposes requests still pending, so their responses are not delivered to show after the
        // screen is gone.
        compositeDisposable.clear();
        super.onDestroy();
    }
}
