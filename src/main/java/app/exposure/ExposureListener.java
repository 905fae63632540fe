/*
 * Receives exposure time updates and the exposed event for an ExposureTimer.
 */
package app.exposure;

public interface ExposureListener {

    void onExposureUpdated(ExposureTimer timer, long exposureTime);

    void onExposed(ExposureTimer timer);
}
