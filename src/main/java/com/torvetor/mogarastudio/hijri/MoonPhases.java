package com.torvetor.mogarastudio.hijri;

/**
 * Base for moon phase calculations.
 */
public abstract class MoonPhases {

	/**
	 * Calculates the phase of the moon for the given time.
	 * 
	 * @param time
	 *            time to calculate
	 * @return the phase
	 */
	public abstract double calculatePhase(double time);

}
