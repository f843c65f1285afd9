package telvoto.purplebureau_hr_system_android_frontend.models;

import java.util.List;

/**
 * The server's answer to saving an opportunity: base holds its refusal messages, absent when saved.
 */
public class AddOpportunityResponseData {
    private List<String> base;

    public List<String> getBase() {
        return base;
    }
}
