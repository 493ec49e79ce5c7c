/*
 * Mutable static fields that any code in the process reads and writes directly.
 */
package com.torvetor.mogarastudio.data;

public class QC_Constant_Data {
	public static int screenheight;
	public static float dbl_value_Latitude;
	public static float dbl_value_Longitude;
	public static boolean prayer_time_flag;
}
