package telvoto.purplebureau_hr_system_android_frontend.base;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;

import butterknife.ButterKnife;
import telvoto.purplebureau_hr_system_android_frontend.R;
import telvoto.purplebureau_hr_system_android_frontend.utils.ErrorHandling.ErrorCallBack;
import telvoto.purplebureau_hr_system_android_frontend.utils.ErrorHandling.ErrorView;

/**
 * Base of the app's screens. It puts the screen's layout (getContentLayout(), none when 0) under
 * the shared toolbar, binds the views, takes the screen's view model and lets the screen set up
 * its observers before its own onCreate body runs.
 */
public abstract class BSActivity<T extends BaseViewModel> extends AppCompatActivity {
    public T viewModel;
    protected View frameLayout;
    /** Paged lists: a page is on its way / the last page has come. */
    protected boolean isLoading, isLastPage;
    protected boolean isKeyBoardOpen;
    private Toolbar toolbar;
    private View progress;

    public abstract int getContentLayout();

    public abstract T getViewModel();

    public abstract LifecycleOwner getCurrentOwner();

    public abstract ErrorCallBack getErrorCallBack();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getContentLayout() != 0) {
            setContentView(R.layout.activity_base);
            toolbar = findViewById(R.id.base_toolbar);
            setSupportActionBar(toolbar);
            progress = findViewById(R.id.base_progress);
            frameLayout = findViewById(R.id.base_frame);
            getLayoutInflater().inflate(getContentLayout(), (ViewGroup) frameLayout, true);
            ButterKnife.bind(this);
        }
        viewModel = getViewModel();
        settingObservers();
    }

    public void settingObservers() {
        if (viewModel != null && progress != null) {
            viewModel.getLoading().observe(getCurrentOwner(),
                    loading -> progress.setVisibility(Boolean.TRUE.equals(loading) ? View.VISIBLE : View.GONE));
        }
        if (viewModel != null) viewModel.getBaseError().observe(getCurrentOwner(),
                e -> ErrorView.show(this, findViewById(android.R.id.content), e, getErrorCallBack()));
    }

    protected void onShowKeyboard() {
    }

    protected void onHideKeyboard() {
    }

    /** Calls onShowKeyboard/onHideKeyboard when the soft keyboard opens or closes (the content shrinks by over a quarter). */
    protected void attachKeyboardListeners() {
        View content = findViewById(android.R.id.content);
        content.getViewTreeObserver().addOnGlobalLayoutListener(() -> {
            int full = content.getRootView().getHeight();
            boolean open = full - content.getHeight() > full / 4;
            if (open == isKeyBoardOpen) return;
            isKeyBoardOpen = open;
            if (open) onShowKeyboard();
            else onHideKeyboard();
        });
    }

    public void closeKeyBoard() {
        View focus = getCurrentFocus();
        ((InputMethodManager) getSystemService(INPUT_METHOD_SERVICE))
                .hideSoftInputFromWindow((focus == null ? findViewById(android.R.id.content) : focus).getWindowToken(), 0);
    }

    public void setToolbarVisibility(boolean visible) {
        if (toolbar != null) toolbar.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    /** A factory that hands out the given, already built view model. */
    public static ViewModelProvider.Factory createViewModelFactory(ViewModel model) {
        return new ViewModelProvider.Factory() {
            @NonNull
            @Override
            @SuppressWarnings("unchecked")
            public <V extends ViewModel> V create(@NonNull Class<V> modelClass) {
                return (V) model;
            }
        };
    }
}
