package telvoto.purplebureau_hr_system_android_frontend.DataBase.entities;

/**
 * The signed-in user's account: its token and whether this is the first sign-in.
 */
public class User {
    private String authentication_token;
    private boolean login_first_time;

    public String getAuthentication_token() {
        return authentication_token;
    }

    public boolean isLogin_first_time() {
        return login_first_time;
    }
}
