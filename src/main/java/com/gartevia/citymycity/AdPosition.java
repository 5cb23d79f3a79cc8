package com.gartevia.citymycity;

/**
 * Stand-in for the ad service's placement: where an ad goes in a page's layout. Every page passes
 * NONE.
 */
public enum AdPosition {
	/**
	 * The only value; attachToLayout places nothing for it.
	 */
	NONE
}
