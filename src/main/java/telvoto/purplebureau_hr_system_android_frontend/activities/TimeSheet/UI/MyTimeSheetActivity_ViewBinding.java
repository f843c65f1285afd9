/*
 * Connects MyTimeSheetActivity to its layout for ButterKnife. The constructor looks up each
 * annotated view by ID, stores it in the activity's field and attaches click listeners that call
 * the matching handler methods. unbind undoes all of this. The activity's view fields are usable
 * only between construction and unbind.
 */
package telvoto.purplebureau_hr_system_android_frontend.activities.TimeSheet.UI;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.google.android.material.appbar.AppBarLayout;

import telvoto.purplebureau_hr_system_android_frontend.R;

public class MyTimeSheetActivity_ViewBinding implements Unbinder {
    /**
     * Cleared by unbind; a null value marks the binding as already released.
     */
    private MyTimeSheetActivity target;

    /**
     * Clicked views are held here so unbind can remove their listeners, including the calendar and
     * cancel views, which have no field in the activity.
     */
    private View icAddView;

    private View icSearchView;

    private View btnAddView;

    private View imgCalendarView;

    private View btnCancelView;

    /**
     * Binds against the window's decor view, so the activity's layout must already be set when
     * this runs.
     */
    @UiThread
    public MyTimeSheetActivity_ViewBinding(MyTimeSheetActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public MyTimeSheetActivity_ViewBinding(final MyTimeSheetActivity target, View source) {
        this.target = target;

        // The findRequired lookups throw an exception naming the field or method if an ID is
        // missing or has the wrong type, so every bound view must exist in the layout.
        View view;
        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.items, "field 'recyclerView'", RecyclerView.class);
        target.etSearch = Utils.findRequiredViewAsType(source, R.id.et_search, "field 'etSearch'", EditText.class);
        target.barLayout = Utils.findRequiredViewAsType(source, R.id.bar, "field 'barLayout'", AppBarLayout.class);
        target.tasksRecyclerView = Utils.findRequiredViewAsType(source, R.id.rc_task_type, "field 'tasksRecyclerView'", RecyclerView.class);
        view = Utils.findRequiredView(source, R.id.ic_add, "field 'icAdd' and method 'onClickAdd'");
        target.icAdd = Utils.castView(view, R.id.ic_add, "field 'icAdd'", ImageView.class);
        icAddView = view;
        // DebouncingOnClickListener drops a click that arrives while another is still being
        // handled, so a quick double tap on add or save runs once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClickAdd();
            }
        });
        view = Utils.findRequiredView(source, R.id.ic_search, "field 'icSearch' and method 'onClickSearch'");
        target.icSearch = Utils.castView(view, R.id.ic_search, "field 'icSearch'", ImageView.class);
        icSearchView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClickSearch();
            }
        });
        target.swipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipe_refresh_layout, "field 'swipeRefreshLayout'", SwipeRefreshLayout.class);
        view = Utils.findRequiredView(source, R.id.btn_add, "field 'btnAdd' and method 'onClickDoneButton'");
        target.btnAdd = Utils.castView(view, R.id.btn_add, "field 'btnAdd'", TextView.class);
        btnAddView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClickDoneButton();
            }
        });
        // img_calendar and btn_cancel are bound only for their clicks and are not stored on the
        // activity.
        view = Utils.findRequiredView(source, R.id.img_calendar, "method 'onClickAddCalendar'");
        imgCalendarView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClickAddCalendar();
            }
        });
        view = Utils.findRequiredView(source, R.id.btn_cancel, "method 'onClickCancel'");
        btnCancelView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClickCancel();
            }
        });
    }

    /**
     * A second call throws, because target is set to null before any field is cleared. Afterwards
     * the activity's view fields are null, so code that touches them must not run.
     */
    @Override
    @CallSuper
    public void unbind() {
        MyTimeSheetActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.recyclerView = null;
        target.etSearch = null;
        target.barLayout = null;
        target.tasksRecyclerView = null;
        target.icAdd = null;
        target.icSearch = null;
        target.swipeRefreshLayout = null;
        target.btnAdd = null;

        // Listeners are removed so the views no longer hold references to the activity.
        icAddView.setOnClickListener(null);
        icAddView = null;
        icSearchView.setOnClickListener(null);
        icSearchView = null;
        btnAddView.setOnClickListener(null);
        btnAddView = null;
        imgCalendarView.setOnClickListener(null);
        imgCalendarView = null;
        btnCancelView.setOnClickListener(null);
        btnCancelView = null;
    }
}
