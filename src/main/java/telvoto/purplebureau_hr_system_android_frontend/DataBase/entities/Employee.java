/*
 * Holds the signed-in employee as parsed by Gson. It mixes fields matched by exact name with
 * fields renamed through @SerializedName, and embeds nested objects for branch, job, permissions,
 * direct manager and HR officer.
 */
package telvoto.purplebureau_hr_system_android_frontend.DataBase.entities;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * The signed-in employee as the server sends it at login.
 */
public class Employee {
    private int id;
    private String employee_id;
    private String first_name;
    private String family_name;
    private String avatar_mobile;
    /**
     * The JSON key permissions_ids holds a list of objects, each parsed as a Permission with its
     * id.
     */
    @SerializedName("permissions_ids")
    private List<Permission> permissionsIds;
    private NamedItem job_branch;
    private NamedItem job_job;
    @SerializedName("direct_manager_data")
    private DirectManagerData directManagerData;
    @SerializedName("hr_data")
    private HrData hrData;

    public int getId() {
        return id;
    }

    public String getEmployee_id() {
        return employee_id;
    }

    public String getFirst_name() {
        return first_name;
    }

    public String getFamily_name() {
        return family_name;
    }

    /**
     * A missing avatar comes back as "" instead of null, so callers can test it with isEmpty.
     */
    public String getAvatar_mobile() {
        return avatar_mobile == null ? "" : avatar_mobile;
    }

    public List<Permission> getPermissionsIds() {
        return permissionsIds;
    }

    public NamedItem getJob_branch() {
        return job_branch;
    }

    public NamedItem getJob_job() {
        return job_job;
    }

    public DirectManagerData getDirectManagerData() {
        return directManagerData;
    }

    public HrData getHrData() {
        return hrData;
    }

    /**
     * Holds only the name of the branch or job object. Any other keys in those objects are ignored
     * by Gson.
     */
    public static class NamedItem {
        private String name;

        public String getName() {
            return name;
        }
    }
}
