package telvoto.purplebureau_hr_system_android_frontend.models.CRM.AddClientCRMModel;

/**
 * A city a client can be in.
 */
public class City {
}
