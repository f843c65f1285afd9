package telvoto.purplebureau_hr_system_android_frontend.DataBase.entities;

/**
 * The employee's direct manager, with the same contact fields as the HR officer.
 */
public class DirectManagerData extends HrData {
}
