package telvoto.purplebureau_hr_system_android_frontend.models;

import java.util.Map;

/**
 * The server's labels for one language, by key.
 */
public class LabelsResponse {
    private Map<String, String> data;

    public Map<String, String> getData() {
        return data;
    }
}
