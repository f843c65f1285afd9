package telvoto.purplebureau_hr_system_android_frontend.Singletone;

import java.util.ArrayList;
import java.util.List;

import telvoto.purplebureau_hr_system_android_frontend.DataBase.entities.Appearance;
import telvoto.purplebureau_hr_system_android_frontend.DataBase.entities.Company;
import telvoto.purplebureau_hr_system_android_frontend.DataBase.entities.Employee;
import telvoto.purplebureau_hr_system_android_frontend.DataBase.entities.MobileCategories;
import telvoto.purplebureau_hr_system_android_frontend.DataBase.entities.User;

/**
 * What the signed-in session knows: the employee, the company and its appearance, the user's
 * token and the company's mobile categories.
 */
public class UserData {
    private static final UserData instance = new UserData();

    public Employee employee;
    public Company company;
    public Appearance appearance;
    public User user;
    public List<MobileCategories> mobileCategories = new ArrayList<>();

    public static UserData getInstance() {
        return instance;
    }
}
