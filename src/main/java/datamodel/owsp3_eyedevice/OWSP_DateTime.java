/*
 * Holds a date and time as separate int fields, from the year down to microseconds, and can travel
 * through Java serialization.
 */
package datamodel.owsp3_eyedevice;

import java.io.Serializable;

/**
 * A point in time as the device's file info gives it, field by field.
 */
public class OWSP_DateTime implements Serializable {
	public int m_year;
	public int m_month;
	public int m_day;
	public int m_hour;
	public int m_minute;
	public int m_second;
	public int m_microsecond;
}
