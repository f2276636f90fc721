/*
 * Shared constants; APP_NAME titles the dialogs and names the database and preferences file.
 */
package com.meltaro.config;

public class Constants {
	public static final String CRASH_REPORT_EMAIL_ID = "crash-reports@mail.example";
	public static final String APP_NAME = "Nail Art Gallery";
	public static final boolean DEBUG = true;
}
