package telvoto.purplebureau_hr_system_android_frontend.models;

import java.io.Serializable;

/**
 * A piece of company news.
 */
public class NewsInfoModel implements Serializable {
    private String title;
    private String body;
    private String created_at;

    public String getTitle() {
        return title;
    }

    public String getBody() {
        return body;
    }

    public String getCreated_at() {
        return created_at;
    }
}
