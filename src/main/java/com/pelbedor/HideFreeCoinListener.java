/*
 * Click handler that asks the facade to hide its free-coin dialog through the package-level
 * accessor.
 */
package com.pelbedor;

import android.view.View;

class HideFreeCoinListener implements View.OnClickListener {
	
	HideFreeCoinListener(Facade facade) {
		this.facade = facade;
	}
	
	final Facade facade;

	@Override
	public void onClick(View view) {
		Facade.hideFreeCoinDlg(facade);
	} 
}
