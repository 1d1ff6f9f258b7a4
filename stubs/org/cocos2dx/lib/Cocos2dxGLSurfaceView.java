// Stand-in for the Cocos2d-x engine's GL view: keeps the text field it is handed; the engine's
// renderer is not here.
package org.cocos2dx.lib;

import android.content.Context;
import android.opengl.GLSurfaceView;
import android.util.AttributeSet;

public class Cocos2dxGLSurfaceView extends GLSurfaceView {
	private Cocos2dxEditText mTextField;

	public Cocos2dxGLSurfaceView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setTextField(Cocos2dxEditText view) {
		mTextField = view;
	}
}
