/*
 * Turns errors from network calls into on-screen feedback. show(Activity, View, Throwable,
 * ErrorCallBack) sorts the throwable by type and sends it to a gray snackbar or to one of two full
 * dialogs, and each of these gives the user a way to fire the caller's ErrorCallBack. Unknown
 * hosts and aborted connections lead to the internet dialog. The 404 and 500 server codes and
 * other I/O failures lead to the server dialog. HTTP errors become a snackbar with the first error
 * read from the JSON body. Dialog text comes from Settings.getLocal, with an English fallback.
 */
package telvoto.purplebureau_hr_system_android_frontend.utils.ErrorHandling;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.ContextWrapper;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.android.material.snackbar.Snackbar;
import com.google.gson.Gson;
import com.jakewharton.retrofit2.adapter.rxjava2.HttpException;

import java.io.IOException;
import java.net.UnknownHostException;

import telvoto.purplebureau_hr_system_android_frontend.R;
import telvoto.purplebureau_hr_system_android_frontend.Settings.Settings;
import telvoto.purplebureau_hr_system_android_frontend.models.ErrorResponse;

/**
 * Both error dialogs share one Dialog field, so at most one shows at a time on a screen. A request
 * made while it is showing on the same screen is dropped along with its callback.
 */
public class ErrorView {
    /**
     * Reassigned each time a dialog is built. The click lambdas read this static field when
     * clicked, not when created, so they dismiss whichever dialog it holds at that moment.
     */
    private static Dialog dialog;

    /**
     * Long gray snackbar anchored to v, with a localized close action. Tapping the action calls
     * onClickTryAgain; a null callback makes the tap only close the snackbar.
     */
    public static void show(View v, String message, ErrorCallBack errorCallBack) {
        Snackbar snack = Snackbar.make(v, message, Snackbar.LENGTH_LONG).setAction(Settings.getLocal("close","Cloase"), view -> {
                    if (errorCallBack == null) return;
                    errorCallBack.onClickTryAgain();
                }
        );
        snack.getView().setBackgroundColor(v.getContext().getResources().getColor(R.color.gray));
        snack.setActionTextColor(v.getContext().getResources().getColor(R.color.white));
        snack.show();
    }

    /**
     * UnknownHostException is checked before IOException because it is a subclass and would
     * otherwise take the I/O branch. A throwable that matches none of the four types shows nothing
     * and never calls the callback.
     */
    public static void show(Activity activity, View rootView, Throwable throwable, ErrorCallBack errorCallBack) {
        if (throwable instanceof UnknownHostException) {
            showInternetErrorDialog(activity, errorCallBack);
        } else if (throwable instanceof ServerException) {
            ServerException error = (ServerException) throwable;
            // Only these two codes get the full server dialog. Every other ServerException code is
            // shown in a snackbar with the exception's own message.
            if (error.getCode() == ErrorUtils.CODE_404 || error.getCode() == ErrorUtils.CODE_500) {
                showInternalServerDialog(activity, errorCallBack);
            } else
                showSnackBar(activity, rootView, throwable, errorCallBack);
        } else if (throwable instanceof IOException) {
            // Only this exact abort text counts as a lost connection. Any other IOException,
            // including one with a null message, is treated as a server failure.
            if(throwable.getMessage() != null && throwable.getMessage().contains("I/O error during system call, Software caused connection abort")){
                showInternetErrorDialog(activity, errorCallBack);
            } else {
                showInternalServerDialog(activity, errorCallBack);
            }
        } else if (throwable instanceof HttpException) {
            Gson gson = new Gson();
            try {
                // Reading errorBody consumes it, so it can be read only once here. Only the first
                // listed error is shown; without one, or if reading fails, the HTTP message is.
                ErrorResponse error = gson.fromJson(((HttpException) throwable).response().errorBody().string(), ErrorResponse.class);
                if (error != null && error.getErrors() != null && !error.getErrors().isEmpty()) {
                    show(rootView, error.getErrors().get(0), errorCallBack);
                } else{
                    show(rootView, ((HttpException) throwable).message(), errorCallBack);
                }
            } catch (IOException ex) {
                ex.printStackTrace();
                show(rootView, ((HttpException) throwable).message(), errorCallBack);
            }
        }
    }

    /**
     * Same look and callback behavior as show(View, String, ErrorCallBack). The message is
     * throwable.getMessage() and the action label is a fixed "close" rather than a localized
     * string.
     */
    private static void showSnackBar(Context activity, View rootView, Throwable throwable, ErrorCallBack errorCallBack) {
        Snackbar snack = Snackbar.make(rootView, throwable.getMessage(), Snackbar.LENGTH_LONG).setAction("close", view -> {
                    if (errorCallBack == null) return;
                    errorCallBack.onClickTryAgain();
                }
        );
        snack.getView().setBackgroundColor(activity.getResources().getColor(R.color.gray));
        snack.setActionTextColor(activity.getResources().getColor(R.color.white));
        snack.show();
    }

    /**
     * Not cancelable by back or outside touch, so only the close icon or the try-again button
     * removes it. Try again dismisses first and then calls the callback.
     */
    public static void showInternetErrorDialog(Activity activity, ErrorCallBack errorCallBack) {
        // The Dialog wraps the given activity in a themed ContextWrapper, so its base context is
        // that activity. A dialog still showing on a different screen does not block a new one,
        // but the field is overwritten.
        if (dialog != null && dialog.isShowing() && ((ContextWrapper) dialog.getContext()).getBaseContext() == activity) return;
        dialog = new Dialog(activity, R.style.Theme_Dialog);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
        // Must come before setContentView, since Android rejects window feature requests once
        // content has been added.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialog_internet_error_connection);
        ImageView close = dialog.findViewById(R.id.close);
        close.setOnClickListener(v -> dialog.dismiss());
        TextView text1 = dialog.findViewById(R.id.text1);
        text1.setText(Settings.getLocal("connection_error","Connection Error"));
        TextView text2 = dialog.findViewById(R.id.text2);
        text2.setText(Settings.getLocal("check_internet","Please, check your internet connection."));
        Button btnTryAgain = dialog.findViewById(R.id.btn_try_again);
        btnTryAgain.setText(Settings.getLocal("try_again","Try again"));
        btnTryAgain.setOnClickListener(view -> {
            dialog.dismiss();
            if (errorCallBack != null)
                errorCallBack.onClickTryAgain();
        });
        dialog.setCanceledOnTouchOutside(false);
        dialog.setCancelable(false);
        dialog.show();
    }

    /**
     * Accepts any Context, but the guard compares it with the dialog's base context the same way
     * as the internet dialog. Unlike that dialog, an outside touch closes it, and try again calls
     * the callback before dismissing.
     */
    public static void showInternalServerDialog(Context activity, ErrorCallBack errorCallBack) {
        if (dialog != null && dialog.isShowing() && ((ContextWrapper) dialog.getContext()).getBaseContext() == activity) return;
        dialog = new Dialog(activity, R.style.Theme_Dialog);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialog_internal_server_error);
        ImageView close = dialog.findViewById(R.id.close);
        close.setOnClickListener(v -> dialog.dismiss());
        TextView text1 = dialog.findViewById(R.id.text1);
        text1.setText(Settings.getLocal("error_500", "Uh… Error 500"));
        TextView text2 = dialog.findViewById(R.id.text2);
        text2.setText(Settings.getLocal("something_went_wrong_with_server_try_again", "Something went wrong with server try again!"));
        Button btnTryAgain = dialog.findViewById(R.id.btn_try_again);
        btnTryAgain.setText(Settings.getLocal("try_again", "Try again"));
        btnTryAgain.setOnClickListener(view -> {
            if (errorCallBack != null) {
                errorCallBack.onClickTryAgain();
            }
            dialog.dismiss();
        });
        dialog.setCanceledOnTouchOutside(true);
        dialog.show();
    }
}
