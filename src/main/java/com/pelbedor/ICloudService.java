package com.pelbedor;

/**
 * Cloud service (leaderboards, achievements, saves); Facade returns none.
 */
public interface ICloudService {
	public interface OnAchievementLoadedListener {
	}
}
