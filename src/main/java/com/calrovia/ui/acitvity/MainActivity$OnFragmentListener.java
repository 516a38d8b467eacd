/*
 * Declares two callbacks: one takes a boolean flag and one takes no arguments.
 */
package com.calrovia.ui.acitvity;

public interface MainActivity$OnFragmentListener{
		void OpenSetting(boolean flage);
		void onDataToUpdate();
	}
