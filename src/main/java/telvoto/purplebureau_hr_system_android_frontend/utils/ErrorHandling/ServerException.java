package telvoto.purplebureau_hr_system_android_frontend.utils.ErrorHandling;

/**
 * A failed answer of the server, with its HTTP status code.
 */
public class ServerException extends Exception {
    private final int code;

    public ServerException(int code) {
        super(new ErrorUtils(code).getMessage());
        this.code = code;
    }

    public int getCode() {
        return code;
    }
}
