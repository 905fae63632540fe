/*
 * Receives the captcha validate token passed on by NeteaseCaptchaListener.
 */
package account;

public interface ValidateListener {
    void onValidated(String validate);
}
