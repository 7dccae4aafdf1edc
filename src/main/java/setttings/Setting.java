/*
 * Holds app-wide state; softInfo stays null until some code assigns it.
 */
package setttings;

/**
 * Settings of the running app.
 */
public class Setting {
	public static SoftInfo softInfo = null;
}
