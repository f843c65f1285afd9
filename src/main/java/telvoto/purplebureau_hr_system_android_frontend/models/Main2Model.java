/*
 * Gson maps the home screen JSON into the Data object found under the top-level data key.
 * @SerializedName links snake_case keys such as individual_calendar and salary_slip to camelCase
 * fields. Fields without it (buttons, bannar, news, visits, title) must match their JSON keys
 * exactly. The nested types have no setters, so every value comes from deserialization. Visit
 * reuses the name and start fields of HomePageBottomListModel unchanged.
 */
package telvoto.purplebureau_hr_system_android_frontend.models;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * The home screen's data: shortcut buttons, banner, news, today's visits, the calendars and the
 * latest salary slip.
 */
public class Main2Model {
    private Data data;

    public Data getData() {
        return data;
    }

    public static class Data {
        private List<Button> buttons;
        private String bannar;
        private List<NewsInfoModel> news;
        private List<Visit> visits;
        /**
         * The individual and company calendars share one element type, so one piece of code can
         * read both lists.
         */
        @SerializedName("individual_calendar")
        private List<HomePageBottomListModel> individualCalendar;
        @SerializedName("company_calendar")
        private List<HomePageBottomListModel> companyCalendar;
        private String title;
        @SerializedName("salary_slip")
        private List<SalarySlip> salarySlip;

        public List<Button> getButtons() {
            return buttons;
        }

        public String getBannar() {
            return bannar;
        }

        public List<NewsInfoModel> getNews() {
            return news;
        }

        public List<Visit> getVisits() {
            return visits;
        }

        public List<HomePageBottomListModel> getIndividualCalendar() {
            return individualCalendar;
        }

        public List<HomePageBottomListModel> getCompanyCalendar() {
            return companyCalendar;
        }

        public String getTitle() {
            return title;
        }

        public List<SalarySlip> getSalarySlip() {
            return salarySlip;
        }
    }

    /** A shortcut to a feature, by feature id. */
    public static class Button {
        private int id;
        private String name;

        public int getId() {
            return id;
        }

        public String getName() {
            return name;
        }
    }

    /** A calendar event: its name and start ("yyyy-MM-dd HH:mm"). */
    public static class HomePageBottomListModel {
        private String name;
        @SerializedName("planned_start_date")
        private String plannedStartDate;

        public String getName() {
            return name;
        }

        public String getPlannedStartDate() {
            return plannedStartDate;
        }
    }

    /** A visit planned for today. */
    public static class Visit extends HomePageBottomListModel {
    }
}
