/*
 * Holds the server's login answer as Gson maps it from JSON: either error messages, or the
 * employee, company, user, appearance and mobile category entities. The fields are read only
 * through getters, and any key missing from the JSON leaves its field null.
 */
package telvoto.purplebureau_hr_system_android_frontend.models;

import com.google.gson.annotations.SerializedName;

import java.util.List;

import telvoto.purplebureau_hr_system_android_frontend.DataBase.entities.Appearance;
import telvoto.purplebureau_hr_system_android_frontend.DataBase.entities.Company;
import telvoto.purplebureau_hr_system_android_frontend.DataBase.entities.Employee;
import telvoto.purplebureau_hr_system_android_frontend.DataBase.entities.MobileCategories;
import telvoto.purplebureau_hr_system_android_frontend.DataBase.entities.User;

/**
 * The server's answer at login (and, without employee and user, its company settings).
 */
public class AuthResponse {
    private List<String> errors;
    private Employee employee;
    private Company company;
    private User user;
    private Appearance appearance;
    /**
     * Maps the snake_case key mobile_categories onto the camelCase field.
     */
    @SerializedName("mobile_categories")
    private List<MobileCategories> mobileCategories;

    /**
     * Gson uses this no-argument constructor when it builds the object from a response body.
     */
    public AuthResponse() {
    }

    /**
     * Builds an answer locally that carries only messages. Every entity getter then returns null,
     * so callers can test getErrors first.
     */
    public AuthResponse(List<String> errors) {
        this.errors = errors;
    }

    public List<String> getErrors() {
        return errors;
    }

    public Employee getEmployee() {
        return employee;
    }

    public Company getCompany() {
        return company;
    }

    public User getUser() {
        return user;
    }

    public Appearance getAppearance() {
        return appearance;
    }

    public List<MobileCategories> getMobileCategories() {
        return mobileCategories;
    }
}
