/*
 * The four phases of the side bar's fade: two resting, two animated.
 */
package com.valvifen.paycentre.main.lifeservice.citylist;

enum SideBarState {

	hidden, showing, shown, hiding;

	SideBarState() {
	}
}
