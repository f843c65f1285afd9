package telvoto.purplebureau_hr_system_android_frontend.utils.ErrorHandling;

/**
 * What an error view runs when the user asks to try again.
 */
public interface ErrorCallBack {
    void onClickTryAgain();
}
