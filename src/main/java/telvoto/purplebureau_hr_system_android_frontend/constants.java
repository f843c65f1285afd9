package telvoto.purplebureau_hr_system_android_frontend;

/**
 * The company build the app runs as.
 */
public class constants {
    public enum TYPE {PURPLE, NAOS, LEONI}

    public static TYPE type = TYPE.PURPLE;
}
