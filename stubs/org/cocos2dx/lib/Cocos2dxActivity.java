// Stand-in for the Cocos2d-x engine's activity, which is not here.
package org.cocos2dx.lib;

import android.app.Activity;

public class Cocos2dxActivity extends Activity {
	protected void setPackageName(String packageName) {
		// The engine that finds the game's assets by this name is not here.
	}
}
