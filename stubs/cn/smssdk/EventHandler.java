package cn.smssdk;

/**
 * Stand-in for MobTech SMSSDK's EventHandler (closed, not served): told before and after each SMS
 * operation. result is {@link SMSSDK#RESULT_COMPLETE} on success, {@link SMSSDK#RESULT_ERROR} with
 * a Throwable as data on failure.
 */
public class EventHandler {
    public void beforeEvent(int event, Object data) {
    }

    public void afterEvent(int event, int result, Object data) {
    }
}
