package telvoto.purplebureau_hr_system_android_frontend.models;

import java.io.Serializable;

/**
 * A company news item; it travels to the details screen as an Intent extra.
 */
public class NewsInfoModel implements Serializable {
    private int id;
    private String title;
    private String photo;
    private String video_url;
    private String body;
    private String created_at;

    public String getTitle() {
        return title;
    }

    public String getBody() {
        return body;
    }

    public String getPhoto() {
        return photo;
    }

    public String getVideo_url() {
        return video_url;
    }

    public String getCreated_at() {
        return created_at;
    }
}
