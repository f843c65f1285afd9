package telvoto.purplebureau_hr_system_android_frontend.base;

import android.os.Bundle;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.LifecycleOwner;

import telvoto.purplebureau_hr_system_android_frontend.utils.ErrorHandling.ErrorCallBack;

/**
 * Base of the app's fragments: takes the fragment's view model and lets it set up its observers
 * when the fragment is created.
 */
public abstract class BaseFragment<T extends BaseViewModel> extends Fragment {
    protected T viewModel;
    /** The fragment's inflated layout. */
    protected View view;

    public abstract T getBaseViewModel();

    public abstract ErrorCallBack getErrorCallBack();

    public abstract LifecycleOwner getCurrentOwner();

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        viewModel = getBaseViewModel();
        settingObservers();
    }

    protected void settingObservers() {
    }
}
