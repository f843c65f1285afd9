/*
 * A read-only holder for a list of employee entries kept under a data field. Each entry gives an
 * id, a full name, a job and an image string through getters only.
 */
package telvoto.purplebureau_hr_system_android_frontend.models.Evaluation;

import java.util.ArrayList;

/**
 * The employees one may pick: name, job title and photo address.
 */
public class EvaluationEmployees {
    private ArrayList<Data> data;

    public ArrayList<Data> getData() {
        return data;
    }

    /**
     * Entries have no setters and no constructor, so their fields stay at Java defaults (0 or
     * null) unless they are filled by reflection.
     */
    public static class Data {
        private int id;
        private String full_name;
        private String job_job;
        private String image;

        public int getId() {
            return id;
        }

        public String getFull_name() {
            return full_name;
        }

        public String getJob_job() {
            return job_job;
        }

        public String getImage() {
            return image;
        }
    }
}
