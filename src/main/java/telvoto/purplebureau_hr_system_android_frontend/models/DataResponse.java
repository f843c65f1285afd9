package telvoto.purplebureau_hr_system_android_frontend.models;

/**
 * A server answer that carries its content under "data".
 */
public class DataResponse<T> {
    private T data;

    public T getData() {
        return data;
    }
}
