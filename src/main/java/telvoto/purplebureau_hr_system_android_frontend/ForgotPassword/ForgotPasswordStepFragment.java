/*
 * Base for the later recovery screens. onCreateView inflates the subclass's layout, binds its
 * views and creates a presenter that reports back to this fragment. The presenter gets a new
 * CompositeDisposable and the activity each time the view is created. The navigation callbacks do
 * nothing here, so each subclass overrides only the step it moves to.
 */
package telvoto.purplebureau_hr_system_android_frontend.ForgotPassword;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import telvoto.purplebureau_hr_system_android_frontend.Components.UI.LoadingBarView;
import telvoto.purplebureau_hr_system_android_frontend.ForgotPassword.Presenter.ForgotPasswordPresenter;
import telvoto.purplebureau_hr_system_android_frontend.ForgotPassword.interfaces.ForgotPasswordContractor;
import telvoto.purplebureau_hr_system_android_frontend.R;

/**
 * A later recovery step (code, new password): its layout, its presenter, progress and errors.
 */
public abstract class ForgotPasswordStepFragment extends Fragment implements ForgotPasswordContractor.ForgotPasswordView {

    /**
     * Every subclass layout must contain a view with this ID, or binding fails.
     */
    @BindView(R.id.progress_bar)
    LoadingBarView progress_bar;
    /**
     * Held so the bindings can be released in onDestroyView.
     */
    Unbinder unbinder;
    /**
     * Replaced each time the view is created, so it never outlives a single view.
     */
    ForgotPasswordContractor.ForgotPasswordPresenterInterface presenter;

    abstract int getLayout();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(getLayout(), container, false);
        unbinder = ButterKnife.bind(this, view);
        // Binding comes first, so progress_bar exists before any presenter callback can show it.
        presenter = new ForgotPasswordPresenter(this, new CompositeDisposable(), getActivity());
        return view;
    }

    /**
     * A no-op unless a subclass moves to a code step.
     */
    @Override
    public void moveToVerificationCodeScreen(Long verification_code) {
    }

    /**
     * VerificationCodeFragment overrides this. Other steps ignore it.
     */
    @Override
    public void moveToChangePasswordScreen() {
    }

    @Override
    public void showLoadingAnimation(Disposable disposable) {
        progress_bar.setVisibility(View.VISIBLE);
    }

    @Override
    public void hideLoadingAnimation() {
        // GONE rather than INVISIBLE, so the bar takes no layout space once hidden.
        progress_bar.setVisibility(View.GONE);
    }

    @Override
    public void showErrorMessage(String errorMessage) {
        Toast.makeText(getContext(), errorMessage, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // After this, the bound views are released, so they are no longer usable.
        unbinder.unbind();
    }
}
