package telvoto.purplebureau_hr_system_android_frontend.ForgotPassword.interfaces;

import io.reactivex.disposables.Disposable;

/**
 * What the forgot-password screens and their presenter tell each other.
 */
public interface ForgotPasswordContractor {

    interface ForgotPasswordView {
        /** The server mailed a code; its request token goes to the verification step. */
        void moveToVerificationCodeScreen(Long verification_code);

        void moveToChangePasswordScreen();

        void showLoadingAnimation(Disposable disposable);

        void hideLoadingAnimation();

        void showErrorMessage(String errorMessage);

        /** The new password is stored. */
        default void onPasswordChanged() {
        }
    }

    interface ForgotPasswordPresenterInterface {
        void requestChangeByEmail(String email);

        void requestChangeByNational(String loginId, String nationalIdDigits, String birthDate);

        void verifyCode(String email, long token, String code);

        void resetPassword(String loginId, boolean isEmail, String password);
    }
}
