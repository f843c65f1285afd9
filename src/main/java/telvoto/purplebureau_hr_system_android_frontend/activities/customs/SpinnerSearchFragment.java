/*
 * Keeps the paging state of one picker. page is the page last asked for, and totalPages comes from
 * the last answer. loading is true from a request until onDataCapture. Each request stores its
 * page and blocks scroll-triggered requests. The answer clears that block and, for page 1,
 * replaces the rows; for later pages it appends them. The adapter should be set before the view is
 * created, because onCreateView hands it to the list and the row tap reads from it.
 */
package telvoto.purplebureau_hr_system_android_frontend.activities.customs;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.EditText;
import android.widget.ListView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import java.util.List;

import telvoto.purplebureau_hr_system_android_frontend.R;
import telvoto.purplebureau_hr_system_android_frontend.Settings.Settings;

/**
 * A picker dialog with a search field: it asks its request listener for page 1 of the query when
 * shown or when the query changes, and for the next page when the list is scrolled to its end
 * while pages remain; a tapped row goes to the selection listener and closes the dialog.
 */
public class SpinnerSearchFragment<T> extends DialogFragment {
    private OnRequesDatatListener requestListener;
    private FragmentSpinnerAdapter<T> adapter;
    private OnItemSelectedListener<T> selectedListener;
    /**
     * page and totalPages both start at 1, so scrolling asks for no next page until an answer
     * reports more pages.
     */
    private int page = 1;
    private int totalPages = 1;
    /**
     * Set by request and cleared only by onDataCapture, so at most one scroll-triggered request is
     * pending at a time.
     */
    private boolean loading;
    private String query = "";

    public void setRequesDatatListener(OnRequesDatatListener listener) {
        requestListener = listener;
    }

    public void setAdapter(FragmentSpinnerAdapter<T> adapter) {
        this.adapter = adapter;
    }

    public void setOnItemSelectedListener(OnItemSelectedListener<T> listener) {
        selectedListener = listener;
    }

    /** A page of items for the last request; totalPages tells whether more pages can be asked for. */
    public void onDataCapture(List<T> items, int totalPages) {
        loading = false;
        this.totalPages = totalPages;
        // page <= 1 makes a first-page answer replace the rows, and any later page is appended.
        // For example, with totalPages 3, the answer for page 2 is added after page 1's rows.
        if (adapter != null) adapter.setItems(items, page <= 1);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_spinner_search, container, false);
        EditText search = view.findViewById(R.id.search_edit_text);
        search.setHint(Settings.getLocal("search", "Search"));
        ListView list = view.findViewById(R.id.search_list);
        list.setAdapter(adapter);
        list.setOnItemClickListener((parent, row, position, id) -> {
            if (selectedListener != null) selectedListener.onItemSelected(adapter.getItem(position));
            dismiss();
        });
        list.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView v, int state) {
            }

            @Override
            public void onScroll(AbsListView v, int first, int visible, int total) {
                // For example, with 20 rows, the first visible row at 12 and 8 rows visible, 12 +
                // 8 >= 20. If page 1 < totalPages 3 and nothing is loading, page 2 is requested.
                // total > 0 stops an empty list from triggering this.
                if (!loading && total > 0 && first + visible >= total && page < totalPages) request(page + 1);
            }
        });
        search.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Every edit asks again for page 1 of the trimmed query.
                query = s.toString().trim();
                request(1);
            }
        });
        // Each new view starts from an empty query, so a reopened picker asks for page 1 with no
        // filter text.
        query = "";
        request(1);
        return view;
    }

    private void request(int newPage) {
        page = newPage;
        loading = true;
        // Page 1 clears the rows at once, so the old results are gone while the new query's first
        // page is on its way.
        if (page == 1 && adapter != null) adapter.setItems(null, true);
        if (requestListener != null) requestListener.requestData(String.valueOf(page), query);
    }
}
