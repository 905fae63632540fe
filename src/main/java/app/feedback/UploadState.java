/*
 * Four upload states, from none through uploading to success or failure.
 */
package app.feedback;

public enum UploadState {
    NONE,
    UPLOADING,
    UPLOAD_SUCCESS,
    UPLOAD_FAIL;

    UploadState() {
    }
}
