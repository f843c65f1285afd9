package telvoto.purplebureau_hr_system_android_frontend.models;

import java.util.List;

/**
 * The server's error answer: the messages to show, the first one first.
 */
public class ErrorResponse {
    private List<String> errors;

    public List<String> getErrors() {
        return errors;
    }
}
