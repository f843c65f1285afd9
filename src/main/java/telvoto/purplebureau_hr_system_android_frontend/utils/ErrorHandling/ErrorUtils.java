/*
 * Turns a status code into the text shown to the user: each known code asks Settings.getLocal for
 * its own key together with an English text.
 */
package telvoto.purplebureau_hr_system_android_frontend.utils.ErrorHandling;

import telvoto.purplebureau_hr_system_android_frontend.Settings.Settings;

/**
 * The status codes the app tells apart, and the message shown for each.
 */
public class ErrorUtils {
    public static final int CODE_401 = 401;
    public static final int CODE_404 = 404;
    public static final int CODE_500 = 500;
    private final int code;

    public ErrorUtils(int code) {
        this.code = code;
    }

    public String getMessage() {
        switch (code) {
            case CODE_401:
                return Settings.getLocal("unauthorized", "Please sign in again");
            case CODE_404:
                return Settings.getLocal("not_found", "Not found");
            case CODE_500:
                return Settings.getLocal("error_500", "Something went wrong with server try again!");
            default:
                // Any other code gets the generic text with the code appended, for example "
                // (403)".
                return Settings.getLocal("something_went_wrong", "Something went wrong") + " (" + code + ")";
        }
    }
}
