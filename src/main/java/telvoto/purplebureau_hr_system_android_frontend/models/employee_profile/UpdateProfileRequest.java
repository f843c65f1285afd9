package telvoto.purplebureau_hr_system_android_frontend.models.employee_profile;

/**
 * The profile update sent to the server: {"employee": {...}}.
 */
public class UpdateProfileRequest {
    private UpdateProfileRequestEmployee employee;

    public void setEmployee(UpdateProfileRequestEmployee employee) {
        this.employee = employee;
    }
}
