package telvoto.purplebureau_hr_system_android_frontend.activities.naos_home_activities;

import telvoto.purplebureau_hr_system_android_frontend.activities.VacanciesActivity;

/**
 * Refer a friend from the drawer: the vacancies screen, whose tap opens the referral form.
 */
public class ReferFriendActivity extends VacanciesActivity {
}
